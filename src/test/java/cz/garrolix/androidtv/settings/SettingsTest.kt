/*
 * Robolectric UI tests of the Settings screen, driven through Host against StubServer. Each test
 * signs in, opens Settings and often a category, moves with D-pad keys, then checks what is shown
 * and what preferences or the server now hold. createdActivities records activity creations
 * through a dynamic proxy, so the restart tests can see that EntryActivity was created again.
 * shown reads the text right after a row's label. open clicks a row and waits until a
 * RectangleButtonView has focus, so the keys pressed next land in its question or picker.
 */
package cz.garrolix.androidtv.settings

import android.app.Application.ActivityLifecycleCallbacks
import android.view.View
import com.google.android.exoplayer2.ui.SubtitleView
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.sort.ChannelSortActivity
import cz.garrolix.androidtv.component.button.RectangleButtonView
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.entry.EntryActivity
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.settings.fragment.DebugPersonigoInfoFragment
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.PreferenceUtil
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SettingsTest {

    private val server = StubServer.start()
    /**
     * Each test assigns it first; tearDown would throw if it were never set.
     */
    private lateinit var host: Host
    /**
     * A getter, so it reads the current application on every use. The cast fails if the
     * application is not a BaseApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication
    private val prefs get() = app.preferenceUtil2

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** Classes of the activities the app creates from now on, in order. */
    private fun createdActivities() = mutableListOf<Class<*>>().also { created ->
        app.registerActivityLifecycleCallbacks(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivityLifecycleCallbacks::class.java)) { _, m, a ->
            if (m.name == "onActivityCreated") created += a[0].javaClass; null
        } as ActivityLifecycleCallbacks)
    }

    /** The value shown under [row] in the open category. */
    private fun shown(row: String) = host.texts().let { it[it.indexOf(row) + 1] }

    /** Presses [row]; its question or picker shows with its first button focused before a person's next key. */
    private fun open(row: String) = host.click(row).until { focused() is RectangleButtonView }

    @Test
    fun showsCategoriesAndAccountDetailAndChannelSortOpensItsActivity() {
        host = Host(server).signInToMain().openMenu("Settings")
        // The Account category shows by default, so its rows' texts appear beside the category
        // names.
        assertTrue(host.describe(), host.texts().containsAll(listOf("Account", "Devices", "Application", "Video audio", "Subtitles", "demo@example.com")))
        // Account has no title or description: its list starts below the category's picture.
        val detail = host.topFragment()!!.requireParentFragment().requireView()
        assertTrue(detail.findViewById<View>(R.id.listContainer).top >= detail.findViewById<View>(R.id.image).bottom)

        host.click("Sort channels and radio").click("Sort tv channels").until { activity is ChannelSortActivity }
    }

    @Test
    fun devicesShowTheDeviceFactsAndTenVersionClicksOpenTheDebugInfo() {
        host = Host(server).signInToMain().openMenu("Settings").click("Devices")
        // shown takes the text after the label, so these checks depend on the value coming right
        // after its row in texts().
        assertEquals("0123456789abcdef", shown("Id number"))
        assertEquals("Android 15", shown("Operating system"))

        // Ten clicks on the version row switch on debug mode, which the next line checks and which
        // makes the Debug row clickable.
        repeat(10) { host.click("App version") }
        assertTrue(prefs.debugModeEnabled)
        host.click("Debug")
        // At most 30 presses. Each one moves the list only while the row is still not among the
        // shown texts.
        repeat(30) { if ("Personigo info" !in host.texts()) host.press("DPAD_DOWN") }
        host.click("Personigo info").until { topFragment() is DebugPersonigoInfoFragment && texts().any { it.startsWith("Current language info") } }
    }

    @Test
    fun pickedVideoAudioOptionsAreStoredWhereTheAppReadsThemAndShown() {
        host = Host(server).signInToMain().openMenu("Settings").click("Video audio")
        // The options open on the first one; (row, keys to the option picked, the stored value the app reads).
        for ((row, keys, stored) in listOf<Triple<String, List<String>, () -> Any?>>(
            Triple("Default audio language", listOf("DPAD_DOWN"), { prefs.audioLanguage }),
            Triple("Video format", listOf("DPAD_DOWN"), { PreferenceUtil.getVideoFormat(app) }),
            Triple("Autostop playback", listOf(), { prefs.autostopPlaybackDurationRelease }),
        )) {
            // Pairs the stored value with the shown text, so the loop can check that both changed.
            val before = stored() to shown(row)
            open(row)
            keys.forEach { host.press(it) }
            // Waits for the stored value to change. With no keys, as for Autostop, CENTER picks
            // the option that has focus when the picker opens.
            host.press("DPAD_CENTER").until { stored() != before.first }
            // Going back to the category makes its rows show again, now with the new value under
            // the row.
            host.click("Video audio").until { shown(row) != before.second }
        }
    }

    @Test
    fun aPickedSubtitlePositionIsStoredAndMovesThePlayersSubtitles() {
        host = Host(server).signInToMain().openMenu("Settings").click("Subtitles")
        val subtitles = host.activity!!.findViewById<SubtitleView>(R.id.subtitle_view)
        // The padding is read before the pick, so the assertion below can compare against it.
        val before = prefs.subtitlesPosition to subtitles.paddingBottom
        // the options open on the first one: the top of the screen
        open("Subtitle position").press("DPAD_CENTER").until { prefs.subtitlesPosition != before.first }
        // Picking the top of the screen raises the subtitles, which shows as a larger bottom
        // padding.
        assertTrue(subtitles.paddingBottom > before.second)
    }

    @Test
    fun aPickedStreamQualityIsStoredAndTheAppRestartsFromItsEntry() {
        host = Host(server).signInToMain().openMenu("Settings").click("Video audio")
        // Registered before the pick, so the restart's EntryActivity creation is recorded.
        val created = createdActivities()
        open("Video quality").press("DPAD_CENTER").until { activity is MainActivity && EntryActivity::class.java in created }
        // The option focused when the picker opens stores the value "20".
        assertEquals("20", PreferenceUtil.getStreamQuality(app))
    }

    @Test
    fun aPickedLanguageIsStoredSetAtTheServerAndTheAppRestarts() {
        host = Host(server).signInToMain().openMenu("Settings").click("Application")
        val created = createdActivities()
        // Two presses down pick the third option, which must store "cs".
        open("Language").press("DPAD_DOWN").press("DPAD_DOWN").press("DPAD_CENTER")
            .until { activity is MainActivity && EntryActivity::class.java in created }
        assertEquals("cs", prefs.language)
        // Every server session must now carry "cs", not just one of them.
        assertEquals(listOf("cs"), server.withState { st -> st.sessions.values.map { it.lang }.distinct() })
    }

    @Test
    fun resetSettingsRestoresTheDefaultsAndRestarts() {
        // Sets the autostop hours to "1" at sign-in, so the reset to "4" shows a real change.
        host = Host(server).signInToMain { it.autostopPlaybackHoursString = "1" }.openMenu("Settings").click("Application")
        val created = createdActivities()
        // DOWN moves to the second button of the question, which confirms the reset.
        open("Action reset to default value").press("DPAD_DOWN").press("DPAD_CENTER")
            .until { EntryActivity::class.java in created }
        assertEquals("4", prefs.autostopPlaybackHoursString)
        // The reset also points the API URL back at this server.
        assertEquals(server.url, prefs.apiUrl)
    }

    @Test
    fun deletePairingUnpairsTheDeviceAtTheServerAndReturnsToTheLogin() {
        host = Host(server).signInToMain().openMenu("Settings")
        // The count is taken before the unpair, so one device fewer can be expected after it.
        val devices = server.withState { st -> st.devicesOf(st.accounts.first()).size }
        open("Action unpair").press("DPAD_DOWN").press("DPAD_CENTER").until { activity is LoginWizardActivity }
        assertEquals(devices - 1, server.withState { st -> st.devicesOf(st.accounts.first()).size })
        // The app must also drop the login on its side, not only leave the activity.
        assertFalse(AccountUtil.validateAccountLoggedIn(app))
    }
}
