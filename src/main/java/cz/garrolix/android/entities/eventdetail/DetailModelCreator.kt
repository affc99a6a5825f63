/*
 * Builds the detail models for one screen, passing the injected PlayableFactory and the
 * DetailContext given at creation into each of them. Dagger supplies the factory, and the caller
 * supplies the context through Factory.create, so one creator serves one context. The movie,
 * broadcast and record models receive their inputs as they are, while the VOD series model is
 * assembled here from categories into seasons and episodes.
 */
package cz.garrolix.android.entities.eventdetail

import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.android.entities.series.Season
import cz.garrolix.android.entities.series.Series
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * Builds the detail models of one detail screen, all with the context the screen was opened in.
 */
class DetailModelCreator @AssistedInject constructor(
    private val playableFactory: PlayableFactory,
    @Assisted private val detailContext: DetailContext
) {

    fun createBroadcastMovieModel(program: Program, channel: Channel, record: Record?): DetailModel.OfMovie.Broadcast =
        DetailModel.OfMovie.Broadcast(playableFactory, detailContext, program, channel, record)

    fun createBroadcastSeriesModel(series: Series.Broadcast, currentProgram: Program?): DetailModel.OfSeries.Broadcast =
        DetailModel.OfSeries.Broadcast(playableFactory, detailContext, series, currentProgram)

    fun createFallbackRecordModel(channel: Channel, record: Record): DetailModel.OfMovie.FallbackRecord =
        DetailModel.OfMovie.FallbackRecord(playableFactory, detailContext, channel, record)

    fun createVodMovieModel(vodEntryFull: VodEntryFull): DetailModel.OfMovie.Vod =
        DetailModel.OfMovie.Vod(playableFactory, detailContext, vodEntryFull)

    /**
     * Each category becomes a season holding its entries as episodes. A season's number is the
     * season number of its entries, or null when none has one.
     */
    fun createVodSeriesModel(
        vodEntryFull: VodEntryFull,
        categoriesWithEntries: List<VodCategoryWithEntries>,
        currentEpisode: VodEntry?
    ): DetailModel.OfSeries.Vod {
        // Every episode gets the id of the series entry, not the id of its own category.
        val seriesId = vodEntryFull.vodEntry.id
        // Seasons follow the order of categoriesWithEntries, and episodes follow the order of each
        // category's entries. A season's number is the first non-null seasonNumber, so entries
        // with null, 2 and 3 give season 2. An empty category becomes a season with no episodes
        // and a null number.
        val seasons = categoriesWithEntries.map { categoryWithEntries ->
            Season.Vod(
                seasonInfo = categoryWithEntries.category,
                number = categoryWithEntries.entries.firstNotNullOfOrNull { it.seasonNumber },
                episodes = categoryWithEntries.entries.map { entry ->
                    Episode.Vod(playableFactory, entry, entry.episodeNumber, seriesId)
                }
            )
        }
        // currentEpisode is passed on as given; this method does not look for it among the built
        // seasons.
        return DetailModel.OfSeries.Vod(
            playableFactory,
            detailContext,
            Series.Vod(vodEntryFull.vodEntry, seasons),
            vodEntryFull,
            currentEpisode
        )
    }

    /**
     * Dagger implements this interface; create takes the context, and the PlayableFactory comes
     * from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(detailContext: DetailContext): DetailModelCreator
    }
}
