package cz.garrolix.androidtv.profile

import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun loginEndsInProfileSelectThatListsTheProfilesAndSwitches() {
        host = Host(server).signInToProfileSelect()
        assertTrue(host.describe(), host.texts().containsAll(listOf("Demo", "Kids")))

        host.press("DPAD_RIGHT").press("DPAD_CENTER").until(30000) { activity is MainActivity }

        val active = server.withState { st -> st.devices.filter { it.activeProfileId != null }.map { it.activeProfileId } }
        assertEquals(listOf(2L), active)
    }
}
