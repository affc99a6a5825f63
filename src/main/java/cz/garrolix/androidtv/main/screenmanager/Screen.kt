package cz.garrolix.androidtv.main.screenmanager

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * One entry of the screen stack. The fragment is created on the first retrieveFragmentInstance and
 * kept, so hiding, showing and removing the screen all act on the same fragment instance. Once the
 * removed fragment is destroyed it is dropped, so the next showing of the screen gets a new one.
 */
abstract class Screen<F : Fragment> {

    private var fragmentInstance: F? = null

    /**
     * A unique screen stands in the history at most once; pushing it again removes the earlier copy.
     */
    open val isUnique: Boolean = true

    abstract fun newFragmentInstance(): F

    fun retrieveFragmentInstance(): F {
        return fragmentInstance ?: newFragmentInstance().also { fragment ->
            fragmentInstance = fragment
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && fragmentInstance === fragment) fragmentInstance = null
            })
        }
    }

    /**
     * True when the screen shows over a blurred screenshot of the screen below it.
     */
    open fun blurredBackground(): Boolean = false
}
