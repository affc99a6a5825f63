/*
 * Runs the TV login screen as a chain of steps: an optional one-time device init, then server time
 * sync, device login, profile check and loading app data, each starting only when the one before
 * it succeeds. Each failing step hides the progress bar and fires its own one-shot error event.
 * Success ends in either the profile-select event or the main-screen event, which carries the user
 * info. The Activity is passed down because account removal and device login take it.
 */
package cz.garrolix.androidtv.login

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Activity

import androidx.lifecycle.MutableLiveData

import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.model.CollectorInfo
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.TimeUtil
import cz.garrolix.android.drm.DrmInfo
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.androidapi.ApiHandlers
import cz.garrolix.androidtv.app.THIS_DEVICE_CUSTOMIZATION_INFO
import cz.garrolix.androidtv.base.BaseViewModel
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.CleanUtil
import cz.garrolix.androidtv.util.PreferenceUtil2

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

@HiltViewModel
class LoginActivityViewModel @Inject constructor (
	private val preferences: PreferenceUtil2,
	private val miscRepository: MiscRepository,
	private val epgRepository: EpgRepository,
	private val userRepository: UserRepository,
	private val loginService: LoginService,
	private val accountUtil: AccountUtil,
	private val drmInfo: DrmInfo,
	private val cleanUtil: CleanUtil,
	private val timeUtil: TimeUtil,
	private val collectorApi: CollectorApi,
	private val apiHandlers: ApiHandlers,
	private val profileManager: ProfileManager
) : BaseViewModel() {
	val progressBarDisplayed = MutableLiveData(false)
	val initCompleteEvent = SingleLiveEvent.Empty()
	val timeErrorEvent = SingleLiveEvent.Empty()
	val loginErrorEvent = SingleLiveEvent.Data<Throwable>()
	val appLoadingErrorEvent = SingleLiveEvent.Data<Throwable>()
	val goToMainActivityEvent = SingleLiveEvent.Data<UserInfo>()
	val goToProfileSelectActivityEvent = SingleLiveEvent.Empty()

	fun initialize() {
		Timber.d("#Login initialize()")
		apiHandlers.deviceLoginErrorHandler = null
		// Init runs only when the customization asks for it and the stored marker differs from the
		// current alias. The marker is saved only after init completes, so a failed init runs
		// again on the next initialize().
		if (THIS_DEVICE_CUSTOMIZATION_INFO.reqInit && preferences.reqInitData != THIS_DEVICE_CUSTOMIZATION_INFO.reqUtilAlias) {
			Timber.d("#Login requires init")
			subscribeCompletable(THIS_DEVICE_CUSTOMIZATION_INFO.initCompletable()!!) {
				preferences.reqInitData = THIS_DEVICE_CUSTOMIZATION_INFO.reqUtilAlias
				onInitCompleted()
			}
		} else {
			onInitCompleted()
		}
	}

	private fun onInitCompleted() {
		Timber.d("#Login init completed")
		initCompleteEvent.call()
	}

	fun login(activity: Activity, clearAccounts: Boolean = false) {
		// Disposing earlier subscriptions keeps a previous login chain from firing events once a
		// retry has started.
		disposables.clear()
		progressBarDisplayed.value = true
		loadTime(clearAccounts, activity)
	}

	private fun loadTime(clearAccounts: Boolean, activity: Activity) {
		subscribeSingle(miscRepository.getTime(), { time ->
				timeUtil.synchronizeTime(time.time, time.dateTimeZone)
				// Device login waits for time sync. A failed time fetch stops the flow with
				// timeErrorEvent rather than loginErrorEvent.
				performDeviceLogin(clearAccounts, activity)
			}, onError = { error ->
				progressBarDisplayed.value = false
				timeErrorEvent.call()
			})
	}

	private fun performDeviceLogin(clearAccounts: Boolean, activity: Activity) {
		Timber.d("#Login performing deviceLogin... (clearAccounts? $clearAccounts)")
		// Local data is wiped before every device login, not only on logout.
		cleanUtil.clearDataOnLogout()
		val clearAccountsCompletable = if (clearAccounts) loginService.removeAllAccounts(activity) else Completable.complete()
		// andThen makes account removal finish before deviceLogin starts. With clearAccounts
		// false, the empty Completable lets the chain start at deviceLogin at once.
		val deviceLoginCompletable = clearAccountsCompletable.andThen(loginService.deviceLogin(activity))
		subscribeCompletable(deviceLoginCompletable, ::loadProfile, onError = { error ->
				progressBarDisplayed.value = false
				loginErrorEvent.call(error)
			})
	}

	/**
	 * setupAndValidate runs after the LOAD_APP_DELAY_MS delay of 250 ms. A true result opens
	 * profile selection, and loadApp is skipped.
	 */
	private fun loadProfile() {
		// true means the user has to pick a profile first
		delaySingle({ profileManager.setupAndValidate() }, LOAD_APP_DELAY_MS, { needsProfileSelect ->
				if (needsProfileSelect) goToProfileSelectActivityEvent.call()
				else loadApp()
			}, { error ->
				progressBarDisplayed.value = false
				appLoadingErrorEvent.call(error)
			})
	}

	private fun loadApp() {
		Timber.d("#Login loading app...")
		val loadCompletable = epgRepository.purgeDatabaseIfNeeded()
			.andThen(epgRepository.initialLiveSegmentLoad())
		// User info and the DRM registration result are combined only after the purge and the
		// first live segment load complete. An error from either source fails the whole Single.
		val loadAppSingle = loadCompletable.andThen(
			Single.zip(userRepository.getUserInfo(), userRepository.getDrmRegistrationResult())
			{ userInfo, result -> Pair(userInfo, result) })
		delaySingle({ loadAppSingle }, LOAD_APP_DELAY_MS, { (userInfo, result) ->
			drmInfo.drmRegistrationResult = result
			// The DRM result and the collector are set before the main-screen event, so both are
			// ready when that screen opens.
			setupCollector(userInfo)
			goToMainActivityEvent.call(userInfo)
		}, { error ->
			progressBarDisplayed.value = false
			appLoadingErrorEvent.call(error)
		})
	}

	private fun setupCollector(userInfo: UserInfo) {
		val collector = userInfo.services.collector ?: return
		// A non-blank debug HTTPS URL overrides the server's HTTPS endpoint. It is trimmed first,
		// so "  " falls back to the server value. With no collector in services, nothing is set.
		val https = preferences.debugCollectorHttpsUrl.trim().takeIf { it.isNotBlank() } ?: collector.httpsEndpoint
		val info = CollectorInfo(collector.enabled, collector.httpEndpoint, https, collector.app, collector.clientId, collector.secret)
		collectorApi.setCollector(info)
	}

	/**
	 * Clears the session and local data, then restarts the whole login from time sync with
	 * clearAccounts false.
	 */
	fun onAccountInactive(activity: Activity) {
		accountUtil.clearSession()
		cleanUtil.clearDataOnLogout()
		login(activity)
	}

	companion object {
		private const val LOAD_APP_DELAY_MS = 250L
	}
}
