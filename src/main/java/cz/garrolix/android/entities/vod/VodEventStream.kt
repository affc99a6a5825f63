package cz.garrolix.android.entities.vod

import com.squareup.moshi.JsonClass
import cz.garrolix.android.entities.playbase.PlayBase

/**
 * The answer of get-event-stream: the event and where to play it. vodEntry is the entry it was
 * loaded for, set by the player.
 */
@JsonClass(generateAdapter = true)
data class VodEventStream(
    val event: VodEvent,
    val stream: VodStream,
    val vodEntry: VodEntry? = null
) : PlayBase {
    override val hasDrm: Boolean
        get() = stream.drm
}
