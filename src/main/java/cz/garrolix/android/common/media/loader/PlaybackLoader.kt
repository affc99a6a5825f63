/*
 * Turns a Playable into a Playback by fetching the extra data each kind needs, and returns it as
 * an RxJava Single. loadPlayback dispatches on the playable's subtype. Live playback reloads its
 * channel, and timeshift and recorded playback fetch time shift data. VOD first settles on an
 * event and then fetches its stream. Ad playback needs no fetching.
 */
package cz.garrolix.android.common.media.loader

import cz.garrolix.android.common.media.model.AdPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.media.model.PvrPlayback
import cz.garrolix.android.common.media.model.TsPlayback
import cz.garrolix.android.common.media.model.VodPlayback
import cz.garrolix.android.entities.playable.AdPlayable
import cz.garrolix.android.entities.playable.LivePlayable
import cz.garrolix.android.entities.playable.Playable
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playable.PvrPlayable
import cz.garrolix.android.entities.playable.TsPlayable
import cz.garrolix.android.entities.playable.VodPlayable
import cz.garrolix.android.repository.TimeShiftRepository
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.android.repository.channel.ChannelRepository

import io.reactivex.Single

import javax.inject.Inject

import timber.log.Timber

class PlaybackLoader @Inject constructor(
    private val timeShiftRepository: TimeShiftRepository,
    private val vodRepository: VodRepository,
    private val channelRepository: ChannelRepository,
    private val playableFactory: PlayableFactory
) {

    fun loadPlayback(playable: Playable): Single<out Playback> {
        Timber.d("loadPlayback(), playable: $playable")
        // This when has no else branch, so it compiles only while Playable's subtypes are exactly
        // these five. A new subtype needs a new branch here.
        return when (playable) {
            is LivePlayable -> loadLivePlayback(playable)
            is TsPlayable -> loadTsPlayback(playable)
            is PvrPlayable -> loadPvrPlayback(playable)
            is VodPlayable -> loadVodPlayback(playable)
            is AdPlayable -> loadAdPlayback(playable)
        }
    }

    /**
     * The passed playable supplies only the channel id; the playback wraps a new playable created
     * from the fetched channel.
     */
    private fun loadLivePlayback(playable: LivePlayable): Single<LivePlayback> {
        return channelRepository.getChannelById(playable.channel.id)
                .map { LivePlayback(playableFactory.createLivePlayable(it)) }
    }

    /**
     * Time shift data is keyed by the program's event id, and the original playable is kept
     * unchanged.
     */
    private fun loadTsPlayback(playable: TsPlayable): Single<TsPlayback> {
        return timeShiftRepository.getEventTimeShift(playable.program.eventId)
                .map { TsPlayback(playable, it) }
    }

    /**
     * Recorded playback looks up its time shift data by the record id instead.
     */
    private fun loadPvrPlayback(playable: PvrPlayable): Single<PvrPlayback> {
        return timeShiftRepository.getRecordTimeShift(playable.recordInfo.id)
                .map { PvrPlayback(playable, it) }
    }

    private fun loadVodPlayback(playable: VodPlayable): Single<VodPlayback> {
        val vodEvent = playable.vodEvent
        // An event id of 0 counts as no event, so the full entry is fetched and its first event
        // used. If the entry has no events, first() throws inside map, and the Single fails.
        val loadEvent = when {
            vodEvent != null && vodEvent.id != 0 -> Single.just(vodEvent)
            else -> vodRepository.getEntryFull(playable.vodEntry).map { it.events.first() }
        }
        // The fetched stream is copied with vodEntry set from the playable before it is wrapped.
        return loadEvent.flatMap { event ->
            vodRepository.getEventStream(event).map { it.copy(vodEntry = playable.vodEntry) }
        }.map { VodPlayback(playable, it) }
    }

    /**
     * Ad playback needs no data, so the playback is emitted immediately through Single.just.
     */
    private fun loadAdPlayback(playable: AdPlayable) = Single.just(AdPlayback(playable))
}
