/*
 * Implements a focusable TV button view that renders a RectangleButton and can switch into an
 * inline yes/no confirmation part. bind copies the model's label, icon, tag and enabled and frozen
 * state into the inflated layout, and updateFocus recolours text, icon and background from focus,
 * selection and enabled state. Key presses go first to overriddenKeyListener and then to the bound
 * model's pressKey. A held DPAD_CENTER also drives a delayed long-press callback that
 * veryLongClicks turns into a Flow. setFrozen and the transform functions change only visibility
 * and layout params, never the model's frozen flag.
 */
package cz.garrolix.androidtv.component.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.annotation.SuppressLint

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.annotation.ColorRes

import com.eyalbira.loadingdots.LoadingDots

import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.getValue
import cz.garrolix.android.common.util.ViewAttributeId
import cz.garrolix.android.common.util.ViewAttributeInt
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.RectangleButtonBinding
import cz.garrolix.androidtv.eventdetail.buttons.DeleteEpisodeButton
import cz.garrolix.androidtv.util.KeyCode

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

import timber.log.Timber

import reactivecircus.flowbinding.common.checkMainThread

/**
 * How long DPAD_CENTER must stay down before the long-press listener fires: a press released after
 * 3000 ms is cancelled in onKeyUp, while one held past 4000 ms fires once.
 */
private const val LONG_PRESS_DELAY_MS = 4000L


/**
 * This Flow will emit every time the button is long pressed.
 * Items in the flow are [Unit]. You can replace with something more meaningful if you need it.
 */
@SuppressLint("ClickableViewAccessibility")
fun RectangleButtonView.veryLongClicks(): Flow<Unit> = callbackFlow {
	checkMainThread()

	val listener: () -> Unit = { trySend(Unit) }
	longPressListener = listener
	awaitClose { longPressListener = null }
}

/**
 * Restarts the dots from scratch in the given colour and applies the frozen look. The model's
 * frozen flag is left as it is, so clicks still reach the model unless the adapter freezes it too.
 */
fun RectangleButtonView.startDotAnimation(@ColorRes colorId: Int = R.color.white) {
	dots.stopAnimation()
	dots.setDotsColorRes(colorId)
	dots.startAnimation()
	setFrozen(true)
}

fun RectangleButtonView.stopDotAnimation() {
	setFrozen(false)
	dots.stopAnimation()
}

/**
 * Also makes the view non-focusable; a later bind overwrites this with the model's enabled flag.
 */
fun RectangleButtonView.startDotAnimationAndDisableButton(@ColorRes colorId: Int = R.color.white) {
	startDotAnimation(colorId)
	this.isFocusable = false
	this.setFrozen(true)
}

fun RectangleButtonView.startOrStopDotAnimation(start: Boolean, @ColorRes colorId: Int = R.color.white) {
	if (start) startDotAnimation(colorId) else stopDotAnimation()
}

@AndroidEntryPoint(FrameLayout::class)
class RectangleButtonView : Hilt_RectangleButtonView {

    /**
     * These defaults match the 200 by 30 dp that RectangleButtonAdapter passes in.
     */
    companion object {
        const val DEFAULT_BUTTON_WIDTH_DP = 200
        const val DEFAULT_BUTTON_HEIGHT_DP = 30
    }

    @Inject lateinit var stringProvider : StringProvider

    /**
     * Inflated in a property initializer, which runs after the superclass constructor but before
     * any secondary constructor body, so binding is ready when the constructors call updateFocus.
     */
    val binding = RectangleButtonBinding.inflate(LayoutInflater.from(context), this, true)

    val nameTextView: TextView = binding.name
    internal val dots : LoadingDots = binding.dots

