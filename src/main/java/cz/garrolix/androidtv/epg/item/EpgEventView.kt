/*
 * Draws one programme cell of an EPG grid by hand on a canvas, painting only the part that lies
 * inside the viewport's visible events area. bind stores the event and builds a timeshift playable
 * from its channel and programme; computeState turns that playable into LIVE, TIMESHIFT or
 * DISABLED, and the state picks the colours. onDraw compares the view's x/y position in its parent
 * with eventsVisibleArea, so a cell scrolled partly out of view starts its text and rounded
 * backgrounds at the visible left edge. An unfocused live cell splits its background at the
 * viewport's live X, and focus changes and D-pad searches are handed to the two constructor
 * callbacks.
 */
package cz.garrolix.androidtv.epg.item

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.common.util.getTruncatedString
import cz.garrolix.android.common.util.getDpToPx
import cz.garrolix.android.common.util.getDpToPxInt
import cz.garrolix.android.entities.extensions.isLocked
import cz.garrolix.android.entities.extensions.isLive
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.epg.adapter.EpgViewport
import cz.garrolix.androidtv.epg.focus.EpgDirection
import cz.garrolix.androidtv.util.ConvertUtil

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * The focus callback fires only once an event is bound, so nothing is reported before bind;
 * focusSearch asks onFocusSearch for the next view.
 */
