package cz.garrolix.androidtv.wizard.userinactive.email_change

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cz.garrolix.androidtv.R

class EmailChangeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_email_change)
    }

    /**
     * Back always closes the whole activity, skipping any fragment back stack.
     */
    override fun onBackPressed() {
        finish()
    }
}
