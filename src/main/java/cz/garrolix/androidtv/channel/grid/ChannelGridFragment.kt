/*
 * Shows live channels in a five-column leanback grid, fed by ChannelGridViewModel and drawn by
 * ChannelGridAdapter. onCreate reads the repository type from the arguments and initializes the
 * view model. onViewCreated subscribes to the view model's LiveData before asking it to load, so
 * the channel list, the initial selection, EPG refresh ticks and detail navigation all flow from
 * the view model into the adapter, the grid view or the screen bus. Remote keys (info, play/pause,
 * digits, channel up/down) act on the currently selected grid position.
 */
package cz.garrolix.androidtv.channel.grid

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.VerticalGridView
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.repository.channel.ChannelPositions
import cz.garrolix.android.utils.collector.PlayCollectorData
import cz.garrolix.android.utils.collector.SourcePlay
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.grid.item.ChannelCardPresenter
import cz.garrolix.androidtv.component.leanback.fragment.LeanbackDimenPadding
import cz.garrolix.androidtv.component.leanback.fragment.grid.BaseGridSupportFragment
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.main.OnKeyDownFragmentListener
import cz.garrolix.androidtv.main.menu.MenuBridge
import cz.garrolix.androidtv.main.screenmanager.ScreenManager
import cz.garrolix.androidtv.main.screenmanager.ScreenManagerBus
import cz.garrolix.androidtv.main.screenmanager.screen.EventDetailScreen
import cz.garrolix.androidtv.main.screenmanager.screen.toLockableScreen
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.util.ConvertUtil
import cz.garrolix.androidtv.util.KeyCode
import cz.garrolix.androidtv.util.UserServiceUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseGridSupportFragment::class)
open class ChannelGridFragment :
        Hilt_ChannelGridFragment<ChannelGridAdapter>(),
        MenuBridge,
        OnKeyDownFragmentListener {

    @Inject
    lateinit var channelPositions: ChannelPositions

    @Inject
    lateinit var convertUtil: ConvertUtil

    @Inject
    override lateinit var stringProvider: StringProvider

    @Inject
    lateinit var screenManagerBus: ScreenManagerBus

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var userServiceUtil: UserServiceUtil

    @Inject
    lateinit var pinInfo: PinInfo

    private val viewModel: ChannelGridViewModel by viewModels()

    override fun isUsingDefaultShadow() = true
    override fun getContentPadding(): LeanbackDimenPadding =
            LeanbackDimenPadding.initFromZero(
                    left = R.dimen.channel_grid_left_padding,
                    top = R.dimen.rows_fragment_padding_top,
                    bottom = R.dimen.rows_fragment_padding_bottom
            )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments must carry an EpgRepository.Type under ARG_REPOSITORY_TYPE; if the key is
        // missing or holds another type, creation fails with IllegalArgumentException.
        val repositoryType = (arguments?.getSerializable(ARG_REPOSITORY_TYPE)
                as? EpgRepository.Type)
                ?: throw IllegalArgumentException("Please provide repository type")
        viewModel.initialize(repositoryType, screenManager)
    }

    override fun createAdapter(): ChannelGridAdapter =
            ChannelGridAdapter(channelPositions, ChannelCardPresenter())

    /**
     * Moving focus past the grid's left edge opens the side menu.
     */
    override fun willMenuOpenOnFocusLeftEdge() = true

    override fun setupOnItemViewClickedListener(): OnItemViewClickedListener  =
            OnItemViewClickedListener { _, item, _, _ ->
                if (item is LivePlayable) {
                    // Only LivePlayable items are forwarded; clicks on any other item type are
                    // ignored.
                    viewModel.onModelClicked(item)
                }
            }

    override fun getItemSpacing() = LeanbackGridItemSpacing(
            R.dimen.channel_grid_padding_vertical,
            R.dimen.channel_grid_padding_horizontal)

    override fun getNumberOfColumns() = COLUMNS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and added
        // again when the view is recreated.
        observeData()
        viewModel.load()
    }

    private fun observeData() {
        viewModel.channels.observe(viewLifecycleOwner) { data ->
            progressBarManager.hide()
            // Every new list hides the progress bar and replaces the adapter's data.
            gridAdapter.setupData(data)
        }
        viewModel.initialModel.observe(viewLifecycleOwner) { model ->
            setupInitialPosition(model)
        }
        viewModel.epgUpdateTick.observe(viewLifecycleOwner) {
            // Each EPG tick only refreshes the existing cards; it does not reload the channel
            // list.
            gridAdapter.notifyUpdate()
        }
        // Navigation is posted on the screen bus as a lockable screen, so pinInfo can gate the
        // detail before it is shown.
        viewModel.goToDetailEvent.observe(viewLifecycleOwner) { playable ->
            val detailScreen = EventDetailScreen(
                    playable,
                    DetailContext.BROADCAST_FROM_EPG,
                    playCollectorData = PlayCollectorData.SourcePlayCollectorData(
                            SourcePlay.CHANNEL_LIST,
                            playable.id)
            ).toLockableScreen(
                    playable,
                    pinInfo)
            screenManagerBus.changeScreenMessage.post(detailScreen)
        }
    }

    private fun setupInitialPosition(initialModel: LivePlayable?) {
        val model = initialModel
        // Looks up the model in the latest channel list. If the list is not set yet, the model is
        // null, or indexOf returns -1, the selection stays unchanged.
        val position = viewModel.channels.value?.indexOf(model)
        if (position != null && position != -1) {
            gridView?.selectedPosition = position
        }
    }

    override fun onDestroyView() {
        // The view model is told before the superclass tears the view down.
        viewModel.onDestroyView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }

    override fun onFocusSearchFromMenu(): View? = view

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val key = KeyCode.from(keyCode)
        // With no selection or an out-of-range position, model is null; info and play/pause are
        // still reported as handled.
        val model = gridAdapter.getOrNull(gridView?.selectedPosition)
        return when {
            key.isInfo() -> {
                if (model != null) {
                    viewModel.showInfoDialog(model)
                }
                true
            }
            key.isPlayPause() -> {
                if (model != null) {
                    viewModel.onModelClicked(model)
                }
                true
            }
            else -> {
                // Returning false lets other keys propagate to the caller.
                false
            }
        }
    }

    override fun onNumericDialogInvoked(number: Int): Boolean {
        // While LCN is active the digit is left unhandled here.
        if (userServiceUtil.isLcnActive)
            return false

        // The typed number is a channel position, which the adapter maps to a grid index through
        // ChannelPositions.
        gridView?.selectedPosition = gridAdapter.indexOfModelByChannelPosition(number)
        return true
    }

    override fun onChannelUpDownPressed(isUp: Boolean): Boolean {
        val position = gridView?.selectedPosition
        if (position != null) {
            // size holds the last valid index, not the count.
            val size = viewModel.channels.value?.let { it.size - 1 }
            if (size != null) {
                // Channel up/down moves the selection by three grid rows.
                val sign = if (isUp) -1 else 1
                // The step is 3 × 5 = 15 positions. For example, with 20 channels, moving down
                // from position 10 gives 25, which is clamped to 19, and moving up from position 4
                // gives -11, which is clamped to 0.
                gridView?.selectedPosition = MathUtils.clamp(
                        position + (sign * 3 * COLUMNS), 0, size)
            }
        }
        // The key is always consumed, even when nothing moved.
        return true
    }

    override fun onGridViewBound(gridView: VerticalGridView) {
        gridView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the same params object back makes the view apply the new width.
        gridView.layoutParams = gridView.layoutParams
    }

    companion object {
        @JvmStatic
        protected val ARG_REPOSITORY_TYPE = "repository_type"
        /**
         * Sets the grid's column count and the channel up/down step.
         */
        private const val COLUMNS = 5
    }
}
