/*
 * Finishes a smart-pair login. It asks the user service whether the device id and password are
 * paired. Only if they are does it log the device in and fetch user info, combining both into
 * LoginFinishData. The Rx method reports an unpaired device as a NotPairedException error. The
 * suspend wrapper runs that method on the IO dispatcher and turns its outcome into a
 * PairingStateCheckResult.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

import cz.garrolix.android.entities.login.PairingState
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.service.UserService

import dagger.Reusable

import io.reactivex.Single

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

@Reusable
class SmartPairLoginFinishModel @Inject constructor(
    private val authService: UserService,
    private val userRepository: UserRepository,
) {

    /**
     * Checks the status of the pairing, if the status is PAIRED it will continue to retrieve the account data for the user.
     */
    fun checkPairingStateAndLoginIfPaired(
        newLoginData: NewLoginData
    ): Single<LoginFinishData> {
        return authService.pairingState(newLoginData.deviceId, newLoginData.password)
            .map { pairingState -> pairingState.state == PairingState.State.PAIRED }
            .flatMap { isPaired ->
                if (!isPaired) {
                    // Because this is thrown inside flatMap, RxJava delivers it as the Single's
                    // error instead of crashing, so callers can tell a not-yet-paired device from
                    // other failures by this type.
                    throw NotPairedException()
                } else {
                    retrieveLoginData(newLoginData)
                }
            }
    }

    suspend fun checkPairingStateAndLoginIfPairedSuspend(newLoginData: NewLoginData): PairingStateCheckResult {
        return withContext(Dispatchers.IO) {
            // Any Exception, including NotPairedException, becomes an Error result instead of
            // propagating to the caller.
            try {
                val loginFinishData = checkPairingStateAndLoginIfPaired(newLoginData).await()
                PairingStateCheckResult.Success(loginFinishData)
            } catch (e: Exception) {
                PairingStateCheckResult.Error(e)
            }
        }
    }

    private fun retrieveLoginData(newLoginData: NewLoginData): Single<LoginFinishData> {
        // Device login runs first, and user info is fetched only after it succeeds.
        return authService.deviceLogin(newLoginData.deviceId, newLoginData.password, true)
            .flatMap { accountData -> userRepository.getUserInfo().map { userInfo -> Pair(userInfo, accountData) } }
            .map { (userInfo, accountData) -> LoginFinishData(accountData, userInfo) }
    }

    class NotPairedException : RuntimeException()

}
