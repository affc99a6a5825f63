/*
 * Hosts the resend-activation screen by inflating its layout, which supplies the content, and
 * closes the activity outright on back press.
 */
package cz.garrolix.androidtv.wizard.userinactive.resend_activation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cz.garrolix.androidtv.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Handles resend activation process of the inactive user.
 */
@AndroidEntryPoint(FragmentActivity::class)
class ResendActivationActivity : Hilt_ResendActivationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resend_activation)
    }

    /**
     * Finishes directly rather than using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }
}
