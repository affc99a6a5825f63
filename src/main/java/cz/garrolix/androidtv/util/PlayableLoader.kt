/*
 * Builds playable objects from repository data: a time-shift playable from an EPG event or
 * program, and a live playable from a channel id. Each path looks up the channel as an Optional
 * and transforms it with PlayableFactory, so the result stays wrapped in Optional.
 */
package cz.garrolix.androidtv.util

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.repository.epg.EpgRepository

import io.reactivex.Single

import javax.inject.Inject

class PlayableLoader @Inject constructor(
		private val channelsRepository: ChannelRepository,
		private val epgRepository: EpgRepository,
		private val playableFactory: PlayableFactory) {

	/**
	 * Fetches the event first and then delegates to the Program overload, so both paths share one
	 * channel lookup. An error from getEvent ends the Single before any lookup.
	 */
	fun loadTs(eventId: String): Single<Optional<TsPlayable>> =
			epgRepository.getEvent(eventId).flatMap(this::loadTs)

	fun loadTs(program: Program): Single<Optional<TsPlayable>> =
			channelsRepository.getChannelByIdOptional(program.channelId)
					.map {
						it.transform { channel -> playableFactory.createTsPlayable(channel, program) }
					}

	/**
	 * Same channel lookup as loadTs, but no program is involved because a live playable needs only
	 * the channel.
	 */
	fun loadLive(channelId: String): Single<Optional<LivePlayable>> =
			channelsRepository.getChannelByIdOptional(channelId)
					.map {
						it.transform { channel -> playableFactory.createLivePlayable(channel) }
					}
}
