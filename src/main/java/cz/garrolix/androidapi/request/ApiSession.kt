package cz.garrolix.androidapi.request

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import cz.garrolix.android.common.extensions.withUrlParam
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidapi.model.Result
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Request

/**
 * Session manager for api requests.
 *
 * @param accountType account type used for auth token retrieval
 */
@Singleton
class ApiSession @Inject constructor(
    private val accountManager: AccountManager,
    @Named("accountType") private val accountType: String
) {
    var authTokenCache: String? = null // cached token, so it is not retrieved on each request
        private set

    private fun getAccount(): Account? {
        val accounts = accountManager.getAccountsByType(accountType)
        // Only the first account of this type is used; none yields null.
        return accounts.firstOrNull()
    }

    private fun requireAuthToken(): Result<String> {
        // return cached token if present
        authTokenCache?.let {
            return Result.Success(it)
        }

        // first retrieval or retrieval after invalidation
        val account = getAccount()
        if (account == null) {
            return Result.Failure(IllegalStateException("Calling auth request when not logged in"))
        }
        return retrieveAuthToken(account)
    }

    /**
     * Synchronously retrieve auth token
     */
    private fun retrieveAuthToken(account: Account): Result<String> {
        // wait for token until timeout is reached
        val bundle: Bundle = try {
            // notifyAuthFailure is false, so no notification is posted; getResult blocks for up to
            // 10 seconds and must not run on the main thread. Any thrown error, including a
            // timeout, becomes a Failure.
            accountManager.getAuthToken(account, "password", null, false, null, null)
                .getResult(AUTH_TOKEN_RETRIEVE_TIMEOUT, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            return Result.Failure(e)
        }
        val intent = bundle.getParcelable<Intent>(AccountManager.KEY_INTENT)
        val token = bundle.getString(AccountManager.KEY_AUTHTOKEN)
        // A returned intent takes precedence over any token in the same bundle.
        val result: Result<String> = if (intent != null) {
            // No token with some error code returned
            val errType = intent.getStringExtra("error_type")
            val errText = intent.getStringExtra("error_message") ?: ""
            if (errType != null) {
                Result.Failure(UserAccountException(errType, errText))
            } else {
                Result.Failure(IllegalStateException(GENERIC_ERROR))
            }
        } else if (token == null) {
            Result.Failure(IllegalStateException(GENERIC_ERROR))
        } else {
            Result.Success(token)
        }
        // Failure clears the cache, so the next request retries retrieval instead of reusing a
        // stale token.
        authTokenCache = when (result) {
            is Result.Success -> result.response
            is Result.Failure -> null
        }
        return result
    }

    fun addSessionId(request: Request): Result<Request> {
        return when (val result = requireAuthToken()) {
            is Result.Failure -> result.transform()
            is Result.Success -> result.transform(request.withUrlParam("PHPSESSID" to result.response))
        }
    }

    /**
     * Does nothing when no token is cached; otherwise invalidates it in the account manager so the
     * next retrieval fetches a new one.
     */
    fun invalidateToken() {
        authTokenCache?.let {
            accountManager.invalidateAuthToken(accountType, it)
            clearTokenCache()
        }
    }

    /**
     * Clears only the local copy; the account manager still holds the token.
     */
    fun clearTokenCache() {
        authTokenCache = null
    }

    fun updateTokenCache(token: String) {
        authTokenCache = token
    }

    /**
     * Device id stored on the account, from which the session can be recovered; null without an
     * account.
     */
    val recoveryDeviceId: String?
        get() = getAccount()?.let { accountManager.getUserData(it, "deviceId") }

    /**
     * Password stored on the account, null without an account or password.
     */
    val recoveryPassword: String?
        get() = getAccount()?.let { accountManager.getPassword(it) }

    /**
     * Makes sure the session has a token in the background: the cached one, else one obtained for
     * the account. The result is reported through [tokenResult]; on error it gets the credentials
     * it was called with.
     */
    fun getServiceToken(deviceId: String, password: String, tokenResult: TokenResult) {
        Thread {
            val account = getAccount()
            if (authTokenCache != null) {
                tokenResult.onSuccess()
                return@Thread
            }
            if (account == null) {
                tokenResult.onError(deviceId, password)
                return@Thread
            }
            when (retrieveAuthToken(account)) {
                is Result.Success -> tokenResult.onSuccess()
                is Result.Failure -> tokenResult.onError(deviceId, password)
            }
        }.start()
    }

    interface TokenResult {
        fun onSuccess()
        fun onError(deviceId: String?, password: String?)
    }

    companion object {
        /**
         * Milliseconds, as passed to getResult.
         */
        private const val AUTH_TOKEN_RETRIEVE_TIMEOUT = 10000L
        private const val GENERIC_ERROR = "Token could not be obtained. User account may not be functional."
    }
}