    /**
     * The last model passed to bind. It is null until the first bind; until then key presses
     * return false and updateFocus treats the view as having no model.
     */
    private var boundButton: RectangleButton? = null
    /**
     * Set only by transformIntoDetailShortActions; it makes setFrozen hide the label while
     * loading.
     */
    private var hideAllDuringLoadingFlag = false
    /**
     * Non-null only while a long-press countdown runs. The null check in onKeyDown keeps repeated
     * key-down events from starting a second countdown.
     */
    private var longPressDetectJob: Job? = null
    internal var longPressListener : (() -> Unit)? = null

    /**
     * Asked on every unfocused updateFocus when a model is bound; returning true gives the
     * selected colours ahead of the disabled and highlighted states.
     */
    var isButtonSelectedAndNotFocusedListener : (RectangleButton) -> Boolean = { false }
    /**
     * Consulted before the bound model on each key-down; returning true consumes the key and the
     * model never sees it.
     */
    var overriddenKeyListener : (KeyEvent) -> Boolean = { false }
    var overriddenPositiveButtonKeyListener : (KeyEvent) -> Boolean = { false }
    var overriddenNegativeButtonKeyListener : (KeyEvent) -> Boolean = { false }
    var buttonWidthDp: Int = DEFAULT_BUTTON_WIDTH_DP
    var buttonHeightDp: Int = DEFAULT_BUTTON_HEIGHT_DP
    /**
     * While false, onMeasure forces the root to buttonWidthDp by buttonHeightDp on every pass and
     * overrides any width set elsewhere. The transform functions, useCustomDimensions and the
     * useCustomSize XML attribute turn it on.
     */
    private var useCustomSizeFlag = false
    private var centerTextFlag = false

    var text: CharSequence
        get() = nameTextView.text
        set(value) {
            nameTextView.text = value
        }

