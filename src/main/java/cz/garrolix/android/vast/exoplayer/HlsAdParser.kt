/*
 * Extracts ad breaks from the tags of an HLS media playlist. Each #EXT-X-DATERANGE tag is cut into
 * KEY=VALUE attributes, and only tags that carry CLASS=ad, an ID, a start date, a duration and an
 * ad id become HlsAdData. Tags missing any of these yield null and are filtered out, so the result
 * lists only complete ads, in tag order.
 */
package cz.garrolix.android.vast.exoplayer

import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.util.Util
import org.joda.time.DateTime

/**
 * Parse advertisements from EXO HLS Manifest, reading the #EXT-X-DATERANGE tags of class "ad".
 */
class HlsAdParser {

    @Throws(ParserException::class)
    fun parseManifest(hlsManifest: HlsManifest): List<HlsAdData> {
        val tags = hlsManifest.mediaPlaylist.tags
        return mutableListOf<HlsAdData?>().apply {
            tags.forEach { tag ->
                if (tag.startsWith(TAG_DATERANGE)) {
                    tag.drop(TAG_DATERANGE.length)
                        .split(",")
                        .mapNotNull(::parseAttribute)
                        .let(::parseAd)
                        .also(::add)
                }
            }
        }.filterNotNull()
    }

    /**
     * Each part must split into exactly two pieces, so DURATION=15.0 gives key DURATION and value
     * 15.0. Quotes around the value are stripped, and other parts are dropped.
     */
    private fun parseAttribute(attributePart: String): TagAttribute? {
        val split = attributePart.split("=")
        return if (split.size != 2) null else TagAttribute(split[0], split[1].trim('"'))
    }

    @Throws(ParserException::class)
    private fun parseAd(attrs: List<TagAttribute>): HlsAdData? {
        if (attrs.none { it.key == CLASS && it.value == AD }) {
            // this must be the main content, not ad
            return null
        }

        val adId = attrs.firstOrNull { it.key == ID }?.value ?: return null
        // Util.parseXsDateTime returns epoch milliseconds and throws ParserException for a
        // malformed date, which then propagates out of parseManifest.
        val startDate = attrs.firstOrNull { it.key == START_DATE }?.value?.let(Util::parseXsDateTime)
            ?: return null
        // Seconds become whole milliseconds, so 15.5 gives 15500. A value that is not a number
        // drops the ad.
        val durationMs = attrs.firstOrNull { it.key == DURATION }
            ?.value
            ?.toDoubleOrNull()
            ?.times(1000)
            ?.toInt()
            ?: return null

        // Whichever of the two ad-id keys appears first in the tag is used.
        val adEntryId = attrs.firstOrNull { it.key == AD_ID || it.key == TODO_AD_ID }?.value
            ?: let {
                // not possible to identify ad entry
                return null
            }

        return HlsAdData(
            entryId = adId,
            startTime = DateTime(startDate),
            endTime = DateTime(startDate).plusMillis(durationMs),
            adId = adEntryId
        )
    }


    private class TagAttribute(val key: String, val value: String)

    companion object {
        private const val ID = "ID"
        private const val TAG_DATERANGE = "#EXT-X-DATERANGE:"
        private const val START_DATE = "START-DATE"
        private const val DURATION = "DURATION"
        private const val AD_ID = "X-AD-ID"
        private const val TODO_AD_ID = "X-TODO-AD-ID"
        private const val CLASS = "CLASS"
        private const val AD = "ad"
    }

}
