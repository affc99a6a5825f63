/*
 * Runs automatic login on start and routes the outcome. On success it hands over to LoginActivity
 * in a fresh task, passing along deep link data from the launching intent. On failure it shows an
 * error dialog whose action restarts the whole attempt cycle.
 */
package cz.garrolix.androidtv.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.entry.DeepLinkIntentUtil
import cz.garrolix.androidtv.error.ErrorHandler
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Activity used for automatic logging in
 */
@AndroidEntryPoint(FragmentActivity::class)
class AutomaticLoginActivity: Hilt_AutomaticLoginActivity() {

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val viewModel: AutomaticLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The observer is attached before login starts, since an already logged-in account makes
        // loginIfNeeded emit its result straight away.
        observeData()
        viewModel.loginIfNeeded()
    }

    private fun observeData() {
        viewModel.loginCompletedEvent.observe(this) {
            if (it) {
                val intent = Intent()
                intent.setClass(this, LoginActivity::class.java)
                // Clearing the task while starting a new one leaves LoginActivity at the root, so
                // back navigation cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                DeepLinkIntentUtil.addDeepLinkIntentData(this.intent, intent)

                startActivity(intent)

                finish()
            } else {
                errorHandler.handleErrorAndShowDialog(
                    AutomaticLoginException()) {
                    // retry the login from scratch
                    viewModel.resetAttempts()
                    viewModel.loginIfNeeded()
                }
            }
        }
    }
}
