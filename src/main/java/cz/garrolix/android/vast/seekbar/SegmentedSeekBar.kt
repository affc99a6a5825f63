package cz.garrolix.android.vast.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar that marks ad segments over its track and the beginning of the program in the stream.
 */
class SegmentedSeekBar : AppCompatSeekBar {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Part of the track covered by an ad: [start] and [end] are fractions (0 to 1) of the track.
     */
    data class Segment(val start: Float, val end: Float, val isSkippable: Boolean)

    private var segments: List<Segment> = emptyList()
    private var highlightNonSkippable = false
    private var beginningMs: Int? = null
    private var seekBarChangeListener: OnSeekBarChangeListener? = null

    private val segmentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = SEGMENT_COLOR }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = HIGHLIGHT_COLOR }
    private val beginningPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = BEGINNING_COLOR }

    fun setupSegments(segments: List<Segment>) {
        this.segments = segments
        invalidate()
    }

    /**
     * With highlighting on, ads that can't be skipped get their own colour.
     */
    fun shouldHighlightSkippableAds(highlight: Boolean) {
        highlightNonSkippable = highlight
        invalidate()
    }

    /**
     * Marks the program start, in the seek bar's progress units; null or 0 shows no mark.
     */
    fun setupBeginning(beginningMs: Int?) {
        this.beginningMs = beginningMs
        invalidate()
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        seekBarChangeListener = l
        super.setOnSeekBarChangeListener(l)
    }

    /**
     * Reports a progress to the change listener as if the seek bar had made the change.
     */
    fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBarChangeListener?.onProgressChanged(seekBar ?: this, progress, fromUser)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val trackBounds = progressDrawable?.bounds ?: return
        if (trackBounds.isEmpty) return
        val trackWidth = trackBounds.width()
        val top = (trackBounds.centerY() - segmentHeightPx / 2f)
        val bottom = top + segmentHeightPx

        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        segments.forEach { segment ->
            val paint = if (highlightNonSkippable && !segment.isSkippable) highlightPaint else segmentPaint
            canvas.drawRect(
                trackBounds.left + segment.start * trackWidth, top,
                trackBounds.left + segment.end * trackWidth, bottom,
                paint
            )
        }
        val beginning = beginningMs
        if (beginning != null && beginning > 0 && max > 0) {
            val x = trackBounds.left + trackWidth * beginning.toFloat() / max
            canvas.drawRect(x - markWidthPx / 2f, top - markWidthPx, x + markWidthPx / 2f, bottom + markWidthPx, beginningPaint)
        }
        canvas.restore()

        // The segments are drawn over the track, so the thumb is drawn again on top of them.
        thumb?.let {
            canvas.save()
            canvas.translate((paddingLeft - thumbOffset).toFloat(), paddingTop.toFloat())
            it.draw(canvas)
            canvas.restore()
        }
    }

    private val segmentHeightPx: Float
        get() = SEGMENT_HEIGHT_DP * resources.displayMetrics.density

    private val markWidthPx: Float
        get() = MARK_WIDTH_DP * resources.displayMetrics.density

    companion object {
        private const val SEGMENT_HEIGHT_DP = 4f
        private const val MARK_WIDTH_DP = 2f
        private val SEGMENT_COLOR = Color.rgb(0xFF, 0xC1, 0x07)
        private val HIGHLIGHT_COLOR = Color.rgb(0xF4, 0x43, 0x36)
        private val BEGINNING_COLOR = Color.WHITE
    }
}
