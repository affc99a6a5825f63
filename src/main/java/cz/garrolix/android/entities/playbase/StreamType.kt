/*
 * Maps the JSON names hls, progressive, dash and other to stream types, with @FallbackEnum naming
 * OTHER.
 */
package cz.garrolix.android.entities.playbase

import com.squareup.moshi.Json

import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

@FallbackEnum(name = "OTHER")
enum class StreamType(private val value: String) {
    @Json(name = "hls") HLS("m3u8"),
    @Json(name = "progressive") PROGRESSIVE("vlc"),
    @Json(name = "dash") DASH("mpd"),
    @Json(name = "other") OTHER("other");

    /**
     * Returns the constructor value rather than the constant name, so HLS prints as m3u8 and DASH
     * prints as mpd.
     */
    override fun toString(): String {
        return value
    }
}
