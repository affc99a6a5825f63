package cz.garrolix.androidtv.login

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.test.platform.app.InstrumentationRegistry
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.BaseApplication
import cz.garrolix.androidtv.app.Constants
import cz.garrolix.androidtv.host.Host
import cz.garrolix.androidtv.login.screens.AccountInactiveDisabledFragment
import cz.garrolix.androidtv.login.screens.InfoFragment
import cz.garrolix.androidtv.login.screens.LoginWebFragment
import cz.garrolix.androidtv.login.screens.LoginWelcomeFragment2
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.views.CustomEditText
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment
import cz.garrolix.androidtv.wizard.userinactive.ActionResultFragment
import cz.garrolix.androidtv.wizard.userinactive.UserInactiveActivity
import cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeActivity
import cz.garrolix.androidtv.wizard.userinactive.email_change.EmailChangeFragment
import cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationActivity
import cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationProcessFragment
import cz.garrolix.androidtv.wizard.wizardv2.LoginCompleteFragment
import cz.garrolix.androidtv.wizard.wizardv2.LoginWelcomeFragment
import cz.garrolix.androidtv.wizard.wizardv2.change_api_url.ApiChangeDoneFragment
import cz.garrolix.androidtv.wizard.wizardv2.change_api_url.ApiUrlFragment
import cz.garrolix.androidtv.wizard.wizardv2.change_api_url.ChangeApiUrlFragment
import cz.garrolix.androidtv.wizard.wizardv2.change_api_url.DefaultApiUrlFragment
import cz.garrolix.androidtv.wizard.wizardv2.login.SubmitLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.LoginWizardActivity
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.EmailLoginFragment
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.PairFragment
import cz.garrolix.androidtv.wizard.wizardv2.login_methods.SignInFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginFlowTest {

    private val server = StubServer.start()
    private lateinit var host: Host
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    @After
    fun tearDown() {
        host.close()
        server.stop()
    }

    /** From the app's start to the login screen of the nav-graph wizard (credentials, QR and pairing-code sections). */
    private fun openLoginScreen(): Host {
        host = Host(server).launch()
            .until { activity is LoginWizardActivity && topFragment() is LoginWelcomeFragment2 && focused()?.id == R.id.loginButton }
        return host.press("DPAD_CENTER").until { texts().any { pairingCode.matches(it) } }
    }

    /** Types into the credentials section as a person would: D-pad to a field, OK to edit, text, D-pad on. */
    private fun typeCredentials(email: String, password: String) {
        host.press("DPAD_DOWN").press("DPAD_CENTER").type(email).press("DPAD_DOWN")
        if (password.isNotEmpty()) host.press("DPAD_CENTER").type(password).press("DPAD_DOWN")
    }

    private fun loggedIn() = AccountUtil.validateAccountLoggedIn(app)

    @Test
    fun emailLoginCreatesTheAccountAndGoesOn() {
        openLoginScreen()
        typeCredentials("demo@example.com", "demo1234")
        host.press("DPAD_CENTER")
        // The seeded account has two profiles, so the app goes on to the forced profile select.
        host.until { activity is ProfileForceSelectActivity }
        assertTrue(loggedIn())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun credentialsAreCheckedByTheScreenAndByTheServer() {
        // Drawn for real (the fill is checked below); out of touch mode, as a TV is and as the start command does.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        openLoginScreen()
        // An empty password keeps the login button disabled (it takes no focus, so it cannot be pressed).
        typeCredentials("demo@example.com", "")
        assertFalse(host.activity!!.findViewById<View>(R.id.loginButton).isFocusable)
        // The focused empty field shows its hint on the white fill.
        val empty = host.focused()!!
        val drawn = Bitmap.createBitmap(empty.width, empty.height, Bitmap.Config.ARGB_8888).also { empty.draw(Canvas(it)) }
        assertTrue((0 until empty.width).any { drawn.getPixel(it, empty.height / 2) != Color.WHITE })

        // A wrong password goes to the server, whose refusal shows on the error screen.
        host.press("DPAD_CENTER").type("wrong")
        // The field being typed in reads clearly: black text on an opaque white fill.
        val field = host.focused()!!
        assertEquals(Color.WHITE, Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888).also { field.draw(Canvas(it)) }.getPixel(field.width - 2, field.height / 2))
        host.press("DPAD_DOWN").press("DPAD_CENTER")
        host.until { topFragment() is InfoFragment && "Wrong e-mail or password." in texts() }
        assertFalse(loggedIn())

        // OK (focused on the error screen) goes back to the fields as typed; the right password then signs in.
        host.press("DPAD_CENTER").until { topFragment() is LoginWebFragment }
        assertEquals(listOf("demo@example.com", "wrong"),
            listOf(R.id.usernameEditText, R.id.passwordEditText).map { host.activity!!.findViewById<CustomEditText>(it).text.toString() })
        host.press("DPAD_DOWN").press("DPAD_DOWN").press("DPAD_CENTER")
        repeat(5) { host.press("DEL") }
        host.type("demo1234").press("DPAD_DOWN").press("DPAD_CENTER").until { activity is ProfileForceSelectActivity }
        assertTrue(loggedIn())
    }

    /** Texts on screen that do not show whole: cut by the screen's edge or by their section. */
    private fun cutTexts(v: View = host.activity!!.window.decorView): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { cutTexts(v.getChildAt(it)) }
        v !is TextView || v.text.isEmpty() -> emptyList()
        else -> Rect().let { if (v.getGlobalVisibleRect(it) && it.width() == v.width && it.height() == v.height) emptyList() else listOf(v.text.toString()) }
    }

    @Test
    fun pairingCodeLoginCompletesWhenThePhonePairs() {
        openLoginScreen()
        // The three sections (credentials, QR code, pairing code) fit the TV screen with every text whole.
        assertEquals(emptyList<String>(), cutTexts())
        // The pairing section names the page to visit and the time left until the code is renewed.
        host.until { texts().any { "${server.url}web/pair" in it } && texts().any { Regex(""".+ \d\d:\d\d""").matches(it) } }
        val code = host.texts().first { pairingCode.matches(it) }.replace(" ", "")
        // The person types the code on the web page, signed in there.
        assertTrue(URL(server.url + "web/pair?pin=$code&login=demo@example.com&password=demo1234").readText().startsWith("Paired"))
        host.until { activity is ProfileForceSelectActivity }
        assertTrue(loggedIn())
    }

    @Test
    fun deviceLimitReachedShowsTheServersRefusal() {
        // The seeded phone already fills an account limited to one device.
        server.withState { st -> st.accounts.first().deviceLimit = 1 }
        openLoginScreen()
        typeCredentials("demo@example.com", "demo1234")
        host.press("DPAD_CENTER").until { topFragment() is InfoFragment && "At most 1 devices can be paired." in texts() }
        assertFalse(loggedIn())
    }

    @Test
    fun inactiveAccountOpensTheAccountScreenWithEmailChangeAndResendActivation() {
        server.withState { st -> st.accounts.first().active = false }
        openLoginScreen()
        val code = host.texts().first { pairingCode.matches(it) }.replace(" ", "")
        assertTrue(server.confirmPairing(code))
        // The paired device's login is refused as inactive: the account screen opens on Retry.
        host.until { topFragment() is AccountInactiveDisabledFragment && "The account is not active." in texts() }

        host.press("DPAD_DOWN").press("DPAD_CENTER").press("DPAD_CENTER").type("new@example.com").press("DPAD_DOWN").press("DPAD_CENTER")
        // The server takes the new address; a message tells so and the screen is back on its buttons.
        host.until { server.withState { st -> st.accounts.first().email } == "new@example.com" && "We have sent activation link" in texts() }

        host.press("DPAD_DOWN").press("DPAD_DOWN").press("DPAD_CENTER")
        host.until { server.withState { st -> st.accounts.first().activationEmails } == 1 }
        assertFalse(loggedIn())

        // Once the account is activated at the server, Retry signs the device in.
        server.activateAccount("new@example.com")
        host.press("DPAD_CENTER").until { activity is ProfileForceSelectActivity }
        assertTrue(loggedIn())
    }

    /** The box builds' guided-step wizard: its [step] added to the login wizard as Host.logIn() adds its submit step. */
    private fun openBoxWizard(step: GuidedStepSupportFragment): Host {
        host = Host(server).launch(Intent(app, LoginWizardActivity::class.java))
        GuidedStepSupportFragment.add((host.activity as FragmentActivity).supportFragmentManager, step)
        return host.until { step.isResumed && focused() != null }
    }

    @Test
    fun boxWizardSignsInByEmail() {
        openBoxWizard(LoginWelcomeFragment.newInstance(null, null))
        host.press("DPAD_CENTER").until { topFragment() is SignInFragment && focused() != null }
        host.press("DPAD_DOWN").press("DPAD_CENTER").until { topFragment() is EmailLoginFragment && focused() != null }
        // ENTER ends the e-mail; focus goes on to Sign in (still disabled), so up to the password.
        host.press("DPAD_CENTER").type("demo@example.com").press("ENTER")
        host.press("DPAD_UP").press("DPAD_CENTER").type("demo1234").press("ENTER")
        host.press("DPAD_CENTER").until { loggedIn() && topFragment() !is GuidedStepSupportFragment }
    }

    @Test
    fun boxWizardSignsInByPairingCode() {
        openBoxWizard(PairFragment())
        server.issuePairingPin().forEach { host.press(it.toString()) }
        // From the keypad's middle key down to its last row and right to Submit.
        host.press("DPAD_DOWN").press("DPAD_DOWN").press("DPAD_RIGHT")
        host.press("DPAD_CENTER").until { loggedIn() && topFragment() !is GuidedStepSupportFragment }
    }

    @Test
    fun userInactiveActivitiesOpenAndReachTheServer() {
        host = Host(server).logIn()
        server.withState { st -> st.accounts.first().active = false }
        // What the app opens when a signed-in device's account turns inactive.
        host.launch(Intent(app, UserInactiveActivity::class.java)).until { topFragment() is DeviceLoginFailedFragment && focused() != null }
        host.press("DPAD_DOWN").press("DPAD_CENTER").until { topFragment() is EmailChangeFragment && focused() != null }
        host.press("DPAD_CENTER").type("new@example.com").press("ENTER")
        host.press("DPAD_CENTER")
        host.until { server.withState { st -> st.accounts.first().email } == "new@example.com" && topFragment() is ActionResultFragment && focused() != null }
        // Continue of each result step goes back to the inactive screen (its root, which has no back-stack entry).
        host.press("DPAD_CENTER").until { topFragment() is DeviceLoginFailedFragment && focused() != null }
        host.press("DPAD_DOWN").press("DPAD_CENTER")
        host.until { server.withState { st -> st.accounts.first().activationEmails } == 1 && topFragment() is ActionResultFragment && focused() != null }
        host.press("DPAD_CENTER").until { topFragment() is DeviceLoginFailedFragment && focused() != null }
        // Once the account is active, its Retry signs the device in: the submit step lies under the one completion step
        // (the screen's own check, every 10 s, waits while a step lies over it). The account turns active as Retry is
        // pressed, so that check cannot come first.
        host.press("DPAD_UP").press("DPAD_UP")
        server.activateAccount("new@example.com")
        host.press("DPAD_CENTER").until { topFragment() is LoginCompleteFragment }
        val steps = (host.activity as FragmentActivity).supportFragmentManager.let { fm -> (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name!!.substringAfterLast('.') } }
        assertEquals(listOf(SubmitLoginFragment::class.simpleName, LoginCompleteFragment::class.simpleName), steps)

        host.launch(Intent(app, EmailChangeActivity::class.java)).until { topFragment() is EmailChangeFragment }
        host.launch(Intent(app, ResendActivationActivity::class.java)).until { topFragment() is ResendActivationProcessFragment }
    }

    @Test
    fun boxWizardApiUrlStepShowsTheUrlSetAfterDone() {
        // A second stand-in server is the new API URL; after Done the step shows it under Change API URL.
        val other = StubServer.start()
        openBoxWizard(ApiUrlFragment())
        host.press("DPAD_CENTER").until { topFragment() is ChangeApiUrlFragment && focused() != null }
        host.press("DPAD_CENTER").until { focused() is EditText }
        (host.focused() as EditText).text.clear()
        host.type(other.url).press("ENTER").press("DPAD_DOWN").press("DPAD_CENTER")
        host.until { topFragment() is ApiChangeDoneFragment && focused() != null }
        host.press("DPAD_CENTER").until { topFragment() is ApiUrlFragment && focused() != null }
        assertTrue(other.url in host.texts())
        other.stop()
    }

    @Test
    fun boxWizardResetToDefaultAlsoResetsTheUnitOfTheRequests() {
        val step = ApiUrlFragment()
        openBoxWizard(step)
        // A custom unit, where Change API URL's Done leaves it: in the settings and in the requests.
        step.preferenceUtil2.customApiUnit = "other"
        step.miscRepository.unit = "other"
        host.press("DPAD_DOWN").press("DPAD_CENTER").until { topFragment() is DefaultApiUrlFragment && focused() != null }
        host.press("DPAD_DOWN").press("DPAD_CENTER").until { topFragment() is ApiChangeDoneFragment }
        assertEquals(null, step.preferenceUtil2.customApiUnit)
        assertEquals(Constants.BUILD_API_UNIT, step.miscRepository.unit)
    }

    private companion object {
        val pairingCode = Regex("\\d{3} \\d{3}")
    }
}
