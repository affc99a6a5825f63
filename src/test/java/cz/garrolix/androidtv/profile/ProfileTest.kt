/*
 * UI tests for profiles, run against a stub server. Each test drives the app through the Host with
 * key presses, clicks and typing, waits with until for the screen it expects, and then reads the
 * server's state through withState to check what the app sent. The helpers bring a test to a known
 * starting screen: the PIN keyboard of the locked Kids profile, or the edit screen of that
 * profile. A further helper checks that the focused button is drawn whole. The host is created
 * inside each test or helper, because each one signs in along a different path.
 */
package cz.garrolix.androidtv.profile

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButtonView
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.profile.edit.ProfileEditFragment
import cz.garrolix.androidtv.profile.edit.sidebar.ProfileEditSidebarFragment
import cz.garrolix.androidtv.profile.pin_dialog.PinKeyboardFragment
import cz.garrolix.androidtv.profile.select.ProfileSelectFragment
import org.junit.After
import org.junit.Assert.assertEquals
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
class ProfileTest {

    private val server = StubServer.start()
    /**
     * This is assigned by each test or helper, not at construction, because the sign-in path it
     * takes differs.
     */
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** Signs in and picks the seeded Kids profile, which the account locks with its parental PIN (1234). */
    private fun startAsKidsAndOpenProfiles(): Host {
        // Right then OK picks the second profile. The wait for a focused view lets the menu take
        // keys before openMenu runs.
        host = Host(server).signInToProfileSelect().press("DPAD_RIGHT").press("DPAD_CENTER")
            .until { activity is MainActivity && focused() != null }
        return host.openMenu("Kids").until { topFragment() is PinKeyboardFragment }
    }

    @Test
    fun loginEndsInProfileSelectThatListsTheProfilesAndSwitches() {
        host = Host(server).signInToProfileSelect()
        assertTrue(host.describe(), host.texts().containsAll(listOf("Demo", "Kids")))
        // The edit button under the picked profile shows whole, above the screen's bottom edge.
        val edit = host.activity!!.findViewById<RectangleButtonView>(R.id.editButton)
        host.until { edit.isShown }
        // The button counts as whole when it is no narrower than its inflated layout. It counts as
        // above the edge when its bottom lies inside its parent's height.
        assertTrue(edit.width >= edit.binding.root.width && edit.bottom < (edit.parent as View).height)

        host.press("DPAD_RIGHT").press("DPAD_CENTER").until { activity is MainActivity }
        val active = server.withState { st -> st.devices.mapNotNull { it.activeProfileId } }
        // One entry per device with an active profile: exactly one device, on profile 2.
        assertEquals(listOf(2L), active)
    }

    @Test
    fun aNewProfileIsCreatedWithItsTypeAndPicksItsChannels() {
        host = Host(server).signInToMain().openMenu("Demo").click("Action new profile")
        // Clicking Adult opens the type choice, and the test waits for its Kids option.
        host.until { focused() is EditText }.type("Anna").click("Adult").until { "Kids" in texts() }.click("Kids")
        // down from the child lock row to Create, whole inside the screen
        host.until { topFragment() is ProfileEditFragment.ProfileEditButtonsFragment && "Adult" !in texts() }.press("DPAD_DOWN")
        assertTrue(host.describe(), focusedWhole("Action profile create"))
        // the Kids type lets the new profile pick its channels: up from Complete reaches them (the picked ones show
        // their numbers); completing the pick restarts the app as the new profile, whose Home shows them
        host.press("DPAD_CENTER").until { "Stub Two" in texts() }.focus("Action profile complete").press("DPAD_UP")
        assertTrue(host.describe(), host.activity!!.findViewById<View>(R.id.channelsContainer).hasFocus())
        // OK picks the first channel and Right then OK the second, so the numbers 1 and 2 show in
        // the order they were picked.
        host.press("DPAD_CENTER").press("DPAD_RIGHT").press("DPAD_CENTER").until { texts().containsAll(listOf("1", "2")) }
        host.click("Action profile complete").until { activity is MainActivity && "Favorite channels" in texts() }
        val anna = server.withState { st -> st.profiles.single { it.name == "Anna" }.let { it.type to it.favorites } }
        // The favorites keep the pick order, ct1 then ct2, and the Kids type is stored as "kid".
        assertEquals("kid" to listOf("ct1", "ct2"), anna)
    }