@AndroidEntryPoint(View::class)
class EpgEventView(
    context: Context,
    private val onFocusChanged: (EpgItem.Event, Boolean) -> Unit,
    private val onFocusSearch: (EpgItem.Event, EpgDirection) -> View?,
) : Hilt_EpgEventView(context), EpgItemView<EpgItem.Event> {
    companion object {
        /**
         * Pattern used for both ends of the time range, giving text such as "20:00 - 21:30".
         */
        private const val TIME_FORMAT = "HH:mm"
    }

    @Inject
    lateinit var viewport: EpgViewport

    @Inject
    lateinit var timeInfo: TimeInfo

    @Inject
    lateinit var playableFactory: PlayableFactory

    @Inject
    lateinit var convertUtil: ConvertUtil

    @Inject
    lateinit var pinInfo: PinInfo

    /**
     * Null until bind; onDraw and focusSearch both return early while it is null.
     */
    private var item: EpgItem.Event? = null

    /**
     * Rebuilt on every bind; computeState treats a null playable as DISABLED.
     */
    private var playable: TsPlayable? = null

    /**
     * LIVE is checked first, so a live programme that can also be played still counts as LIVE.
     */
    private enum class State {
        DISABLED,
        TIMESHIFT,
        LIVE,
    }

    private val titleTextPaint: TextPaint
    private val timeTextPaint: TextPaint
    private val elapsedBgPartPaint: Paint
    private val remainingBgPartPaint: Paint
    private val liveLineBackgroundPaint: Paint
    private val bgPaint: Paint

    private val horizontalPaddingPx: Int
    private val verticalPaddingPx: Int
    /**
     * A 2dp inset applied to every background rect and to the gradient end, and subtracted from
     * the text widths.
     */
    private val epgItemBackgroundMarginPx: Float

    private val lockedText: String

    private val pastBgColor: Int
    private val futureBgColor: Int
    private val focusedBgColor: Int

    private val blackColor: Int
    private val gray100Color: Int
    private val gray300Color: Int

    init {
        titleTextPaint = TextPaint().apply {
            val robotoMedium = ResourcesCompat.getFont(context, R.font.roboto_medium)
            isAntiAlias = true
            textSize = resources.getDimensionPixelSize(R.dimen.epg_title_text_size).toFloat()
            color = ContextCompat.getColor(context, R.color.gray100)
            typeface = Typeface.create(robotoMedium, Typeface.NORMAL)
        }

        timeTextPaint = TextPaint().apply {
            val robotoRegular = ResourcesCompat.getFont(context, R.font.roboto_regular)
            isAntiAlias = true
            textSize = resources.getDimensionPixelSize(R.dimen.epg_time_text_size).toFloat()
            color = ContextCompat.getColor(context, R.color.gray300)
            typeface = Typeface.create(robotoRegular, Typeface.NORMAL)
        }

        elapsedBgPartPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.epg_item_background_current)
        }

        remainingBgPartPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.epg_item_progress_current)
        }

        liveLineBackgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.gray100)
        }

        bgPaint = Paint()

        horizontalPaddingPx = resources.getDimensionPixelSize(R.dimen.epg_item_horizontal_padding)
        verticalPaddingPx = resources.getDimensionPixelSize(R.dimen.epg_item_vertical_padding)
        epgItemBackgroundMarginPx = getDpToPx(2)

        lockedText = resources.getString(R.string.pin_locked_text)

        pastBgColor = ContextCompat.getColor(context, R.color.gray800)
        futureBgColor = ContextCompat.getColor(context, R.color.gray700)

        focusedBgColor = ContextCompat.getColor(context, R.color.gray100)

        blackColor = ContextCompat.getColor(context, R.color.black)
        gray100Color = ContextCompat.getColor(context, R.color.gray100)
        gray300Color = ContextCompat.getColor(context, R.color.gray300)

        // Without this the D-pad could not move focus onto the cell.
        isFocusable = true

        // Colours, shaders and the live line all depend on isFocused, so every focus change must
        // redraw.
        setOnFocusChangeListener { _, hasFocus ->
            item?.also {
                onFocusChanged(it, hasFocus)
            }

            updateFocus()
        }

        updateFocus()

        setPadding(horizontalPaddingPx, verticalPaddingPx, horizontalPaddingPx, verticalPaddingPx)
    }

    /**
     * Views are recycled, so each bind replaces both the event and its playable before redrawing.
     */
    override fun bind(item: EpgItem.Event) {
        this.item = item
        playable = playableFactory.createTsPlayable(item.channel, item.program)

        updateFocus()
    }

    private fun updateFocus() {
        invalidate()
    }

    /**
     * The clipped text and background positions come from eventsVisibleArea, so any scroll needs a
     * fresh draw.
     */
    override fun onScrollChanged() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val item = item ?: return

        val coordinates = getCoordinates()

        // Skips cells that lie fully left or right of the visible area, or whose channel row lies
        // above the first visible row. For example, top 250 with channelHeightPx 100 gives
        // floor(2.5) = 2, so rows 0 and 1 are skipped.
        if (isInvisibleOnX(coordinates) || isOutsideTopY(item.channelIndex)) {
            return
        }

        val state = computeState()

        // Order matters: the background goes first, then text and the record icon on top, and the
        // live line last over everything.
        drawBackground(canvas, coordinates, state)
        drawText(canvas, coordinates, state, item)
        drawRecordStatus(canvas, coordinates, state, item)
        drawLiveIndicator(canvas, coordinates)
    }

    private fun computeState(): State = playable?.let {
        when {
            it.program.isLive(it.now) -> State.LIVE
            it.canBePlayed -> State.TIMESHIFT
            else -> State.DISABLED
        }
    } ?: State.DISABLED

    /**
     * Uses the position in the parent, which is the same space as eventsVisibleArea and liveX.
     */
    private fun getCoordinates() = Rect(x.toInt(), y.toInt(), x.toInt() + width, y.toInt() + height)

    private fun drawText(
        canvas: Canvas,
        coords: Rect,
        state: State,
        item: EpgItem.Event,
    ) {
        // Both values are view-local. For a cell spanning 500..900 with a visible area of
        // 576..2000, x1 is 76 plus the padding and x2 is 400.
        val x1 = getTextX1(coords)
        val x2 = getX2VisiblePosition(coords)

        // Black sits on the light focused background; the other two branches give the same gray.
        titleTextPaint.color = when {
            isFocused -> blackColor
            state == State.LIVE -> gray100Color
            else -> gray100Color
        }

        val text: String = when {
            // A locked channel shows the placeholder instead of its title; a null title draws
            // nothing.
            item.channel.isLocked(pinInfo) -> lockedText
            else -> item.program.title ?: ""
        }

        // Ascent is negative, so subtracting it puts the tops of the glyphs at the vertical
        // padding.
        val textY = verticalPaddingPx - titleTextPaint.ascent()

        val titleWidth = x2 - x1 - epgItemBackgroundMarginPx.toInt()
        val timeWidth = x2 - x1 - epgItemBackgroundMarginPx.toInt()

        val truncatedText = getTruncatedString(titleTextPaint, text, titleWidth)

        // Fades the text into the background colour near the right edge, unless the visible edge
        // already cuts the text first.
        setPaintShader(x2, titleTextPaint, state, item.isRecorded)

        canvas.drawText(truncatedText, x1.toFloat(), textY, titleTextPaint)

        timeTextPaint.color = when {
            isFocused -> blackColor
            state == State.LIVE -> gray100Color
            else -> gray300Color
        }

        // The time line sits 24dp lower than the title line, measured with the time paint's
        // ascent.
        val timeMargin = getDpToPx(24)
        val timeY = verticalPaddingPx - timeTextPaint.ascent() + timeMargin

        val truncatedTimeText = getTruncatedString(timeTextPaint, getTimeRange(item), timeWidth)
        setPaintShader(x2, timeTextPaint, state, item.isRecorded)

        canvas.drawText(truncatedTimeText, x1.toFloat(), timeY, timeTextPaint)
    }

    private fun setPaintShader(x2: Int, textPaint: TextPaint, state: State, isEventRecorded: Boolean) {
        textPaint.shader = when {
            // When the visible right end lies at or left of where the fade would start, the
            // clipping itself hides the text end and no fade is applied. The branches are tried in
            // order: focus, then live, then which paint it is.
            x2 <= getTextGradientLeftX(isEventRecorded) -> null
            isFocused -> getFocusedShader(isEventRecorded)
            state == State.LIVE -> getLiveShader(isEventRecorded)
            textPaint == timeTextPaint -> getNotFocusedTimeShader(isEventRecorded)
            else -> getNotFocusedTitleShader(isEventRecorded)
        }
    }

    private fun getTimeRange(item: EpgItem.Event) = item.from.toString(TIME_FORMAT) + " - " + item.to.toString(TIME_FORMAT)

    private fun drawRecordStatus(
        canvas: Canvas,
        coords: Rect,
        state: State,
        item: EpgItem.Event,
    ) {
        if (!item.isRecorded) {
            return
        }

        val iconSize = getDpToPx(12).toInt()
        val iconRightMargin = getDpToPx(6)
        val iconTopMargin = getDpToPx(11)

        // Icon plus twice its right margin plus twice the background inset, about 28dp; the icon
        // is dropped when the visible width is not larger.
        val gradientWidth = iconSize + iconRightMargin * 2 + epgItemBackgroundMarginPx * 2

        val itemVisibleWidth = getItemVisibleWidth(coords)

        if (gradientWidth >= itemVisibleWidth) {
            return
        }

        // The icon is red except on an unfocused live cell, whose two-tone background gets a gray
        // icon.
        val iconColor = if (!isFocused && state == State.LIVE) {
            R.color.gray100
        } else {
            R.color.error600
        }

        // The conversion may yield null, and then no icon is drawn.
        val drawable = convertUtil.drawableToBitmap(
            R.drawable.ic_epg_record,
            iconSize,
            iconSize,
            ContextCompat.getColor(context, iconColor),
        ) ?: return

        // Placed 6dp from the view's own right edge and 11dp from the top, not from the visible
        // right edge.
        canvas.drawBitmap(drawable, width - iconRightMargin - iconSize.toFloat(), iconTopMargin, null)
    }

    private fun getItemVisibleWidth(coords: Rect): Int {
        val x1 = getX1VisiblePosition(coords)
        val x2 = getX2VisiblePosition(coords)

        return (x2 - x1).coerceAtLeast(0)
    }

    // Offset of the visible area's left edge inside this item (0 when the item starts inside it)
    private fun getX1VisiblePosition(coords: Rect): Int {
        val x1 = coords.left
        val x1Visible = viewport.eventsVisibleArea.left

        // max(x1, x1Visible) is never below x1Visible, so this reduces to max(0, x1Visible - x1):
        // 500 against 576 gives 76, and 600 gives 0.
        return min(max(x1, x1Visible), x1Visible) - min(x1, x1Visible)
    }

    private fun getX2VisiblePosition(coords: Rect): Int {
        val x1 = coords.left
        val x2 = coords.right
        val x1Visible = viewport.eventsVisibleArea.left
        val x2Visible = viewport.eventsVisibleArea.right

        // Visible span plus the left offset, in local coordinates. A cell at 500..900 with an area
        // of 576..800 gives 800 - 576 + 76 = 300.
        return min(x2, x2Visible) - max(x1, x1Visible) + max(0, x1Visible - x1)
    }

    private fun getTextX1(coords: Rect): Int = getX1VisiblePosition(coords) + horizontalPaddingPx

    private fun drawBackground(
        canvas: Canvas,
        coords: Rect,
        state: State,
    ) {
        // Only an unfocused live cell gets the two-tone split; a focused live cell falls through
        // to the flat focused colour.
        if (!isFocused && state == State.LIVE) {
            drawLiveBackground(canvas, coords)

            return
        }

        // An unfocused LIVE cell never reaches here, so the else branch covers DISABLED, plus LIVE
        // when focused.
        bgPaint.color = when {
            isFocused -> focusedBgColor
            state == State.TIMESHIFT -> pastBgColor
            else -> futureBgColor
        }

        drawFullRect(canvas, coords, bgPaint)
    }

    /**
     * True when the live line is at or left of the visible left edge, in which case no elapsed
     * part can be seen.
     */
    private fun isLiveLineOutside(): Boolean = viewport.liveX() <= viewport.eventsVisibleArea.left

    private fun drawLiveBackground(
        canvas: Canvas,
        coords: Rect,
    ) {
        // The remaining part is drawn after the elapsed part, so its straight patch lies on top
        // where the two meet.
        drawLiveElapsedPart(canvas, coords)
        drawLiveRemainingPart(canvas, coords)
    }

    private fun drawLiveIndicator(
        canvas: Canvas,
        coords: Rect,
    ) {
        // liveX is in parent coordinates; subtracting left makes it local, and the line is skipped
        // when it falls outside this view.
        val x = viewport.liveX() - coords.left

        if (x < 0 || x > width) {
            return
        }

        val x1 = getTextX1(coords)
        val x2 = getX2VisiblePosition(coords) - epgItemBackgroundMarginPx.toInt()

        // On a focused cell the line is hidden where it would cross the text span.
        if (isFocused && x1 <= x && x <= x2) {
            return
        }

        // This local value shadows the view's width; it is the half-width of the live line around
        // x.
        val width = getDpToPxInt(1)

        drawLineRect(canvas, liveLineBackgroundPaint, x - width, x + width, height)
    }

    private fun drawLiveRemainingPart(
        canvas: Canvas,
        coords: Rect,
    ) {
        val x = viewport.liveX() - coords.left
        // Runs from the live line to the right end; drawRoundedRect clamps the left side to the
        // visible start.
        drawRoundedRect(canvas, coords, remainingBgPartPaint, x, width, height)

        if (isLiveLineOutside()) {
            return
        }

        // A square-cornered rect from the live line to 60% of the way to the right end hides the
        // rounded left corners, so the seam stays straight. With x = 100 and width = 400 it ends
        // at 280.
        val coef = 0.6
        val partingLineX = x + coef * (width - x)

        drawRectAroundLiveLine(
            canvas,
            coords,
            remainingBgPartPaint,
            x1 = x,
            x2 = partingLineX.toInt(),
            height,
            isFirstPartOfRectangle = false,
        )
    }

    private fun drawLiveElapsedPart(
        canvas: Canvas,
        coords: Rect,
    ) {
        if (isLiveLineOutside()) {
            return
        }

        val x = viewport.liveX() - coords.left

        drawRoundedRect(canvas, coords, elapsedBgPartPaint, 0, x, height)

        // A square rect from 40% of x up to x hides the rounded right corners: x = 100 covers
        // 40..100.
        val coef = 0.4
        val partingLineX = x * coef

        drawRectAroundLiveLine(
            canvas,
            coords,
            elapsedBgPartPaint,
            x1 = partingLineX.toInt(),
            x2 = x,
            height,
            isFirstPartOfRectangle = true,
        )
    }

    private fun drawFullRect(
        canvas: Canvas,
        coords: Rect,
        paint: Paint,
    ) {
        drawRoundedRect(canvas, coords, paint, 0, width, height)
    }

    /**
     * Runs the full height but is inset horizontally by the background margin on both sides.
     */
    private fun drawLineRect(
        canvas: Canvas,
        paint: Paint,
        x1: Int,
        x2: Int,
        y2: Int,
    ) {
        canvas.drawRect(
            x1 + epgItemBackgroundMarginPx,
            0f,
            x2 - epgItemBackgroundMarginPx,
            y2.toFloat(),
            paint,
        )
    }

    /**
     * The elapsed piece (first part) ends exactly at x2 and is inset on the left; the remaining
     * piece starts exactly at x1 and is inset on the right. This way the two pieces meet at the
     * live line without a gap.
     */
    private fun drawRectAroundLiveLine(
        canvas: Canvas,
        coords: Rect,
        paint: Paint,
        x1: Int,
        x2: Int,
        y2: Int,
        isFirstPartOfRectangle: Boolean,
    ) {
        val topAndBottomMargin = epgItemBackgroundMarginPx

        val widthDelta = 8

        val isPartialItem = coords.left <= viewport.eventsVisibleArea.left

        // The left side is clamped to the visible start so nothing is drawn in the clipped part of
        // a scrolled cell.
        val x1Visible = x1.coerceAtLeast(getX1VisiblePosition(coords))

        val left = when {
            !isFirstPartOfRectangle -> 0f
            // Inset 8dp when the cell starts at or left of the visible edge; otherwise the usual
            // 2dp.
            isPartialItem -> getDpToPx(widthDelta)
            else -> epgItemBackgroundMarginPx
        } + x1Visible

        val right = when {
            isFirstPartOfRectangle -> 0f
            else -> epgItemBackgroundMarginPx
        }

        canvas.drawRect(
            left,
            topAndBottomMargin,
            x2 - right,
            y2 - topAndBottomMargin,
            paint,
        )
    }

    /**
     * Draws with 5dp corners. The left edge is clamped to the visible start and then inset 4dp on
     * a partial cell or 2dp otherwise; right, top and bottom are inset 2dp.
     */
    private fun drawRoundedRect(
        canvas: Canvas,
        coords: Rect,
        paint: Paint,
        x1: Int,
        x2: Int,
        y2: Int,
    ) {
        val roundRadiusPx = getDpToPx(5)
        val partialItemLeftMarginPx = getDpToPx(4)
        val topAndBottomMargin = epgItemBackgroundMarginPx

        val isPartialItem = coords.left <= viewport.eventsVisibleArea.left

        val left = x1.coerceAtLeast(getX1VisiblePosition(coords)) + when {
            isPartialItem -> partialItemLeftMarginPx
            else -> epgItemBackgroundMarginPx
        }

        canvas.drawRoundRect(
            left,
            topAndBottomMargin,
            x2 - epgItemBackgroundMarginPx,
            y2 - topAndBottomMargin,
            roundRadiusPx,
            roundRadiusPx,
            paint,
        )
    }

    private fun getTextGradientLeftX(isEventRecorded: Boolean): Float {
        // A recorded event fades over 60dp, leaving room for the icon, and others over 20dp,
        // counted back from the right inset and never below 0. At 2x density with width 400 that
        // gives 400 - 40 - 4 = 356.
        val gradientSize = getDpToPx(if (isEventRecorded) 60 else 20)

        return (width - gradientSize - epgItemBackgroundMarginPx).coerceAtLeast(0f)
    }

    private fun getNotFocusedTitleShader(isEventRecorded: Boolean): Shader {
        return createLinearGradient(
            ContextCompat.getColor(context, R.color.gray100),
            if (computeState() == State.TIMESHIFT) pastBgColor else futureBgColor,
            isEventRecorded,
        )
    }

    private fun getNotFocusedTimeShader(isEventRecorded: Boolean): Shader {
        return createLinearGradient(
            ContextCompat.getColor(context, R.color.gray300),
            if (computeState() == State.TIMESHIFT) pastBgColor else futureBgColor,
            isEventRecorded,
        )
    }

    private fun getFocusedShader(isEventRecorded: Boolean): Shader {
        return createLinearGradient(
            ContextCompat.getColor(context, R.color.black),
            gray100Color,
            isEventRecorded,
        )
    }

    private fun getLiveShader(isEventRecorded: Boolean): Shader {
        return createLinearGradient(
            ContextCompat.getColor(context, R.color.gray100),
            remainingBgPartPaint.color,
            isEventRecorded,
        )
    }

    private fun createLinearGradient(startColor: Int, endColor: Int, isEventRecorded: Boolean): LinearGradient {
        // A horizontal gradient; CLAMP keeps text before the fade start in the start colour and
        // text past the end in the end colour.
        return LinearGradient(
            getTextGradientLeftX(isEventRecorded),
            0f,
            width - epgItemBackgroundMarginPx,
            0f,
            startColor,
            endColor,
            Shader.TileMode.CLAMP,
        )
    }

    /**
     * The test is strict, so a cell whose edge touches the visible area still counts as visible.
     */
    private fun isInvisibleOnX(coords: Rect) = coords.right < viewport.eventsVisibleArea.left || coords.left > viewport.eventsVisibleArea.right

    /**
     * Only rows above the visible area are culled here; rows below are not tested.
     */
    private fun isOutsideTopY(channelIndex: Int) =
        channelIndex < floor(viewport.eventsVisibleArea.top.toDouble() / viewport.channelHeightPx).toInt()

    override fun focusSearch(direction: Int): View? {
        // Directions other than the four arrows, such as forward or backward, return null, as does
        // an unbound view; otherwise the callback's result becomes the next focus.
        val nextDirection = when (direction) {
            View.FOCUS_UP -> EpgDirection.UP
            View.FOCUS_DOWN -> EpgDirection.DOWN
            View.FOCUS_LEFT -> EpgDirection.LEFT
            View.FOCUS_RIGHT -> EpgDirection.RIGHT
            else -> return null
        }

        val item = item ?: return null

        return onFocusSearch(item, nextDirection)
    }
}
