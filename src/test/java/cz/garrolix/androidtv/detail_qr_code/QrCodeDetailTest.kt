/*
 * Signs in, opens Notifications, selects the "New series" message, and checks that its QR detail
 * shows the code view together with the payload text "vodEntry:200".
 */
package cz.garrolix.androidtv.detail_qr_code

import android.view.View
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.host.Host
import org.junit.After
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
class QrCodeDetailTest {

    private val server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    @Test
    fun aMessagesQrDetailShowsItsCode() {
        // The message with a link: OK on it moves to its detail, OK there (its zoom button) opens its code.
        host.signInToMain().openMenu("Notifications")
        // Clicking the message shows its body, which is waited for before OK moves on to the
        // detail.
        host.click("New series").until { "Watch Quiet Valley in the video library." in texts() }
        host.press("DPAD_CENTER").until { topFragment() is QrCodeDetailFragment }
        // requireView throws if the fragment has no view yet.
        val code = host.topFragment()!!.requireView().findViewById<View>(R.id.qrCode)
        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(host.describe(), code.isShown && "vodEntry:200" in host.texts())
    }
}
