package cz.garrolix.android.common.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

/**
 * Runs [open] (which shows a dialog) only while the fragment is added and its fragment manager
 * can still take transactions.
 */
inline fun Fragment.openDialogSafely(open: () -> Unit) {
    if (isAdded && !parentFragmentManager.isStateSaved) {
        open()
    }
}

/**
 * The result that the next destination leaves for this one under [key] (see [setNavigationResult]).
 */
fun <T> Fragment.getNavigationResultLiveData(key: String): MutableLiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)

/**
 * Leaves [result] under [key] for the previous destination of the back stack, through the live data its observers
 * hold; a result of any type goes (it is not one the saved state can keep).
 */
fun <T> Fragment.setNavigationResult(result: T, key: String) {
    findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<T>(key)?.value = result
}
