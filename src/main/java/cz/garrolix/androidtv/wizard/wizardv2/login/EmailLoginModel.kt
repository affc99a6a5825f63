/*
 * Turns an email and password into a device pairing, then logs in with that pairing's device id
 * and password and joins the result with user info. The Single methods do the work, and each
 * suspend variant runs its Single counterpart on the IO dispatcher and awaits it. A successful
 * login yields a LoginFinishData holding the device login's account data and the fetched user
 * info.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import android.accounts.AccountManager
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidtv.login.LoginService
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

@Singleton
class EmailLoginModel @Inject constructor(
    private val authService: UserService,
    private val userRepository: UserRepository,
    private val accountManager: AccountManager
) {

    fun createPairing(email: String, password: String): Single<DevicePairing> =
            authService.createPairingAtv(email, password)

    suspend fun createPairingSuspend(email: String, password: String) = withContext(Dispatchers.IO) {
        createPairing(email, password).await()
    }

    fun login(devicePairing: DevicePairing): Single<LoginFinishData> {
        val accounts = accountManager.getAccountsByType(LoginService.ACCOUNT_TYPE)

        val deviceId = devicePairing.deviceId
        val password = devicePairing.password

        // Only the first account of the login type gets the credentials; with no such account
        // nothing is stored and the login still goes ahead.
        if (accounts.isNotEmpty()) {
            // Store the paired device credentials on the existing account before logging in
            accountManager.setUserData(accounts[0], "deviceId", deviceId)
            accountManager.setPassword(accounts[0], password)
        }

        // User info is fetched only after the device login succeeds, and an error from either call
        // fails the returned Single.
        return authService.deviceLogin(deviceId, password, true)
                .flatMap { accountData ->
                    userRepository.getUserInfo().map { Pair(it, accountData) }
                }
                .map { (userInfo, accountData) ->
                    LoginFinishData(
                            accountData = accountData,
                            userInfo = userInfo
                    )
                }
    }

    suspend fun loginSuspend(devicePairing: DevicePairing) = withContext(Dispatchers.IO) {
        login(devicePairing).await()
    }
}
