package cz.garrolix.android.seekbarpreview.library

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.github.rubensousa.previewseekbar.PreviewLoader

/**
 * Layout holding a seek bar (its SeekBar child) and a preview frame (its first FrameLayout
 * child). Every progress change of the seek bar is passed to the [PreviewLoader]; while the
 * preview is shown the frame follows the seek bar thumb.
 */
open class PreviewSeekLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private var seekBar: SeekBar? = null
    private var previewFrame: FrameLayout? = null
    private var previewLoader: PreviewLoader? = null
    private var previewEnabled = true
    private var showingPreview = false
    private var morphOffsetPx = 0
    private var previewOffsetPx = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            when (val child = getChildAt(i)) {
                is SeekBar -> if (seekBar == null) seekBar = child
                is FrameLayout -> if (previewFrame == null) previewFrame = child
            }
        }
        seekBar?.setOnSeekBarChangeListener(this)
        previewFrame?.visibility = INVISIBLE
    }

    fun setPreviewLoader(previewLoader: PreviewLoader?) {
        this.previewLoader = previewLoader
    }

    fun setTintColorResource(@ColorRes colorResource: Int) {
        previewFrame?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorResource))
    }

    /**
     * Distance below its place from which the frame slides in when shown.
     */
    fun setMorphOffsetPx(morphOffsetPx: Int) {
        this.morphOffsetPx = morphOffsetPx
    }

    /**
     * Smallest distance between the frame and the left or right edge of this layout.
     */
    fun setPreviewOffsetPx(previewOffsetPx: Int) {
        this.previewOffsetPx = previewOffsetPx
    }

    /**
     * Disabling also hides a preview that is shown.
     */
    fun setShowPreview(showPreview: Boolean) {
        previewEnabled = showPreview
        if (!showPreview) {
            hidePreview()
        }
    }

    fun isShowingPreview(): Boolean = showingPreview

    /**
     * Does nothing while the preview is disabled or already shown.
     */
    fun showPreview() {
        val frame = previewFrame ?: return
        if (!previewEnabled || showingPreview) {
            return
        }
        showingPreview = true
        updatePreviewPosition()
        frame.visibility = VISIBLE
        frame.translationY = morphOffsetPx.toFloat()
        frame.alpha = 0f
        frame.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION_MS)
                .start()
    }

    fun hidePreview() {
        if (!showingPreview) {
            return
        }
        showingPreview = false
        previewFrame?.apply {
            animate().cancel()
            translationY = 0f
            alpha = 1f
            visibility = INVISIBLE
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (showingPreview) {
            updatePreviewPosition()
        }
        previewLoader?.loadPreview(progress.toLong(), seekBar.max.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    /**
     * Centres the frame over the thumb, kept previewOffsetPx inside this layout.
     */
    private fun updatePreviewPosition() {
        val bar = seekBar ?: return
        val frame = previewFrame ?: return
        if (bar.max <= 0) {
            return
        }
        val trackWidth = bar.width - bar.paddingLeft - bar.paddingRight
        val thumbX = bar.x + bar.paddingLeft + trackWidth * (bar.progress.toFloat() / bar.max)
        val minX = previewOffsetPx.toFloat()
        val maxX = (width - frame.width - previewOffsetPx).toFloat().coerceAtLeast(minX)
        frame.x = (thumbX - frame.width / 2f).coerceIn(minX, maxX)
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 150L
    }
}
