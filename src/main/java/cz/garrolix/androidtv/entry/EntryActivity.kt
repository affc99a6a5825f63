/*
 * Acts as the launch screen that decides which activity opens next and passes deep link data on to
 * it. onCreate registers observers on the view model and then starts its sync. A next-screen event
 * opens MainActivity or LoginActivity and finishes this activity, while an update-available event
 * shows AppUpdateAvailableFragment here instead. Closing that fragment, by back press or by a bus
 * message, either finishes for a BLOCK status or continues to the next screen.
 */
package cz.garrolix.androidtv.entry

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cz.garrolix.android.entities.AppConfig
import cz.garrolix.android.entities.AppConfigStatus
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.login.LoginActivity
import cz.garrolix.androidtv.main.MainActivity
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.isMainActivityCreated
import cz.garrolix.androidtv.search.SearchLastStateProvider
import cz.garrolix.androidtv.util.PreferenceUtil2
import cz.garrolix.androidtv.wizard.wizardv2.AppUpdateAvailableFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(FragmentActivity::class)
class EntryActivity : Hilt_EntryActivity() {

    @Inject
    lateinit var mainRxBus: MainRxBus

    @Inject
    lateinit var preferenceUtil2: PreferenceUtil2

    @Inject
    lateinit var searchLastStateProvider: SearchLastStateProvider

    /**
     * Obtained through viewModels, so the same instance survives configuration changes of this
     * activity.
     */
    private val viewModel by viewModels<EntryActivityViewModel>()
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are attached before the sync starts, so its outcome reaches openNextScreen or
        // displayUpdateAvailableScreen.
        observeData()
        viewModel.syncTranslationsAndAppVersion()
    }

    override fun onBackPressed() {
        // Back first closes a visible update screen; default back handling runs only when no such
        // screen is shown.
        if (!closeAppUpdateScreenIfExists()) {
            super.onBackPressed()
        }
    }

    private fun observeData() {
        viewModel.goToNextScreenEvent.observe(this) {
            openNextScreen()
        }

        viewModel.updateAvailableEvent.observe(this) {
            displayUpdateAvailableScreen(it)
        }
    }

    private fun openNextScreen() {
        val intent = Intent()

        // When MainActivity already exists, CLEAR_TOP with SINGLE_TOP brings that instance forward
        // and drops the activities above it. Otherwise, LoginActivity starts in a new task that
        // replaces the current one.
        if (isMainActivityCreated()) {
            intent.setClass(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) // Prevents app from creating multiple instances
        } else {
            intent.setClass(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // If incoming intent contains deep link, we want to copy its data
        // to the intent which is used for opening MainActivity
        DeepLinkIntentUtil.addDeepLinkIntentData(this.intent, intent)

        searchLastStateProvider.clearState()

        startActivity(intent)
        // Finishing removes this activity, so pressing back on the next screen does not return
        // here.
        finish()
    }

    override fun onDestroy() {
        // Disposes the bus subscriptions that displayUpdateAvailableScreen added.
        viewDisposables.clear()
        super.onDestroy()
    }

    private fun displayUpdateAvailableScreen(appConfig: AppConfig) {
        // Each call adds two subscriptions. A close message runs the same path as a back press,
        // and an exit message finishes this activity.
        viewDisposables.add(
            mainRxBus.closeUpdateAvailableScreenMessage
                .subscribe {
                    closeAppUpdateScreenIfExists()
                }
        )
        viewDisposables.add(
            mainRxBus.exitAppMessage
                .subscribe {
                    finish()
                }
        )

        // The layout is set only when an update is shown. The "update_available" tag is how
        // closeAppUpdateScreenIfExists finds this fragment again.
        setContentView(R.layout.fragment_container)
        val fragment = AppUpdateAvailableFragment.newInstance(appConfig)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainerView, fragment, "update_available")
            .commit()
    }

    private fun closeAppUpdateScreenIfExists(): Boolean {
        // The tagged fragment is cast to AppUpdateAvailableFragment, so only that type may be
        // added under this tag.
        supportFragmentManager.findFragmentByTag("update_available")
            ?.let { fragment ->
                val appConfig = (fragment as AppUpdateAvailableFragment).appConfig

                supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commit()

                // A BLOCK status finishes here without opening any next screen; every other status
                // continues to openNextScreen.
                if (appConfig.statusType == AppConfigStatus.BLOCK) {
                    finish()
                } else {
                    openNextScreen()
                }
                // Returning true tells onBackPressed that the press was handled.
                return true
            }

        return false
    }

}
