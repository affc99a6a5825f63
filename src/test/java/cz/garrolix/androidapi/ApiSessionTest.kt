package cz.garrolix.androidapi

import android.accounts.AccountManager
import cz.garrolix.androidapi.exception.DeviceLimitReachedException
import cz.garrolix.androidapi.exception.UserAccountException
import cz.garrolix.androidtv.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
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

    private fun sessionsOf(deviceId: String) = server.withState { st -> st.sessions.values.filter { it.deviceId.toString() == deviceId }.map { it.id } }

    @Test
    fun deviceLoginStoresTheSessionAndNotLoggedRefreshesItOnce() {
        val main = SignedInApp.of(host)
        SystemAccountManager.bind()
        val pairing = main.signIn(withSession = false)
        val accounts = AccountManager.get(RuntimeEnvironment.getApplication())
        val account = main.accountUtil.getAccount()!!

        assertEquals("demo", main.api.getUserInfo().blockingFirst().login)
        val first = accounts.peekAuthToken(account, "password")
        assertNotNull(first)
        assertEquals(listOf(first), sessionsOf(pairing.deviceId))

        // The server forgets the session: the next call is answered "not logged", logs in again once and is repeated.
        server.withState { it.sessions.clear() }
        assertEquals("demo", main.api.getUserInfo().blockingFirst().login)
        val second = accounts.peekAuthToken(account, "password")
        assertNotEquals(first, second)
        assertEquals(listOf(second), sessionsOf(pairing.deviceId))

        // A refresh that fails (the device was removed) ends the call with the login error instead of looping.
        server.withState { st -> st.sessions.clear(); st.devices.removeIf { it.id.toString() == pairing.deviceId } }
        val error = runCatching { main.api.getUserInfo().blockingFirst() }.exceptionOrNull()
        assertTrue("$error", error is UserAccountException || error?.cause is UserAccountException)
    }

    @Test
    fun deviceLimitReachedCarriesTheDeviceList() {
        server.withState { st -> st.accounts.first().deviceLimit = 1 }
        val error = runCatching { SignedInApp.of(host).signIn() }.exceptionOrNull()
        val limit = (error as? DeviceLimitReachedException ?: error?.cause as? DeviceLimitReachedException)
        assertNotNull("$error", limit)
        assertEquals("device limit reached", limit!!.error)
        assertEquals(listOf(501L to "Living room phone"), limit.devices!!.map { it.id to it.name })
    }
}
