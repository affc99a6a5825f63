package cz.garrolix.androidtv.base

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import cz.garrolix.android.common.extensions.setBitmapBackground
import cz.garrolix.android.common.ui.SCREENSHOT
import cz.garrolix.androidtv.databinding.FragmentForgottenMethodsInfoBinding

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import reactivecircus.flowbinding.android.widget.editorActionEvents

@AndroidEntryPoint(BaseFragment::class)
open class BaseInputFragment : Hilt_BaseInputFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    protected var binding: FragmentForgottenMethodsInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForgottenMethodsInfoBinding.inflate(inflater, container, false).apply {
            setKeyboardLayoutChanges(this)
            SCREENSHOT?.let { bitmap ->
                root.setBitmapBackground(bitmap)
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        binding?.root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        binding = null
        super.onDestroyView()
    }

    override fun onGlobalLayout() {
        binding?.also { scopedBinding ->
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            val r = Rect()
            activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
            // Keyboard height is the screen height below the visible frame, capped at 60%; e.g. on
            // a 1080 px screen, frame bottom 600 gives 480, and frame bottom 200 gives 880, capped
            // to 648.
            val keyboardHeight = (screenHeight - r.bottom).coerceAtMost((screenHeight * 0.6).toInt())

            (scopedBinding.content.layoutParams as FrameLayout.LayoutParams).apply {
                // Reassigning layoutParams requests a new layout, which fires onGlobalLayout
                // again, so it happens only when the margin actually changes.
                if (keyboardHeight != bottomMargin) {
                    this.setMargins(leftMargin, topMargin, rightMargin, keyboardHeight)
                    scopedBinding.content.layoutParams = this
                }
            }
        }
    }

    private fun setKeyboardLayoutChanges(binding: FragmentForgottenMethodsInfoBinding) {
        binding.root.viewTreeObserver.apply {
            // Removing first keeps this listener registered only once on the observer.
            removeOnGlobalLayoutListener(this@BaseInputFragment)
            addOnGlobalLayoutListener(this@BaseInputFragment)
        }
    }

    protected fun setUpPasswordInput(onActionDone: (password: String) -> Unit) {
        binding?.password?.displayKeyboardOnFocus()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each STARTED and is cancelled on stop, so Done is ignored
            // while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                handlePasswordEditTextDone(this, onActionDone)
            }
        }
    }

    private fun handlePasswordEditTextDone(scope: CoroutineScope, onActionDone: (password: String) -> Unit): Job =
        scope.launch {
            binding?.password?.apply {
                editorActionEvents().collect { event ->
                    if (event.actionId == EditorInfo.IME_ACTION_DONE)
                        // An empty string is passed when the text is null.
                        onActionDone.invoke(binding?.password?.text?.toString() ?: "")
                }
            }
        }
}
