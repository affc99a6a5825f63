package cz.garrolix.androidtv.eventdetail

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
import org.junit.Assert.assertEquals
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
class EventDetailTest {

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

    private fun records() = server.withState { st -> st.records.size }

    /** Clicks the detail's button labelled [label] (moving focus to it first, as the D-pad would). */
    private fun click(label: String) {
        fun find(v: android.view.View): android.view.View? =
            if (v is cz.garrolix.androidtv.component.button.RectangleButtonView && v.isShown && texts(v).any { it.startsWith(label) }) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val button = host.roots().firstNotNullOfOrNull { find(it) } ?: error("no button $label\n" + host.describe())
        button.requestFocus()
        host.settle().press("DPAD_CENTER").settle(2000)
    }

    private fun texts(v: android.view.View): List<String> = listOfNotNull((v as? android.widget.TextView)?.text?.toString()) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun recordProlongAndDeleteActThroughTheServerAndTheButtonsChange() {
        // The programme on now on the sport channel, from the guide.
        startLoggedIn().press("PROG_YELLOW").settle(2000).press("DPAD_DOWN").press("DPAD_DOWN").press("DPAD_CENTER").settle(2000)
        click("Action record event")
        assertEquals(1, records())
        assertTrue(host.describe(), listOf("Action remove event", "Action prolong").all { it in host.texts() } && "Action record event" !in host.texts())
        click("Action prolong")
        assertTrue(server.withState { st -> st.records.single().prolonged })
        // Removing asks for a second press on the same button.
        click("Action remove event")
        assertEquals(1, records())
        host.press("DPAD_CENTER").settle(2000)
        assertEquals(0, records())
        assertTrue(host.describe(), "Action record event" in host.texts() && "Action remove event" !in host.texts())
    }
}
