/*
 * Hosts the login wizard and, when started from an account-manager request, reports the outcome
 * back to that request. onCreate picks one of two setups: a navigation graph whose start
 * destination gets the error extras, or a guided-step root fragment built from the same extras. A
 * result is stored by setAccountAuthenticatorResult or cleared by cancel, and finish delivers it
 * once. Back handling checks the top fragment back stack entries, and a flag set by
 * onLongPressTransition swallows the next key release.
 */
package cz.garrolix.androidtv.wizard.wizardv2

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import androidx.fragment.app.FragmentManager
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.navigation.fragment.findNavController
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.util.DensityUtil
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment
import cz.garrolix.androidtv.wizard.userinactive.resend_activation.ResendActivationProcessFragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber

/**
 * When non-null this overrides the device's newLogin setting in onCreate; null leaves the choice
 * to the device.
 */
private val FORCE_LOGIN_TYPE: Boolean? = null

@AndroidEntryPoint(FragmentActivity::class)
class LoginWizardActivity : Hilt_LoginWizardActivity() {
    /**
     * Set only when the intent carried an authenticator response; finish reports to it and then
     * clears it.
     */
    private var accountAuthenticatorResponse: AccountAuthenticatorResponse? = null
    /**
     * Extras of the last accepted result; if this is null at finish, the response receives a
     * canceled error instead.
     */
    private var accountResultBundle: Bundle? = null
    @Inject lateinit var densityUtil: DensityUtil
    private lateinit var loginWelcomeFragment: LoginWelcomeFragment
    /**
     * Set by onLongPressTransition and cleared by the first key-up event, which dispatchKeyEvent
     * then consumes.
     */
    private var ignoreNextKeyUp = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isNewLogin = FORCE_LOGIN_TYPE ?: ThisDevice.Device().newLogin
        setContentView(if (isNewLogin) R.layout.fragment_login_root else R.layout.guided_step_container_layout)

        val errorType = intent.getStringExtra("error_type")
        val errorMessage = intent.getStringExtra("error_message")
        if (isNewLogin) {
            val bundle = Bundle().apply {
                putString("error_type", errorType)
                putString("error_message", errorMessage)
            }
            // The new-login layout must hold a fragment with this id, or the !! throws.
            val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            val navController = navHost.findNavController()
            navController.setGraph(R.xml.login_nav_graph, bundle)
        } else {
            loginWelcomeFragment = LoginWelcomeFragment.newInstance(errorType, errorMessage)
            GuidedStepSupportFragment.addAsRoot(this, loginWelcomeFragment, R.id.lb_guidedstep_host_layout)
        }

        accountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        // Tells the waiting account request that the flow is still in progress.
        accountAuthenticatorResponse?.onRequestContinued()
    }

    fun setAccountAuthenticatorResult(result: Intent?) {
        accountResultBundle = result?.extras
        setResult(RESULT_OK, result)
    }

    override fun finish() {
        // Reports either the result or a cancellation; nulling the response keeps a second finish
        // call from reporting again.
        accountAuthenticatorResponse?.also {
            accountResultBundle?.also { bundle ->
                it.onResult(bundle)
            } ?: it.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            accountAuthenticatorResponse = null
        }
        super.finish()
    }

    fun cancel() {
        setResult(Activity.RESULT_CANCELED)
        // Clearing the bundle makes finish send the canceled error even if a result was stored
        // earlier.
        accountResultBundle = null
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the target density is applied again after returning to the
        // activity.
        densityUtil.setDensityIfNeeded(DisplayMetrics.DENSITY_XHIGH)
    }

    // <editor-fold desc="user state handling">

    private fun getPreviousBackStackEntryOrNull(entriesToSkip: Int = 0): FragmentManager.BackStackEntry? {
        // Counts down from the top: with three entries, skip 0 gives index 2 and skip 1 gives
        // index 1; with one entry and skip 1 the index is -1, so null.
        val index = supportFragmentManager.backStackEntryCount - 1 - entriesToSkip
        if (index < 0) return null
        return supportFragmentManager.getBackStackEntryAt(index)
    }

    /**
     * Names are compared as this prefix plus the qualified class name, so a match only happens if
     * the fragment was pushed under exactly that name.
     */
    private fun <T : Any> KClass<T>.toBackStackEntryName() = "GuidedStepDefault" + qualifiedName

    private fun isInactiveOrDisabledFragment(): Boolean {
        val topEntry = getPreviousBackStackEntryOrNull()
        val targetEntryName = DeviceLoginFailedFragment::class.toBackStackEntryName()
        return topEntry?.name == targetEntryName
    }

    private fun isPreviousFragmentSkippable(): Boolean {
        val secondFromTopEntry = getPreviousBackStackEntryOrNull(entriesToSkip = 1)
        val skippableFragmentEntryName = ResendActivationProcessFragment::class.toBackStackEntryName()
        return secondFromTopEntry?.name == skippableFragmentEntryName
    }

    override fun onBackPressed() {
        Timber.d("onBackPressed")
        when {
            // Order matters: pressing back on the failure screen closes the whole activity before
            // the skip rule is checked.
            isInactiveOrDisabledFragment() -> finish()
            isPreviousFragmentSkippable() -> returnToDeviceLoginFailedFragment()
            else -> super.onBackPressed()
        }
    }

    private fun returnToDeviceLoginFailedFragment() {
        val fragmentName = DeviceLoginFailedFragment::class.toBackStackEntryName()
        // Flag 0 pops every entry above the named one and leaves it on top, so the resend screen
        // in between is skipped.
        supportFragmentManager.popBackStack(fragmentName, 0)
    }

    // </editor-fold>

    // <editor-fold desc="long press to activate change API url">

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the one release that follows a long-press transition is consumed, so it does not
        // reach the screen now shown.
        if (event.action == KeyEvent.ACTION_UP && ignoreNextKeyUp) {
            // if long press action was activated on children, ignore it
            ignoreNextKeyUp = false
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun onLongPressTransition() {
        ignoreNextKeyUp = true
    }

    // </editor-fold>
}
