package cz.garrolix.androidtv.channel.list.scroll

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.channel.list.item.MiddleActionSource
import cz.garrolix.androidtv.util.KeyCode
import kotlin.math.max

/**
 * Moves the four lists around the middle item. Up and down change the channel (top and bottom
 * lists), left and right change the program (left and right lists); OK, play/pause and info act on
 * the middle item. Every move is reported to the [controller].
 *
 * The channel lists are endless: the channel position is an index into the channel adapters' very
 * large item count, and the channel index is that position modulo the number of channels. The top
 * list ends with the channel above the current one and the bottom list starts with the one below
 * it. The program adapters already show the previous (left) and next (right) program at a given
 * position, so the left list ends and the right list starts at the current program position.
 */
class ChannelListScrollManager(
    context: Context,
    private val controller: ChannelListScrollManagerController,
    private val frame: View,
    private val topList: RecyclerView,
    private val bottomList: RecyclerView,
    private val leftList: RecyclerView,
    private val rightList: RecyclerView
) {

    private val channelHeightPx = context.resources.getDimensionPixelSize(R.dimen.channel_list_channel_height)

    private var channelPosition = 0
    private var programPosition = 0

    /**
     * Set by an explicit scroll to a program position until it is applied on the next main loop
     * pass. The position is already in the coordinates of the repository's new data, so the
     * insertions and removals notified before then must not shift it.
     */
    private var pendingProgramPosition: Int? = null

    private val applyPendingProgramPosition = Runnable {
        pendingProgramPosition?.let { position ->
            pendingProgramPosition = null
            programPosition = position
            alignProgramLists()
        }
    }

    /**
     * Keeps the program position on the same program when items are inserted or removed before it.
     */
    private val programDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (pendingProgramPosition == null && positionStart <= programPosition) {
                programPosition += itemCount
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (pendingProgramPosition == null && positionStart < programPosition) {
                programPosition -= minOf(itemCount, programPosition - positionStart)
            }
        }

        override fun onChanged() {
            programPosition = programPosition.coerceIn(0, max(0, programCount() - 1))
        }
    }

    init {
        frame.setOnKeyListener { _, keyCode, event -> onKey(keyCode, event) }
        leftList.adapter?.registerAdapterDataObserver(programDataObserver)
    }

    /**
     * Channels are loaded; selects the channel at [initialChannelPosition] (the first one when it
     * is -1). The controller is not told, the caller loads that channel itself.
     */
    fun onLoaded(initialChannelPosition: Int) {
        val channelCount = channelCount()
        val middle = channelItemCount() / 2
        // The start is a multiple of the channel count, so its index is channel 0.
        val start = if (channelCount > 0) middle - middle % channelCount else 0
        channelPosition = start + max(0, initialChannelPosition)
        alignChannelLists()
    }

    fun scrollToProgramByPosition(position: Int) {
        programPosition = position
        pendingProgramPosition = position
        frame.removeCallbacks(applyPendingProgramPosition)
        frame.post(applyPendingProgramPosition)
        alignProgramLists()
    }

    fun scrollToLiveProgram() {
        controller.getSelectedLiveProgramPosition()?.let { scrollToProgramByPosition(it) }
    }

    /**
     * Selects the channel with the given number, if there is one, and reports it to the controller.
     */
    fun scrollToChannelNumber(number: Int) {
        val channelCount = channelCount()
        val index = controller.getChannelIndexByChannelNumber(number)
        if (channelCount == 0 || index < 0) return

        channelPosition = channelPosition - channelIndex(channelPosition) + index
        alignChannelLists()
        controller.onChannelChanged(index)
    }

    fun cleanup() {
        frame.setOnKeyListener(null)
        frame.removeCallbacks(applyPendingProgramPosition)
        pendingProgramPosition = null
        leftList.adapter?.unregisterAdapterDataObserver(programDataObserver)
    }

    private fun onKey(keyCode: Int, event: KeyEvent): Boolean {
        val key = KeyCode.from(keyCode)
        val handled = key.isUp() || key.isDown() || key.isLeft() || key.isRight() ||
                key.isCenter() || key.isPlayPause() || key.isInfo()
        // Only presses act; the matching releases are consumed as well.
        if (!handled || event.action != KeyEvent.ACTION_DOWN) return handled

        when {
            key.isUp() -> moveChannel(-1)
            key.isDown() -> moveChannel(1)
            key.isLeft() -> moveProgram(-1)
            key.isRight() -> moveProgram(1)
            key.isCenter() -> controller.onMiddleClicked(MiddleActionSource.OK)
            key.isPlayPause() -> controller.onMiddleClicked(MiddleActionSource.PLAY_PAUSE)
            key.isInfo() -> controller.onMiddleClicked(MiddleActionSource.INFO_BUTTON)
        }
        return true
    }

    private fun moveChannel(step: Int) {
        if (channelCount() == 0) return

        channelPosition = (channelPosition + step).coerceIn(1, channelItemCount() - 2)
        alignChannelLists()
        controller.onChannelChanged(channelIndex(channelPosition))
    }

    private fun moveProgram(step: Int) {
        pendingProgramPosition?.let {
            frame.removeCallbacks(applyPendingProgramPosition)
            applyPendingProgramPosition.run()
        }
        val newPosition = programPosition + step
        // Nothing lies beyond the first and the last program.
        if (newPosition < 0 || newPosition >= programCount()) return

        programPosition = newPosition
        alignProgramLists()
        controller.onProgramChanged(programPosition)
    }

    private fun alignChannelLists() {
        alignToEnd(topList, channelPosition - 1, vertical = true)
        alignToStart(bottomList, channelPosition + 1)
    }

    private fun alignProgramLists() {
        if (programCount() == 0) return

        alignToEnd(leftList, programPosition, vertical = false)
        alignToStart(rightList, programPosition)
    }

    private fun alignToStart(list: RecyclerView, position: Int) {
        val layoutManager = list.layoutManager as? LinearLayoutManager ?: return
        layoutManager.scrollToPositionWithOffset(max(0, position), 0)
    }

    /**
     * Puts the item at [position] at the list's end edge. Item sizes are known only once the list
     * has children, so the alignment is done again after the next layout.
     */
    private fun alignToEnd(list: RecyclerView, position: Int, vertical: Boolean) {
        val layoutManager = list.layoutManager as? LinearLayoutManager ?: return
        val target = max(0, position)
        layoutManager.scrollToPositionWithOffset(target, endOffset(list, vertical))
        list.post {
            if (list.layoutManager === layoutManager) {
                layoutManager.scrollToPositionWithOffset(target, endOffset(list, vertical))
            }
        }
    }

    private fun endOffset(list: RecyclerView, vertical: Boolean): Int {
        val listSize = if (vertical) list.height else list.width
        val child = list.getChildAt(0)
        val itemSize = when {
            child != null -> if (vertical) child.height else child.width
            vertical -> channelHeightPx
            else -> listSize
        }
        return max(0, listSize - itemSize)
    }

    private fun channelCount(): Int = (topList.adapter as? ChannelListChannelAdapter)?.realItemCount ?: 0

    private fun channelItemCount(): Int = topList.adapter?.itemCount ?: 0

    private fun channelIndex(position: Int): Int {
        val channelCount = channelCount()
        return if (channelCount == 0) 0 else position % channelCount
    }

    private fun programCount(): Int = leftList.adapter?.itemCount ?: 0
}
