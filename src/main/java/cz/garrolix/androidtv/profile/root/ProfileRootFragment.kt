/*
 * Hosts the nested profile navigation graph and routes key presses to the fragment currently shown
 * in it. That child's own key handler gets the key first, then its channel handler for channel
 * keys. If neither consumes it, Back pops the nested back stack while started, and any other key
 * goes to default handling.
 */
package cz.garrolix.androidtv.profile.root

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentProfileRootBinding
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.util.KeyCode

class ProfileRootFragment : Fragment(), OnKeyDownFragmentListener {

    /**
     * Looked up lazily on first use, so the nav host view must exist by then.
     */
    private val navController by lazy {
        (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentProfileRootBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val key = KeyCode.from(keyCode)
        // The first fragment in the nav host's own manager is taken as the visible destination;
        // this is null if the host holds none.
        val childFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.fragments?.getOrNull(0)

        if (childFragment is OnKeyDownFragmentListener) {
            val handled = childFragment.onKeyDown(keyCode, event)
            if (handled) {
                return true
            }

            val channelHandled = if (key.isChannelChange()) {
                childFragment.onChannelUpDownPressed(key.isUp())
            } else {
                false
            }
            if (channelHandled) {
                return true
            }
        }

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (key.isBack()) { // Navigate back within the nested profile navigation graph
                // Returns false at the graph's start destination, so the key is reported unhandled
                // instead of being passed to the default handling.
                return navController.popBackStack()
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
