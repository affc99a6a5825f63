/*
 * Models the entries of one channel's programme-guide row as a sealed hierarchy: real programmes
 * plus placeholder items for no data, loading and the two row edges. Ordering compares only
 * compareKey, while equality requires the same concrete class and an equal equalKey, so the
 * channel never affects either.
 */
package cz.garrolix.androidtv.channel.epg

import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

//
// items:
//  - Data
//  - NoDataMock
//  - LoadingMock
//  - EdgeMock
//

sealed class ChannelEpgItem(val channel: Channel) : Comparable<ChannelEpgItem> {

    /**
     * Sort position: Left uses Long.MIN_VALUE and Right uses Long.MAX_VALUE, so they bracket every
     * other item.
     */
    abstract val compareKey: Long

    abstract val equalKey: Any

    override fun compareTo(other: ChannelEpgItem): Int {
        return this.compareKey.compareTo(other.compareKey)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means items of different subclasses are never equal, even when their
        // keys match.
        if (javaClass != other?.javaClass) return false

        val otherT = other as ChannelEpgItem

        if (this.equalKey != otherT.equalKey) return false
        return true
    }

    override fun hashCode(): Int {
        return this.equalKey.hashCode()
    }

    /**
     * Sorted by programme start millis and equal when they wrap an equal Program.
     */
    class Data(val playable: TsPlayable) : ChannelEpgItem(playable.channel) {
        val program: Program = playable.program

        override val compareKey: Long = program.startTime.millis
        override val equalKey: Program = program

        /**
         * True when this programme ends exactly where the given one starts, or when the given item
         * is the right edge.
         */
        fun isPreviousOf(item: ChannelEpgItem): Boolean {
            return when(item) {
                is EdgeMock.Left -> false
                is EdgeMock.Right -> true
                is Data -> this.program.endTime.isEqual(item.program.startTime)
                is LoadingMock, is NoDataMock -> false
            }
        }

        fun isNextOf(item: ChannelEpgItem): Boolean {
            return when(item) {
                is EdgeMock.Left -> true
                is EdgeMock.Right -> false
                is Data -> this.program.startTime.isEqual(item.program.endTime)
                is LoadingMock, is NoDataMock -> false
            }
        }
    }

    class NoDataMock(val playable: LivePlayable) : ChannelEpgItem(playable.channel) {
        override val compareKey: Long = 0L
        /**
         * A constant key makes every NoDataMock equal to every other and gives them one hash.
         */
        override val equalKey: Any = 0L
    }
    sealed class EdgeMock(channel: Channel) : ChannelEpgItem(channel) {

        class Left(channel: Channel) : EdgeMock(channel) {
            override val compareKey: Long = Long.MIN_VALUE
            override val equalKey: Long = compareKey
        }
        class Right(channel: Channel) : EdgeMock(channel) {
            override val compareKey: Long = Long.MAX_VALUE
            override val equalKey: Long = compareKey
        }
    }

    class LoadingMock(channel: Channel, val mockNumber: Int) : ChannelEpgItem(channel) {
        /**
         * Loading items take negative keys, e.g. mockNumber 0 gives -1 and 2 gives -3, so they
         * sort before Data items whose start millis is non-negative.
         */
        override val compareKey: Long = -1L - mockNumber
        override val equalKey: Long = compareKey
    }
}
