/*
 * Shows a movie's or series' card, description, people rows and origins in a scroll view, with
 * data taken from the EventDetailViewModel of the nearest EventDetailFragment ancestor. onAttach
 * finds that ancestor and gets its view model. onCreateView inflates the layout and wires key and
 * scroll handling, and onViewCreated starts observing the background and the model. Scrolling
 * drives the mask: the top fade appears only past a trigger offset, while the bottom fade is
 * always applied. The binding is cleared in onDestroyView, so callbacks that arrive later do
 * nothing.
 */
package cz.garrolix.androidtv.eventdetail.moreinfo

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.eventdetail.DetailModel
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.databinding.FragmentDetailMoreInfoBinding
import cz.garrolix.androidtv.eventdetail.EventDetailFragment
import cz.garrolix.androidtv.eventdetail.EventDetailViewModel
import cz.garrolix.androidtv.util.KeyCode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(Fragment::class)
class MoreInfoDetailFragment : Hilt_MoreInfoDetailFragment(), ViewTreeObserver.OnScrollChangedListener {

    companion object {
        /**
         * Pixels passed to smoothScrollBy per Up or Down press, signed by direction.
         */
        private const val SCROLL_SPEED = 300
    }

    @Inject lateinit var cardUtils: CardUtils
    @Inject lateinit var stringProvider: StringProvider

    /**
     * Set only between onCreateView and onDestroyView, and every use checks for null first.
     */
    private var binding: FragmentDetailMoreInfoBinding? = null

    private lateinit var mainViewModel: EventDetailViewModel

