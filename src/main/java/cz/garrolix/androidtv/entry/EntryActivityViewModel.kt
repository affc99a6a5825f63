/*
 * Runs the entry screen's startup sync. It fetches the app config off the main thread, passes it
 * to checkLanguageSupport to reset the stored language, loads translations, then records the
 * config and check time in appUpdateCheckUtil. Each of the three stages catches any Throwable,
 * reports it to Sentry, fires goToNextScreenEvent and stops, so a failure never leaves the screen
 * waiting. Once all stages succeed, handleAppConfig decides between moving on and publishing the
 * config.
 */
package cz.garrolix.androidtv.entry

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.entities.AppConfig
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.util.PreferenceUtil2
import io.sentry.Sentry
import io.sentry.SentryEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

@HiltViewModel
class EntryActivityViewModel @Inject constructor(
        val miscRepository: MiscRepository,
        private val appUpdateCheckUtil: AppUpdateCheckUtil,
        val preferenceUtil2: PreferenceUtil2
) : BaseViewModel() {

    /**
     * Fired on every path except when a non-OK config is published.
     */
    val goToNextScreenEvent = SingleLiveEvent.Empty()
    /**
     * Receives the config only when its status is not OK, so observers can react to it.
     */
    val updateAvailableEvent = MutableLiveData<AppConfig>()

    fun syncTranslationsAndAppVersion() {
        viewModelScope.launch {
            var appConfig: Optional<AppConfig>
            try {
                appConfig = withContext(Dispatchers.IO) {
                    miscRepository.getAppConfig().await()
                }
            } catch (e: Throwable) {
                Sentry.captureEvent(SentryEvent(e))
                goToNextScreenEvent.call()

                return@launch
            }

            try {
                // Runs on the coroutine's default dispatcher, not IO; an empty Optional is passed
                // as null.
                preferenceUtil2.language =
                    miscRepository.checkLanguageSupport(preferenceUtil2.language,
                        appConfig.orNull)

                withContext(Dispatchers.IO) {
                    miscRepository.loadTranslations("gomax", preferenceUtil2.personigoLangCode).await()
                }
            } catch (e: Throwable) {
                Sentry.captureEvent(SentryEvent(e))
                goToNextScreenEvent.call()

                return@launch
            }

            // Reached only after config and translations both loaded, so the last check time is
            // stamped only on a full sync.
            try {
                appUpdateCheckUtil.setAppConfig(appConfig.orNull)
                appUpdateCheckUtil.updateLastCheckDateTime()
                handleAppConfig(appConfig)
            } catch (e: Throwable) {
                Sentry.captureEvent(SentryEvent(e))
                goToNextScreenEvent.call()
            }
        }
    }

    private fun handleAppConfig(appConfig: Optional<AppConfig>) {
        // An empty config or an OK status both move on; any other status sets updateAvailableEvent
        // and skips the next-screen event.
        if (appConfig.orNull == null || appConfig.orNull?.statusType == AppConfigStatus.OK) {
            goToNextScreenEvent.call()
        } else if (appConfig.orNull != null) {
            updateAvailableEvent.value = appConfig.orNull
        }
    }
}
