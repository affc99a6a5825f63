/*
 * Models one content item decoded by Moshi, with all constructor fields nullable and defaulting to
 * null. Helper methods classify the item by its type string or view and derive a channel title,
 * genres and rating from nested metadata. A legacyPlayable can be attached after decoding; it is
 * not a constructor property, and the list copy extension below carries it across copies.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.IpGenre

@JsonClass(generateAdapter = true)
data class Content (
        val id: String? = null,
        val type: String? = null,
        val view: ContentViewEnum? = null,
        val title: String? = null,
        val description: String? = null,
        val poster: ContentPicture? = null,
        val backdrop: ContentPicture? = null,
        val availability: ContentAvailability? = null,
        val adultRating: ContentAdultRating? = null,
        val actions: List<ContentAction>? = null,
        val shortActions: List<ContentAction>? = null,
        val subItems: ContentList? = null,
        val recommendationMeta: ContentRecommendationMeta? = null,
        val events: ContentList? = null,
        val start: Double? = null,
        val end: Double? = null,
        val stream: ContentPlayable? = null,
        val showMeta: ContentShowMeta? = null,
        val channel: Content? = null,
        val recordingMeta: ContentRecordingMeta? = null
) {
        @Transient
        var legacyPlayable: Playable? = null

        /**
         * Only these two exact type strings count; a null type gives false.
         */
        fun isLiveChannel(): Boolean {
                return type == "tvChannel" || type == "radioChannel"
        }

        fun isRecordingType(): Boolean {
                return type == "pvrRecording"
        }

        fun isSeries(): Boolean {
                return view == ContentViewEnum.SERIES
        }

        /**
         * Precedence is the recording's channel title, then the embedded channel's title, then the
         * item's own title, but only for a live channel. For example, a tvChannel with neither
         * meta nor channel yields its own title.
         */
        fun getChannelTitle(): String? {
                return recordingMeta?.channel?.title ?: channel?.title ?: if (isLiveChannel()) title else null
        }

        /**
         * A missing id or title becomes an empty string, and missing metadata gives an empty list
         * rather than null.
         */
        fun getGenres(): List<IpGenre> {
                return showMeta?.genres?.nodes?.map { IpGenre(it.id ?: "", it.title ?: "") } ?: emptyList()
        }

        fun getGenresAsString(): String? {
                val genres = getGenres()
                // For genres Drama and Comedy this gives "Drama / Comedy"; no genres gives null
                // instead of an empty string.
                return if (genres.isNotEmpty()) genres.joinToString(" / ", transform = { g -> g.name }) else null
        }

        fun getRating(): Double? {
                return showMeta?.ratingStars
        }

        /**
         * Any other type, including null or tvChannel, maps to TV.
         */
        fun mapTypeToChannelType(): Channel.ChannelType {
                return if (type == "radioChannel") Channel.ChannelType.RADIO else Channel.ChannelType.TV
        }
}

/**
 * Each item is a shallow data-class copy, so nested lists and objects stay shared with the
 * originals.
 */
fun List<Content>.copy(): List<Content> {

    // copy() does not carry legacyPlayable (it is not a constructor property), so the original's
    // current value is set on each copy.
    val newList = this.map { c -> c.copy().also { new ->
        new.legacyPlayable = c.legacyPlayable
    }}

    return newList
}

const val CONTENT_PVR_SERIES_PREFIX = "pvrSeries"
/**
 * Same string that isRecordingType compares the type against.
 */
const val CONTENT_PVR_RECORDING_PREFIX = "pvrRecording"
const val CONTENT_CHANNEL_EVENT_PREFIX = "channelEvent"
const val CONTENT_CHANNEL_EVENT_SERIES_PREFIX = "channelEventSeries"
const val CONTENT_VOD_PREFIX = "vodEntry"
