package cz.garrolix.android.vast.exoplayer

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Describe one ad inserted in between main contents of HLS segments
 */
data class HlsAdData(
    val entryId: String,
    val startTime: DateTime,
    val endTime: DateTime,
    val adId: String
) {

    /**
     * Computed once at construction; negative if endTime precedes startTime.
     */
    val duration: Duration = Duration(startTime, endTime)

}
