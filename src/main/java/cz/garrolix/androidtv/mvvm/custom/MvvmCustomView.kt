package cz.garrolix.androidtv.mvvm.custom

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

/**
 * A custom view with its own view model, bound to the lifecycle owner it lives in.
 */
interface MvvmCustomView<VM : ViewModel> {

    /**
     * Called each time the view is attached to a window, with the owner (the view's context).
     */
    fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner)
}
