package cz.garrolix.android.vast.seekbar

import cz.garrolix.android.vast.model.VastAd

import javax.inject.Inject

import org.joda.time.DateTime

/**
 * Places ads on the seek bar as parts of the range from the broadcast start to its end.
 */
class SeekBarSegmentConverter @Inject constructor() {

    /**
     * Ads outside the range are left out and ads reaching over its edges are cut to it. An empty or
     * inverted range gives no segments.
     */
    fun convertAdsToSegments(beginning: DateTime, end: DateTime, ads: List<VastAd>): List<SegmentedSeekBar.Segment> {
        val rangeMs = (end.millis - beginning.millis).toFloat()
        if (rangeMs <= 0) return emptyList()

        return ads.mapNotNull { ad ->
            val start = ((ad.startTime.millis - beginning.millis) / rangeMs).coerceIn(0f, 1f)
            val stop = ((ad.endTime.millis - beginning.millis) / rangeMs).coerceIn(0f, 1f)
            if (stop > start) SegmentedSeekBar.Segment(start, stop, ad.canBeSkipped) else null
        }
    }
}
