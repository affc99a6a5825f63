package cz.garrolix.androidtv.detail_qr_code

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.menu.MenuSection
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class QrCodeDetailTest {

    private val server = StubServer.start()
    private var host: Host? = null

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    @Test
    fun aMessagesQrDetailShowsItsCode() {
        val h = Host(server).logIn().launch().also { host = it }
        h.until { activity is MainActivity || (activity is ProfileForceSelectActivity && texts().isNotEmpty()) }
        if (h.activity is ProfileForceSelectActivity) h.press("DPAD_CENTER").until { activity is MainActivity }
        (h.activity as MainActivity).screenManager.goHomeAndShowSection(MenuSection.Type.NOTIFICATIONS)
        h.until { "New series" in texts() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the menu slides away
        // The message with a link: OK on it moves to its detail, OK there opens its code.
        fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == "New series") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var item = h.roots().firstNotNullOfOrNull { find(it) }
        while (item != null && !item.isFocusable) item = item.parent as? View
        item!!.requestFocus()
        h.settle().press("DPAD_CENTER").until { "Watch Quiet Valley in the video library." in texts() }
        h.press("DPAD_CENTER").until { topFragment() is QrCodeDetailFragment }
        val code = h.topFragment()!!.requireView().findViewById<View>(R.id.qrCode)
        assertTrue(h.describe(), code.isShown && "vodEntry:200" in h.texts())
    }
}
