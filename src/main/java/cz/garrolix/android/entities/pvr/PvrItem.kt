/*
 * Gives the PVR list one shape for three kinds of entry. OfMovie and OfEpisode read every shared
 * field from their PvrPlayable. OfSeries takes its channel from the caller and everything else
 * from a SeriesInfo. Code that needs only channel, title, backdrop or duration can work with the
 * base type, and the subclass decides which object answers.
 */
package cz.garrolix.android.entities.pvr

import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playbase.Channel
import org.joda.time.Duration

/**
 * An item of the PVR screen: a recorded movie, a recorded series, or one episode.
 */
sealed class PvrItem {
    abstract val channel: Channel
    abstract val title: String?
    abstract val backdrop: String?
    abstract val duration: Duration?

    class OfMovie(val playable: PvrPlayable) : PvrItem() {
        override val channel: Channel
            get() = playable.channel
        override val title: String?
            get() = playable.title
        override val backdrop: String?
            get() = playable.backdrop
        override val duration: Duration?
            get() = playable.duration
    }

    /**
     * The channel comes from the caller, not from series. Duration is
     * series.recordedEpisodesDuration, so it can be null.
     */
    class OfSeries(override val channel: Channel, val series: SeriesInfo) : PvrItem() {
        override val title: String?
            get() = series.title
        override val backdrop: String?
            get() = series.backdrop
        override val duration: Duration?
            get() = series.recordedEpisodesDuration
    }

    /**
     * Reads the same PvrPlayable fields as OfMovie, so only the subclass type tells the two apart.
     */
    class OfEpisode(val playable: PvrPlayable) : PvrItem() {
        override val channel: Channel
            get() = playable.channel
        override val title: String?
            get() = playable.title
        override val backdrop: String?
            get() = playable.backdrop
        override val duration: Duration?
            get() = playable.duration
    }
}
