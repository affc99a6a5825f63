/*
 * Displays the marketing message currently selected in the parent fragment's view model: a
 * headline title, a markdown body, an image and an optional QR code overlay inside a scroll
 * container. Each selection resets the title to its expanded line count and waits for the title's
 * next layout. The measured title height then becomes the scroll content's top margin, and only
 * after that are the body, image and overlay loaded. The fragment listens to scroll and global
 * layout events on the scroll view's tree observer, which drive the top and bottom gradients, the
 * bottom indicator, the overlay button's selected state and an animated collapse or expansion of
 * the title. Key and focus listeners on the content view scroll past the image and reset the
 * scroll position for a newly focused message.
 */
package cz.garrolix.androidtv.marketing_messages.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import cz.garrolix.android.common.extensions.onNextLayoutChange
import cz.garrolix.android.common.extensions.setMargins
import cz.garrolix.android.common.extensions.setTextOrHide
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.dpToPxInt
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.databinding.FragmentMessageDetailBinding
import cz.garrolix.androidtv.marketing_messages.MarketingMessagesViewModel
import cz.garrolix.androidtv.util.KeyCode
import dagger.hilt.android.AndroidEntryPoint
import io.noties.markwon.Markwon
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Implements both tree observer listener interfaces itself, so the same instance can be removed
 * before being re-added in setUpScrollViewListeners and removed again in onDestroyView.
 */
