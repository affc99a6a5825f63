/*
 * Tests the TV input against StubServer, each test after installTvProvider and a login. They cover
 * the setup activity's channel scan, the EPG sync job writing programmes into TvContract, and a
 * session tuning a channel. runEpgSync listens for the sync job's status broadcasts, starts
 * RichTvInputEpgJobService with the given extras and waits for a finished or error status.
 * exportedChannelNames gives the server's TV channels without a parent lock, which the scan should
 * write.
 */
package cz.garrolix.androidtv.tvinput

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.tv.TvContract
import android.media.tv.TvInputInfo
import android.os.PersistableBundle
import android.widget.Button
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.media.tv.companionlibrary.BaseTvInputService
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService
import cz.garrolix.androidtv.host.Host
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
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class RichTvInputTest {

    private val server = StubServer.start()
    private var host: Host? = null
    /**
     * Lazy, so the application is read only on first use, inside a test.
     */
    private val inputId by lazy { TvContract.buildInputId(ComponentName(app, RichTvInputService::class.java)) }

    @After
    fun tearDown() {
        host?.close()
        server.stop()
    }

    /** The TV channels the user may watch without a PIN: the ones the TV input exports. */
    private fun exportedChannelNames() = server.withState { st -> st.channels.filter { it.type == "tv" && !it.parentLocked }.map { it.name } }

    /** Runs the EPG sync job as the scheduler would and returns the statuses it broadcast. */
    private fun runEpgSync(extras: PersistableBundle): List<String> {
        // Statuses are kept in the order they were broadcast, so callers can check the last one.
        val statuses = ArrayList<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The !! throws if a status broadcast has no SYNC_STATUS extra.
                statuses += intent.getStringExtra(EpgSyncJobService.SYNC_STATUS)!!
            }
        }
        // Registered before the job starts, so no early status is missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(EpgSyncJobService.ACTION_SYNC_STATUS_CHANGED))
        startJob(RichTvInputEpgJobService::class.java, 1, extras)
        // The result of waitFor is ignored; callers check the returned statuses themselves.
        waitFor(30000) { EpgSyncJobService.SYNC_FINISHED in statuses || EpgSyncJobService.SYNC_ERROR in statuses }
        return statuses
    }

    /**
     * The input id tells the sync job which input's channels and programmes to write.
     */
    private fun syncExtras() = PersistableBundle().apply { putString(EpgSyncJobService.BUNDLE_KEY_INPUT_ID, inputId) }

    @Test
    fun setupScansTheChannelsIntoTvContract() {
        host = Host(server)
        installTvProvider()
        host!!.logIn()
        val setup = host!!.launch(Intent(app, RichTvInputSetupActivity::class.java).putExtra(TvInputInfo.EXTRA_INPUT_ID, inputId))
            .until { focused() is Button }.activity!!
        // The scan button is pressed once the setup shows it (after the translations load).
        host!!.press("DPAD_CENTER")
        // single() throws unless exactly one job is pending, namely the one the scan scheduled.
        val job = pendingJobs(RichTvInputEpgJobService::class.java).single()
        runEpgSync(job.extras)

        assertTrue(waitFor { setup.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        val names = rows(TvContract.buildChannelsUriForInput(inputId), TvContract.Channels.COLUMN_DISPLAY_NAME)
        // Both sides are sorted, so only the set of names and their counts matter. The !! fails on
        // a channel with no name.
        assertEquals(exportedChannelNames().sorted(), names.map { it!! }.sorted())
        // The scan ends by installing the periodic sync.
        assertTrue(pendingJobs(RichTvInputEpgJobService::class.java).single().isPeriodic)
    }

    @Test
    fun epgSyncWritesPrograms() {
        host = Host(server)
        installTvProvider()
        host!!.logIn()
        val statuses = runEpgSync(syncExtras())

        // The last status must be finished, so a later error still fails the test.
        assertEquals(EpgSyncJobService.SYNC_FINISHED, statuses.last())
        val titles = rows(TvContract.Programs.CONTENT_URI, TvContract.Programs.COLUMN_TITLE)
        val serverTitles = server.withState { st -> st.events.map { it.title }.toSet() }
        assertTrue(titles.isNotEmpty())
        // Every written title must be one of the server's event titles.
        assertTrue(titles.all { it in serverTitles })
    }

    @Test
    fun sessionTunesAChannelAndPlaysIt() {
        host = Host(server)
        installTvProvider()
        host!!.logIn()
        runEpgSync(syncExtras())
        // Uses the first channel the sync wrote, by its provider row id.
        val channelId = rows(TvContract.buildChannelsUriForInput(inputId), TvContract.Channels._ID).first()!!.toLong()
        val service = Robolectric.buildService(RichTvInputService::class.java).create().get()
        val session = service.onCreateSession(inputId) as BaseTvInputService.Session
        // Cleared so that only requests made after the tune are counted.
        server.served.clear()

        session.onTune(TvContract.buildChannelUri(channelId))

        // The served paths are the failure message, to show what was requested instead.
        assertTrue(server.served.toString(), waitFor { server.served.any { it.startsWith("/stream/") } })
        session.onRelease()
    }
}
