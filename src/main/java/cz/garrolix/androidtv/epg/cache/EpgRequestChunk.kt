/*
 * A requested block of the guide: a span of channel indexes and a span of time.
 */
package cz.garrolix.androidtv.epg.cache

import org.joda.time.DateTime

data class EpgRequestChunk(
    val channelIndexFrom: Int,
    var channelIndexTo: Int,
    var from: DateTime,
    var to: DateTime
)
