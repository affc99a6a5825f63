/*
 * Builds the data a detail screen needs for a broadcast event, a broadcast series or a VOD entry.
 * It combines lookups from the injected channel, recording, title-metadata, event and VOD
 * repositories with backdrop and poster images fetched through Glide. Each public load method
 * returns an RxJava Single built from flatMap and zip steps, and its suspend twin awaits that
 * Single on the IO dispatcher. EPG loading chooses a series or a movie response from the title
 * metadata and recordings it finds. VOD loading chooses Movie or Series from whether the entry has
 * categories.
 */
package cz.garrolix.android.repository

import android.content.Context
import android.graphics.drawable.Drawable

import com.bumptech.glide.Glide

import cz.garrolix.android.common.model.optional.Optional
import cz.garrolix.android.common.model.optional.toOptional
import cz.garrolix.android.entities.adapter.moshi.Dummy
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.entities.eventdetail.response.EpgEventWithSeries
import cz.garrolix.android.entities.eventdetail.response.SeriesInfo
import cz.garrolix.android.entities.mdb.MdbTitleInfo
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.entities.playbase.Record
import cz.garrolix.android.entities.pvr.RecordInfo
import cz.garrolix.android.entities.series.BroadcastSeriesCreator
import cz.garrolix.android.entities.series.Series
import cz.garrolix.android.entities.vod.VodCategoryWithEntries
import cz.garrolix.android.entities.vod.VodEntry
import cz.garrolix.android.entities.vod.VodEntryFull
import cz.garrolix.android.repository.base.Repository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidapi.exception.ErrorResponseException

import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

