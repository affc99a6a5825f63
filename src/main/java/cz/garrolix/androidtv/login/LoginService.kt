/*
 * Wraps the Android AccountManager for one fixed account type, exposing device login, logout and
 * account lookups as blocking Rx Completables or plain getters. Device login checks for an
 * existing account: if one exists it requests an auth token, otherwise it resets preferences and
 * starts adding an account. Both paths block the subscribing thread on a CountDownLatch until the
 * AccountManager callback runs, then rethrow any error the callback captured. A result bundle that
 * carries an Intent under "intent" becomes a DeviceLoginException holding that intent, so callers
 * can launch it.
 */
package cz.garrolix.androidtv.login

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerFuture
import android.accounts.OperationCanceledException
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cz.garrolix.android.common.util.logBaseTvInputIssue
import cz.garrolix.androidtv.util.PreferenceUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Handle login for current app account type.
 */
class LoginService @Inject constructor(
        @ApplicationContext private val context: Context,
        private val accountManager: AccountManager
) {

    companion object {
        /**
         * Lazily initialised, unlike the const values below; accountType exposes the same value to
         * Java as a static getter.
         */
        val ACCOUNT_TYPE: String  by lazy { "ec.com.gomax" }
        const val AUTH_TOKEN_TYPE = "password"

        /**
         * Key under which the device id is stored in the account's user data.
         */
        private const val ARG_DEVICE_ID = "deviceId"

        @JvmStatic
        val accountType: String get() = ACCOUNT_TYPE
    }

    /**
     * Will do device login if needed.
     */
    fun deviceLogin(activity: Activity): Completable {
        // Anything thrown inside the callable, including DeviceLoginException, is emitted as the
        // Completable's error.
        return Completable.fromCallable {
            val account = getAccount(ACCOUNT_TYPE)
            if (account != null) {
                logBaseTvInputIssue("Login service, account exists.")
                retrieveAuthToken(account, activity)
            } else {
                logBaseTvInputIssue("Login service, add new account.")
                // Preferences are reset only on the no-account path, before the add-account flow
                // starts.
                PreferenceUtil.resetPreferences(context)
                addAccount(activity)
            }
        }
    }

    /** Return account for given type. */
    fun getAccount(accountType: String): Account? {
        // When several accounts of the type exist, the first in the returned array is used; an
        // empty array gives null.
        val accounts = accountManager.getAccountsByType(accountType)
        return if (accounts.isNotEmpty()) {
            accounts.first()
        } else null
    }

    @Throws(DeviceLoginException::class, InterruptedException::class)
    private fun retrieveAuthToken(account: Account, activity: Activity) {
        Timber.d("#Login account exists -> validating auth token")
        // Written inside the callback and read after await; the latch's countDown/await pairing
        // makes the write visible to this thread.
        var errorCaught: Throwable? = null
        val countDownLatch = CountDownLatch(1)

        // can be done blocking
        accountManager.getAuthToken(account, AUTH_TOKEN_TYPE, null, activity,
                { future ->
                    try {
                        handleOnTokenBundleRetrieved(future)
                    } catch (t: Throwable) {
                        errorCaught = t
                    }
                    // countDown runs after the try/catch, so the waiting thread is released
                    // whether handling succeeded or failed.
                    countDownLatch.countDown()
                }, null)

        // Waits without a timeout, unlike removeAllAccounts.
        countDownLatch.await()
        errorCaught?.let { throw it }
    }

    private fun handleOnTokenBundleRetrieved(future: AccountManagerFuture<Bundle>) {
        try {
            // Reading result blocks until the operation ends and throws on cancellation or
            // failure, which the catches below handle.
            val launch = future.result["intent"] as? Intent
            if (launch != null) {
                throw DeviceLoginException(launch)
            }
        } catch (e: DeviceLoginException) {
            // Rethrown unchanged so it bypasses the generic catch below.
            throw e
        } catch (e: Throwable) {
            // Every other failure is reported as OperationCanceledException, and the original
            // cause is not kept.
            throw OperationCanceledException()
        }
    }

    private fun addAccount(activity: Activity) {
        Timber.d("#Login creating new account")
        var errorCaught: Throwable? = null
        val countDownLatch = CountDownLatch(1)

        // Uses the same latch and captured-error pattern as retrieveAuthToken, so an add-account
        // result carrying an intent also surfaces as DeviceLoginException.
        accountManager.addAccount(ACCOUNT_TYPE, null, null, null, activity, {
            try {
                handleOnTokenBundleRetrieved(it)
            } catch (t: Throwable) {
                errorCaught = t
            }
            countDownLatch.countDown()
        }, null)

        countDownLatch.await()
        errorCaught?.let { throw it }
    }

    /** Removes current user account. **/
    fun logout(activity: Activity): Completable= Completable.fromCallable {
        logBaseTvInputIssue("Logout user.")
        val countDownLatch = CountDownLatch(1)
        // With no account the callable returns early, and the Completable completes without
        // calling the AccountManager.
        val account = getAccount(ACCOUNT_TYPE) ?: return@fromCallable Unit
        // The removal result is ignored; the callback only releases the latch.
        accountManager.removeAccount(account, activity, { countDownLatch.countDown() }, null)
        countDownLatch.await()
    }

    /** Removes all accounts of the app account type. */
    fun removeAllAccounts(activity: Activity): Completable =  Completable.fromCallable {
        logBaseTvInputIssue("Remove all accounts.")
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)

        // One count per account. With zero accounts the await returns at once, and the boolean
        // result of the timed await is discarded.
        val countDownLatch = CountDownLatch(accounts.size)
        accounts.forEach {
            accountManager.removeAccount(it, activity, { countDownLatch.countDown() }, null)
        }
        // wait max 5 seconds for all accounts to be removed.
        countDownLatch.await(5, TimeUnit.SECONDS)
    }

    fun getAccountDeviceId(): String? {
        val account = getAccount(ACCOUNT_TYPE) ?: return null
        // Returns null when no account exists or no device id is stored for it.
        return accountManager.getUserData(account, ARG_DEVICE_ID)
    }

    fun getAccountPassword(): String? {
        val account = getAccount(ACCOUNT_TYPE) ?: return null
        // Returns null when no account exists or the account has no stored password.
        return accountManager.getPassword(account)
    }

    fun getAccount(): Account? {
        return getAccount(ACCOUNT_TYPE);
    }

    /**
     * Exception thrown in login process, after which we want to launch fresh LoginActivity.
     */
    class DeviceLoginException(val intent: Intent) : Exception()
}