    /**
     * Scroll offset in pixels at or past which the top fade is shown, resolved on first use
     * without locking.
     */
    private val topGradientTrigger by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimensionPixelSize(R.dimen.event_detail_more_info_top_gradient_trigger)
    }

    private val topGradientHeight by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimensionPixelSize(R.dimen.event_detail_more_info_top_gradient)
    }

    private val bottomGradientHeight by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimensionPixelSize(R.dimen.event_detail_more_info_bottom_gradient)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sequence starts with this fragment itself and then walks up through its parents. If
        // no EventDetailFragment is found, attaching fails with IllegalStateException.
        val mainFragment = generateSequence<Fragment>(this) {
            it.getParentFragment()
        }.filterIsInstance<EventDetailFragment>().firstOrNull()
                ?: throw IllegalStateException("Parent EventDetailFragment of ${this::class.java.simpleName} does not exist")
        // Scoping the provider to the ancestor yields the same view model instance that fragment
        // holds, rather than a new one.
        mainViewModel = ViewModelProvider(mainFragment)[EventDetailViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = FragmentDetailMoreInfoBinding.inflate(inflater, container, false).also {
            this@MoreInfoDetailFragment.binding = it
        }
        setupScrollView(binding.scrollView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        // Focus goes to the scroll view so D-pad keys reach its key listener.
        binding?.scrollView?.requestFocus()
        // The initial mask has no top fade, only the bottom one.
        setScrollViewMask()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onScrollChanged() {
        val scrollY = binding?.scrollView?.scrollY ?: 0
        // With scrollY 0 the top fade is 0. Once scrollY reaches topGradientTrigger it becomes
        // topGradientHeight, and it returns to 0 when scrolled back above the trigger.
        setScrollViewMask(if (scrollY >= topGradientTrigger) topGradientHeight else 0)
    }

    fun observeData() {
        mainViewModel.background.observe(viewLifecycleOwner) { bg -> binding?.root?.background = bg }
        // Models that are neither movie nor series are ignored, so the views keep whatever they
        // last showed.
        mainViewModel.model.observe(viewLifecycleOwner) { model ->
            when (model) {
                is DetailModel.OfMovie -> bindMovieInfo(model)
                is DetailModel.OfSeries -> bindSeriesInfo(model)
                else -> {}
            }
        }
    }

    // region Setup scroll view
    private fun setupScrollView(scrollView: ScrollView) {
        scrollView.setOnKeyListener { _, _, event ->
            val code = KeyCode.from(event.keyCode)

            // Popping only on ACTION_DOWN means one Left press pops once, even though the key up
            // also reaches this listener.
            if (code.isLeft && event.action == KeyEvent.ACTION_DOWN) {
                findNavController().popBackStack() // force back
            }
            when {
                code.isBack || code.isLeft -> return@setOnKeyListener false // don't consume event
                code.isUp || code.isDown -> {
                    // Up scrolls by -300 px and Down by +300 px.
                    val direction = if (code.isUp) -1 else 1
                    if (event.action == KeyEvent.ACTION_DOWN) { // scroll only when pressing down
                        scrollView.smoothScrollBy(0, direction * SCROLL_SPEED)
                    }
                }
            }
            // Every key except Back and Left is consumed, including Up and Down key ups and keys
            // that do nothing here.
            true
        }
        setScrollChangedListener()
    }

    private fun setScrollChangedListener() {
        // The listener is registered now if the view is already attached, and again on every
        // attach. It is removed on detach, because a detached view may later report a different
        // view tree observer.
        binding?.scrollView?.let { scrollView ->
            if (scrollView.isAttachedToWindow) {
                scrollView.viewTreeObserver.addOnScrollChangedListener(this)
            }
            scrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.viewTreeObserver.addOnScrollChangedListener(this@MoreInfoDetailFragment)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    v.viewTreeObserver.removeOnScrollChangedListener(this@MoreInfoDetailFragment)
                }
            })
        }
    }
    // endregion

    // region Binding data
    private fun bindMovieInfo(model: DetailModel.OfMovie) {
        // Returns early when the view has already been destroyed.
        val binding = binding ?: return
        val playable = model.playable
        cardUtils.bindPlayable(playable, binding.cardInfo, titleBold = true,
            showMoreInfo = true)
        binding.description.text = model.playable.description
        bindMoreInfo(model)
    }

    private fun bindSeriesInfo(model: DetailModel.OfSeries) {
        val binding = binding ?: return
        cardUtils.bindSeries(model.series, binding.cardInfo,
            titleBold = true, moreInfo = true)
        binding.description.text = model.series.description
        bindMoreInfo(model)
        // Scrolls by one view height, and ScrollView clamps this to its scrollable range.
        binding.scrollView.scrollTo(0, binding.scrollView.height)
    }

    private fun bindMoreInfo(model: DetailModel) {
        val binding = binding ?: return
        // A missing people object or list becomes an empty list, which hides that row.
        bindInfoRow(binding.actors, Translation.ACTORS, model.people?.actor.orEmpty().map { it.name })
        bindInfoRow(binding.directors, Translation.DIRECTORS, model.people?.director.orEmpty().map { it.name })
        bindInfoRow(binding.music, Translation.MUSIC, model.people?.music.orEmpty().map { it.name })
        bindInfoRow(binding.screenwriters, Translation.SCREENWRITERS, model.people?.screenwriter.orEmpty().map { it.name })
        bindInfoRow(binding.origins, Translation.COUNTRY_OF_ORIGIN, model.origins)
    }

    private fun bindInfoRow(textView: TextView, caption: Translation, data: List<Any>) {
        // Empty data hides the row and leaves its earlier text unchanged.
        textView.isVisible = data.isNotEmpty()
        if (data.isNotEmpty()) {
            val captionText =
                "${stringProvider.translate(caption)}: "
            // For example, two names A and B give the text "<caption>: A, B".
            val dataText = data.joinToString(", ")
            textView.text = SpannableStringBuilder(captionText + dataText).apply {
                // Bold covers the translated caption together with its ": " suffix, but not the
                // data.
                setSpan(StyleSpan(Typeface.BOLD), 0, captionText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    // endregion

    private fun setScrollViewMask(topFade: Int = 0) {
        // Called without an argument from onViewCreated and with 0 or topGradientHeight from
        // onScrollChanged. bottomGradientHeight is passed on every call.
        binding?.mask?.setFadeSizes(topFade, 0, bottomGradientHeight, 0)
    }
}
