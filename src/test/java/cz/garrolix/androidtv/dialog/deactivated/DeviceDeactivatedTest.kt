/*
 * Tests the screen for a device the account owner disabled. startDisabled logs in, marks the
 * device disabled on the server, and launches again until the dialog shows its texts with a button
 * focused. One test enables the device again and retries, reaching profile selection. The other
 * unpairs, then checks that the server keeps only device 501 and that no account stays logged in
 * locally. host is set only in startDisabled, which every test calls before tearDown closes it.
 */
package cz.garrolix.androidtv.dialog.deactivated

import cz.garrolix.androidtv.component.button.RectangleButtonView
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.ProfileForceSelectActivity
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class DeviceDeactivatedTest {

    private val server = StubServer.start()
    private lateinit var host: Host

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** Signs in, then the account owner disables this device: the next start shows the deactivated dialog. */
    private fun startDisabled(): Host {
        // Logs in first, so this device is paired and known to the server before it is disabled.
        host = Host(server).logIn()
        // Disabled after login; the dialog appears only at the next launch.
        setDisabled(true)
        // Its text names the page to reactivate the device at, its button the account (focused before a key).
        return host.launch().until { activity is DeviceDeactivatedActivity && "This device is disabled" in texts() &&
            texts().containsAll(listOf("To reactivate this device, please visit tvprovider.example/setup", "Unpair from account demo@example.com")) &&
            focused() is RectangleButtonView }
    }

    /**
     * Changes the last device listed for the first account; the unpair test expects it to be the
     * one removed, leaving 501.
     */
    private fun setDisabled(disabled: Boolean) =
        server.withState { st -> st.devicesOf(st.accounts.first()).last().disabled = disabled }

    @Test
    fun retryLogsInAgainOnceTheDeviceIsEnabled() {
        startDisabled()
        setDisabled(false)
        // With the device enabled again, Down then OK acts on the button below the focused one,
        // and the login goes through to profile selection.
        host.press("DPAD_DOWN").press("DPAD_CENTER").until { activity is ProfileForceSelectActivity }
    }

    @Test
    fun unpairDeletesThePairingAndReturnsToTheLogin() {
        startDisabled()
        // Unpair from account -> the delete-pairing question -> Unpair.
        host.press("DPAD_CENTER").until { "Action unpair" in texts() && "RectangleButtonView \"Action return\"" in describe() }
        // One step down from return reaches Unpair.
        host.press("DPAD_DOWN").press("DPAD_CENTER").until { activity is LoginWizardActivity }
        // Only the account's other device, 501, is left on the server.
        assertEquals(listOf(501L), server.withState { st -> st.devicesOf(st.accounts.first()).map { it.id } })
        // The local account is gone, so the app counts as logged out.
        assertFalse(AccountUtil.validateAccountLoggedIn(RuntimeEnvironment.getApplication()))
    }
}
