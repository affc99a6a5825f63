package cz.garrolix.android.entities.playable

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import org.joda.time.DateTime

/**
 * Tells a live playable which program its channel is airing at a given time.
 */
interface PlayableLiveDataProvider {
    fun getCurrentLiveProgram(channel: Channel, liveTime: DateTime): Program?
}
