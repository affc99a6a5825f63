/*
 * Hosts ProfileRootFragment in a dialog layout and routes hardware key presses to it. While the
 * activity is alive, it subscribes to the main bus's simple-message stream and displays each
 * message over itself. The subscription is cleared in onDestroy. A key press goes first to the
 * fragment's onKeyDown and then, for channel keys, to its channel handler, falling back to the
 * default handling when neither consumes it.
 */
package cz.garrolix.androidtv.login

import android.os.Bundle
import android.view.KeyEvent
import cz.garrolix.android.common.rx.plusAssign
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.main.MainRxBus
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.message.SimpleMessage
import cz.garrolix.androidtv.profile.root.ProfileRootFragment
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(FragmentActivity::class)
class ProfileForceSelectActivity: Hilt_ProfileForceSelectActivity() {

    @Inject lateinit var mainBus: MainRxBus

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)
        supportFragmentManager.setInnerFragment(R.id.fragment_container, ProfileRootFragment())

        subscribeToEventBuses()
    }

    private fun subscribeToEventBuses() {
        // Each emitted message is shown with this activity as the host, until disposables is
        // cleared.
        disposables += mainBus.showSimpleMessage.subscribe {
            SimpleMessage.display(this@ProfileForceSelectActivity, it)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The fragment is looked up on every key press, so whatever fragment currently fills the
        // container receives the keys.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is OnKeyDownFragmentListener) {
            if (fragment.onKeyDown(keyCode, event)) {
                return true
            }

            // Channel keys are offered only after the fragment declined the plain key event, and
            // only when the fragment implements OnKeyDownFragmentListener.
            val key = KeyCode.from(keyCode)
            if (key.isChannelChange && fragment.onChannelUpDownPressed(key.isUp)) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the bus subscription so no message is displayed after destruction.
        disposables.clear()
    }
}
