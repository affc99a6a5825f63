/*
 * Loads the signed-in user's info and DRM registration results through the Api, wrapping each call
 * in BaseRepository's cachedSingle or uncachedSingle. Every user info value that reaches the map
 * step is stored on the shared SessionData and set as the Sentry user, so the suspend variant has
 * the same side effects. clearCache drops only the user-info key.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.drm.DrmRegistrationResult
import cz.garrolix.android.entities.drm.RegisterForDrm
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.android.repository.session.SessionData
import cz.garrolix.androidapi.Api
import dagger.Reusable
import io.reactivex.Single
import io.sentry.Sentry
import io.sentry.protocol.User
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

@Reusable
class UserRepository @Inject constructor(
        private val baseRepository: BaseRepository,
        private val api: Api,
        private val sessionData: SessionData
) : Repository {

    companion object {
        /**
         * Cache key for the user info response, also removed by clearCache.
         */
        private const val KEY_USER_INFO = "user-info"

    }

    fun getUserInfo(): Single<UserInfo> {
        return baseRepository.cachedSingle(KEY_USER_INFO, api.getUserInfo())
                .map {
                    // Runs for each value the returned Single emits, storing it on the session and
                    // in Sentry before passing it through unchanged.
                    sessionData.userInfo = it
                    saveSentryUserInfo(it)
                    it
                }
    }

    /**
     * Switches to the IO dispatcher and suspends until the Single emits; a failing Single makes
     * await throw.
     */
    suspend fun getUserInfoSuspend(): UserInfo = withContext(Dispatchers.IO) {
        getUserInfo().await()
    }

    /**
     * onErrorReturn turns an api failure into DrmRegistrationResult.Error, so callers get a result
     * value instead of an error signal.
     */
    fun getDrmRegistrationResult(): Single<DrmRegistrationResult> =
        baseRepository.uncachedSingle(
            api.drmRegistration("widevine")
                .map<DrmRegistrationResult> { DrmRegistrationResult.Success(it) }
                .onErrorReturn { DrmRegistrationResult.Error(it) }
        )

    @Deprecated("Deprecated API call")
    fun registerForDrm(type: String): Single<RegisterForDrm> =
            baseRepository.uncachedSingle(api.registerForDrm(type))

    @Deprecated("Deprecated API call")
    fun unregisterFromDrm(): Single<Boolean> =
            baseRepository.uncachedSingle(api.unregisterFromDrm())

    override fun clearCache() {
        baseRepository.clearKeys(KEY_USER_INFO)
    }

    private fun saveSentryUserInfo(userInfo: UserInfo) {
        val sentryUser = User().apply {
            // A null id stays null after the safe call.
            id = userInfo.id?.toString()
            username = userInfo.login
            email = userInfo.email
        }
        Sentry.setUser(sentryUser)
    }
}