    @Test
    fun aLockedProfileAsksForThePinAndRefusesAWrongOne() {
        startAsKidsAndOpenProfiles()
        "1111".forEach { host.press(it.toString()) }
        // A wrong PIN leaves the keyboard up for another try.
        host.until { "Incorrect pin" in texts() }
        assertTrue(host.topFragment() is PinKeyboardFragment)

        "1234".forEach { host.press(it.toString()) }
        // The right PIN passes on to the profile grid.
        host.until { topFragment() is ProfileSelectFragment.ProfileSelectGridFragment }
    }

    @Test
    fun forgottenPinShowsItsMethods() {
        startAsKidsAndOpenProfiles().click("Action forgotten pin")
        host.until { texts().containsAll(listOf("Action enter the password", "Action send to mail")) }

        // The confirmation names the account's email.
        host.click("Action send to mail").until { "Instructions were sent to demo@example.com." in texts() }
    }

    /** The focused view is the button labelled [label], drawn whole inside the screen. */
    private fun focusedWhole(label: String) = (host.focused() as? RectangleButtonView)
        ?.let { b -> val r = Rect(); b.text.toString() == label && b.getGlobalVisibleRect(r) && r.height() == b.height } == true

    /** Signs in and opens the edit screen of the seeded Kids profile from the profile screen. */
    private fun editKids(): Host {
        host = Host(server).signInToMain().openMenu("Demo").press("DPAD_RIGHT").press("DPAD_DOWN").press("DPAD_CENTER")
        return host.until { topFragment() is ProfileEditFragment.ProfileEditButtonsFragment && "Action delete profile" in texts() }
    }

    @Test
    fun aProfileIsRenamedAndDeletedAfterConfirmation() {
        // The typed text is appended to the existing name, so "Kids" plus "ie" gives "Kidsie".
        editKids().click("Kids").until { focused() is EditText }.type("ie").press("DPAD_DOWN")
        assertTrue(host.describe(), focusedWhole("Action save"))
        host.press("DPAD_CENTER")
        host.until { topFragment() is ProfileSelectFragment.ProfileSelectGridFragment && "Kidsie" in texts() }
        // The renamed profile stays selected.
        assertEquals("Kidsie", host.focused()?.findViewById<TextView>(R.id.name)?.text?.toString())
        // Profile 2 is the seeded Kids profile, now renamed on the server too.
        assertEquals("Kidsie", server.withState { st -> st.profiles.single { it.id == 2L }.name })

        host.focus("Kidsie").press("DPAD_DOWN").press("DPAD_CENTER").until { "Action delete profile" in texts() }
        host.click("Action delete profile").until { "Action keep profile" in texts() }
        // The first press only asks for confirmation, so both profiles still exist.
        assertEquals(2, server.withState { st -> st.profiles.size })
        // The second press on the same label deletes profile 2.
        host.click("Action delete profile").until { server.withState { st -> st.profiles.none { it.id == 2L } } }
    }

    @Test
    fun anAvatarIsChosenInItsSidebar() {
        // up to the name, left to the avatar; the sidebar dialog lists the avatars from the first (blue) on
        editKids().press("DPAD_UP").press("DPAD_UP").press("DPAD_LEFT").press("DPAD_CENTER")
        // Down from the first avatar moves to the second one, which is why avatar 2 is expected
        // after saving.
        host.until { topFragment() is ProfileEditSidebarFragment.ProfileEditSidebarOptionsFragment.Avatar }.press("DPAD_DOWN").press("DPAD_CENTER")
        host.until { topFragment() is ProfileEditFragment.ProfileEditButtonsFragment }.click("Action save")
        host.until { server.withState { st -> st.profiles.single { it.id == 2L }.avatarId == 2L } }
    }

    @Test
    fun theParentalLockOfAProfileIsTurnedOff() {
        editKids().click("Lock children profile headline").until { "Action turn off" in texts() }
        host.click("Action turn off").until { topFragment() is ProfileEditFragment.ProfileEditButtonsFragment }.click("Action save")
        // Turning the lock off changes the server only once the edit is saved.
        host.until { server.withState { st -> !st.profiles.single { it.id == 2L }.pinBlock } }
    }

    @Test
    fun aPinIsSetWhereTheAccountHasNone() {
        // With no PIN on any account, the edit screen offers to set one.
        server.withState { st -> st.accounts.forEach { it.pin = null } }
        editKids().click("Action set pin now").until { topFragment() is PinKeyboardFragment }
        "4321".forEach { host.click(it.toString()) }
        // The four digits are clicked on the keyboard, then OK stores them as the account's PIN.
        host.click("Action ok")
        host.until { server.withState { st -> st.accounts.first().pin == "4321" } }
    }
}
