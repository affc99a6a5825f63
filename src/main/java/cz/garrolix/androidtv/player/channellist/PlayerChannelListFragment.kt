/*
 * Shows the player's channel list as a one-column grid that slides in and out from the left edge,
 * and passes the channel of a clicked item to the host as a fragment result. The outer fragment
 * owns PlayerChannelListViewModel. The nested inner grid fragment finds that outer fragment in
 * onAttach and shares the same ViewModel, so channel up/down and numeric keys sent to the outer
 * fragment reach the grid as ViewModel events. Callers pass in a PlayerChannelListState: the
 * animation code sets its isTransitioning and isDisplayed flags, and the key handlers act only
 * while the state reports the list as at least partly visible.
 */
package cz.garrolix.androidtv.player.channellist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.math.MathUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.common.extensions.setInvisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.databinding.FragmentPlayerChannelListBinding
import cz.garrolix.androidtv.util.DynamicLayoutUtil
import cz.garrolix.androidtv.util.extensions.setInnerFragment
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class PlayerChannelListFragment : Hilt_PlayerChannelListFragment() {

    companion object {
        /**
         * Length in milliseconds of both the slide-in and the slide-out.
         */
        private const val CHANNEL_LIST_ANIMATION_DURATION = 200L

        /**
         * The host must listen under this key, and it reads the clicked channel from the bundle
         * under RESULT_ITEM_KEY.
         */
        const val RESULT_KEY = "player_channel_list_click_result"
        const val RESULT_ITEM_KEY = "player_channel_list_clicked_channel"
    }

    @Inject
    lateinit var dynamicLayoutUtil: DynamicLayoutUtil

    private val viewModel: PlayerChannelListViewModel by viewModels()
    /**
     * Width of the list in pixels, read once in onCreate. It sets the width of both containers and
     * is also the slide distance. It is zero until onCreate runs.
     */
    private var channelListWidth: Int = 0

    /**
     * Set only between onCreateView and onDestroyView. While it is null, startChannelListAnimation
     * returns false.
     */
    private var binding: FragmentPlayerChannelListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        channelListWidth = dynamicLayoutUtil.channelListWidthPx

        viewModel.initialize()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPlayerChannelListBinding.inflate(inflater, container, false)

        // Both containers get the same width. The inner one is the view that slides, so its width
        // equals the translate distance.
        binding.playerChannelListContainer.apply {
            val layoutParams = layoutParams
            layoutParams.width = channelListWidth
            this.layoutParams = layoutParams
        }

        binding.innerContainer.apply {
            val layoutParams = layoutParams
            layoutParams.width = channelListWidth
            this.layoutParams = layoutParams
        }

        this.binding = binding

        // The grid is added through the child fragment manager, so its parentFragment chain leads
        // back to this fragment.
        childFragmentManager.setInnerFragment(
            R.id.inner_container,
            PlayerChannelListInnerFragment()
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
    }

    private fun observeData() {
        // A click is turned into a fragment result that carries only the channel of the clicked
        // item, not the item itself.
        viewModel.itemClickedEvent.observe(viewLifecycleOwner) { clickedItem ->
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_ITEM_KEY to clickedItem.channel))
        }
    }

    fun changeCurrentChannel(playable: Playable?) {
        viewModel.changeCurrentChannel(playable)
    }

    /**
     * Returns true only when an animation actually starts. For example, show=true with isAllowed
     * true and both isDisplayed and isTransitioning false starts the slide-in; the same call made
     * again during the slide returns false.
     */
    fun startChannelListAnimation(
        state: PlayerChannelListState,
        show: Boolean
    ): Boolean {
        val binding = binding ?: return false
        val channelListContainer = binding.innerContainer
        // Skip while animating, when showing is not allowed or already shown, or when hiding an already hidden list
        if (state.isTransitioning
            || (show && (!state.isAllowed || state.isDisplayed))
            || (!show && !state.isDisplayed)
        ) {
            return false
        }

        channelListContainer.animation?.cancel()

        // With a width of 400 px, showing moves x from -400, fully off the left edge, to 0 over
        // 200 ms; hiding moves it from 0 to -400.
        val animation = if (show) {
            TranslateAnimation(-channelListWidth.toFloat(), 0f, 0f, 0f)
        } else {
            TranslateAnimation(0f, -channelListWidth.toFloat(), 0f, 0f)
        }
        animation.interpolator = LinearInterpolator()
        animation.duration = CHANNEL_LIST_ANIMATION_DURATION
        // Keeps the end position after the animation finishes; a hidden list is then made invisible
        // as well (see onAnimationEnd), so it holds no focus once off-screen.
        animation.fillAfter = true
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                if (show) {
                    channelListContainer.visibility = View.VISIBLE
                    // Keys go to the list while it shows.
                    channelListContainer.requestFocus()
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The state changes only when the animation ends, so isTransitioning stays true
                // for the whole slide and blocks any further show or hide call.
                state.isTransitioning = false
                state.isDisplayed = show
                // Hidden, the list gives focus (and so the keys) back to the player.
                if (!show) channelListContainer.setInvisible()
            }

            override fun onAnimationRepeat(animation: Animation?) = Unit
        })

        // Raised before startAnimation, so the flag is already set before any listener callback
        // runs.
        state.isTransitioning = true

        if (show) {
            // The list stays invisible until onAnimationStart makes it VISIBLE again.
            channelListContainer.setInvisible()
            // The list opens on the channel that plays.
            viewModel.onShowChannelList()
        }
        channelListContainer.startAnimation(animation)

        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here until a new view is created, startChannelListAnimation returns false.
        binding = null
    }

    /**
     * Returns true, consuming the key, only while the list is fully or partly visible; otherwise
     * the caller handles the key. The grid reacts through adjacentPageEvent.
     */
    fun onChannelUpDownPressed(
        state: PlayerChannelListState,
        isUp: Boolean
    ): Boolean {
        if (state.isFullyOrPartiallyVisible()) {
            viewModel.onChannelUpDownPressed(isUp)
            return true
        }

        return false
    }

    /**
     * Uses the same visibility check. The number reaches the grid through numericKeyEvent, which
     * selects the channel whose position equals it.
     */
    fun onNumericDialogInvoked(
        state: PlayerChannelListState,
        number: Int
    ): Boolean {
        if (state.isFullyOrPartiallyVisible()) {
            viewModel.onNumericDialogInvoked(number)
            return true
        }

        return false
    }

    /**
     * A single-column grid of LivePlayable items with zero spacing, zero padding and no rounded
     * corners. Its data, selection and jump requests come from the outer fragment's ViewModel.
     */
    @AndroidEntryPoint(BaseGridSupportFragment::class)
    class PlayerChannelListInnerFragment
        : Hilt_PlayerChannelListFragment_PlayerChannelListInnerFragment<PlayerChannelListAdapter>() {

        @Inject
        lateinit var channelListAdapter: PlayerChannelListAdapter

        @Inject
        lateinit var channelPositions: ChannelPositions

        @Inject
        override lateinit var stringProvider: StringProvider

        private lateinit var viewModel: PlayerChannelListViewModel

        // Holds the UI posts made for selectChannel, and is cleared in onDestroyView.
        private val disposables = CompositeDisposable()

        override fun createAdapter() = channelListAdapter

        override fun onAttach(context: Context) {
            super.onAttach(context)

            // Walks up the parentFragment chain, starting with this fragment, and takes the first
            // PlayerChannelListFragment it finds. If the grid is hosted anywhere else, it throws.
            val parentFragment = generateSequence(this as Fragment) { it.parentFragment }
                .filterIsInstance<PlayerChannelListFragment>()
                .firstOrNull()
                ?: throw IllegalStateException(
                    "Parent PlayerChannelListFragment of " +
                            "${javaClass.simpleName} does not exist"
                )

            // Using the parent as the owner returns the same instance that the parent gets from by
            // viewModels(), so both fragments share one set of state and events.
            viewModel = ViewModelProvider(parentFragment)[PlayerChannelListViewModel::class.java]
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            observeData()
        }

        override fun getItemSpacing(): LeanbackGridItemSpacing = LeanbackGridItemSpacing(
            R.dimen.zero,
            R.dimen.zero
        )

        override fun getContentPadding(): LeanbackDimenPadding = LeanbackDimenPadding.zero()

        override fun getNumberOfColumns() = 1

        private fun observeData() {
            viewModel.items.observe(viewLifecycleOwner) { channels ->
                progressBarManager.hide()
                gridAdapter.update(channels)
            }

            viewModel.selectChannel.observe(viewLifecycleOwner) { channel ->
                Rx.postToUI({
                    val index = gridAdapter.indexOf { livePlayable ->
                        livePlayable.channel == channel
                    }
                    index?.let {
                        gridView?.selectedPosition = it
                    }
                }, disposables)
            }

            viewModel.updateTick.observe(viewLifecycleOwner) {
                // Redraws the existing items without replacing the list.
                gridAdapter.notifyDataChanged()
            }

            viewModel.adjacentPageEvent.observe(viewLifecycleOwner) { isUp ->
                jumpToAdjacentPage(isUp)
            }

            viewModel.numericKeyEvent.observe(viewLifecycleOwner) { number ->
                jumpToNumber(number)
            }
        }

        override fun areRoundedCornersEnabled() = false

        override fun onGridViewBound(gridView: VerticalGridView) {
            // The listener removes itself on its first call, so the vertical margin is applied
            // only once, after the first layout.
            gridView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    val margin =
                        resources.getDimensionPixelSize(R.dimen.player_channel_list_vertical_margin)
                    // Only the top and bottom padding are replaced; the left and right padding are
                    // kept.
                    gridView.setPadding(
                        gridView.paddingLeft,
                        margin,
                        gridView.paddingRight,
                        margin
                    )
                }
            })
        }

        override fun setupOnItemViewClickedListener() = OnItemViewClickedListener { _, item, _, _ ->
            if (item is LivePlayable) {
                viewModel.onItemClicked(item)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()

            viewModel.onDestroyView()

            disposables.clear()
        }

        private fun jumpToAdjacentPage(isUp: Boolean) {
            // Jumps are ignored unless the fragment is at least STARTED.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

            val grid = gridView ?: return
            val currentIndex = grid.selectedPosition
            val lastIndex = gridAdapter.size() - 1

            // A page is seven channels
            val distance = 7 * (if (isUp) -1 else 1)
            // With 20 channels, pressing up at index 3 gives -4, which is clamped to 0; pressing
            // down at index 15 gives 22, which is clamped to 19.
            val targetIndex = MathUtils.clamp(currentIndex + distance, 0, lastIndex)

            gridView?.selectedPosition = targetIndex
        }

        private fun jumpToNumber(number: Int) {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

            // Compares each channel's position from ChannelPositions with the typed number and
            // selects the first match. If nothing matches, the selection does not change.
            val index = gridAdapter.indexOf { livePlayable ->
                channelPositions.getPosition(livePlayable.channel) == number
            }
            index?.let {
                gridView?.selectedPosition = it
            }
        }
    }
}
