package cz.garrolix.androidtv.main.screenmanager

import androidx.fragment.app.Fragment

/**
 * One entry of the screen stack. The fragment is created on the first retrieveFragmentInstance and
 * kept, so hiding, showing and removing the screen all act on the same fragment instance.
 */
abstract class Screen<F : Fragment> {

    private var fragmentInstance: F? = null

    /**
     * A unique screen stands in the history at most once; pushing it again removes the earlier copy.
     */
    open val isUnique: Boolean = true

    abstract fun newFragmentInstance(): F

    fun retrieveFragmentInstance(): F {
        return fragmentInstance ?: newFragmentInstance().also { fragmentInstance = it }
    }

    /**
     * True when the screen shows over a blurred screenshot of the screen below it.
     */
    open fun blurredBackground(): Boolean = false
}
