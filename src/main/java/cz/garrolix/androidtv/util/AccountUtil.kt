/*
 * Keeps the app's login in the Android AccountManager as one account of LoginService.ACCOUNT_TYPE.
 * The device id and password are stored as user data, and the session is stored as an auth token
 * of type "password". Creating an account first removes the existing one. Every other method finds
 * the account through getAccount, which takes the first account of that type. The session methods
 * clear that token or replace it, and the "Immediately" variants also update ApiSession's cached
 * token. Loading user info copies the collector settings from the user's services into
 * CollectorApi before the info is passed on.
 */
package cz.garrolix.androidtv.util

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.model.CollectorInfo
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.androidapi.request.ApiSession
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.login.LoginService

import io.reactivex.Single

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class AccountUtil @Inject constructor(private val accountManager: AccountManager,
                                      private val userRepository: UserRepository,
                                      private val collectorApi: CollectorApi,
                                      private val apiSession: ApiSession) {

    fun createNewAccount(accountName: String, token: String, deviceId: String, password: String) {
        doCreateNewAccount(accountName, deviceId, password, token)
    }

    /**
     * Before the new account is added, deleteExistingAccount removes the first stored account of
     * this type. The password is stored twice: as the account password and as user data, which is
     * where getDevicePairingData reads it back.
     */
    private fun doCreateNewAccount(accountName: String, deviceId: String, password: String, token: String?) {
        val newAccount = Account(accountName, LoginService.ACCOUNT_TYPE)

        val userdata = Bundle()
        userdata.putString("deviceId", deviceId)
        userdata.putString("cz.garrolix.account.ARG_PASSWORD", password)

        deleteExistingAccount()
        accountManager.addAccountExplicitly(newAccount, password, userdata)
        // A null token, as passed by createNewAccountWithoutToken, leaves the new account with no
        // auth token until one is set later.
        if (token != null) {
            accountManager.setAuthToken(newAccount, "password", token)
        }
    }

    /**
     * Returns false when there is no account. Otherwise it returns AccountManager's result for
     * removing the first account.
     */
    fun deleteExistingAccount() : Boolean {
        getAccount()?.let {
            return accountManager.removeAccountExplicitly(it)
        }

        return false
    }


    fun createNewAccountWithoutToken(accountName: String, deviceId: String, password: String) {
        doCreateNewAccount(accountName, deviceId, password, null)
    }

    /**
     * The collector settings are copied field by field into CollectorInfo and applied inside
     * flatMap. They are therefore set only when the returned Single is subscribed. A user without
     * a collector service is passed through unchanged.
     */
    fun getUserInfoAndSetCollector(): Single<UserInfo> {
        return userRepository.getUserInfo().flatMap { userInfo ->
            userInfo.services.collector?.let { collector ->
                val collectorInfo = CollectorInfo(
                    collector.enabled,
                    collector.httpEndpoint,
                    collector.httpsEndpoint,
                    collector.app,
                    collector.clientId,
                    collector.secret)

                collectorApi.setCollector(collectorInfo)
            }
            Single.just(userInfo)
        }
    }

    /**
     * Runs the Rx chain on the IO dispatcher and awaits its result. It then applies the collector
     * settings from that UserInfo before returning it.
     */
    suspend fun getUserInfoAndSetCollectorSuspend(): UserInfo = withContext(Dispatchers.IO) {
        val userInfo = getUserInfoAndSetCollector().await()
        userInfo.services.collector?.let { collector ->
            val collectorInfo = CollectorInfo(
                collector.enabled,
                collector.httpEndpoint,
                collector.httpsEndpoint,
                collector.app,
                collector.clientId,
                collector.secret)

            collectorApi.setCollector(collectorInfo)
        }
        userInfo
    }

    /**
     * Only the first account of this type is ever used, so every method here acts on that one
     * account.
     */
    fun getAccount(): Account? {
        return accountManager.getAccountsByType(LoginService.ACCOUNT_TYPE).firstOrNull()
    }

    /**
     * Returns null when there is no account, or when either user-data value is missing. The third
     * DevicePairing argument is always null here.
     */
    fun getDevicePairingData(): DevicePairing? {
        getAccount()?.let { account ->
            val deviceId = accountManager.getUserData(account, "deviceId") ?: return null
            val password = accountManager.getUserData(account, "cz.garrolix.account.ARG_PASSWORD") ?: return null
            return DevicePairing(deviceId, password, null)
        }
        return null
    }

    /**
     * Unlike clearSessionImmediately, this only nulls the token in AccountManager and leaves
     * ApiSession untouched.
     */
    fun clearSession() = setSession(ClearInvalidate.CLEAR)

    /**
     * Drops both ApiSession's token and the stored auth token. With no account it touches neither
     * and returns false.
     */
    fun clearSessionImmediately(): Boolean {
        getAccount()?.let {
            apiSession.invalidateToken()
            accountManager.setAuthToken(it, "password", null)

            return true
        }

        return false
    }

    /**
     * Writes the placeholder token only to AccountManager. ApiSession's cache is left as it is.
     */
    fun invalidateSession() = setSession(ClearInvalidate.INVALIDATE)

    // A dummy token marks the stored session as invalid
    fun invalidateSessionImmediately(): Boolean {
        getAccount()?.let {
            // The same placeholder goes to both the in-memory cache and the account, so the two
            // hold the same value.
            apiSession.updateTokenCache("foo")
            accountManager.setAuthToken(it, "password", "foo")

            return true
        }

        return false
    }

    /**
     * Shared by clearSession and invalidateSession. The enum picks the stored token: null for
     * CLEAR, the placeholder for INVALIDATE. The result tells whether an account existed.
     */
    private fun setSession(clearInvalidate: ClearInvalidate): Boolean {
        getAccount()?.let {
            val token = when (clearInvalidate) {
                ClearInvalidate.CLEAR -> null
                ClearInvalidate.INVALIDATE -> "foo"
            }

            accountManager.setAuthToken(it, "password", token)

            return true
        }

        return false
    }

    enum class ClearInvalidate {
        CLEAR, INVALIDATE
    }

    companion object {
        @JvmStatic
        fun validateAccountLoggedIn(context: Context): Boolean {
            val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
            val accounts = accountManager.accounts
            val loggedInAccount = accounts.any {
                it.type.intern() == context.resources.getString(R.string.account_type)
            }
            return loggedInAccount
        }
    }

}
