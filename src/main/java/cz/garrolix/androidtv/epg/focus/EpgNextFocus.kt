/*
 * Describes where focus in the program guide should go next. It is either an event already
 * resolved to its view and on-screen area, or an unresolved target given by a time, a channel
 * index or both, plus a filter for choosing the closest view.
 */
package cz.garrolix.androidtv.epg.focus

import android.graphics.Rect
import android.view.View

import cz.garrolix.androidtv.epg.item.EpgItem

import org.joda.time.DateTime

sealed class EpgNextFocus {

    class Known(
        val item: EpgItem.Event,
        val view: View,
        val area: Rect
    )
        : EpgNextFocus()

    sealed class Unknown(
        val time: DateTime?,
        val channelIndex: Int?,
        val closestViewFilter: EpgClosestViewFilter
    )
        : EpgNextFocus() {

        /**
         * Targets the event's center time on its own channel, with the closest-view filter derived
         * from the movement direction.
         */
        class Directional(
            item: EpgItem.Event,
            val direction: EpgDirection
        )
            : Unknown(item.centerTime, item.channelIndex, EpgClosestViewFilter.fromDirection(direction))

        sealed class Jump(
            time: DateTime?,
            channelIndex: Int?,
            closestViewFilter: EpgClosestViewFilter
        ) : Unknown(time, channelIndex, closestViewFilter) {
            /**
             * Time jumps leave the channel open and filter horizontally, channel jumps leave the
             * time open and filter vertically, and exact jumps fix both.
             */
            class Time(time: DateTime) : Jump(time, null, EpgClosestViewFilter.HORIZONTAL)
            class Channel(channelIndex: Int) : Jump(null, channelIndex, EpgClosestViewFilter.VERTICAL)
            class Exact(time: DateTime, channelIndex: Int) : Jump(time, channelIndex, EpgClosestViewFilter.EXACT)
        }
    }
}
