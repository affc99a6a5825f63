/*
 * Hosts the inactive-user flow. On first creation it installs DeviceLoginFailedFragment as the
 * root guided step, in the INACTIVE state and with the account's pairing data. Back presses clear
 * the pushed fragments instead of running the default handling.
 */
package cz.garrolix.androidtv.wizard.userinactive

import androidx.fragment.app.FragmentManager
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import cz.garrolix.androidapi.exception.InactiveDisabled
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.util.AccountUtil
import dagger.hilt.android.AndroidEntryPoint
import cz.garrolix.androidtv.wizard.DeviceLoginFailedFragment
import javax.inject.Inject

@AndroidEntryPoint(FragmentActivity::class)
class UserInactiveActivity : Hilt_UserInactiveActivity() {

    @Inject
    lateinit var accountUtil: AccountUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the existing root itself, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {

            GuidedStepSupportFragment.addAsRoot(
                this,
                DeviceLoginFailedFragment.newInstance(
                    InactiveDisabled.INACTIVE,
                    false,
                    accountUtil.getDevicePairingData(),
                    null,
                    null
                ) as GuidedStepSupportFragment,
                android.R.id.content
            )
        }
    }

    /**
     * Back never finishes this activity. It only removes pushed entries, and with an empty back
     * stack it does nothing.
     */
    override fun onBackPressed() {
        clearBackStack()
    }

    private fun clearBackStack() {
        val fragmentManager = this.supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            val first = fragmentManager.getBackStackEntryAt(0)
            // An immediate inclusive pop of the first entry removes every entry synchronously,
            // leaving only the root.
            fragmentManager.popBackStackImmediate(first.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