@Reusable
class EventDetailRepository @Inject constructor(
		@ApplicationContext private val appContext: Context,
		private val channelRepository: ChannelRepository,
		private val pvrRepository: PvrRepository,
		private val vodRepository: VodRepository,
		private val mdbTitleRepository: MdbTitleRepository,
		private val eventRepository: EventRepository,
		private val broadcastSeriesCreator: BroadcastSeriesCreator
) : Repository {

	companion object {
		private const val ERROR_RESPONSE_BAD_EVENT = "bad event"
	}

	/**
	 * A null URL yields None without touching Glide. Otherwise the image is fetched blocking via
	 * submit().get() on the subscribing thread, skipping Glide's memory cache. Any failure becomes
	 * None, so a broken image never fails the zip that awaits it.
	 */
	fun loadImage(imageUrl: String?): Single<Optional<Drawable>> {
		return if (imageUrl == null) {
			Single.just(Optional.None())
		} else {
			Single.fromCallable {
				Glide.with(appContext)
						.load(imageUrl)
						.skipMemoryCache(true)
						.submit()
						.get()
						.toOptional()
			}
					.onErrorReturnItem(Optional.None())
		}
	}

	// region EPG
	fun loadEpgEvent(
			program: Program,
			loadPoster: Boolean,
			detailContext: DetailContext
	): Single<LoadBroadcastResponse> {
		// First fetches the event with its series, then resolves the channel, then branches on
		// title metadata.
		return eventRepository.getEventWithSeries(program.eventId)
				.flatMap { eventWithSeries ->
					val finalChannelId =
							if (program.channelId == Dummy.STRING) eventWithSeries.event.channelId else program.channelId
					// When the program carries Dummy.STRING as channel id, the channel id comes
					// from the fetched event instead. The zip pairs the channel with the event so
					// both reach the next step.
					Single.zip(
							channelRepository.getChannelById(finalChannelId),
							Single.just(eventWithSeries)
					) { channel, event -> Pair(channel, event) }
				}
				.flatMap { (channel, eventWithSeries) ->
					val mdbTitleId = eventWithSeries.series?.id ?: eventWithSeries.event.mdbTitleId
					// The series id wins over the event's own mdbTitleId. Without either, only the
					// recording lookup is used.
					if (mdbTitleId != null) {
						loadEpgEventWithMdbTitleId(
								mdbTitleId,
								channel,
								eventWithSeries,
								loadPoster,
								detailContext
						)
					} else {
						loadEpgEventWithoutMdbTitleId(eventWithSeries.event, channel, loadPoster)
					}
				}
	}

	/**
	 * The Single is subscribed and awaited while on the IO dispatcher, which matters because
	 * loadImage blocks during its fetch.
	 */
	suspend fun loadEpgEventSuspend(
			program: Program,
			loadPoster: Boolean,
			detailContext: DetailContext
	) = withContext(Dispatchers.IO) {
		loadEpgEvent(program, loadPoster, detailContext).await()
	}

	/**
	 * Returns a series response when the metadata has series data, or a movie response when it has
	 * single data. When it has neither, it falls back to the recording lookup.
	 */
	private fun loadEpgEventWithMdbTitleId(
			mdbTitleId: Long,
			channel: Channel,
			eventWithSeries: EpgEventWithSeries,
			loadPoster: Boolean,
			detailContext: DetailContext
	): Single<LoadBroadcastResponse> {
		return mdbTitleRepository
				.getMdbTitleInfo(channel.id, mdbTitleId)
				.flatMap { mdbTitleInfo ->
					val finalSingle = mdbTitleInfo.series
					// finalSingle holds mdbTitleInfo.series and is checked first, so a title
					// carrying both series and single data is shown as a series.
					val movie = mdbTitleInfo.single
					when {
						finalSingle != null -> loadBroadcastSeries(
								eventWithSeries.event,
								broadcastSeriesCreator.createFromMdbTitleInfo(
										channel,
										mdbTitleInfo,
										detailContext,
										eventWithSeries.event
								),
								loadPoster
						)
						movie != null -> {
							// Takes the first value in the recordings map's iteration order, or
							// null when the map is empty.
							val recordInfo = mdbTitleInfo.recordings
									.values
									.firstOrNull()
							loadBroadcastMovie(eventWithSeries.event, channel, recordInfo, loadPoster)
						}
						else -> loadEpgEventWithoutMdbTitleId(
								eventWithSeries.event,
								channel,
								loadPoster
						)
					}
				}
	}

	private fun loadEpgEventWithoutMdbTitleId(
			finalProgram: Program,
			channel: Channel,
			loadPoster: Boolean
	): Single<LoadBroadcastResponse> {
		// Looks for a recording whose program has the same eventId. No match gives a movie
		// response with a null record.
		return pvrRepository.findSingleRecord { it.program?.eventId == finalProgram.eventId }
				.flatMap {
					val record = it.getOrNull()
					loadBroadcastMovie(finalProgram, channel, record?.recordInfo, loadPoster)
				}
	}

	private fun loadEpgSeries(
			seriesInfo: SeriesInfo,
			loadPoster: Boolean,
			detailContext: DetailContext
	): Single<LoadBroadcastResponse.SeriesResponse> {
		// Channel and title metadata are requested together. If the metadata has no series, the
		// result fails with ERROR_RESPONSE_BAD_EVENT.
		return Single.zip(
				channelRepository.getChannelById(seriesInfo.channel),
				mdbTitleRepository.getMdbTitleInfo(seriesInfo.channel, seriesInfo.id)
		) { channel: Channel, mdbTitleInfo: MdbTitleInfo -> Pair(channel, mdbTitleInfo) }
				.flatMap { (channel, mdbTitleInfo) ->
					if (mdbTitleInfo.series == null) {
						Single.error(ErrorResponseException(ERROR_RESPONSE_BAD_EVENT))
					} else {
						// currentProgram is null here because the request names a series, not a
						// specific event.
						loadBroadcastSeries(
								null,
								broadcastSeriesCreator.createFromMdbTitleInfo(
										channel,
										mdbTitleInfo,
										detailContext
								),
								loadPoster
						)
					}
				}
	}

	suspend fun loadEpgSeriesSuspend(
			seriesInfo: SeriesInfo,
			loadPoster: Boolean,
			detailContext: DetailContext
	) = withContext(Dispatchers.IO) {
		loadEpgSeries(seriesInfo, loadPoster, detailContext).await()
	}

	private fun loadBroadcastSeries(
			currentProgram: Program?,
			series: Series.Broadcast,
			loadPoster: Boolean
	): Single<LoadBroadcastResponse.SeriesResponse> {
		// The backdrop is always requested, and the poster only when loadPoster is true. Images
		// that fail or are skipped end up as null fields. The response's channel comes from
		// series.channel.
		return Single.zip(
				loadImage(series.backdrop),
				loadImage(if (loadPoster) series.poster else null)
		) { backdrop, poster ->
			LoadBroadcastResponse.SeriesResponse(
					currentProgram,
					series,
					backdrop.getOrNull(),
					poster.getOrNull()
			)
		}
	}
	// endregion

	// region PVR
	private fun loadBroadcastMovie(
			program: Program,
			channel: Channel,
			recordInfo: RecordInfo?,
			loadPoster: Boolean
	): Single<LoadBroadcastResponse.MovieResponse> {
		// A Record is built from the program and recordInfo only when recordInfo is present.
		// Otherwise record stays null.
		return Single.zip(
				loadImage(program.backdrop),
				loadImage(if (loadPoster) program.poster else null)
		) { backdrop, poster ->
			LoadBroadcastResponse.MovieResponse(
					program,
					channel,
					backdrop.getOrNull(),
					poster.getOrNull(),
					recordInfo?.let { Record(program, it) }
			)
		}
	}
	// endregion

	// region VOD
	fun loadVod(
			vodEntry: VodEntry,
			loadPoster: Boolean,
			overrideWithParent: Boolean = false
	): Single<LoadVodResponse> {
		// An entry with a parent counts as an episode and is resolved to its series. Any other
		// entry is fetched in full directly.
		val isEpisode = vodEntry.parent != null
		return (if (isEpisode) vodRepository.getSeriesFromEpisode(vodEntry) else vodRepository.getEntryFull(vodEntry))
				.flatMap {
					// Copies sourceCategory from the requested entry onto the fetched one.
					it.vodEntry.sourceCategory = vodEntry.sourceCategory
					// when requested, load the parent entry instead of the returned one
					val parent = it.vodEntry.parent
					if (overrideWithParent && parent != null) {
						// This overwrites the id of the caller's vodEntry object with the parent
						// id before refetching. The caller sees that change afterwards.
						vodEntry.id = parent
						vodRepository.getEntryFull(vodEntry)
					} else {
						Single.just(it)
					}
				}
				.flatMap { vodEntryFull ->
					val hasCategories = vodEntryFull.vodEntry.hasCategories
					// The category list is fetched only when hasCategories is true, and is an
					// empty list otherwise. It is requested alongside both images.
					Single.zip(
							if (hasCategories) vodRepository.getVodSeries(vodEntryFull.vodEntry) else Single.just(
									emptyList()
							),
							loadImage(vodEntryFull.vodEntry.backdrop),
							loadImage(if (loadPoster) vodEntryFull.vodEntry.poster else null)
					) { series, backdrop, poster ->
						if (hasCategories) {
							// currentEpisode is the requested entry only when it was an episode.
							// It is the same object whose id may have been replaced above.
							LoadVodResponse.Series(
									vodEntryFull,
									if (isEpisode) vodEntry else null,
									backdrop.getOrNull(),
									poster.getOrNull(),
									series
							)
						} else {
							LoadVodResponse.Movie(
									vodEntryFull,
									backdrop.getOrNull(),
									poster.getOrNull()
							)
						}
					}
				}
	}

	suspend fun loadVodSuspend(
			vodEntry: VodEntry,
			loadPoster: Boolean,
			overrideWithParent: Boolean = false
	) = withContext(Dispatchers.IO) {
		loadVod(vodEntry, loadPoster, overrideWithParent).await()
	}
	// endregion

	fun clearCachesSync() {
		// This repository keeps no cache itself, and its clearCache does nothing. Cached data is
		// cleared through these two repositories.
		pvrRepository.clearCache()
		mdbTitleRepository.clearCache()
	}

	fun addToFavorites(entry: VodEntry): Completable {
		// Only the entry's id is passed on.
		return vodRepository.addToFavorites(entry.id)
	}

	fun removeFromFavorites(entry: VodEntry): Completable {
		return vodRepository.removeFromFavorites(entry.id)
	}

	override fun clearCache() {}

	/**
	 * channel sits on the base class so either variant exposes it. SeriesResponse derives it from
	 * series.channel rather than taking it as a parameter.
	 */
	sealed class LoadBroadcastResponse(
			val channel: Channel,
			val backdrop: Drawable?,
			val poster: Drawable?
	) {
		class MovieResponse(
				val program: Program,
				channel: Channel,
				backdrop: Drawable?,
				poster: Drawable?,
				val record: Record?
		) : LoadBroadcastResponse(channel, backdrop, poster)

		class SeriesResponse(
				val currentProgram: Program?,
				val series: Series.Broadcast,
				backdrop: Drawable?,
				poster: Drawable?
		) : LoadBroadcastResponse(series.channel, backdrop, poster)
	}

	/**
	 * Movie and Series share the full entry and images. Series adds its category lists and the
	 * episode that was requested, if any.
	 */
	sealed class LoadVodResponse(
			val vodEntryFull: VodEntryFull,
			val backdrop: Drawable?,
			val poster: Drawable?
	) {
		class Movie(
				vodEntryFull: VodEntryFull,
				backdrop: Drawable?,
				poster: Drawable?
		) : LoadVodResponse(vodEntryFull, backdrop, poster)

		class Series(
				vodEntryFull: VodEntryFull,
				val currentEpisode: VodEntry?,
				backdrop: Drawable?,
				poster: Drawable?,
				val categoriesWithEntries: List<VodCategoryWithEntries>
		) : LoadVodResponse(vodEntryFull, backdrop, poster)
	}
}
