package cz.garrolix.androidtv.channel.list

import cz.garrolix.androidapi.SignedInApp
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.player.PlayerFragment
import cz.garrolix.androidtv.util.PreferenceUtil2
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChannelListTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun tvListShowsChannelsWithProgrammesAndPlaysTheChosenOne() {
        startSignedIn(host) { it.experimentalChannelListEnabled = true }
        host.press("DPAD_LEFT").press("DPAD_DOWN").press("DPAD_RIGHT")
        waitUntil(host) { host.topFragment()?.javaClass?.name.orEmpty().contains("ChannelList") }
        println(host.describe())
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Stub One", "Stub Two")))
        host.press("DPAD_CENTER")
        waitUntil(host) { playerShown(host) }
        assertTrue(host.describe(), playerShown(host))
        assertTrue(host.texts().toString(), host.texts().contains("1 Stub One"))
    }

    @Test
    fun radioListShowsRadioChannels() {
        startSignedIn(host) { it.experimentalChannelListEnabled = true }
        host.press("DPAD_LEFT")
        repeat(5) { host.press("DPAD_DOWN") }
        host.press("DPAD_RIGHT")
        waitUntil(host) { host.topFragment()?.javaClass?.name.orEmpty().contains("ChannelList") }
        println(host.describe())
        assertTrue(host.describe(), host.texts().contains("Stub Radio"))
        host.press("DPAD_CENTER")
        waitUntil(host) { playerShown(host) }
        assertTrue(host.describe(), playerShown(host))
    }
}

/**
 * Signs the TV in through the app's login code, sets the app's own settings ([settings], as a person does in
 * Settings; a first login clears them), starts the app from the launcher and picks the first profile.
 */
fun startSignedIn(host: Host, settings: (PreferenceUtil2) -> Unit = {}) {
    val app = RuntimeEnvironment.getApplication()
    SignedInApp.of(host).signIn()
    settings((app as BaseApplication).preferenceUtil2)
    host.launch()
    waitUntil(host) { host.texts().contains("Pick profile") || host.activity is MainActivity }
    if (host.activity !is MainActivity) host.press("DPAD_CENTER")
    waitUntil(host) { host.activity is MainActivity && host.topFragment() != null }
    waitUntil(host, 3000) { false }
}

fun playerShown(host: Host): Boolean =
    (host.activity as? MainActivity)?.supportFragmentManager?.fragments.orEmpty().any { it is PlayerFragment && it.isVisible }

fun waitUntil(host: Host, maxMs: Long = 20000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + maxMs
    while (System.currentTimeMillis() < end && !done()) { host.settle(); Thread.sleep(200) }
}
