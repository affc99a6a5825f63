/*
 * Provides a base Leanback rows fragment that builds its row adapter once and shows a delayed
 * progress bar. It also adds an overlay holding an empty-state view next to the rows view, inside
 * the parent container. onCreate must run before onCreateView, because the adapter built there is
 * attached to each new view. setupOverlayView stores the overlay binding and a removal task, and
 * onDestroyView uses them to take the overlay out of the container and drop both references.
 * Subclasses change behaviour through the open hooks for listeners, overlay content, empty-view
 * parameters and padding.
 */
package cz.garrolix.androidtv.component.leanback.fragment.rows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.leanback.app.ProgressBarManager
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackEmptyViewParams
import cz.garrolix.androidtv.databinding.LeanbackBaseFragmentOverlayBinding
import cz.garrolix.androidtv.databinding.LeanbackEmptyViewBinding

abstract class BaseRowsSupportFragment<A : ObjectAdapter> : RowsSupportFragment() {

    /**
     * lateinit, so reading it before onCreate has run throws; only this class assigns it.
     */
    lateinit var rowsAdapter: A
        private set

    protected abstract fun createAdapter(): A
    protected val progressBarManager = ProgressBarManager()

    private var overlayViewBinding: LeanbackBaseFragmentOverlayBinding? = null
    private var overlayViewDestroyTask: (() -> Unit)? = null

    abstract var stringProvider: StringProvider

    open fun setupOnItemViewClickedListener(): OnItemViewClickedListener? = null

    open fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener? = null

    open fun onInflateOverlayView(inflater: LayoutInflater, binding: LeanbackBaseFragmentOverlayBinding) {

    }

    open fun setupEmptyViewParams(): LeanbackEmptyViewParams {
        return LeanbackEmptyViewParams()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance, so every later onCreateView, including after view
        // recreation, attaches this same adapter.
        rowsAdapter = createAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        adapter = rowsAdapter

        // The progress bar appears only if it is still shown after this delay, so short loads do
        // not flash it.
        progressBarManager.initialDelay = PROGRESS_BAR_DELAY_MS
        // Requires the container to be a FrameLayout; the cast fails for any other parent and for
        // null.
        progressBarManager.setRootView(container as FrameLayout)

        // The default returns a LeanbackDimenPadding, and a null return leaves the padding
        // unchanged. Its fields are dimension resource ids, converted to pixels here.
        val contentPadding = getContentPadding()
        if (contentPadding != null && view != null) {
            view.setPadding(
                resources.getDimensionPixelSize(contentPadding.left),
                resources.getDimensionPixelSize(contentPadding.top),
                resources.getDimensionPixelSize(contentPadding.right),
                resources.getDimensionPixelSize(contentPadding.bottom)
            )
        }
        // The overlay is attached to the container, not to the returned rows view, so it ends up
        // beside the rows.
        setupOverlayView(inflater, container)

        return view
    }

    protected fun showEmptyView() {
        // Does nothing when no overlay exists, such as after onDestroyView.
        overlayViewBinding?.emptyView?.root?.setVisible()
    }

    protected fun hideEmptyView() {
        overlayViewBinding?.emptyView?.root?.setGone()
    }

    private fun setupEmptyView(emptyView: LeanbackEmptyViewBinding) {
        val params = setupEmptyViewParams()

        emptyView.apply {
            message.text = stringProvider.translate(params.headerTranslation)
            // A null detailRes clears the details text, so no earlier text stays visible.
            params.detailRes?.let { details.text = getString(it) } ?: details.setText(null)
            icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), params.iconRes))
        }
    }

    open fun getContentPadding(): LeanbackDimenPadding? {
        return LeanbackDimenPadding()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown on every view creation. It stays scheduled or visible until hidden, at the latest
        // in onDestroyView.
        progressBarManager.show()

        // Both listeners are taken from the hooks again on every view creation; a null hook result
        // leaves no listener set.
        onItemViewSelectedListener = setupOnItemViewSelectedListener()
        onItemViewClickedListener = setupOnItemViewClickedListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        progressBarManager.hide()
        // The overlay lives in the container rather than in the fragment view, so it has to be
        // removed explicitly here. Clearing both fields makes a repeated call do nothing.
        overlayViewDestroyTask?.invoke()
        overlayViewDestroyTask = null
        overlayViewBinding = null
    }

    private fun setupOverlayView(inflater: LayoutInflater, container: ViewGroup?) {
        overlayViewBinding = LeanbackBaseFragmentOverlayBinding.inflate(inflater, container, true).also {
            onInflateOverlayView(
                inflater = inflater,
                binding = it
            )

            // Captures the container the overlay was added to, so removal targets that same
            // parent.
            overlayViewDestroyTask = { container?.removeView(it.root) }

            // Runs after the subclass hook, so the empty view's text and icon come from
            // setupEmptyViewParams.
            setupEmptyView(it.emptyView)
        }
    }

    companion object {
        const val PROGRESS_BAR_DELAY_MS = 500L // milliseconds
    }
}
