/*
 * Lists the action kinds a content action can carry, each read by Moshi from the identical JSON
 * string; the class annotation names BLANK.
 */
package cz.garrolix.android.entities.content

import com.squareup.moshi.Json
import cz.garrolix.android.entities.adapter.moshi.FallbackEnum

@FallbackEnum(name = "BLANK")
enum class ActionType {
    @Json(name = "SEND")
    SEND,
    @Json(name = "PLAY")
    PLAY,
    @Json(name = "BLANK")
    BLANK,
    @Json(name = "MESSAGE")
    MESSAGE,
    @Json(name = "CONTENT")
    CONTENT,
    @Json(name = "INFO")
    INFO
}
