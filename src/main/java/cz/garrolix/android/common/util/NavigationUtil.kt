package cz.garrolix.android.common.util

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import timber.log.Timber

/**
 * Navigates unless the current destination has no such action (e.g. a second click already left
 * the screen); that case is logged and ignored.
 */
fun NavController.safeNavigate(directions: NavDirections) {
    try {
        navigate(directions)
    } catch (e: IllegalArgumentException) {
        Timber.w(e, "Navigation ignored: $directions")
    }
}

/**
 * [NavController.safeNavigate] with this fragment's navigation controller.
 */
fun Fragment.safeNavigate(directions: NavDirections) {
    findNavController().safeNavigate(directions)
}

/**
 * [NavController.safeNavigate] with the navigation controller of [fragment].
 */
@JvmName("safeNavigateFrom")
fun safeNavigate(fragment: Fragment, directions: NavDirections) {
    fragment.safeNavigate(directions)
}
