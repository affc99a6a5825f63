/*
 * Keeps one channel's EPG timeline as a sorted, duplicate-free list of program items and
 * placeholder mocks, and decides when more programs must be fetched around a focused item.
 * onChannelChanged fills the list with loading mocks, and addMissingAndHandleEdges turns fetched
 * programs into playable items, adds edge mocks when the data reaches the range edges, and merges
 * them through addMissing. needsUpdate and computeUpdate walk contiguous neighbours through
 * previous and next, counting up to chunkSideSize in each direction. Unset edges fall back to
 * epgEdgeInfo, and configuration must be assigned before merging or switching channel.
 */
package cz.garrolix.androidtv.channel.epg

import cz.garrolix.android.common.extensions.isEqualOrAfter
import cz.garrolix.android.common.extensions.isEqualOrBefore
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import org.joda.time.DateTime
import timber.log.Timber
import java.util.TreeSet

/**
 * All MutableList operations are delegated to the underlying ArrayList, and sort() relies on
 * ChannelEpgItem being comparable.
 */
class ChannelEpgList(
    private val playableFactory: PlayableFactory,
    private val epgEdgeInfo: EpgEdgeInfo,
    private val chunkSideSize: Int,
    underlying: ArrayList<ChannelEpgItem> = ArrayList()
) : MutableList<ChannelEpgItem> by underlying {

    constructor(
        playableFactory: PlayableFactory,
        initialMaxRange: EpgEdgeInfo,
        leftEdge: DateTime?,
        rightEdge: DateTime?,
        chunkSideSize: Int,
        configuration: ChannelEpgRepository.Configuration
    ) : this(playableFactory, initialMaxRange, chunkSideSize) {
        // configuration is lateinit and the primary constructor leaves it unset, so calling
        // addMissingAndHandleEdges or onChannelChanged before it is assigned throws
        // UninitializedPropertyAccessException.
        this.configuration = configuration
        this.leftEdge = leftEdge
        this.rightEdge = rightEdge
    }

    /**
     * When null, the edge checks use epgEdgeInfo.leftEdge instead.
     */
    var leftEdge: DateTime? = null

    var rightEdge: DateTime? = null

    lateinit var configuration: ChannelEpgRepository.Configuration

    // Falls back to the EPG range edges when no explicit edge is set
    private fun requireLeftEdge() = leftEdge ?: epgEdgeInfo.leftEdge

    private fun requireRightEdge() = rightEdge ?: epgEdgeInfo.rightEdge

    fun needsUpdate(currentItem: ChannelEpgItem): Boolean {
        return needsUpdateLeft(currentItem) || needsUpdateRight(currentItem)
    }

    /**
     * Each side yields the outermost contiguous program that is still inside its chunk, or null
     * when that side is covered. For example, with chunkSideSize 3, two contiguous programs before
     * the item and then a gap, and five contiguous after it, the previous side returns the second
     * earlier program while the next side hits counter 3 and returns null, giving Left.
     */
    fun computeUpdate(item: ChannelEpgItem): ChannelEpgRepository.NeedsUpdate {
        val prevChunk = findLastPreviousItemInChunk(item)
        val nextChunk = findLastNextItemInChunk(item)
        Timber.d("#ChannelEpg prevChunk ${prevChunk?.debugName()} nextChunk ${nextChunk?.debugName()}")
        return when {
            prevChunk is ChannelEpgItem.Data && nextChunk !is ChannelEpgItem.Data ->
                ChannelEpgRepository.NeedsUpdate.Left(prevChunk.program)
            prevChunk !is ChannelEpgItem.Data && nextChunk is ChannelEpgItem.Data ->
                ChannelEpgRepository.NeedsUpdate.Right(nextChunk.program)
            prevChunk is ChannelEpgItem.Data && nextChunk is ChannelEpgItem.Data ->
                ChannelEpgRepository.NeedsUpdate.Both(prevChunk.program, nextChunk.program)
            else -> ChannelEpgRepository.NeedsUpdate.None()
        }
    }

    /**
     * After a reset, the edge checks fall back to epgEdgeInfo.
     */
    fun resetEdges() {
        leftEdge = null
        rightEdge = null
    }

    fun addMissingAndHandleEdges(channel: Channel, programs: TreeSet<Program>) {
        val data = programs.map { ChannelEpgItem.Data(playableFactory.createTsPlayable(channel, it)) }.toMutableList<ChannelEpgItem>()
        // A left edge mock is added only when the earliest program starts at or before the
        // effective left edge, so the data already covers that edge.
        if (configuration.includeEdgeMocks && (programs.firstOrNull()?.startTime?.isEqualOrBefore(requireLeftEdge())) == true) {
            data += ChannelEpgItem.EdgeMock.Left(channel)
        }
        if (configuration.includeEdgeMocks && (programs.lastOrNull()?.endTime?.isEqualOrAfter(requireRightEdge())) == true) {
            data += ChannelEpgItem.EdgeMock.Right(channel)
        }
        addMissing(data)
    }

    fun addMissing(newData: Collection<ChannelEpgItem>) {
        // Loading and no-data placeholders are dropped first, so real data replaces them.
        removeAll { it is ChannelEpgItem.LoadingMock || it is ChannelEpgItem.NoDataMock } // removes loading and no-data mocks first
        // Items equal to one already in the list are skipped, so repeated fetches do not duplicate
        // entries, and sort then restores order after appending.
        addAll(newData.minus(this)) // adds only if is not already present
        sort()
    }

    fun onChannelChanged(channel: Channel) {
        resetEdges()
        clear()
        // Loading mocks are numbered from 1, and a count of zero or less gives an empty range and
        // an empty list.
        addAll((1..configuration.loadingMockCount).map { ChannelEpgItem.LoadingMock(channel, it) })
    }

    private fun indexOfOrNull(item: ChannelEpgItem): Int? {
        val idx = indexOf(item)
        return if (idx < 0) null else idx
    }

    /**
     * Returns the preceding item only if it is an edge mock or a Data item contiguous with the
     * given Data item. It returns null for a gap, another mock, the first position or an item not
     * in the list.
     */
    fun previous(item: ChannelEpgItem): ChannelEpgItem? {
        val index = indexOfOrNull(item) ?: return null
        val out = getOrNull(index - 1)
        return if (out is ChannelEpgItem.EdgeMock || (out is ChannelEpgItem.Data && item is ChannelEpgItem.Data && out.isPreviousOf(item))) {
            out
        } else null
    }

    fun next(item: ChannelEpgItem): ChannelEpgItem? {
        val index = indexOfOrNull(item) ?: return null
        val out = getOrNull(index + 1)
        return if (out is ChannelEpgItem.EdgeMock || (out is ChannelEpgItem.Data && item is ChannelEpgItem.Data && out.isNextOf(item))) {
            out
        } else null
    }

    /**
     * A boundary is reached when the count hits chunkSideSize, the program starts at or before the
     * effective left edge, or the item is an edge mock. Loading mocks, no-data mocks and null
     * never count as a boundary.
     */
    private fun reachedLeftEdgeProgramInChunk(counter: Int, item: ChannelEpgItem?): Boolean = when (item) {
        is ChannelEpgItem.Data -> counter >= chunkSideSize || item.program.startTime.isEqualOrBefore(requireLeftEdge())
        is ChannelEpgItem.EdgeMock -> true
        else -> false
    }

    private fun reachedRightEdgeProgramInChunk(counter: Int, item: ChannelEpgItem?): Boolean = when (item) {
        is ChannelEpgItem.Data -> counter >= chunkSideSize || item.program.endTime.isEqualOrAfter(requireRightEdge())
        is ChannelEpgItem.EdgeMock -> true
        else -> false
    }

    /**
     * Returns false as soon as a boundary is met and true if the contiguous chain ends first. For
     * example, with chunkSideSize 3, one contiguous earlier program followed by a gap returns
     * true. Non-Data items never need an update.
     */
    private fun needsUpdateLeft(currentItem: ChannelEpgItem): Boolean {
        if (currentItem !is ChannelEpgItem.Data) return false
        var prev = previous(currentItem)
        var counter = 0
        while (prev != null) {
            counter++
            when {
                reachedLeftEdgeProgramInChunk(counter, prev) -> return false
                else -> prev = previous(prev)
            }
        }
        return true
    }

    private fun needsUpdateRight(currentItem: ChannelEpgItem): Boolean {
        if (currentItem !is ChannelEpgItem.Data) return false
        var next = next(currentItem)
        var counter = 0
        while (next != null) {
            counter++
            when {
                reachedRightEdgeProgramInChunk(counter, next) -> return false
                else -> next = next(next)
            }
        }
        return true
    }

    private fun findLastPreviousItemInChunk(currentItem: ChannelEpgItem): ChannelEpgItem? {
        var foundItem = currentItem
        var prev = previous(currentItem)
        var counter = 0
        // Unlike previous(), this condition also excludes edge mocks, so an adjacent edge mock
        // stops the walk without being counted.
        while (prev is ChannelEpgItem.Data && prev.isPreviousOf(foundItem)) {
            counter++
            if (reachedLeftEdgeProgramInChunk(counter, prev)) return null
            foundItem = prev
            prev = previous(prev)
        }
        Timber.d("#ChannelEpg findPrev -> $counter | ${foundItem.debugName()}")
        // With counter 0 this checks the current item itself and returns null if it already starts
        // at or before the left edge.
        return if (reachedLeftEdgeProgramInChunk(counter, foundItem)) null else foundItem
    }

    private fun findLastNextItemInChunk(currentItem: ChannelEpgItem): ChannelEpgItem? {
        var foundItem = currentItem
        var next = next(currentItem)
        var counter = 0
        while (next is ChannelEpgItem.Data && next.isNextOf(foundItem)) {
            counter++
            if (reachedRightEdgeProgramInChunk(counter, next)) return null
            foundItem = next
            next = next(next)
        }
        Timber.d("#ChannelEpg findNext -> $counter | ${foundItem.debugName()}")
        // As on the left side, with no step taken this returns null when the current item already
        // ends at or after the right edge.
        return if (reachedRightEdgeProgramInChunk(counter, foundItem)) null else foundItem
    }

    fun debugPrint() {
        Timber.d("#ChannelEpg debug print -> ${joinToString(", ") { it.debugName() }}")
    }

    /**
     * These labels are used only for log output.
     */
    private fun ChannelEpgItem.debugName(): String = when (this) {
        is ChannelEpgItem.Data -> program.startTime.toString("d. HH:mm")
        is ChannelEpgItem.EdgeMock.Left -> "* LEFT EDGE ($equalKey) ($compareKey) *"
        is ChannelEpgItem.EdgeMock.Right -> "* RIGHT EDGE ($equalKey) ($compareKey) *"
        is ChannelEpgItem.NoDataMock -> "~ NO DATA MOCK ~"
        is ChannelEpgItem.LoadingMock -> "# LOADING MOCK $mockNumber #"
    }
}
