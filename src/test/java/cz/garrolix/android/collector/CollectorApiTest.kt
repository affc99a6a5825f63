package cz.garrolix.android.collector

import android.os.Looper
import cz.garrolix.android.collector.model.Flow
import cz.garrolix.android.collector.model.flowType.MarketingMessageAction
import cz.garrolix.android.collector.reporter.MarketingMessageActionReporter
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class CollectorApiTest {

    private var server = StubServer.start()
    private val host = Host(server)

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** Sends what is queued and waits for the result the app's callback gets (on the main thread). */
    private fun send(collector: CollectorApi): Boolean {
        var result: Boolean? = null
        collector.sendPendingMessages(CollectorPostCallback { result = it })
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result ?: throw AssertionError("no answer from the collector post")
    }

    private fun flows(flow: String) = server.withState { st -> st.collectorFlows.filter { it["flow"] == flow } }

    @Test
    fun reportIsQueuedSentProtectedAndDroppedAfterAFailedSend() {
        // The app's login screen takes the server time; the collector comes from the account's user info.
        val main = host.signInToMain().activity as MainActivity
        assertEquals("demo", main.accountUtil.getUserInfoAndSetCollector().blockingGet().login)
        val collector = (RuntimeEnvironment.getApplication() as BaseApplication).collectorApi
        val reporter = MarketingMessageActionReporter(collector)

        reporter.report(MarketingMessageAction(72, "overlay", "read"))
        assertTrue(flows(Flow.MARKETING_MESSAGE_ACTION).isEmpty())
        assertTrue(send(collector))
        // The stand-in accepts only a message whose token matches the account's secret.
        assertEquals(1, flows(Flow.MARKETING_MESSAGE_ACTION).size)
        assertTrue(server.withState { st -> 72L in st.accounts.first().readMessages })

        // A send that fails drops the flows it took: nothing is sent again once the collector is back.
        val port = server.port
        server.stop()
        reporter.report(MarketingMessageAction(71, "overlay", "read"))
        assertEquals(false, send(collector))
        server = StubServer.start(port)
        assertTrue(send(collector))
        assertTrue(flows(Flow.MARKETING_MESSAGE_ACTION).isEmpty())
    }
}
