/*
 * Models the four kinds of cell the program guide places: a program slot on a channel row, a
 * channel header, an hour mark on the timeline and a day label. Each kind overrides equals and
 * hashCode by hand, so identity rests on a few chosen fields rather than on every constructor
 * value. Event also orders by start time, so lists of events can be sorted.
 */
package cz.garrolix.androidtv.epg.item

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

import org.joda.time.DateTime
import org.joda.time.Seconds

sealed class EpgItem {

    class Event(val channel: Channel,
                      val program: Program,
                      val channelIndex: Int,
                      val isRecorded:Boolean): EpgItem(), Comparable<Event> {

        val from = program.startTime
        val to = program.endTime
        /**
         * Midpoint of the slot. For 20:00–21:30 the gap is 5400 s and half of it is 2700 s, giving
         * 20:45. Integer division drops an odd leftover second.
         */
        val centerTime = from.plusSeconds(Seconds.secondsBetween(this.from, this.to).seconds / 2)


        /**
         * Events match on channel row, start and end only. Channel, program and isRecorded are
         * ignored, so a change in any of them alone keeps two items equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Event

            if (channelIndex != other.channelIndex) return false
            if (from != other.from) return false
            if (to != other.to) return false

            return true
        }

        override fun hashCode(): Int {
            var result = channelIndex
            result = 31 * result + from.hashCode()
            result = 31 * result + to.hashCode()
            return result
        }

        override fun toString(): String {
            return "${javaClass.simpleName} ( $channelIndex, $from - $to ) ";
        }

        /**
         * Compares start times only. Events on different rows with the same start return 0 even
         * though equals says false.
         */
        override fun compareTo(other: Event): Int {
            return from.compareTo(other.from)
        }
    }

    class ChannelItem(val channel: Channel, val channelIndex: Int, val channelPosition: Int?) : EpgItem() {
        /**
         * Equality and hash rest on channel alone. Two headers for one channel at different index
         * or position are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ChannelItem

            if (channel != other.channel) return false

            return true
        }

        override fun hashCode(): Int {
            return channel.hashCode()
        }

        override fun toString(): String {
            return "ChannelItem(channel=$channel, channelIndex=$channelIndex, channelPosition=$channelPosition)"
        }
    }

    class TimelineItem(val hour: DateTime, val type: Type) : EpgItem() {
        enum class Type {
            LEFT_EDGE, REGULAR, RIGHT_EDGE
        }

        /**
         * The drawn span is one hour centred on the mark, so a 14:00 item draws from 13:30 to
         * 14:30.
         */
        val drawFrom = hour.minusMinutes(30)
        val drawTo = hour.plusMinutes(30)

        /**
         * Only the hour counts. Items that differ in type are still equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TimelineItem

            if (hour != other.hour) return false

            return true
        }

        override fun hashCode(): Int {
            return hour.hashCode()
        }

        override fun toString(): String {
            return "TimelineItem(hour=$hour, type=$type, drawFrom=$drawFrom, drawTo=$drawTo)"
        }
    }

    class DayItem(var day: DateTime) : EpgItem() {
        /**
         * Every DayItem shares one hash, but two are equal only when their days match at the time
         * of the call.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DayItem

            if (day != other.day) return false

            return true
        }

        /**
         * The day changes in place while the item keys its layer's view, so the hash leaves it out.
         */
        override fun hashCode(): Int {
            return javaClass.hashCode()
        }

        override fun toString(): String {
            return "DayItem(day=$day)"
        }
    }
}
