/*
 * Tests the API session against a stub server: device login, one automatic re-login when the
 * server answers "not logged", token renewal while the server is down, and the device-limit error
 * with its device list. The SystemAccountManager shadow replaces Robolectric's AccountManager, so
 * a request for an invalidated token reaches the app's authenticator; tests that rely on it call
 * bind() before signing in. Between calls, the server's sessions and devices are changed through
 * withState to force each path.
 */
package cz.garrolix.androidapi

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.os.Bundle
import android.os.Handler
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.androidapi.exception.DeviceLimitReachedException
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidtv.account.authenticator.StvAuthenticatorService
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAccountManager
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = [SystemAccountManager::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ApiSessionTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /**
     * Ids of the server sessions belonging to one device; the device id is compared as a string
     * because the pairing data holds it as one.
     */
    private fun sessionsOf(deviceId: String) = server.withState { st -> st.sessions.values.filter { it.deviceId.toString() == deviceId }.map { it.id } }

    @Test
    fun deviceLoginStoresTheSessionAndNotLoggedRefreshesItOnce() {
        // Bound before signing in, so the authenticator is already there when the first token is
        // requested.
        SystemAccountManager.bind()
        val main = host.signInToMain().activity as MainActivity
        val pairing = main.accountUtil.getDevicePairingData()!!
        val accounts = AccountManager.get(RuntimeEnvironment.getApplication())
        val account = main.accountUtil.getAccount()!!

        assertEquals("demo", main.api.getUserInfo().blockingFirst().login)
        // peekAuthToken only reads the stored token and never calls the authenticator.
        val first = accounts.peekAuthToken(account, "password")
        assertNotNull(first)
        // Exactly one server session exists for this device, and it is the token the account
        // stores.
        assertEquals(listOf(first), sessionsOf(pairing.deviceId))

        // The server forgets the session: the next call is answered "not logged", logs in again once and is repeated.
        server.withState { it.sessions.clear() }
        assertEquals("demo", main.api.getUserInfo().blockingFirst().login)
        val second = accounts.peekAuthToken(account, "password")
        // The re-login stored a new token, and the list below shows that the server holds only
        // that session.
        assertNotEquals(first, second)
        assertEquals(listOf(second), sessionsOf(pairing.deviceId))

        // A refresh that fails (the device was removed) ends the call with the login error instead of looping.
        server.withState { st -> st.sessions.clear(); st.devices.removeIf { it.id.toString() == pairing.deviceId } }
        // blockingFirst rethrows the stream's error, and runCatching turns it into a value to
        // inspect.
        val error = runCatching { main.api.getUserInfo().blockingFirst() }.exceptionOrNull()
        // The error may come wrapped, so either the error itself or its cause is accepted.
        assertTrue("$error", error is UserAccountException || error?.cause is UserAccountException)
    }

    @Test
    fun tokenRenewalWithTheServerUnreachableKeepsTheAccount() {
        SystemAccountManager.bind()
        val main = host.signInToMain().activity as MainActivity
        val accounts = AccountManager.get(RuntimeEnvironment.getApplication())
        val account = main.accountUtil.getAccount()!!
        // Invalidating the stored token makes the getAuthToken below go through the shadow to the
        // authenticator.
        accounts.invalidateAuthToken(account.type, accounts.peekAuthToken(account, "password")!!)

        // The token request reaches the app's authenticator, whose device login fails on I/O (after its retries, ~30 s).
        server.stop()
        // The shadow runs the authenticator synchronously, so the call blocks through its retries,
        // and the returned future is already complete.
        accounts.getAuthToken(account, "password", null, false, null, null).result
        // The failed renewal leaves the same account in place.
        assertEquals(account, main.accountUtil.getAccount())
    }

    @Test
    fun deviceLimitReachedCarriesTheDeviceList() {
        // With a limit of 1, pairing one more device is refused; the expected list below holds the
        // device 501 the server already has.
        server.withState { st -> st.accounts.first().deviceLimit = 1 }
        // The app is only launched, not signed in; the view model supplies the userService that
        // pairs with email and password.
        val userService = ViewModelProvider(host.launch().activity as ComponentActivity)[EmailChangeViewModel::class.java].userService
        val error = runCatching { userService.createPairingAtv("demo@example.com", "demo1234").blockingGet() }.exceptionOrNull()
        val limit = (error as? DeviceLimitReachedException ?: error?.cause as? DeviceLimitReachedException)
        assertNotNull("$error", limit)
        assertEquals("device limit reached", limit!!.error)
        // The error carries the server's message and the devices already paired, as id and name
        // pairs.
        assertEquals(listOf(501L to "Living room phone"), limit.devices!!.map { it.id to it.name })
    }
}

/**
 * Android's account service, as far as the session refresh needs it (Robolectric's AccountManager never calls an
 * authenticator): a token request for an account whose token was invalidated goes to the app's own authenticator
 * (StvAuthenticatorService), and a token it returns is stored, as the system service does. Call [bind] first.
 */
@Implements(AccountManager::class)
class SystemAccountManager : ShadowAccountManager() {

    @Implementation
    override fun getAuthToken(account: Account, authTokenType: String, options: Bundle?, notifyAuthFailure: Boolean,
                              callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> {
        // A local copy of the companion's mutable field, so the null check smart-casts it.
        val authenticator = authenticator
        // Robolectric's own behaviour is kept when a token is still stored or bind was not called.
        if (peekAuthToken(account, authTokenType) != null || authenticator == null)
            return super.getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler)
        // The authenticator is called directly on the caller's thread with a null response;
        // options default to an empty Bundle.
        val result = authenticator.get().getAuthToken(null, account, authTokenType, options ?: Bundle())
        // A token is stored only if the result has one; otherwise the bundle is returned as it
        // came and nothing is stored.
        result.getString(AccountManager.KEY_AUTHTOKEN)?.let { setAuthToken(account, authTokenType, it) }
        // The result is already computed, so the future reports done, cannot be cancelled, and
        // both getResult forms return the same bundle, ignoring the timeout.
        return object : AccountManagerFuture<Bundle> {
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun getResult() = result
            override fun getResult(timeout: Long, unit: TimeUnit?) = result
        }
    }

    /**
     * Holds the provider that bind() reads; while it is null, getAuthToken passes every request to
     * the superclass.
     */
    companion object {
        private var authenticator: Provider<out AbstractAccountAuthenticator>? = null

        /** Creates the app's authenticator service as the system binds it. */
        fun bind() {
            // Robolectric builds the service and runs its onCreate, so its injected fields are
            // filled.
            val service = Robolectric.buildService(StvAuthenticatorService::class.java).create().get()
            // Reads the service's private field by reflection, so renaming that field fails here
            // at run time.
            @Suppress("UNCHECKED_CAST")
            authenticator = StvAuthenticatorService::class.java.getDeclaredField("stvAccountAuthenticatorProvider")
                .apply { isAccessible = true }.get(service) as Provider<out AbstractAccountAuthenticator>
        }
    }
}
