/*
 * Builds each kind of playable (live, timeshift, recording, VOD, trailer, ad) from domain entities
 * by wrapping them in the matching parcelable data object. The factory is injected once with a
 * live data provider, a timeshift overrun flag and a time source, and hands the same dependencies
 * to every playable it creates. fromPlayableParcelable takes data restored from a parcel and
 * rebuilds the playable with those same dependencies.
 */
package cz.garrolix.android.entities.playable

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull
import cz.garrolix.android.entities.vod.VodEvent

import javax.inject.Inject
import javax.inject.Named

import org.joda.time.Duration

/**
 * Only live playables get the provider, and only timeshift playables get the overrun flag; every
 * kind receives timeInfo.
 */
class PlayableFactory @Inject constructor(
    internal val provider: PlayableLiveDataProvider,
    @Named("usesTsOverrun") val usesTsOverrun: Boolean,
    val timeInfo: TimeInfo
) {

    fun createLivePlayable(channel: Channel) =
            LivePlayable(
                    LivePlayableData(channel),
                    provider,
                    timeInfo
            )

    fun createTsPlayable(channel: Channel, program: Program) =
            TsPlayable(
                    TsPlayableData(channel, program),
                    usesTsOverrun,
                    timeInfo
            )

    fun createPvrPlayable(channel: Channel, record: Record) =
            PvrPlayable(
                    PvrPlayableData(channel, record),
                    timeInfo
            )

    /**
     * JvmOverloads adds a Java overload without vodEvent, so Java callers get a null event.
     */
    @JvmOverloads
    fun createVodPlayable(vodEntry: VodEntry, vodEvent: VodEvent? = null) =
            VodPlayable(
                    VodPlayableData(vodEntry, vodEvent),
                    timeInfo
            )

    /**
     * Takes the first event of the full entry, or null when its event list is empty.
     */
    fun createVodPlayable(vodEntryFull: VodEntryFull) =
            createVodPlayable(vodEntryFull.vodEntry, vodEntryFull.events.firstOrNull())

    fun createVodTrailerPlayable(vodEntry: VodEntry, vodEvent: VodEvent?) =
            VodTrailerPlayable(
                    VodTrailerPlayableData(vodEntry, vodEvent),
                    timeInfo
            )

    /**
     * Wraps the entry's trailerEvent in a new VodEvent; with no trailer event the trailer is built
     * with a null event.
     */
    fun createVodTrailerPlayable(vodEntryFull: VodEntryFull) =
            createVodTrailerPlayable(
                    vodEntryFull.vodEntry,
                    vodEntryFull.vodEntry.trailerEvent?.let {
                        VodEvent(it)
                    }
            )


    fun createAdPlayable(url: String, adTitle: String, adDuration: Duration) =
            AdPlayable(
                    AdPlayableData(url, adTitle, adDuration),
                    timeInfo
            )

    /**
     * Each branch passes the same dependencies as the matching create method, so a playable
     * restored from a parcel behaves like a freshly created one.
     */
    fun fromPlayableParcelable(playableParcelable: PlayableParcelable) = when (playableParcelable) {
        is VodPlayableData -> VodPlayable(playableParcelable, timeInfo)
        is LivePlayableData -> LivePlayable(playableParcelable, provider, timeInfo)
        is TsPlayableData -> TsPlayable(playableParcelable, usesTsOverrun, timeInfo)
        is PvrPlayableData -> PvrPlayable(playableParcelable, timeInfo)
        is AdPlayableData -> AdPlayable(playableParcelable, timeInfo)
    }

}
