package cz.garrolix.androidapi

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidtv.account.authenticator.StvAuthenticatorService
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.repository.service.UserService
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.screens.LoginCredentialsViewModel
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager

/**
 * Reaches the objects the app's DI builds through view models the app's DI creates for a started screen, and signs
 * the TV in as the app's login screens do.
 */
class SignedInApp(activity: ComponentActivity) {

    private val viewModels = ViewModelProvider(activity)
    val userService: UserService = viewModels[EmailChangeViewModel::class.java].userService
    val accountUtil: AccountUtil = field(viewModels[LoginCredentialsViewModel::class.java], "accountUtil")
    val api: Api = field(userService, "api")

    /**
     * Pairs the TV with the seeded account by e-mail and password and stores the account: with the session of a
     * device login (as LoginCredentialsViewModel) or without one (as SubmitLoginFragment; the session then comes
     * from the account authenticator).
     */
    fun signIn(withSession: Boolean = true): DevicePairing {
        val pairing = userService.createPairingAtv("demo@example.com", "demo1234").blockingGet()
        if (withSession) {
            val session = userService.deviceLogin(pairing.deviceId, pairing.password).blockingGet()
            accountUtil.createNewAccount("demo", session, pairing.deviceId, pairing.password)
        } else {
            accountUtil.createNewAccountWithoutToken("demo", pairing.deviceId, pairing.password)
        }
        return pairing
    }

    companion object {
        /** A private member of an object the app's DI built. */
        @Suppress("UNCHECKED_CAST")
        fun <T> field(owner: Any, name: String): T = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

        /** Launches the app and takes its objects from the screen it shows. */
        fun of(host: Host): SignedInApp = SignedInApp(host.launch().activity as ComponentActivity)
    }
}

/**
 * Android's account service, as far as the app needs it: a token request for an account without a stored token
 * goes to the app's own authenticator (StvAuthenticatorService) and a token it returns is stored, as the system
 * service does. Robolectric's AccountManager never calls an authenticator. Call [bind] on the main thread first.
 */
@Implements(AccountManager::class)
class SystemAccountManager : ShadowAccountManager() {

    @Implementation
    override fun getAuthToken(account: Account, authTokenType: String, options: Bundle?, notifyAuthFailure: Boolean,
                              callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
        authenticate(account, authTokenType, options) ?: super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler)

    @Implementation
    override fun getAuthToken(account: Account, authTokenType: String, options: Bundle?, activity: Activity?,
                              callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
        authenticate(account, authTokenType, options)?.also { f -> callback?.run(f) }
            ?: super.getAuthToken(account, authTokenType, options, activity, callback, handler)

    private fun authenticate(account: Account, type: String, options: Bundle?): AccountManagerFuture<Bundle>? {
        if (peekAuthToken(account, type) != null) return null
        val authenticator = authenticator ?: return null
        val result = authenticator.get().getAuthToken(null, account, type, options ?: Bundle())
        result.getString(AccountManager.KEY_AUTHTOKEN)?.let { setAuthToken(account, type, it) }
        return object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun getResult() = result
            override fun getResult(timeout: Long, unit: TimeUnit?) = result
        }
    }

    companion object {
        private var authenticator: Provider<out android.accounts.AbstractAccountAuthenticator>? = null

        /** Creates the app's authenticator service as the system binds it. */
        fun bind() {
            val service = Robolectric.buildService(StvAuthenticatorService::class.java).create().get()
            @Suppress("UNCHECKED_CAST")
            authenticator = StvAuthenticatorService::class.java.getDeclaredField("stvAccountAuthenticatorProvider")
                .apply { isAccessible = true }.get(service) as Provider<out android.accounts.AbstractAccountAuthenticator>
        }
    }
}
