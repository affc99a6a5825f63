/*
 * Shows a device-deactivated dialog: it loads the dialog layout, subscribes to the shared screen
 * bus and places the deactivation question fragment in one container. Bus messages then drive
 * navigation there: a back message pops the fragment stack, while a screen change swaps the
 * content and records it on the back stack. All subscriptions live in one disposable set cleared
 * on destroy.
 */
package cz.garrolix.androidtv.dialog.deactivated

import android.os.Bundle
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.dialog.general.GeneralDialogType
import cz.garrolix.androidtv.dialog.general.GeneralQuestionFragment
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(FragmentActivity::class)
class DeviceDeactivatedActivity : Hilt_DeviceDeactivatedActivity() {

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)

        // Subscribing before the first fragment is placed means bus messages sent from that point
        // are handled.
        subscribeEvents()

        supportFragmentManager.setInnerFragment(
            CONTAINER_ID,
            GeneralQuestionFragment.newInstance(GeneralDialogType.DEVICE_DEACTIVATED)
        )
    }

    override fun onDestroy() {
        // Clearing drops both bus subscriptions, whose handlers reach this activity's fragment
        // manager, before teardown continues.
        disposables.clear()
        super.onDestroy()
    }

    private fun subscribeEvents() {
        disposables.addAll(
            screenManagerBus.goBackMessage.subscribe {
                supportFragmentManager.popBackStackImmediate()
            },
            screenManagerBus.changeScreenMessage.subscribe { screen ->
                supportFragmentManager.beginTransaction()
                    .replace(CONTAINER_ID, screen.retrieveFragmentInstance())
                    .addToBackStack(BACKSTACK_ID)
                    .commitAllowingStateLoss()
            }
        )
    }

    companion object {

        private const val BACKSTACK_ID = "device_deactivated_backstack"
        private val CONTAINER_ID = R.id.fragment_container
    }
}
