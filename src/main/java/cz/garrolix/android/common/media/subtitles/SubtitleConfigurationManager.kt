/*
 * Applies styling and vertical placement from a SubtitleStyleable to an ExoPlayer SubtitleView.
 * connectView must be called before update, because update does nothing while no view is attached;
 * release drops the reference. update sets the colours, edge style and a condensed sans-serif
 * typeface, fixes the text size in pixels, and turns off embedded styles. It also pads the bottom
 * so the subtitles sit at the configured screen-height ratio.
 */
package cz.garrolix.android.common.media.subtitles

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SubtitleConfigurationManager @Inject constructor(
        private val subtitleStyleable: SubtitleStyleable
) {

    companion object {
        private val TYPEFACE = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
        private const val SUBTITLE_MAX_LINES = 2
    }

    private var view: SubtitleView? = null

    fun connectView(view: SubtitleView) {
        this.view = view
    }

    /**
     * By default this uses the system display height in pixels, not the view's own height.
     */
    fun update(screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels) {
        val view: SubtitleView = view ?: return
        val context = view.context

        @Suppress("DEPRECATION")
        view.setStyle(CaptionStyleCompat(
                ContextCompat.getColor(context, subtitleStyleable.textColor),
                ContextCompat.getColor(context, subtitleStyleable.backgroundColor),
                Color.TRANSPARENT,
                subtitleStyleable.fontEdgeType,
                subtitleStyleable.fontEdgeColor,
                TYPEFACE
        ))

        val textSizePx = context.resources.getDimensionPixelSize(subtitleStyleable.textSize)
        // The padding calculation below uses this same pixel size, so the two stay consistent.
        view.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())

        val subtitleBottomMargin = computeSubtitleBottomPadding(screenHeight, textSizePx, subtitleStyleable.position)
        view.setPadding(0, 0, 0, subtitleBottomMargin)

        // With embedded styles off, styling carried in the subtitle stream does not override the
        // settings above.
        view.setApplyEmbeddedStyles(false)
    }

    fun release() {
        view = null
    }

    private fun computeSubtitleBottomPadding(screenHeight: Int, textSizePx: Int, positionRatio: Float): Int {
        // Example: 40 px text gives 56 px lines. On a 1000 px screen with ratio 0.9, the bottom is
        // 900-56=844 and the top is 3*56+844=1012, which is past 1000, so the padding becomes
        // 844-12=832.
        val subtitleLineHeight = textSizePx * 1.4f
        val screenHeightPx = screenHeight.toFloat()
        val subtitleBottomPx = (screenHeightPx * positionRatio - subtitleLineHeight).coerceAtLeast(0f)
        val subtitleTopPx = getMaxLines(positionRatio) * subtitleLineHeight + subtitleBottomPx
        // shift the subtitles down when their full height would reach past the top of the screen
        return (if (subtitleTopPx > screenHeightPx) subtitleBottomPx - (subtitleTopPx - screenHeightPx) else subtitleBottomPx).toInt()
    }

    private fun getMaxLines(positionRatio: Float): Int {
        // Ratios above 0.75 reserve one extra line when checking the top edge.
        val relativeOffset = if (positionRatio > 0.75) 1 else 0
        return SUBTITLE_MAX_LINES + relativeOffset
    }
}
