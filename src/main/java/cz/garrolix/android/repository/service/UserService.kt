/*
 * Gives the app its account and device-pairing operations: registration, pairing start and finish,
 * device login, e-mail changes and pairing deletion, all as calls to the Api. Each Rx method
 * passes the Api's Single or Completable through baseRepository.uncachedSingle or
 * uncachedCompletable. Each suspend twin awaits that Rx call on Dispatchers.IO and then returns
 * null, a result type, or rethrows the failure. The device is identified by androidId together
 * with the product or productName strings. The state it shares lives outside the class: the
 * recovery values and token cache in apiSession, and the login error handler held by apiHandlers.
 */
package cz.garrolix.android.repository.service

import android.os.Build
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import cz.garrolix.android.common.extensions.awaitIoIgnoreErrors
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.entities.login.FinishPairing
import cz.garrolix.android.entities.login.PairingState
import cz.garrolix.android.entities.login.StartPairing
import cz.garrolix.android.entities.login.WebLoginToken
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.androidapi.Api
import cz.garrolix.androidapi.ApiHandlers
import cz.garrolix.androidapi.ErrorType
import cz.garrolix.androidapi.getErrorType
import cz.garrolix.androidapi.exception.DeviceLoginError
import cz.garrolix.androidapi.exception.SigningException
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidapi.model.Capabilities
import cz.garrolix.androidapi.request.ApiSession
import dagger.Reusable
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

