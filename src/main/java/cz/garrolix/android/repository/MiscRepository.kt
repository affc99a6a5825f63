/*
 * Gathers app-level calls such as the Api base URL and unit, server time, version reports, session
 * language and app config, plus a reachability check for an arbitrary URL. Translations move from
 * the server into a Room cache and into stringProvider. When cached rows exist for a language,
 * they are served at once while a background request refreshes both. Background subscriptions
 * share one CompositeDisposable. checkLanguageSupport is pure logic that maps a chosen language
 * onto one the app config supports.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.translations.TranslationBulk
import cz.garrolix.android.common.translations.TranslationLanguage
import cz.garrolix.android.common.util.MiscUtils
import cz.garrolix.android.database.RxRoomTransaction
import cz.garrolix.android.database.dao.TranslationCacheDao
import cz.garrolix.android.entities.AppConfig
import cz.garrolix.android.entities.Time
import cz.garrolix.android.entities.personigo.TranslationCacheItem
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

@Reusable
class MiscRepository
@Inject constructor(
    private val baseRepository: BaseRepository,
    private val api: Api,
    @Named("simpleUnsafe") private val unsafeOkHttpClient: OkHttpClient,
    private val translationCacheDao: TranslationCacheDao,
    private val stringProvider: StringProvider,
    private val rxRoomTransaction: RxRoomTransaction
) : Repository
{
    // Holds the background translation refresh and cache-write subscriptions, which are not part
    // of the caller's chain.
    private val disposables = CompositeDisposable()

    // A plain default client, built only on the first URL check and separate from the injected
    // clients.
    private val apiCheckOkHttpClient by lazy { OkHttpClient() }

    fun setBaseUrl(baseUrl: String) {
        api.apiUrl = baseUrl
    }

    fun setUnit(unit: String) {
        api.unit = unit
    }

    /**
     * The API base URL, also settable as a property (same as setBaseUrl).
     */
    var baseUrl: String
        @JvmName("baseUrl") get() = api.apiUrl
        @JvmName("baseUrl") set(value) {
            api.apiUrl = value
        }

    /**
     * The API unit, also settable as a property (same as setUnit).
     */
    var unit: String
        @JvmName("unit") get() = api.unit
        @JvmName("unit") set(value) {
            api.unit = value
        }

    // singleOrError fails when the stream emits nothing or more than one item.
    fun keepAliveDebugUrl(url: String): Single<String> = api.keepAliveDebugUrl(url).singleOrError()

    fun getTime(): Single<Time> = baseRepository.uncachedSingle(api.getTime())

    // The blocking execute runs on the subscribing thread. A malformed URL or a network error
    // becomes a Single error, while any HTTP status, including an error code, succeeds. The
    // Response is returned open, so the caller owns its body.
    fun checkApiUrl(url: String): Single<Response> = Single.fromCallable {
        val request = Request.Builder()
            .url(url)
            .build()
        apiCheckOkHttpClient.newCall(request).execute()
    }

    // The Single runs synchronously when subscribed, so withContext(IO) keeps the blocking call
    // off the caller's dispatcher.
    suspend fun checkApiUrlSuspend(url: String): Response = withContext(Dispatchers.IO) {
        checkApiUrl(url).await()
    }


    fun reportVersion(version: String): Completable {
        return baseRepository.uncachedCompletable(api.reportVersion(version))
    }

    fun changeSessionLanguage(languageCode: String): Single<Boolean> {
        // The code passes through mapLanguageCode here only; translation loading uses the code
        // exactly as given.
        return baseRepository.uncachedSingle(api.changeSessionLanguage(mapLanguageCode(languageCode)))
    }

    /**
     * Switches the session to the language; true when the server accepted it. The caller then
     * clears the strings and restarts, so the new translations are loaded at start.
     */
    suspend fun changeLanguage(languageCode: String): Boolean =
        changeSessionLanguage(languageCode).await()

    // Same pattern as the other Optional calls: an empty stream or an error yields None rather
    // than failing.
    fun getAppConfig(): Single<Optional<AppConfig>> {
        return api.getAppConfig()
                .firstOrError()
                .map { mapAppConfig(it) }
                .onErrorReturnItem(Optional.None())
    }

    private fun mapAppConfig(appConfig: AppConfig): Optional<AppConfig> = Optional.Some(appConfig)

    private fun mapLanguageCode(languageCode: String): String {
        // Only "nb" is rewritten, to "no"; every other code is passed unchanged.
        return if (languageCode == "nb") {
            "no"
        } else {
            languageCode
        }
    }

    // Example: on first use of "de", the count is 0, so the caller waits for the server and the
    // result is cached. Later calls return the cached rows immediately and start a refresh. When
    // the refresh arrives, it calls stringProvider.setUp a second time with the server data.
    fun loadTranslations(customizationId: String, languageCode: String): Single<TranslationBulk> {
        return translationCacheDao.getLanguageTranslationsCount(languageCode)
                .flatMap { translationsCount ->
                    if (translationsCount == 0) {
                        getApiTranslations(customizationId, languageCode)
                    } else {
                        // This side effect runs each time the returned Single is subscribed with a
                        // non-empty cache. Its result reaches stringProvider and the cache, never
                        // this Single's subscriber.
                        refreshTranslations(customizationId, languageCode)  //refresh data in the background for next time
                        getLocalTranslations(languageCode)
                    }
                }
                .doOnSuccess { stringProvider.setUp(it, languageCode) }
    }

    private fun refreshTranslations(customizationId: String, languageCode: String) {
        Rx.subscribeSingle(
                getApiTranslations(customizationId, languageCode),
                { stringProvider.setUp(it, languageCode) },
                { onRefreshTranslationsFailed(it) },
                disposables = disposables
        )
    }

    private fun getApiTranslations(customizationId: String, languageCode: String): Single<TranslationBulk> {
        // Requests every Translation id at once. The caching inside map is fire-and-forget, so the
        // bulk is emitted without waiting for the database write.
        return baseRepository.uncachedSingle(api.getTranslations(Translation.values().map { it.translationId }, customizationId, languageCode)
                .map { translationBulk ->  //cache on success
                    cacheTranslations(languageCode, translationBulk)
                    translationBulk
                })
    }

    private fun getLocalTranslations(languageCode: String): Single<TranslationBulk> {
        return translationCacheDao.getAll(languageCode)
                .map { mapLocalTranslations(languageCode, it) }
    }

    /**
     * Cached rows carry only id and value, so the bulk gets just the language code.
     */
    private fun mapLocalTranslations(languageCode: String, items: List<TranslationCacheItem>): TranslationBulk =
        TranslationBulk(items.associate { it.id to it.value }, TranslationLanguage(languageCode))

    private fun onRefreshTranslationsFailed(throwable: Throwable) {
        Timber.e(throwable, "Translations refresh failed")
    }

    private fun cacheTranslations(languageCode: String, translationBulk: TranslationBulk) {
        // Stored rows take the requested language code, the one the cache is counted, read and cleared by.
        val translationCacheItems = translationBulk.phrases.map { TranslationCacheItem(it.key, languageCode, it.value) }
        // Clearing before inserting replaces the language's rows wholesale, so ids the server no
        // longer returns are dropped. Both steps run inside rxRoomTransaction.run.
        Rx.subscribeCompletable(
                rxRoomTransaction.run {
                    translationCacheDao.clearLanguageTranslations(languageCode)
                    translationCacheDao.insertAll(translationCacheItems)
                },
                { onCacheTranslationsComplete() },
                { onCacheTranslationsFailed(it) },
                disposables = disposables
        )
    }


    private fun onCacheTranslationsComplete() {
        Timber.d("Translations cached")
    }

    private fun onCacheTranslationsFailed(throwable: Throwable) {
        Timber.e(throwable, "Translations caching failed")
    }

    // Example: selection "default", system language "cs", supported values ["default","en","de"].
    // "cs" is missing, so result becomes defaultLanguage or "en". If "en" is supported, it is
    // returned; otherwise the first entry other than "default" is used, and failing that the
    // unsupported result.
    fun checkLanguageSupport(selectedLang: String, appConfig: AppConfig?): String {
        if (appConfig == null) {
            return selectedLang
        }

        // get system language => if it has not decided language yet
        val lang = if (selectedLang == "default") {
            MiscUtils.getSystemLanguageIso639()
        } else {
            selectedLang
        }

        // get supported languages = all possible languages user can use
        val supported = appConfig.getLanguageSettingsEntryValues()

        // The original selection is returned, so a supported system language leaves "default" as
        // "default" rather than the resolved code.
        return if (supported.contains(lang)) {
            selectedLang
        } else {
            // language is not supported need to select some supported

            // try to take default language
            val result = appConfig.defaultLanguage ?: LANGUAGE_CODE_FALLBACK

            if (supported.contains(result)) {
                return result
            }

            // return first supported language
            return supported.firstOrNull { it != "default" } ?: result // take first supported language except default
        }
    }

    // Nothing is cleared here, so the Room translation cache persists.
    override fun clearCache() {}

    companion object {
        const val LANGUAGE_CODE_FALLBACK = "en"
    }
}
