package cz.garrolix.androidtv.epg.focus

import cz.garrolix.androidtv.epg.item.EpgEventView
import cz.garrolix.androidtv.epg.item.EpgItem
import cz.garrolix.androidtv.epg.layer.EpgViewData
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Finds the closest view to the specified position using [EpgClosestViewFilter].
 *
 * @param visibleViews A list of all visible views.
 * @param closestX X coordinate to search at.
 * @param closestY Y coordinate to search at.
 * @param closestChannelIndex Channel index to search at.
 */
internal class EpgClosestViewFinder(
    private val visibleViews: List<EpgViewData<EpgItem.Event, EpgEventView>>,
    private val closestX: Int,
    private val closestY: Int,
    private val closestChannelIndex: Int,
) {

    /** Returns the view containing the coordinate, otherwise the closest view matching [filter], if there is any. */
    fun find(filter: EpgClosestViewFilter): EpgViewData<EpgItem.Event, EpgEventView>? {
        // A view containing the point wins whatever the filter, and the first in list order wins
        // if several do. Every branch below falls back to all visible views, so null comes only
        // from an empty visibleViews.
        return visibleViews.firstOrNull { it.drawArea.contains(closestX, closestY) } ?: when (filter) {
            EpgClosestViewFilter.EXACT -> closestByDistance()
            EpgClosestViewFilter.HORIZONTAL -> horizontal()
            EpgClosestViewFilter.VERTICAL -> vertical()
            EpgClosestViewFilter.LEFT -> left()
            EpgClosestViewFilter.RIGHT -> right()
            EpgClosestViewFilter.UP -> up()
            EpgClosestViewFilter.DOWN -> down()
        }
    }

    /**
     * Each stage is used only when the one before it is empty, widening to all visible views. The
     * same chain shapes right, up and down.
     */
    private fun left(): EpgViewData<EpgItem.Event, EpgEventView>? {
        // views spanning closestX which end at or before it
        return (computeHorizontal().filter { it.drawArea.right <= closestX }
            // any view spanning closestX
            .nullIfEmpty() ?: computeHorizontal()
            // any visible view
            .nullIfEmpty() ?: visibleViews)
            // the closest one
            .minDistance()
    }

    private fun right(): EpgViewData<EpgItem.Event, EpgEventView>? {
        // views spanning closestX which start at or after it
        return (computeHorizontal().filter { it.drawArea.left >= closestX }
            // any view spanning closestX
            .nullIfEmpty() ?: computeHorizontal()
            // any visible view
            .nullIfEmpty() ?: visibleViews)
            // the closest one
            .minDistance()
    }

    private fun up(): EpgViewData<EpgItem.Event, EpgEventView>? {
        // views on the channel which are not below it
        return (computeVertical().filter { it.item.channelIndex <= closestChannelIndex }
            // any view on the channel
            .nullIfEmpty() ?: computeVertical()
            // any visible view
            .nullIfEmpty() ?: visibleViews)
            // the closest one
            .minDistance()
    }

    private fun down(): EpgViewData<EpgItem.Event, EpgEventView>? {
        // views on the channel which are not above it
        return (computeVertical().filter { it.item.channelIndex >= closestChannelIndex }
            // any view on the channel
            .nullIfEmpty() ?: computeVertical()
            // any visible view
            .nullIfEmpty() ?: visibleViews)
            // the closest one
            .minDistance()
    }

    private fun vertical(): EpgViewData<EpgItem.Event, EpgEventView>? {
        return (computeVertical()
            // any view on the channel, otherwise any visible view
            .nullIfEmpty() ?: visibleViews)
            // the closest one
            .minDistance()
    }

    private fun horizontal(): EpgViewData<EpgItem.Event, EpgEventView>? {
        return (computeHorizontal()
            // any view spanning closestX, otherwise any visible view
            .nullIfEmpty() ?: visibleViews)
            // the closest one
            .minDistance()
    }

    private fun closestByDistance(): EpgViewData<EpgItem.Event, EpgEventView>? {
        return visibleViews.minDistance()
    }

    private fun computeVertical(): List<EpgViewData<EpgItem.Event, EpgEventView>> {
        // any view which is on the closest channel
        return visibleViews.filter { it.item.channelIndex == closestChannelIndex }
    }

    /**
     * Both edges count, so a view ending exactly at closestX and one starting there both span it.
     */
    private fun computeHorizontal(): List<EpgViewData<EpgItem.Event, EpgEventView>> {
        // any view which horizontally spans closestX
        return visibleViews.filter { closestX >= it.drawArea.left && closestX <= it.drawArea.right }
    }

    /**
     * Distance from [closestX] and [closestY] to the corner of the view nearest horizontally,
     * taking its bottom edge for channels above [closestChannelIndex] and its top edge otherwise.
     */
    private fun computeViewDistance(viewData: EpgViewData<EpgItem.Event, EpgEventView>): Double {
        // The strict comparison sends ties to the right edge: with left 0, right 100 and closestX
        // 50, the offset is 100.
        val horizontalOffset = if (
            abs(closestX - viewData.drawArea.left) < abs(closestX - viewData.drawArea.right)
        ) {
            // the closest is the left one
            viewData.drawArea.left
        } else {
            // the closest is the right one
            viewData.drawArea.right
        }
        // Views on the search channel or below it are measured to their top edge, and views above
        // it to their bottom edge.
        val verticalOffset = if (viewData.item.channelIndex < closestChannelIndex) {
            // channel index is above, use bottom dimension
            viewData.drawArea.bottom
        } else {
            // channel index is below, use top dimension
            viewData.drawArea.top
        }
        return computeDistance(closestX, closestY, horizontalOffset, verticalOffset)
    }

    /**
     * Euclidean distance: from (0, 0) to (3, 4) it is 5.0.
     */
    private fun computeDistance(x1: Int, y1: Int, x2: Int, y2: Int): Double {
        return sqrt(
            (x1 - x2).toDouble().pow(2) +
                    (y1 - y2).toDouble().pow(2)
        )
    }

    /**
     * Turning an empty list into null lets callers chain ?: to the next, wider candidate list.
     */
    private fun List<EpgViewData<EpgItem.Event, EpgEventView>>.nullIfEmpty(): List<EpgViewData<EpgItem.Event, EpgEventView>>? {
        return ifEmpty { null }
    }

    private fun List<EpgViewData<EpgItem.Event, EpgEventView>>.minDistance(): EpgViewData<EpgItem.Event, EpgEventView>? {
        // minByOrNull keeps the first of equally distant views and returns null for an empty list.
        return minByOrNull(::computeViewDistance)
    }

}
