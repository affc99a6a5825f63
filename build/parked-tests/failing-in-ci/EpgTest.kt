package cz.garrolix.androidtv.epg

import androidx.lifecycle.ViewModelProvider
import com.squareup.moshi.Moshi
import cz.garrolix.androidtv.entry.EntryActivity
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.login.screens.LoginCredentialsViewModel
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.util.AccountUtil
import java.net.URL
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class EpgTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** Logged in earlier (the app's AccountUtil holds the session, as the login screens leave it); the app starts into MainActivity. */
    private fun startLoggedIn(): Host {
        host = Host(server)
        val json = Moshi.Builder().build().adapter(Map::class.java)
        fun call(q: String) = json.fromJson(URL(server.url + "api/" + q).readText())!!
        val pairing = call("create-pairing?username=demo%40example.com&password=demo1234&type=androidsmarttv&serial=0123456789abcdef")
        val deviceId = pairing["deviceId"] as String
        val password = pairing["password"] as String
        val session = call("device-login?deviceId=$deviceId&password=$password")["PHPSESSID"] as String
        val entry = Robolectric.buildActivity(EntryActivity::class.java).create()
        val vm = ViewModelProvider(entry.get())[LoginCredentialsViewModel::class.java]
        (LoginCredentialsViewModel::class.java.getDeclaredField("accountUtil").apply { isAccessible = true }.get(vm) as AccountUtil)
            .createNewAccount("demo@example.com", session, deviceId, password)
        entry.destroy()
        host.launch()
        host.until(30000) { activity is MainActivity || (activity is ProfileForceSelectActivity && texts().isNotEmpty()) }
        if (host.activity is ProfileForceSelectActivity) host.press("ENTER")
        return host.until(30000) { activity is MainActivity }.settle(4000)
    }

    private fun onNow(channelId: String) = server.withState { st -> st.eventsOf(channelId).first { it.start <= st.now() && st.now() < it.end } }

    private fun next(e: stubserver.Event) = server.withState { st -> st.eventsOf(e.channelId).first { it.start >= e.end } }

    @Test
    fun guideShowsTheServersProgrammesAroundNow() {
        startLoggedIn().press("PROG_YELLOW")
        val now = onNow("ct1")
        host.until { topFragment() is EpgFragment && focused() is cz.garrolix.androidtv.epg.item.EpgEventView }
        val texts = host.texts()
        assertTrue(host.describe(), listOf(now.title, now.description, "Stub One", "Live").all { it in texts })
    }

    @Test
    fun dpadMovesThroughTimeAndChannels() {
        startLoggedIn().press("PROG_YELLOW").settle(2000)
        host.press("DPAD_RIGHT")
        assertTrue(host.describe(), next(onNow("ct1")).title in host.texts())
        host.press("DPAD_DOWN")
        assertTrue(host.describe(), "Stub Two" in host.texts())
    }

    @Test
    fun okOnAProgrammeOpensItsDetailWithWhatItsTimeAllows() {
        startLoggedIn().press("PROG_YELLOW").settle(2000).press("DPAD_DOWN").press("DPAD_DOWN")
        val now = onNow("sport")
        fun detailOf(vararg keys: String): List<String> {
            keys.forEach { host.press(it) }
            host.press("DPAD_CENTER").settle(2000)
            assertTrue(host.describe(), host.topFragment()?.javaClass?.name.orEmpty().contains("ContentDetailFragment"))
            return host.texts().also { host.press("BACK").settle(2000) }
        }
        val current = detailOf()
        assertTrue(current.toString(), now.title in current && "Action play live" in current && "Action record event" in current)
        val future = detailOf("DPAD_RIGHT")
        assertTrue(future.toString(), next(now).title in future && future.any { it.startsWith("Available in") } && "Action record event" in future)
        val past = detailOf("DPAD_LEFT", "DPAD_LEFT")
        assertTrue(past.toString(), "Action play" in past && "Action play live" !in past && past.none { it.startsWith("Available in") })
    }
}
