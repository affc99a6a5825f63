/*
 * Gives a FrameLayout a LifecycleOwner taken from its Context and passes it to
 * onLifecycleOwnerAttached once the view is attached to a window. Every constructor throws
 * LifecycleOwnerNotFoundException if the Context is not a LifecycleOwner, so a wrong Context fails
 * at creation, not at attach.
 */
package cz.garrolix.androidtv.mvvm.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

abstract class MvvmFrameLayout<VM : ViewModel> : FrameLayout, MvvmCustomView<VM> {

    val lifecycleOwner: LifecycleOwner

    constructor(context: Context) : super(context) {
        lifecycleOwner = context as? LifecycleOwner ?: throw LifecycleOwnerNotFoundException()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        lifecycleOwner = context as? LifecycleOwner ?: throw LifecycleOwnerNotFoundException()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        lifecycleOwner = context as? LifecycleOwner ?: throw LifecycleOwnerNotFoundException()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs after super and again on every re-attach, so implementations may see the same owner
        // more than once.
        onLifecycleOwnerAttached(lifecycleOwner)
    }
}
