package cz.garrolix.androidtv.pvr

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
class PvrTest {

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

    @Test
    fun pvrListsTheRecordings() {
        // A programme of the sport channel that ended, recorded earlier on the server.
        val title = server.withState { st ->
            val acc = st.accounts.first { it.email == "demo@example.com" }
            val e = st.eventsOf("sport").last { it.end <= st.now() }
            stubserver.Pvr.record(st, acc, e)!!
            e.title
        }
        startLoggedIn().press("DVR")
        host.until { topFragment()?.javaClass?.name.orEmpty().startsWith("cz.garrolix.androidtv.pvr") && title in texts() }
        println(host.describe())
    }
}