    /**
     * Starts focusable; bind later narrows this to the model's enabled flag. The first updateFocus
     * runs with no bound model, so the unfocused branch picks the default look unless the view
     * itself is disabled.
     */
    constructor(context: Context) : super(context) {
        isFocusable = true
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        updateFocus()

        setOnFocusChangeListener {_, _ ->
            updateFocus()
        }

        // Only ACTION_DOWN is handled here; up events return false, so onKeyUp still runs and can
        // cancel the long-press countdown. Because Android calls this listener before onKeyDown, a
        // key consumed here never starts long-press detection.
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val code = KeyCode.from(keyCode)

                if (overriddenKeyListener(event)) {
                    true
                } else {
                    boundButton?.pressKey(event, code) ?: false
                }
            } else {
                false
            }
        }
    }

    /**
     * Unlike the other two constructors, this one also reads the text and gravity attributes and
     * the useCustomSize and centerText styleable flags when attrs is given.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = true
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        updateFocus()

        setOnFocusChangeListener {_, _ ->
            updateFocus()
        }

        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val code = KeyCode.from(keyCode)

                if (overriddenKeyListener(event)) {
                    true
                } else {
                    boundButton?.pressKey(event, code) ?: false
                }
            } else {
                false
            }
        }

        if (attrs != null) {
            setDefaultAttributes(attrs)

            // Both flags default to false when absent, and the TypedArray is recycled as soon as
            // they are read.
            val a = context.obtainStyledAttributes(attrs, R.styleable.RectangleButtonView, 0, 0)

            useCustomSizeFlag = a.getBoolean(R.styleable.RectangleButtonView_useCustomSize, false)
            centerTextFlag = a.getBoolean(R.styleable.RectangleButtonView_centerText, false)

            a.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isFocusable = true
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        updateFocus()

        setOnFocusChangeListener {_, _ ->
            updateFocus()
        }

        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val code = KeyCode.from(keyCode)

                if (overriddenKeyListener(event)) {
                    true
                } else {
                    boundButton?.pressKey(event, code) ?: false
                }
            } else {
                false
            }
        }
    }

    /**
     * Layout params are rewritten before super.onMeasure so that the new size and centring take
     * effect in this same pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!useCustomSizeFlag) {
            binding.root.layoutParams = binding.root.layoutParams.apply {
                width = buttonWidthDp.dpToPxInt
                height = buttonHeightDp.dpToPxInt
            }
        }

        if (centerTextFlag) {
            transformToCenteredText()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Each attribute is applied only when getValue yields non-null, so a missing XML attribute
     * keeps the layout's own text or gravity.
     */
    private fun setDefaultAttributes(attrs: AttributeSet) {
        attrs.getValue(
            ViewAttributeId.TEXT
        )?.apply {
            nameTextView.text = resources.getText(this)
        }

        attrs.getValue(
            ViewAttributeInt.GRAVITY
        )?.apply {
            nameTextView.gravity = this
        }
    }

    fun bind(
        button: RectangleButton
    ): Unit = with(binding) {

        // The view tag carries the testing tag string, or null when the model has none.
        tag = button.testingTag?.tag

        // reset confirmation mode if content changes
        if (button.computeContentUniqueIdentifier() != boundButton?.computeContentUniqueIdentifier()) {
            // This runs before boundButton is replaced, so the DeleteEpisodeButton flag is cleared
            // on the previously bound model. On the first bind the identifier is compared with
            // null, so confirmation mode is always reset.
            deactivateConfirmMode()
        }

        boundButton = button

        isFocusable = button.enabled
        // The frozen look mirrors the model, so a row rebound after freezeButton shows its dots.
        setFrozen(button.frozen)

        // The confirmation buttons get fixed testing tags and translated yes and no labels on
        // every bind, whatever the model.
        positiveButton.tag = TestingTag.DETAIL_REMOVE_SERIES_YES.tag
        positiveButtonText.text = stringProvider.translate(Translation.YES)
        negativeButton.tag = TestingTag.DETAIL_REMOVE_SERIES_NO.tag
        negativeButtonText.text = stringProvider.translate(Translation.NO)

        // The when is exhaustive because RectangleButton is sealed with exactly these two
        // subclasses; a Dynamic with a null name shows empty text.
        nameTextView.text = when (button) {
            is RectangleButton.Static -> stringProvider.translate(button.name)
            is RectangleButton.Dynamic -> button.name
        }

        // The extra text and image are hidden on each bind, so recycled views drop them until
        // bindExtraInfo or bindExtraImage is called after bind.
        extra.setGone()
        extraImage.setGone()

        updateFocus()

        // With an icon resource, the icon view is shown and set; a null icon hides it.
        button.icon?.apply {
            icon.setVisible()
            icon.setImageResource(this)
        } ?: icon.setGone()
    }

    fun bindExtraInfo(extraInfo: CharSequence?) {
        binding.extra.setTextOrHide(extraInfo)
    }

    fun bindExtraImage(@DrawableRes iconRes: Int, backgroundDrawable: Drawable?) {
        with(binding) {
            extraImage.setVisible()
            extraImage.setImageResource(iconRes)
            extraImage.background = backgroundDrawable
        }
    }

    /**
     * Set text color and backgrounds
     */
    private fun updateFocus() = when {
        // Focus wins over everything. When unfocused, the first true case among selected,
        // disabled, highlighted and default decides both the text colour and the background. For
        // example, an enabled, highlighted, unselected model gets gray100 text and the highlighted
        // background, while a disabled one gets gray200 text and the disabled background even when
        // it is highlighted.
        isFocused -> {
            binding.apply {
                regularPart.background = ContextCompat.getDrawable(context, R.drawable.event_detail_button_background_focused)
            }
            listOf(nameTextView, binding.extra).forEach {
                it.setTextColor(ContextCompat.getColor(context, R.color.rectangle_button_text_focused))
            }
            binding.icon.setOverlayColorFilter(context, R.color.rectangle_button_text_focused)
        }
        else -> {
            val button = boundButton
            binding.icon.setOverlayColorFilter(context, R.color.rectangle_button_text_default)

            // The selection listener is asked only when a model is bound; with no model the view
            // counts as not selected.
            val isButtonSelectedAndNotFocused = button?.let { isButtonSelectedAndNotFocusedListener(button) } ?: false

            val colorId = when {
                isButtonSelectedAndNotFocused -> R.color.gray975
                // button is disabled
                !isEnabled || (button != null && !button.enabled) -> R.color.gray200
                // button can be activated
                button != null && button.isHighlighted -> R.color.gray100
                // normal state
                else -> R.color.gray200
            }

            listOf(nameTextView, binding.extra).forEach {
                it.setTextColor(ContextCompat.getColor(context, colorId))
            }

            val drawableId = when {
                isButtonSelectedAndNotFocused -> R.drawable.event_detail_button_background_selected
                !isEnabled || (button != null && !button.enabled) -> R.drawable.event_detail_button_background_disabled
                button != null && button.isHighlighted -> R.drawable.event_detail_button_background_highlighted
                else -> R.drawable.event_detail_button_background_default
            }

            binding.regularPart.background = ContextCompat.getDrawable(context, drawableId)
        }
    }

    /**
     * Sets the view's own enabled flag, which updateFocus checks alongside the model's; either one
     * being false gives the disabled look when unfocused.
     */
    fun updateEnabledStatus(isEnabled: Boolean) {
        this.isEnabled = isEnabled
        updateFocus()
    }

    /**
     * Used when we don't know the size of button before rendering. Layout will call onMeasure
     * after when date is bound.
     */
    fun transformToDynamicWidth() {
        // Switching on custom size stops onMeasure from restoring the fixed width, so the
        // wrap-content width survives measuring.
        useCustomSizeFlag = true

        binding.root.layoutParams = (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun useCustomDimensions() {
        // Only stops the fixed dp sizing in onMeasure; the root then keeps whatever size its
        // layout params already carry, such as values from setupDimensions.
        useCustomSizeFlag = true
    }

    fun setTextIconToEndPosition() {
        // Pins the icon to the parent's end with full horizontal bias and an end margin taken from
        // resources.
        binding.icon.layoutParams = (binding.icon.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMarginEnd(
                resources.getDimensionPixelSize(R.dimen.event_detail_button_icon_end_margin)
            )

            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            horizontalBias = 1f
        }
    }

    /**
     * Takes a dimension resource id, not pixels. The name is detached from its end-to-start
     * constraint and centred between equal margins with bias 0.5. onMeasure calls this on every
     * pass when centerTextFlag is set.
     */
    fun transformToCenteredText(textHorizontalMargin: Int = R.dimen.profiles_button_text_margin) {
        nameTextView.layoutParams = (nameTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
            val margin = resources.getDimensionPixelSize(textHorizontalMargin)

            setMarginStart(margin)
            setMarginEnd(margin)

            endToStart = (ConstraintLayout.LayoutParams.UNSET)
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

            horizontalBias = .5f
        }
    }

    fun transformDotsToCenter() {
        binding.dots.layoutParams = (binding.dots.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToStart = ConstraintLayout.LayoutParams.UNSET
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    fun transformToTextWithLeftIcon() {
        with(binding) {
            icon.layoutParams = (icon.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToEnd = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToStart = R.id.name

                setMarginStart(resources.getDimensionPixelSize(R.dimen.edit_profile_button_name_margin))
                setMarginEnd(resources.getDimensionPixelSize(R.dimen.edit_profile_button_name_margin))

                /**
                 * We are constraining the views from the end side in [CHAIN_PACKED] mode, this
                 * will force start side of the chain to be aligned with start side of the parent.
                 */
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            }
            // The name's constraints change in a posted runnable, so they are applied on a later
            // main-loop pass than the icon's.
            nameTextView.post {
                nameTextView.layoutParams = (nameTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    startToStart = ConstraintLayout.LayoutParams.UNSET
                    startToEnd = R.id.icon
                    endToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                    setMarginStart(0)
                    setMarginEnd(resources.getDimensionPixelSize(R.dimen.edit_profile_button_name_margin))
                }
            }
        }
    }

    /**
     * Prepares the compact episode action layout: full parent width, centred name and dots, and
     * the label hidden while frozen. The width survives measuring because custom size is switched
     * on.
     */
    fun transformIntoDetailShortActions() {
        hideAllDuringLoadingFlag = true
        useCustomSizeFlag = true

        val margin = resources.getDimensionPixelSize(R.dimen.event_detail_episodes_short_buttons_margin)

        binding.root.layoutParams = (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        nameTextView.layoutParams = (nameTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
            setMarginStart(margin)
            setMarginEnd(margin)

            // center button name
            endToStart = (ConstraintLayout.LayoutParams.UNSET)
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        transformDotsToCenter()
    }

    /**
     * Only the dimensions passed are changed; with both null the params are reassigned unchanged.
     */
    fun setupDimensions(@DimenRes heightRes : Int? = null, @DimenRes widthRes : Int? = null) {
        binding.root.layoutParams = binding.root.layoutParams.apply {
            heightRes?.let { height = resources.getDimensionPixelSize(it) }
            widthRes?.let { width = resources.getDimensionPixelSize(it) }
        }
    }

    /**
     * Controls only visibility. The main row's dots show while frozen, and the label turns
     * INVISIBLE, keeping its space, only when hideAllDuringLoadingFlag is set. The positive
     * confirmation button swaps its text for its own dots in every case.
     */
    fun setFrozen(isFrozen: Boolean) {
        binding.dots.setVisibility(if (isFrozen) VISIBLE else GONE)
        if (hideAllDuringLoadingFlag) {
            nameTextView.setVisibility(if (isFrozen) INVISIBLE else VISIBLE)
        }
        binding.positiveButtonDots.setVisibility(if (isFrozen) VISIBLE else GONE)
        binding.positiveButtonText.setVisibility(if (!isFrozen) VISIBLE else GONE)
    }

    /**
     * Does nothing without a bound model, or when the model is disabled or frozen. Otherwise the
     * regular part is swapped for the yes/no part, focus moves to the positive button, and key
     * handling for both buttons is set up from the neighbours found at this moment.
     */
    fun activateConfirmMode() {
        boundButton?.apply {
            if (enabled && !frozen) {
                (this as? DeleteEpisodeButton)?.confirmationModeActive = true

                binding.regularPart.setGone()
                binding.confirmPart.setVisible()

                setupConfirmButtonFocus(binding.positiveButton, binding.positiveButtonText)
                setupConfirmButtonFocus(binding.negativeButton, binding.negativeButtonText)

                binding.positiveButton.requestFocus()

                // Confirming calls click on the model, which still checks enabled and frozen;
                // confirmation mode is not left here.
                binding.positiveButton.setOnClickListener {
                    boundButton?.click()
                }

                // Cancelling restores the regular part and returns focus to this view itself.
                binding.negativeButton.setOnClickListener {
                    deactivateConfirmMode()
                    requestFocus()
                }

                setupConfirmButtonsKeyListeners()
            }
        }
    }

    /**
     * Also called from bind when the content changes; the model's flag is reset only when the
     * bound model is a DeleteEpisodeButton.
     */
    fun deactivateConfirmMode() {
        (boundButton as? DeleteEpisodeButton)?.confirmationModeActive = false
        binding.regularPart.setVisible()
        binding.confirmPart.setGone()
    }

    /**
     * Makes the confirm button focusable and paints it once for its current focus, so its colours
     * are right before any focus change.
     */
    private fun setupConfirmButtonFocus(button: View, buttonText: TextView) {
        with(button) {
            isFocusable = true
            isFocusableInTouchMode = true

            setOnFocusChangeListener { _, _ ->
                onConfirmButtonFocusChanged(button, buttonText, button.isFocused)
            }

            onConfirmButtonFocusChanged(button, buttonText, button.isFocused)
        }
    }

    private fun onConfirmButtonFocusChanged(button: View, buttonText: TextView, isFocused: Boolean) {
        val context = button.context

        button.background = ContextCompat.getDrawable(context, if (isFocused) R.drawable.event_detail_button_background_focused else R.drawable.event_detail_button_background_default)

        val colorId = if (isFocused) R.color.gray975 else R.color.gray200
        buttonText.setTextColor(ContextCompat.getColor(context, colorId))
    }

    private fun setupConfirmButtonsKeyListeners() {
        // Neighbours are looked up once per activation, and a direction counts as a boundary when
        // the search finds nothing or returns this view. A key toward a real neighbour leaves
        // confirmation mode and returns false, so default focus navigation carries on. At a
        // boundary the key is left to default handling and confirmation mode stays.
        val upView = focusSearch(View.FOCUS_UP)
        val downView = focusSearch(View.FOCUS_DOWN)
        val leftView = focusSearch(View.FOCUS_LEFT)
        val rightView = focusSearch(View.FOCUS_RIGHT)

        val isOnTopBoundary = upView == null || upView == this
        val isOnBottomBoundary = downView == null || downView == this
        val isOnLeftBoundary = leftView == null || leftView == this
        val isOnRightBoundary = rightView == null || rightView == this

        binding.positiveButton.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val code = KeyCode.from(keyCode)

                if (overriddenPositiveButtonKeyListener(event)) {
                    true
                } else {
                    when {
                        // Right is not in this list, so on the positive button it never leaves
                        // confirmation mode here. Back always leaves it and consumes the key.
                        code.isUp() && !isOnTopBoundary || code.isDown() && !isOnBottomBoundary || code.isLeft() && !isOnLeftBoundary -> {
                            // focus leaves the confirmation part
                            deactivateConfirmMode()
                            false
                        }
                        code.isBack() -> {
                            deactivateConfirmMode()
                            true
                        }
                        else -> false
                    }
                }
            } else {
                false
            }
        }

        binding.negativeButton.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val code = KeyCode.from(keyCode)

                if (overriddenNegativeButtonKeyListener(event)) {
                    true
                } else {
                    when {
                        // Mirrors the positive listener with Right in place of Left. Before
                        // returning, it also requests focus for this view.
                        code.isUp() && !isOnTopBoundary || code.isDown() && !isOnBottomBoundary || code.isRight() && !isOnRightBoundary -> {
                            // focus leaves the confirmation part
                            deactivateConfirmMode()
                            requestFocus()
                            false
                        }
                        code.isBack() -> {
                            deactivateConfirmMode()
                            requestFocus()
                            true
                        }
                        else -> false
                    }
                }
            } else {
                false
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Starts the countdown only when a veryLongClicks collector is attached, the key is
        // DPAD_CENTER and no countdown is running. The listener captured here is the one called,
        // on the main dispatcher, after LONG_PRESS_DELAY_MS.
        val listener = longPressListener
        if (listener != null && keyCode == KeyEvent.KEYCODE_DPAD_CENTER && longPressDetectJob == null) {
            // trigger job only if current key-code is DPAD_CENTER, job is not running and key is pressed
            Timber.d("start long press detection")
            longPressDetectJob = GlobalScope.launch {
                delay(LONG_PRESS_DELAY_MS)
                withContext(Dispatchers.Main) {
                    listener()
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Any key-up cancels the countdown, not only DPAD_CENTER.
        cancelLongPressJob()

        return super.onKeyUp(keyCode, event)
    }

    private fun cancelLongPressJob() {
        // The job is cleared only when one exists, so the next key press can start a new
        // detection.
        longPressDetectJob?.let {
            it.cancel()
            longPressDetectJob = null
        }
    }
}
