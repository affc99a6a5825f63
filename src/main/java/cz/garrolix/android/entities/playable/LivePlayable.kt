package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

class LivePlayable(override val playableData: LivePlayableData, private val provider: PlayableLiveDataProvider, timeInfo: TimeInfo) : BroadcastPlayable(timeInfo) {

    override val isContentLive: Boolean
        get() = true

    override fun getProgram(): Program? {
        // Uses the broadcast time, not wall time. With broadcastTimeDiffMs 30000, this is the
        // program that aired 30 s ago.
        return provider.getCurrentLiveProgram(getChannel(), now.minusMillis(broadcastTimeDiffMs))
    }

    override val canBePlayed: Boolean
        get() {
            val channel = getChannel()
            return channel.locked !in setOf(Channel.Locked.NO_ACCESS, Channel.Locked.NETWORK_NOT_ALLOWED)
        }

    /**
     * Resuming is only possible where seeking is.
     */
    override val canBeResumed: Boolean
        get() = canBeSeeked

    override val canBeSeeked: Boolean
        get() = isTsPlayable(getProgram(), getChannel(), now)

    /**
     * Equality and hash depend only on the channel, so live playables on one channel are equal
     * whatever their offsets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LivePlayable) return false
        if (getChannel() != other.getChannel()) return false
        return true
    }

    override fun hashCode(): Int {
        return getChannel().hashCode()
    }

    override val canBePaused: Boolean
        get() = true

    override fun clone(): LivePlayable {
        return withClonedData(LivePlayable(playableData, provider, timeInfo))
    }

    override val id: String?
        get() = getProgram()?.eventId ?: getProgram()?.channelId

}