@AndroidEntryPoint(Fragment::class)
class MessageDetailFragment : Hilt_MessageDetailFragment(),
    ViewTreeObserver.OnScrollChangedListener,
    ViewTreeObserver.OnGlobalLayoutListener {

    companion object {
        /**
         * Line limit for the title while the scroll content is at the top; MAX_TITLE_SHRUNK_LINES
         * applies once the content is scrolled down.
         */
        private const val MAX_TITLE_EXPANDED_LINES = 3
        private const val MAX_TITLE_SHRUNK_LINES = 1
    }

    /** View animation scroll up */
    private var scrollUpFlag = false

    /** View animation expand/shrink title */
    private var scrollAnimInProgressFlag = false

    /**
     * Parses and renders message bodies off the main thread in setMessage, then applies the result
     * to the message view.
     */
    @Inject
    lateinit var markwon: Markwon

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Scoped to the parent fragment, so this detail reads the same selection and focus state that
     * the parent's view model holds.
     */
    private val viewModel: MarketingMessagesViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can fire later read it
     * with a null check and return early.
     */
    private var binding: FragmentMessageDetailBinding? = null
    /**
     * Holds the running markdown render so that a newer message can cancel it before it writes an
     * older body into the view.
     */
    private var markDownJob: Job? = null

    /**
     * Default title height in pixels (is populated based on the message headline and title maxLines).
     * E.g. if there is only one line title, this value will be just the height of the single line.
     */
    private var defaultTitleHeightPx: Float = 0f

    /** Id of last opened message by fragment user, which is used for scrolling top of messages when opened */
    private var lastFocusedMessageId: Long? = null

    /** Last scroll y of message details */
    private var lastScrollY = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMessageDetailBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rest of the setup needs the binding, so nothing is wired if it is already gone.
        val binding = binding ?: return
        setTranslations(binding)
        setUpMessageListeners(binding)
        setUpScrollViewListeners(binding)
        // Runs after translations and listeners are set, because each emission immediately loads a
        // message into the views.
        observeData(binding)
    }

    override fun onDestroyView() {
        // Listeners are removed while the binding can still reach the tree observer; the fragment
        // instance outlives its view, so leaving them attached would keep calling into a destroyed
        // view.
        binding?.scrollContent?.viewTreeObserver?.apply {
            removeOnGlobalLayoutListener(this@MessageDetailFragment)
            removeOnScrollChangedListener(this@MessageDetailFragment)
        }
        binding = null
        super.onDestroyView()
    }

    override fun onScrollChanged() {
        val binding = binding ?: return

        val currentScrollY = binding.scrollContent.scrollY
        // True when the position is at or above the top both times, or when scrollY did not
        // decrease; false means the user is scrolling upward.
        val showGradientFlag = (lastScrollY <= 0 && currentScrollY <= 0) || lastScrollY <= currentScrollY
        // Scroll distance covered by the image block, for example an image 300 px tall with a 20
        // px top margin and 16 px message padding gives 336.
        val scrollGroupHeight = getImageHeight(binding) + binding.message.paddingTop

        // The top gradient appears only once the content has scrolled past the image block.
        binding.detailContainerGradientTop.visibility = if (currentScrollY > scrollGroupHeight) View.VISIBLE else View.GONE
        setBottomGradient()
        updateOverlayButtonFocus()
        setTitleLinesAnimation(binding)

        lastScrollY = currentScrollY
        // Scrolling upward into the image block jumps straight to the top, e.g. lastScrollY 400
        // and currentScrollY 300 with a block of 336. scrollUpFlag stops the jump's own scroll
        // events from triggering it again and is cleared once scrollY reaches 0.
        if (!scrollUpFlag && !showGradientFlag && currentScrollY < scrollGroupHeight) {
            scrollUpFlag = true
            binding.scrollContent.fullScroll(View.FOCUS_UP)
        } else if (currentScrollY == 0) {
            scrollUpFlag = false
        }
    }

    /**
     * A layout pass can change the content height, so the bottom gradient, indicator and button
     * state are recomputed as well as on scroll.
     */
    override fun onGlobalLayout() {
        setBottomGradient()
        updateOverlayButtonFocus()
    }

    fun fullyVisible() {
        // Restores full opacity; fullyShadowed dims the whole detail to half opacity.
        binding?.root?.alpha = 1f
    }

    fun fullyShadowed() {
        binding?.root?.alpha = 0.5f
    }

    private fun setTranslations(binding: FragmentMessageDetailBinding) = with(binding) {
        overlayTitle.text = stringProvider.translate(Translation.SCAN_QR_CODE)
        overlayButton.setText(stringProvider.translate(Translation.ZOOM_QR_CODE))
        imageEmptyText.text = stringProvider.translate(Translation.PICTURE_CANNOT_BE_LOADED)
    }

    /**
     * Every emission, including a null message, reloads the views; collection is bound to the view
     * lifecycle and stops when the view is destroyed.
     */
    private fun observeData(binding: FragmentMessageDetailBinding) {
        viewModel.selectedMarketingMessage
            .onEach { inputMarketingMessage ->
                loadMessage(binding, inputMarketingMessage?.message)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun loadMessage(
        binding: FragmentMessageDetailBinding,
        marketingMessage: MarketingMessage?,
    ) {
        lastScrollY = 0
        // The title is set to its expanded limit before measuring, so defaultTitleHeightPx records
        // the full height of up to three lines.
        binding.title.maxLines = MAX_TITLE_EXPANDED_LINES
        binding.title.setTextOrHide(marketingMessage?.headline)
        // The block runs after the title has been laid out with the new text, which is when its
        // height can be read.
        binding.title.onNextLayoutChange {
            defaultTitleHeightPx = binding.title.height.toFloat()
            // Places the scroll content directly below the expanded title.
            binding.scrollContent.setMargins(top = defaultTitleHeightPx.toInt())
            scrollToTop()

            // Body, image and overlay load only after the margin is set, so their layout starts
            // from the new title height.
            setMessage(binding, marketingMessage?.message)
            setMessageImage(binding, marketingMessage)
            loadOverlay(binding, marketingMessage?.qrCode, marketingMessage?.link)
        }
    }

    fun setMessageImage(
        binding: FragmentMessageDetailBinding,
        marketingMessage: MarketingMessage?,
    ) {
        val imageUrl = marketingMessage?.image
        // The placeholder shows only for a message that has no image URL; when there is no message
        // at all it stays hidden.
        val isVisible = marketingMessage != null && imageUrl.isNullOrEmpty()
        toggleEmptyDetailImage(binding, isVisible)

        // Glide is still asked to load a null or empty URL so the image view is refreshed. A
        // failure from Glide.with is logged instead of thrown.
        binding.image.context
            ?.let { runCatching { Glide.with(it) }
                .onSuccess { glide ->
                    glide.load(imageUrl)
                        .centerCrop()
                        .into(binding.image)
                }
                .onFailure { Timber.e(it) }
            }
            ?: Timber.e("Context is null.")
    }

    private fun toggleEmptyDetailImage(binding: FragmentMessageDetailBinding, isVisible: Boolean) {
        binding.imageEmptyIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.imageEmptyText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setMessage(
        binding: FragmentMessageDetailBinding,
        message: String?,
    ) {
        // Cancelling first also covers an empty body, so an older render cannot appear after the
        // view was hidden.
        markDownJob?.cancel()
        binding.message.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (message.isNullOrEmpty()) return

        markDownJob = lifecycleScope.launch {
            // Parsing and rendering run on the Default dispatcher; only setting the result on the
            // view happens back on the main thread.
            val parsedMarkdown = withContext(Dispatchers.Default) {
                val markDownNode = markwon.parse(message)
                markwon.render(markDownNode)
            }
            markwon.setParsedMarkdown(binding.message, parsedMarkdown)
            // Resets the height to wrap content so the next layout measures the new text rather
            // than a height stretched for an earlier message.
            setMessageViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.message.onNextLayoutChange {
                if (!isScrollable()) {
                    return@onNextLayoutChange
                }
                val visibleHeight = binding.scrollContent.height
                // Height gained when the title collapses to one line, e.g. a 120 px title with 40
                // px lines frees 80 px; negative results count as 0.
                val titleToDetailHeightDifference = (defaultTitleHeightPx - binding.title.lineHeight).toInt()
                val realContentHeight = visibleHeight + if (titleToDetailHeightDifference > 0) titleToDetailHeightDifference else 0
                // With a 500 px viewport and an 80 px difference, a body shorter than 500 px is
                // stretched to 580 px.
                if (visibleHeight > binding.message.height) {
                    setMessageViewHeight(realContentHeight)
                }
            }
        }
    }

    fun setMessageViewHeight(contentHeight: Int) {
        val binding = binding ?: return
        // Assumes the message view sits in a ConstraintLayout; assigning the params back requests
        // a new layout.
        with (binding.message.layoutParams as ConstraintLayout.LayoutParams) {
            height = contentHeight
            binding.message.layoutParams = this
        }
    }

    fun loadOverlay(
        binding: FragmentMessageDetailBinding,
        qrCodeUrl: String?,
        url: String?,
    ) {
        // Without a QR code URL the whole overlay is hidden and nothing is loaded.
        if (qrCodeUrl.isNullOrEmpty()) {
            toggleImageOverlay(binding, false)
            return
        }
        // The QR image is requested at this fixed pixel size in both dimensions.
        val qrCodeSize = binding.overlayQrCode.resources.getDimensionPixelSize(
            R.dimen.marketing_messages_qr_code
        )

        binding.overlayQrCode.context
            ?.let { runCatching { Glide.with(it) }
                .onSuccess { glide ->
                    glide.load(qrCodeUrl)
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The overlay becomes visible only after a successful load and is
                                // hidden again on failure. Returning false leaves Glide's own
                                // target and error handling in place.
                                toggleImageOverlay(binding, false)
                                return false
                            }
                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                toggleImageOverlay(binding, true)
                                return false
                            }
                        })
                        .override(qrCodeSize, qrCodeSize)
                        .into(binding.overlayQrCode)
                }
                .onFailure { Timber.e(it) }
            }
            ?: Timber.e("Context is null.")
    }

    private fun toggleImageOverlay(binding: FragmentMessageDetailBinding, isVisible: Boolean) {
        // The four overlay views are always shown or hidden together.
        setOf(binding.overlayTitle, binding.overlayQrCode, binding.overlayBackground, binding.overlayButton).forEach { view ->
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setUpMessageListeners(binding: FragmentMessageDetailBinding) {
        binding.content.apply {
            // Scrolls to the top only the first time a different message's detail gains focus;
            // refocusing the same message keeps its position.
            setOnFocusChangeListener { _, hasFocus ->
                val messageId = viewModel.getSelectedMessageId()
                if (messageId != lastFocusedMessageId && hasFocus) {
                    lastFocusedMessageId = messageId
                    scrollToTop()
                }
            }
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    KeyCode.from(keyCode).isCenter &&
                    viewModel.isDetailFocused()
                ) {
                    viewModel.detailConfirmPressed()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun setUpScrollViewListeners(binding: FragmentMessageDetailBinding) {
        binding.scrollContent.apply {
            // The scroll view forwards focus to the content view so that the content's key and
            // focus listeners receive input.
            setOnFocusChangeListener { _, hasFocus ->
                // When scroll content gets focus, transfer it to content element, which is focusable
                if (hasFocus) {
                    binding.content.requestFocus()
                }
            }
        }
        binding.content.apply {
            // A down press while at the very top smooth-scrolls just past the image and consumes
            // the event. Any other key returns false and falls through to default handling.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN &&
                    KeyCode.from(keyCode).isDown &&
                    binding.scrollContent.scrollY == 0
                ) {
                    binding.scrollContent.smoothScrollTo(0, getImageHeight(binding))
                    true
                } else {
                    false
                }
            }
        }
        binding.scrollContent.apply {
            viewTreeObserver.apply {
                // Removing before adding keeps a single registration if this setup runs again.
                removeOnGlobalLayoutListener(this@MessageDetailFragment)
                addOnGlobalLayoutListener(this@MessageDetailFragment)

                removeOnScrollChangedListener(this@MessageDetailFragment)
                addOnScrollChangedListener(this@MessageDetailFragment)
            }
        }
    }

    /**
     * Set title to selected ( desire - expanded ) or unselected ( shrunk ) state.
     */
    private fun setTitleLinesAnimation(binding: FragmentMessageDetailBinding) {
        // Expands when back at the top with a one-line title and shrinks when scrolled with more
        // lines. scrollAnimInProgressFlag blocks a new start until the animation listener clears
        // it.
        val scrollY = binding.scrollContent.scrollY
        val maxLines = binding.title.maxLines

        val isExpanding = !scrollAnimInProgressFlag && scrollY == 0 && maxLines == MAX_TITLE_SHRUNK_LINES
        val isShrinking = !scrollAnimInProgressFlag && scrollY > 0 && maxLines > MAX_TITLE_SHRUNK_LINES

        if (isExpanding) {
            scrollAnimInProgressFlag = true
            binding.title.maxLines = MAX_TITLE_EXPANDED_LINES
            // If lines are equal, animation does not need to be started
            if (binding.title.lineHeight.toFloat() == defaultTitleHeightPx) {
                setTopMargins(binding.title.lineHeight.toFloat(), binding.detailContainerGradientTop)
                scrollAnimInProgressFlag = false
                return
            }
            Timber.d("#MessageDetail: expand")
            val lineHeight = binding.title.lineHeight.toFloat()
            val titleHeight = defaultTitleHeightPx
            // The top margin grows from one line height to the measured title height, e.g. 40 to
            // 120 px passes 80 px at interpolated time 0.5.
            binding.scrollContent.startAnimation(
                createScrollAnimation { interpolatedTime ->
                    val offset = interpolatedTime * (titleHeight - lineHeight)
                    setTopMargins(lineHeight + offset, binding.scrollContent, binding.detailContainerGradientTop)
                }
            )
        } else if (isShrinking) {
            scrollAnimInProgressFlag = true
            binding.title.maxLines = MAX_TITLE_SHRUNK_LINES
            if (defaultTitleHeightPx == binding.title.lineHeight.toFloat()) {
                setTopMargins(defaultTitleHeightPx, binding.detailContainerGradientTop)
                scrollAnimInProgressFlag = false
                return
            }
            Timber.d("#MessageDetail: shrink")
            val titleHeight = defaultTitleHeightPx
            val lineHeight = binding.title.lineHeight.toFloat()
            // Mirror of the expansion: the margin falls from the full title height to one line
            // height over the animation.
            binding.scrollContent.startAnimation(
                createScrollAnimation { interpolatedTime ->
                    val offset = interpolatedTime * (titleHeight - lineHeight)
                    setTopMargins(titleHeight - offset, binding.scrollContent, binding.detailContainerGradientTop)
                }
            )
        }
    }

    /**
     * Expects every view to have FrameLayout params; the fractional part of the margin is dropped.
     */
    fun setTopMargins(topMargin: Float, vararg views: View) {
        views.forEach { view ->
            view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
                this.topMargin = topMargin.toInt()
            }
        }
    }

    /**
     * Each animation frame passes the interpolated time (0 to 1) to the block, so the block sets
     * the layout itself instead of applying a transformation. The animation runs for 80 ms.
     */
    private fun createScrollAnimation(transformation: (Float) -> Unit) =
        object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                transformation.invoke(interpolatedTime)
            }
        }.apply {
            duration = 80L
            setAnimationListener(getAnimationListener())
        }

    private fun getAnimationListener() = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // NOOP
        }

        override fun onAnimationEnd(animation: Animation?) {
            // Releasing the flag here lets the next scroll event start a new expand or shrink.
            scrollAnimInProgressFlag = false
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // NOOP
        }
    }

    fun scrollToTop() {
        binding?.scrollContent?.scrollTo(0, 0)
    }

    private fun updateOverlayButtonFocus() {
        // The overlay button's selected state mirrors whether the view model reports the detail as
        // focused.
        binding?.overlayButton?.isSelected = viewModel.isDetailFocused()
    }

    private fun isScrolledToBottom(): Boolean {
        val scrollContentView = binding?.scrollContent ?: return false
        val contentView = scrollContentView.getChildAt(0) ?: return false
        // True when the child's bottom edge is within the visible range, e.g. child bottom 900,
        // viewport height 500 and scrollY 400 give true.
        return contentView.bottom <= (scrollContentView.height + scrollContentView.scrollY)
    }

    fun isScrollable(): Boolean {
        val scrollContentView = binding?.scrollContent ?: return false
        val contentView = scrollContentView.getChildAt(0) ?: return false
        val real = scrollContentView.height
        // Content overflows when the child plus the scroll view's vertical padding is taller than
        // the scroll view itself; without a child it counts as not scrollable.
        val desired = contentView.height + scrollContentView.paddingTop + scrollContentView.paddingBottom
        return real < desired
    }

    private fun getImageHeight(binding: FragmentMessageDetailBinding): Int {
        // Image height plus its top margin, when the layout params carry margins; this is the
        // distance that a down press at the top scrolls.
        return binding.image.height + ((binding.image.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
    }

    private fun setBottomGradient() {
        val binding = binding ?: return
        val scrollY = binding.scrollContent.scrollY
        // The bottom gradient stays until the end is reached. The down indicator shows only at the
        // very top and only if there is something to scroll.
        binding.detailContainerGradientBottom.visibility = if (!isScrolledToBottom()) View.VISIBLE else View.GONE
        binding.detailContainerBottomIndicatorIcon.visibility = if (scrollY == 0 && isScrollable()) View.VISIBLE else View.GONE
    }
}
