package cz.garrolix.android.repository.channel

import cz.garrolix.android.entities.playbase.Channel

/**
 * The suspending lookups of [ChannelRepository]; Kotlin declares them, since a Java interface
 * cannot.
 */
interface ChannelRepositorySuspend {

    /**
     * Fails with NoSuchElementException when no channel has the id.
     */
    suspend fun getChannelByIdSuspend(id: String): Channel

    /**
     * Null when no channel has the logical channel number.
     */
    suspend fun getChannelByLcn(lcn: Int): Channel?
}
