package cz.garrolix.androidtv.util.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows [fragment] in the container [containerId], replacing what it showed; a fragment of the same class already there
 * stays (a view built again, e.g. back from another screen, finds its inner fragment with its data and selection).
 */
fun FragmentManager.setInnerFragment(@IdRes containerId: Int, fragment: Fragment) {
    if (findFragmentById(containerId)?.javaClass == fragment.javaClass) return
    beginTransaction()
        .replace(containerId, fragment)
        .commit()
}

/**
 * Shows [fragment] in the container [containerId] of [fragmentManager].
 */
@JvmName("setInnerFragmentOf")
fun setInnerFragment(fragmentManager: FragmentManager, @IdRes containerId: Int, fragment: Fragment) {
    fragmentManager.setInnerFragment(containerId, fragment)
}

/**
 * The nearest fragment of type [T] among this fragment's parents.
 *
 * @throws IllegalStateException when there is none
 */
inline fun <reified T : Fragment> Fragment.requireAncestorFragment(): T {
    var ancestor = parentFragment
    while (ancestor != null) {
        if (ancestor is T) {
            return ancestor
        }
        ancestor = ancestor.parentFragment
    }
    throw IllegalStateException("Fragment $this has no ancestor of type ${T::class.java.simpleName}")
}
