package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content (
    val id: String?,
    val type: String?,
    val view: ContentViewEnum?,
    val title: String?,
    val description: String?,

    val poster: ContentPicture?,
    val backdrop: ContentPicture?,

    val availability: ContentAvailability?,
    val adultRating: ContentAdultRating?,

    val actions: List<ContentAction>?,
    val shortActions: List<ContentAction>?,

    val subItems: ContentList?,
    val recommendationMeta: ContentRecommendationMeta?,
    val events: ContentList?,

    val start: Double?,
    val end: Double?,

    val stream: ContentPlayable?,

    val showMeta: ContentShowMeta?,

    val channel: Content?,
    val recordingMeta: ContentRecordingMeta?,
) {
    // Not serialized; copied over explicitly by List<Content>.copy()
    @Transient
    var legacyPlayable : DataPlayback.Playable? = run {
        // Recomputed from stream on every construction, including data-class copy(). It is null
        // when stream is null or when the conversion yields anything other than a
        // DataPlayback.Playable.
        val tmpPlayable = stream?.let { ClientHelper.IPTV.convert(it) }
        if (tmpPlayable is DataPlayback.Playable) {
            return@run tmpPlayable
        } else null
    }
}

fun List<Content>.copy(): List<Content> {

    // copy() would rebuild legacyPlayable from stream, so the original's current value is carried
    // over to keep any later assignment.
    val newList = this.map { c -> c.copy().also { new ->
        new.legacyPlayable = c.legacyPlayable
    }}

    return newList
}

const val CONTENT_PVR_SERIES_PREFIX = "pvrSeries"
const val CONTENT_PVR_RECORDING_PREFIX = "pvrRecording"
const val CONTENT_CHANNEL_EVENT_PREFIX = "channelEvent"
const val CONTENT_CHANNEL_EVENT_SERIES_PREFIX = "channelEventSeries"
const val CONTENT_VOD_PREFIX = "vodEntry"