@Reusable
class UserService @Inject constructor(private val api: Api,
                                      @Named("capabilities") private val capabilitiesProvider: Provider<Capabilities>,
                                      private val apiHandlers: ApiHandlers,
                                      internal val apiSession: ApiSession,
                                      private val baseRepository: BaseRepository,
                                      @Named("versionName") private val versionName: String,
                                      @Named("androidId") private val androidId: String) : Repository {

	private val UNKNOWN = "unknown"
	/**
	 * Falls back to an empty string, while productName below uses UNKNOWN for each missing part.
	 */
	private val product = Build.PRODUCT ?: ""
	/**
	 * Joins manufacturer, model and product with colons, so values "M", "D" and "P" give "M:D:P".
	 */
	private val productName = "${Build.MANUFACTURER ?: UNKNOWN}:${Build.MODEL ?: UNKNOWN}:${Build.PRODUCT ?: UNKNOWN}"

	fun registerUser(email: String): Single<DevicePairing> =
			baseRepository.uncachedSingle(
					api.registerUser(email, product, androidId)
							.map {
								// A response without a devicePairing becomes an error of the
								// Single instead of a null value.
								it.devicePairing ?: throw UserAccountException()
							}
			)

	fun startPairing(): Single<cz.garrolix.android.entities.login.StartPairing> {
		// Sends the three-part productName, whereas registration and the finish calls send only
		// product.
		return baseRepository.uncachedSingle(api.startPairing(productName, androidId))
	}

	suspend fun startPairingSuspend(): StartPairing? = startPairing().awaitIoIgnoreErrors()

	fun createPairingMobile(email: String,
	                        password: String,
	                        securityUuid: String,
	                        checkLimit: Boolean): Single<DevicePairing> {
		// The mobile flow supplies its own securityUuid and limit check, whereas createPairingAtv
		// passes androidId in that position and null for the check.
		return baseRepository.uncachedSingle(
				api.createPairing(email, password, securityUuid, checkLimit))
	}

	/**
	 * Call for ATV account creation.
	 */
	fun createPairingAtv(email: String,
	                     password: String): Single<DevicePairing> {
		return baseRepository.uncachedSingle(
				api.createPairing(email, password, androidId, null))
	}

	fun pairingState(deviceId: String, password: String): Single<PairingState> {
		return baseRepository.uncachedSingle(api.pairingState(deviceId, password))
	}

	/**
	 * Returns the pairing state, or null when the request fails.
	 */
	suspend fun pairingStateSuspend(deviceId: String, password: String): PairingState? = withContext(Dispatchers.IO) {
		runCatching { pairingState(deviceId, password).await() }.getOrNull()
	}

	fun finishPairing(pin: String): Single<FinishPairing> =
			baseRepository.uncachedSingle(api.finishPairing(pin, product, androidId))

	fun finishPairingMac(mac: String): Single<FinishPairing> =
			baseRepository.uncachedSingle(api.finishPairingMac(mac, product, androidId))

	/**
	 * Performs finish ATV pairing request.
	 *
	 * @param mac MAC address sent with the pairing request
	 * @return success with the pairing, or error flagging whether signing failed
	 */
	suspend fun finishPairingMacSuspend(mac: String): FinishPairingResult = withContext(Dispatchers.IO) {
		// Awaiting turns an error of the Single into a thrown exception, so the catch below sees
		// every failure.
		try {
			val pairing = finishPairingMac(mac).await()
			FinishPairingResult.Success(pairing)
		} catch (e: Throwable) {
			// Only SigningException sets the flag, and every other throwable yields Error(false).
			if (e is SigningException) {
				FinishPairingResult.Error(true)
			} else {
				FinishPairingResult.Error(false)
			}
		}
	}

	/**
	 * capabilitiesProvider.get() runs when this method is called, not when the Single is
	 * subscribed.
	 */
	fun deviceLogin(deviceId: String, password: String): Single<String> =
			baseRepository.uncachedSingle(api.deviceLogin(
					deviceId,
					password,
					versionName,
					capabilitiesProvider.get().capabilities))

	/**
	 * Any throwable, including one from the device login, is returned as Err rather than thrown.
	 */
	suspend fun deviceLoginSuspend(deviceId: String, password: String): Result<String, Throwable> {
		return withContext(Dispatchers.IO) {
			try {
				// This local shadows the parameter and holds the new password returned by the
				// server.
				val password = deviceLogin(deviceId, password).await()
				Ok(password)
			} catch (e: Throwable) {
				Err(e)
			}
		}
	}

	/**
	 * @return recovery and new password
	 */
	fun deviceLogin(deviceId: String, password: String, saveToken: Boolean): Single<AccountData> {
		return deviceLogin(deviceId, password)
				.map { newPassword ->
					val recoveryDeviceId = apiSession.recoveryDeviceId
					val recoveryPassword = apiSession.recoveryPassword
					// With saveToken, the new password goes into the token cache and a service
					// token request starts with the login credentials. Its callbacks are empty, so
					// AccountData is emitted whatever that request's outcome.
					if (saveToken) {
						apiSession.updateTokenCache(newPassword)
						apiSession.getServiceToken(deviceId, password,
								object : ApiSession.TokenResult {
									override fun onSuccess() {}
									override fun onError(deviceId: String?, password: String?) {}
								})
					}
					// Without an account (a first login) the recovery values are the ones just logged in
					// with. They are read before the service token request is started.
					AccountData(recoveryDeviceId ?: deviceId, recoveryPassword ?: password, newPassword)
				}
	}

	fun deletePairingMobile(oldDeviceID: String?,
	                        oldPassword: String?): Single<Boolean> {
		// Only a NO_DEVICE error is turned into false, and any other error is rethrown inside
		// onErrorReturn so it still reaches the subscriber.
		return baseRepository.uncachedSingle(api.deletePairing(oldDeviceID, oldPassword))
				.onErrorReturn {
					if (getErrorType(it.message) == ErrorType.NO_DEVICE)
						return@onErrorReturn false
					else
						throw it
				}
	}

	fun deletePairing(deviceId: String, password: String) = baseRepository.uncachedCompletable(
			api.deletePairing(deviceId, password))

	/**
	 * await on the Completable rethrows its error to the caller, unlike the pairing-state and
	 * login wrappers above.
	 */
	suspend fun deletePairingSuspend(deviceId: String, password: String) = withContext(Dispatchers.IO) {
		deletePairing(deviceId, password).await()
	}

	fun changeEmail(deviceId: String, password: String, newEmail: String) = baseRepository.uncachedCompletable(
			api.changeEmail(deviceId, password, newEmail))

	suspend fun changeEmailSuspend(deviceId: String, password: String, newEmail: String) = withContext(Dispatchers.IO) {
		changeEmail(deviceId, password, newEmail).await()
	}

	/**
	 * Request for new validation e-mail
	 *
	 * @param deviceId current device id
	 * @param password current user password
	 * @return command result
	 */
	fun resendActivationEmail(deviceId: String, password: String): Completable {
		return baseRepository.uncachedCompletable(
				api.resendActivationEmail(deviceId, password))
	}

	suspend fun resendActivationEmailSuspend(deviceId: String, password: String) = withContext(Dispatchers.IO) {
		resendActivationEmail(deviceId, password).await()
	}

	fun clearDeviceLoginErrorHandler() {
		// Clears the single handler shared on apiHandlers, so any handler set earlier stops
		// receiving device-login errors.
		apiHandlers.deviceLoginErrorHandler = null
	}

	/**
	 * Request for login token
	 */
	@JvmOverloads
	fun webLoginUsingToken(redirectUrl: String? = null): Single<WebLoginToken> {
		return baseRepository.uncachedSingle(api.webLoginUsingToken(redirectUrl))
	}

	fun setDeviceLoginErrorHandler(deviceLoginErrorHandler: (DeviceLoginError, String) -> Unit) {
		// Replaces any handler set earlier, because apiHandlers holds just one.
		this.apiHandlers.deviceLoginErrorHandler = deviceLoginErrorHandler
	}

	fun deviceLoginAtv(deviceId: String, password: String, version: String): Single<String> {
		// Sends the caller's version string in place of the injected versionName used by
		// deviceLogin.
		return baseRepository.uncachedSingle(api.deviceLogin(
				deviceId,
				password,
				version,
				capabilitiesProvider.get().capabilities))
	}

	/**
	 * The class holds no cached data of its own, so there is nothing for this method to clear.
	 */
	override fun clearCache() {
	}
}
