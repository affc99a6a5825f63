/*
 * Converts between a channel's type and the EPG repository type. RADIO maps to RADIO, and every
 * other channel type maps to TV, so the round trip is lossy for non-radio channel types.
 */
@file:JvmName("EpgRepositoryKt")

package cz.garrolix.androidtv.repository.epg

import cz.garrolix.android.entities.playbase.Channel

val Channel.repositoryType: EpgRepository.Type
    get() = when (this.type) {
        Channel.ChannelType.RADIO -> EpgRepository.Type.RADIO
        else -> EpgRepository.Type.TV
    }

/**
 * A null receiver falls into the else branch and yields TV.
 */
val Channel.ChannelType?.repositoryType: EpgRepository.Type
    get() = when (this) {
        Channel.ChannelType.RADIO -> EpgRepository.Type.RADIO
        else -> EpgRepository.Type.TV
    }

/**
 * This when has no else branch, so a new repository type must be mapped here before the code
 * compiles.
 */
val EpgRepository.Type.channelType: Channel.ChannelType
    get() = when(this) {
        EpgRepository.Type.RADIO -> Channel.ChannelType.RADIO
        EpgRepository.Type.TV -> Channel.ChannelType.TV
    }

/**
 * Repository type of the channel's programs, the same as [repositoryType].
 */
@JvmName("repositoryTypeOf")
fun getRepositoryType(channel: Channel): EpgRepository.Type = channel.repositoryType
