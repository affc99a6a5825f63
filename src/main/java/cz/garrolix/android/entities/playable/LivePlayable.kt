/*
 * Live channel playable whose program is fetched from the provider on every read, at the current
 * time shifted back by the broadcast offset. Its identity is its channel, and resuming follows the
 * same timeshift check as seeking.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

class LivePlayable(override val playableData: LivePlayableData, private val provider: PlayableLiveDataProvider, timeInfo: TimeInfo) : BroadcastPlayable(timeInfo) {

    override val isContentLive: Boolean
        get() = true

    /**
     * With a broadcastTimeDiffMs of 60000, for example, the program airing one minute ago is
     * returned.
     */
    override val program: Program?
        get() = provider.getCurrentLiveProgram(channel, now.minusMillis(broadcastTimeDiffMs))

    override val canBePlayed: Boolean
        get() {
            return channel.locked !in setOf(Channel.Locked.NO_ACCESS, Channel.Locked.NETWORK_NOT_ALLOWED)
        }

    override val canBeResumed: Boolean
        get() = canBeSeeked

    override val canBeSeeked: Boolean
        get() = isTsPlayable(program, channel, now)

    /**
     * Equality and the hash use only the channel, so two live playables on one channel are equal
     * whatever their offsets or start positions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LivePlayable) return false
        if (channel != other.channel) return false
        return true
    }

    override fun hashCode(): Int {
        return channel.hashCode()
    }

    override val canBePaused: Boolean
        get() = true

    override fun clone(): LivePlayable {
        return withClonedData(LivePlayable(playableData, provider, timeInfo))
    }

    /**
     * Prefers the program's event id and falls back to its channel id. It is null when no program
     * is found.
     */
    override val id: String?
        get() = program?.eventId ?: program?.channelId

}
