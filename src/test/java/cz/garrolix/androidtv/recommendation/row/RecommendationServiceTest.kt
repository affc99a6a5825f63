package cz.garrolix.androidtv.recommendation.row

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.tvinput.app
import cz.garrolix.androidtv.tvinput.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

// The device kind is chosen once per class loader; the extra (empty) instrumented package gives this test a sandbox
// of its own, so the older device it plays is neither set up before it nor left for other tests.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", instrumentedPackages = ["cz.garrolix.androidtv.recommendation.row.sandbox"])
@LazyApplication(LazyApplication.LazyLoad.ON)
class RecommendationServiceTest {

    private val server = StubServer.start()
    private var host: Host? = null

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    @Test
    fun postsRecommendationsForTheTopItems() {
        // Recommendation rows are the launcher of TVs before Android 8 (only android-all 15 is here, so the device
        // reports the older version before the app starts and picks its kind of recommendations).
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        host = Host(server).logIn()

        // After boot the receiver sets the alarm that starts the service.
        RecommendationReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val serviceIntent = shadowOf(alarm.operation).savedIntent
        val service = Robolectric.buildService(RecommendationService::class.java, serviceIntent).create().startCommand(0, 1).get()
        // The service stops itself once its work is done.
        assertTrue(waitFor(30000) { shadowOf(service).stopSelfId == 1 })

        val top = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { it.group == "TOP_SHOWS" }
        assertTrue(top.size in 1..5)
        val titles = server.withState { st -> st.events.map { it.title }.toSet() }
        top.forEach { n ->
            assertTrue(n.extras.getString(Notification.EXTRA_TITLE) in titles)
            val open = shadowOf(n.contentIntent).savedIntent
            assertEquals("event", open.getStringExtra("cz.garrolix.android.EXTRA_ITEM_TYPE"))
            assertEquals(open.action, open.getStringExtra("cz.garrolix.android.EXTRA_ITEM_ID"))
        }
    }
}
