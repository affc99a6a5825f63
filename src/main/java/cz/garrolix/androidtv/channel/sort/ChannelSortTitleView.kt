/*
 * Builds the title bar for the channel sort screen, holding a title and a save button, and hands a
 * TitleViewAdapter to Leanback so the host can set the title text. Each constructor inflates the
 * binding into this view and wires the save button's focus listener. That listener first notifies
 * onSaveButtonFocusChangeListener, then runs the zoom animator and switches the button's text
 * colour and background filter. stringProvider and channelType are read only in
 * onAttachedToWindow, so they must be set before the view is attached. The animator is cleaned up
 * on detach.
 */
package cz.garrolix.androidtv.channel.sort

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.TitleViewAdapter
import cz.garrolix.android.common.extensions.setOverlayColorFilter
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.ChannelSortTitleBinding
import cz.garrolix.androidtv.util.LeanbackFocusZoomAnimator

class ChannelSortTitleView : BrowseFrameLayout, TitleViewAdapter.Provider {

    /**
     * Supplies the save button label on attach; when null, the button text is set to null.
     */
    var stringProvider: StringProvider? = null

    /**
     * Picks the testing tag on attach; null leaves the save button without a tag.
     */
    var channelType: Channel.ChannelType? = null

    private lateinit var binding: ChannelSortTitleBinding
    /**
     * Invoked first on every save button focus change, before the animation and colours update.
     */
    var onSaveButtonFocusChangeListener: ((Boolean) -> Unit)? = null
    private val buttonFocusAnimator: LeanbackFocusZoomAnimator

    /**
     * Routes title text into the binding's title view and offers no search affordance view.
     */
    private val titleViewAdapter: TitleViewAdapter = object : TitleViewAdapter() {
        override fun setTitle(titleText: CharSequence?) {
            binding.title.text = titleText
        }

        override fun getSearchAffordanceView(): View? = null
    }

    /**
     * All three constructors repeat the same setup, so a change to the focus behaviour has to be
     * made in each of them.
     */
    constructor(context: Context) : super(context) {
        binding = ChannelSortTitleBinding.inflate(LayoutInflater.from(context), this, true)

        buttonFocusAnimator = LeanbackFocusZoomAnimator(binding.saveButton, LeanbackFocusZoomAnimator.ZoomFactor.MEDIUM)
        binding.saveButton.setOnFocusChangeListener { _, focused ->
            onSaveButtonFocusChangeListener?.invoke(focused)
            // Focused gives brand-coloured text on a background tinted with text_active; unfocused
            // gives text_active text with the tint removed.
            val textColorRes = if (focused) R.color.brand else R.color.text_active
            buttonFocusAnimator.animateFocus(focused, false)
            val saveButtonBackground = binding.saveButton.background
            if (focused) {
                saveButtonBackground.setOverlayColorFilter(context, R.color.text_active)
            } else {
                saveButtonBackground.clearColorFilter()
            }
            binding.saveButton.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ChannelSortTitleBinding.inflate(LayoutInflater.from(context), this, true)

        buttonFocusAnimator = LeanbackFocusZoomAnimator(binding.saveButton, LeanbackFocusZoomAnimator.ZoomFactor.MEDIUM)
        binding.saveButton.setOnFocusChangeListener { _, focused ->
            onSaveButtonFocusChangeListener?.invoke(focused)
            val textColorRes = if (focused) R.color.brand else R.color.text_active
            buttonFocusAnimator.animateFocus(focused, false)
            val saveButtonBackground = binding.saveButton.background
            if (focused) {
                saveButtonBackground.setOverlayColorFilter(context, R.color.text_active)
            } else {
                saveButtonBackground.clearColorFilter()
            }
            binding.saveButton.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ChannelSortTitleBinding.inflate(LayoutInflater.from(context), this, true)

        buttonFocusAnimator = LeanbackFocusZoomAnimator(binding.saveButton, LeanbackFocusZoomAnimator.ZoomFactor.MEDIUM)
        binding.saveButton.setOnFocusChangeListener { _, focused ->
            onSaveButtonFocusChangeListener?.invoke(focused)
            val textColorRes = if (focused) R.color.brand else R.color.text_active
            buttonFocusAnimator.animateFocus(focused, false)
            val saveButtonBackground = binding.saveButton.background
            if (focused) {
                saveButtonBackground.setOverlayColorFilter(context, R.color.text_active)
            } else {
                saveButtonBackground.clearColorFilter()
            }
            binding.saveButton.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
    }

    override fun onDetachedFromWindow() {
        // Releases the animator each time the view leaves the window.
        buttonFocusAnimator.cleanup()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        // Text and tag are set again on every attach, so changes to stringProvider or channelType
        // take effect at the next attach.
        binding.saveButton.text = stringProvider?.translate(Translation.SAVE_CHANNEL_LIST)
        binding.saveButton.tag = when (channelType) {
            Channel.ChannelType.TV -> TestingTag.SETTINGS_SORT_TV_SAVE.tag
            Channel.ChannelType.RADIO -> TestingTag.SETTINGS_SORT_RADIO_SAVE.tag
            else -> null
        }
        super.onAttachedToWindow()
    }

    fun setOnSaveButtonClickListener(listener: () -> Unit) {
        // Each call replaces the previous click listener, and the clicked View is not passed on.
        binding.saveButton.setOnClickListener { listener() }
    }

    /**
     * Returns the same adapter instance on every call.
     */
    override fun getTitleViewAdapter(): TitleViewAdapter {
        return titleViewAdapter
    }

}
