/*
 * Shows the channels of one type in a five-column grid and lets the user reorder them. Clicking a
 * channel starts moving mode, and each later selection change moves that channel to the newly
 * selected cell. Every move is deferred through a Handler and guarded by isProcessingMove, so the
 * grid's own selection callbacks do not start a second move. Back while moving puts the channel
 * back and ends moving. Otherwise Back or the save button posts the serialized order on the bus,
 * and the host forwards key, numeric and channel up/down input here.
 */
package cz.garrolix.androidtv.channel.sort

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.math.MathUtils
import androidx.fragment.app.viewModels
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Channel.ChannelType
import cz.garrolix.androidtv.channel.sort.item.ChannelSortCardPresenter
import cz.garrolix.androidtv.component.leanback.fragment.grid.LeanbackGridItemSpacing
import cz.garrolix.androidtv.util.KeyCode
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(VerticalGridMainFragment::class)
class ChannelSortFragment : Hilt_ChannelSortFragment<ChannelSortAdapter>() {

    @Inject
    lateinit var channelSortBus: ChannelSortBus

    @Inject
    override lateinit var stringProvider: StringProvider

    private val viewModel: ChannelSortViewModel by viewModels()

    private val handler = Handler()
    private lateinit var channelType: ChannelType

    /**
     * True from the moment a move is queued until its last handler post runs. Selection callbacks
     * and new moves are ignored while it is set.
     */
    private var isProcessingMove = false
    /**
     * Grid index of the channel when moving started. Non-null means moving mode is on, and
     * cancelLastMove returns the channel to this index.
     */
    private var currentlyMovedChannelInitialPosition: Int? = null

    private val isMovingActive: Boolean
        get() = currentlyMovedChannelInitialPosition != null

    private val channelAdapter: ChannelSortAdapter?
        get() = adapter as? ChannelSortAdapter

    override val numberOfColumns = COLUMNS

