/*
 * Shows the email change layout, whose screen content comes entirely from that layout resource.
 */
package cz.garrolix.androidtv.wizard.userinactive.email_change

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cz.garrolix.androidtv.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FragmentActivity::class)
class EmailChangeActivity : Hilt_EmailChangeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_email_change)
    }

    /**
     * Calling finish() skips any fragment back stack, so back always leaves this activity.
     */
    override fun onBackPressed() {
        finish()
    }
}
