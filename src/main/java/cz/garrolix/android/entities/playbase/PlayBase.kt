package cz.garrolix.android.entities.playbase

/**
 * What a playback is played from (a channel, a timeshift, a record, a VOD stream, an ad).
 */
interface PlayBase {
    val hasDrm: Boolean
}