    /**
     * Time of the last key event that was not throttled, used to drop arrow presses that come too
     * quickly.
     */
    private var lastKeyDownTimeMs: Long = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws if the argument is missing or is not a ChannelType, so instances must come from
        // newInstance.
        channelType = arguments?.getSerializable(ARG_CHANNEL_TYPE) as? ChannelType ?: throw IllegalArgumentException("Please provide valid channel type")
    }

    override fun installTitleView(inflater: LayoutInflater?, parent: ViewGroup, savedInstanceState: Bundle?) {
        val view = ChannelSortTitleView(requireContext()).apply {
            setOnSaveButtonClickListener { proceedToQuestionDialog() }
            this.channelType = this@ChannelSortFragment.channelType
            this.stringProvider = this@ChannelSortFragment.stringProvider
            // Moving focus to the save button ends moving mode, so the button always saves a
            // settled order.
            onSaveButtonFocusChangeListener = { isFocused -> if (isFocused) stopMoving() }
        }
        parent.addView(view)
        titleView = view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        title = when (channelType) {
            ChannelType.TV -> stringProvider.translate(Translation.SORT_TV_CHANNELS) + " "
            ChannelType.RADIO -> stringProvider.translate(Translation.SORT_RADIO_CHANNELS) + " "
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun createAdapter(): ChannelSortAdapter {
        val cardPresenter = ChannelSortCardPresenter(requireContext(), channelType)
        // The presenter gets its adapter reference only after the adapter is built, because the
        // adapter needs the presenter first.
        return ChannelSortAdapter(cardPresenter, COLUMNS, channelType).also { adapter ->
            cardPresenter.adapter = adapter
        }
    }

    override fun getItemSpacing(): LeanbackGridItemSpacing {
        return LeanbackGridItemSpacing(
            cz.garrolix.androidtv.R.dimen.channel_sort_item_spacing,
            cz.garrolix.androidtv.R.dimen.channel_sort_item_spacing
        )
    }

    private fun startMoving(channel: Channel, channelIndex: Int?) {
        // A repeated activation while already moving is ignored, which keeps the original start
        // index.
        if (!isMovingActive) {
            channelSortBus.movingActivatedMessage.post(channel)
            currentlyMovedChannelInitialPosition = channelIndex
        }
    }

    private fun stopMoving() {
        channelSortBus.movingDeactivatedMessage.post()

        currentlyMovedChannelInitialPosition = null
    }

    override fun setupOnItemViewSelectedListener(): OnItemViewSelectedListener {
        return OnItemViewSelectedListener { itemViewHolder, item, rowViewHolder, row ->
            (item as? Channel)?.let { channel ->
                handleTitleDisplayed(channel)
                channelAdapter?.run {
                    // Skips selections fired while a queued move is still pending, including the
                    // ones the move itself causes.
                    if (!isProcessingMove && !data.isEmpty()) {
                        val newPosition = data.indexOf(item)
                        if (isMovingActive) {
                            isProcessingMove = true
                            // The move and the re-announcement of the channel now at newPosition
                            // run outside the selection callback, as a later message.
                            handler.post {
                                move(newPosition)
                                get(newPosition)?.let { movedChannel ->
                                    channelSortBus.movingActivatedMessage.post(movedChannel)
                                }
                                // The flag is cleared one message later, so it stays set through
                                // any selection callbacks queued while the move ran.
                                handler.post { isProcessingMove = false }
                            }
                        } else {
                            Timber.d("#Sort last selected is now ${channel.title}")
                            // When not moving, the selection is only recorded in the adapter as
                            // the last selected channel.
                            setLastSelectedChannel(channel)
                        }
                    }
                }
            }
        }
    }

    override fun setupOnItemViewClickedListener(): OnItemViewClickedListener {
        return OnItemViewClickedListener { itemViewHolder, item, rowViewHolder, row ->
            (item as? Channel)?.let { channel ->
                val channelPosition = channelAdapter?.indexOf(channel)
                // A click toggles moving mode: the first click starts moving the clicked channel
                // and the next click drops it where it is.
                if (!isMovingActive) {
                    startMoving(channel, channelPosition)
                } else {
                    stopMoving()
                }
            }
        }
    }

    private fun handleTitleDisplayed(selectedItem: Channel) {
        Timber.d("#Sort handleTitleDisplayed ${(channelAdapter?.indexOf(selectedItem) ?: -1) < COLUMNS}")
        // The title is shown only when the selected index is in the first row. Index 3 shows it
        // and index 7 hides it. A channel not found gives -1, which also shows it.
        showTitle((channelAdapter?.indexOf(selectedItem) ?: -1) < COLUMNS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()

        viewModel.loadChannels(channelType)
    }

    private fun observeData() {
        viewModel.channels.observe(viewLifecycleOwner, { channelList ->
            progressBarManager.hide()
            channelAdapter?.setData(channelList)
        })
    }

    private fun moveToPosition(newPosition: Int?, onCompleted : () -> Unit = {}) {
        // A move always starts from the grid's current selection.
        val originalPosition = gridView?.selectedPosition
        // Does nothing while another move is pending or when either position is unknown, and
        // onCompleted is then never called.
        if (!isProcessingMove && newPosition != null && originalPosition != null) {
            isProcessingMove = true
            handler.post {
                channelAdapter?.move(originalPosition, newPosition)

                handler.post {
                    // Selecting the target happens while isProcessingMove is still true, so the
                    // selection listener does not treat it as a new move.
                    gridView?.selectedPosition = newPosition
                    channelAdapter?.get(newPosition)?.let { channel ->
                        channelSortBus.movingActivatedMessage.post(channel)
                    }
                    isProcessingMove = false
                    onCompleted.invoke()
                }
            }
        }
    }

    private fun cancelLastMove() {
        // Moves the channel back to where moving started, then leaves moving mode once that move
        // has run.
        moveToPosition(currentlyMovedChannelInitialPosition) {
            stopMoving()
        }
    }

    private fun proceedToQuestionDialog() {
        // Nothing is posted when there is no adapter or serialize returns null.
        channelAdapter?.serialize()?.let { requestData ->
            channelSortBus.goToQuestionDialogMessage.post(requestData)
        }
    }

    /**
     * Returns true to consume the event, or null to let the caller apply its default handling.
     */
    fun onKeyDown(keyEvent: KeyEvent) : Boolean? {

        if (KeyCode.from(keyEvent.keyCode).isBack && keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (isMovingActive) {
                cancelLastMove()
            } else {
                proceedToQuestionDialog()
            }
            return true // consume
        } else {

            val currentTimeMs = System.currentTimeMillis()
            val timeSinceLastKeyDownMs = currentTimeMs - lastKeyDownTimeMs
            // For example, arrow downs at 1000 ms and 1200 ms: 200 < 250, so the second one is
            // swallowed and the timestamp stays 1000. A third at 1260 passes. Key-ups and
            // non-arrow keys are never throttled.
            val shouldIgnoreKeyDown = keyEvent.action == KeyEvent.ACTION_DOWN && KeyCode.from(keyEvent.keyCode).isDpadArrow && timeSinceLastKeyDownMs < ARROW_KEY_THRESHOLD_MS

            if (!shouldIgnoreKeyDown) {
                lastKeyDownTimeMs = currentTimeMs
            }

            return if (shouldIgnoreKeyDown) true else null
        }
    }

    /**
     * The typed number is mapped to a grid index by the adapter, and -1 leaves both selection and
     * order unchanged. The method always returns true.
     */
    fun onNumericDialogInvoked(number: Int) : Boolean {
        channelAdapter?.let { adapter ->
            val newPosition = adapter.indexOfModelByChannelPosition(number)

            Timber.d("#Sort Number move from ${gridView?.selectedPosition} to $newPosition")

            if (newPosition != -1) {
                if (isMovingActive) {
                    moveToPosition(newPosition)
                } else {
                    gridView?.selectedPosition = newPosition
                }
            } else {
                return true
            }
        }

        return true
    }

    fun onChannelUpDownPressed(isUp: Boolean) : Boolean {
        gridView?.let { gridView ->
            val originalPosition = gridView.selectedPosition
            channelAdapter?.let { adapter ->
                val newPosition = MathUtils.clamp(originalPosition + (if (isUp) -1 else 1) * COLUMNS * 3, 0, adapter.size() - 1)
                if (isMovingActive) {
                    moveToPosition(newPosition)
                } else {
                    gridView.selectedPosition = newPosition
                }
            }
        }

        return true
    }

    override fun onDestroyView() {
        // Drops queued move steps so they cannot touch the grid after its view is gone.
        handler.removeCallbacksAndMessages(null)
        viewModel.onDestroyView()
        super.onDestroyView()
    }

    @Suppress("MayBeConstant")
    companion object {
        private const val ARG_CHANNEL_TYPE = "arg_channel_type"
        private const val COLUMNS = 5
        /**
         * Minimum gap in milliseconds between two accepted arrow-key downs.
         */
        private const val ARROW_KEY_THRESHOLD_MS = 250

        /**
         * Creates the fragment with the channel type argument that onAttach requires.
         */
        fun newInstance(channelType: ChannelType): ChannelSortFragment {
            return ChannelSortFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putSerializable(ARG_CHANNEL_TYPE, channelType)
                }
            }
        }
    }
}
