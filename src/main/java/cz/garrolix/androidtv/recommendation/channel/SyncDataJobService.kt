/*
 * Rebuilds one Android TV home-screen preview channel as a background job. onStartJob reads the
 * channel type and provider channel id from the job extras and runs getJobTask on the io
 * scheduler. If an account is logged in, syncChannels picks a builder for the type and blocks
 * until its Single delivers preview programs. It then deletes the channel's rows and bulk-inserts
 * the new ones. On success the next sync is scheduled and the job finishes without reschedule; on
 * error it asks for one.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.app.job.JobParameters
import android.app.job.JobService
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import cz.garrolix.android.common.extensions.print
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.homescreen.recommendations.RecommendationItem
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.HomeScreenRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.entry.DeepLinkUriUtil
import cz.garrolix.androidtv.repository.epg.EpgRepository
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.PreferenceUtil2
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import org.joda.time.Duration
import timber.log.Timber

/**
 * JobService that finishes itself automatically when job task is done.
 */
@AndroidEntryPoint(JobService::class)
class SyncDataJobService : Hilt_SyncDataJobService() {

    /**
     * Shared by the outer job subscription and the inner Single subscription in syncChannels;
     * onStopJob clears it, disposing whatever is still running.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var channelsRepository: ChannelRepository
    @Inject
    lateinit var homeScreenRepository: HomeScreenRepository
    @Inject
    lateinit var epgRepository: EpgRepository
    @Inject
    lateinit var preferenceUtil2: PreferenceUtil2
    @Inject
    lateinit var stringProvider: StringProvider

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        val channelType = jobParameters?.extras?.getString("extra_channel_type", null)
        val channelId = jobParameters?.extras?.getLong(TvContractCompat.EXTRA_CHANNEL_ID, -1L)

        // Both extras must be present and the id must differ from the -1 default; otherwise
        // returning false tells the system no work is pending, and jobFinished is never called.
        return if (channelId != null && channelId != -1L && channelType != null) {
            Rx.subscribeCompletable(
                getJobTask(channelType, channelId),
                {
                    // The follow-up sync is scheduled only on completion, with the same type and
                    // id.
                    SyncJobUtil.scheduleChannelDataSync(applicationContext, channelType, channelId)
                    jobFinished(jobParameters, false)
                },
                {
                    // Passing true asks JobScheduler to reschedule the job under its backoff
                    // policy.
                    jobFinished(jobParameters, true)
                },
                CompletableTransformer {
                    // Moves the blocking latch wait in syncChannels off the thread that calls
                    // onStartJob.
                    it.subscribeOn(Schedulers.io())
                },
                disposables
            )
            true
        } else {
            false
        }
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        disposables.clear()
        // Returning true asks the system to reschedule the interrupted job.
        return true
    }

    private fun syncChannels(channelType: String, channelId: Long) {
        Timber.d("#Channels Synchronizing channel $channelType ...")

        // Unknown channel types return before anything is deleted, so their existing previews
        // stay.
        val intent = when (channelType) {
            "favorite_channels" -> buildFavoriteChannels(channelId)
            "continue_watching" -> buildContinueWatching(channelId)
            "top_shows"         -> buildTopShows(channelId)
            else -> {
                return // Ignore
            }
        }

        var preview: List<PreviewProgram>? = null
        // The latch turns the Single into a blocking wait; success and error both count it down,
        // so await returns once the Single succeeds or fails.
        val latch = CountDownLatch(1)

        Rx.subscribeSingle(
            intent,
            {
                preview = it
                latch.countDown()
            },
            {
                latch.countDown()
            },
            SingleTransformer {
                it.subscribeOn(Schedulers.io())
            },
            disposables
        )

        latch.await()

        // Runs even when the Single failed and preview stayed null, so an error leaves the channel
        // empty; the failure is swallowed here and the job still completes.
        deleteAll(channelId)
        preview?.let {
            insertAll(it)
        }
    }

    private fun buildFavoriteChannels(channelId: Long): Single<List<PreviewProgram>> {
        return homeScreenRepository.getFavoriteChannels().map {
            Timber.d("#Channels buildFavoriteChannels size -> " + it.size)
            it.map { convertChannelToProgramPreview(channelId, it) }
        }
    }

    @WorkerThread
    private fun buildContinueWatching(channelId: Long): Single<List<PreviewProgram>> {
        // Loads the id-to-channel map first, then keeps only events whose channelId is a key in
        // it; mapNotNull drops the rest.
        return channelsRepository.getIdToChannelMap().flatMap { channelsMap ->
            homeScreenRepository.getContinueWatchingEvents().map { events ->
                events.mapNotNull { event ->
                    channelsMap[event.channelId]?.let {
                        convertProgramToProgramPreview(channelId, it, event)
                    }
                }
            }
        }
    }

    @WorkerThread
    private fun buildTopShows(channelId: Long): Single<List<PreviewProgram>> {
        // An item is kept only if its first event's channel id is found in the map and the
        // repository converts it to a Program; items with no events, a null id or an unknown
        // channel are dropped.
        return channelsRepository.getIdToChannelMap().flatMap { channelsMap ->
            homeScreenRepository.getTopShowsForLauncher().map { rcmItems ->
                rcmItems.mapNotNull { rcmItem ->
                    val channel = rcmItem.events?.firstOrNull()?.channelId?.let { channelsMap[it] }
                    channel?.let {
                        convertRecommendationItemToProgramPreview(channelId, it, rcmItem)
                    }
                }
            }
        }
    }

    /**
     * Live channel entries use the white logo as a square poster and a deep link that plays the
     * channel.
     */
    private fun convertChannelToProgramPreview(channelId: Long, channel: Channel): PreviewProgram {
        return PreviewProgram.Builder()
            .setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
            .setChannelId(channelId)
            .setTitle(channel.title)
            .setDescription(channel.description)
            .setPosterArtUri(channel.whiteLogoUrl?.let { Uri.parse(it) })
            .setPosterArtAspectRatio(TvContractCompat.PreviewProgramColumns.ASPECT_RATIO_1_1)
            .setLive(true)
            .setIntentUri(DeepLinkUriUtil.buildPlayChannelUri(applicationContext, channel))
            .build()
    }

    fun convertProgramToProgramPreview(channelId: Long, channel: Channel, program: Program): PreviewProgram {
        var description = program.description ?: ""
        // A null or zero position leaves the plain description. For example, positionMs 90000
        // prefixes the translated CONTINUE_FROM text, a space, the duration formatted by
        // print(true) and a newline.
        if ((program.positionMs ?: 0) > 0) {
            description = stringProvider.translate(Translation.CONTINUE_FROM) + ' ' +
                    Duration.millis(program.positionMs ?: 0).print(true) + '\n' + description
        }

        val preview = PreviewProgram.Builder()
            .setType(TvContractCompat.PreviewProgramColumns.TYPE_CLIP)
            .setChannelId(channelId)
            .setTitle(program.title)
            .setPosterArtUri(program.backdrop?.let { Uri.parse(it) })
            .setDescription(description)
            .setLongDescription(program.description)
            .setStartTimeUtcMillis(program.startTime.millis)
            .setEndTimeUtcMillis(program.endTime.millis)
            .setDurationMillis(program.duration.millis.toInt())
            .setLastPlaybackPositionMillis(program.positionMs?.toInt() ?: 0)
            .setReviewRatingStyle(TvContractCompat.PreviewProgramColumns.REVIEW_RATING_STYLE_STARS)
            .setCanonicalGenres(ChannelGenreMapper.map(program.genres))
            .setReviewRating(program.score?.toString())
            .setLogoUri(channel.whiteLogoUrl?.let { Uri.parse(it) })
            .setAuthor(channel.title)
            .setIntentUri(DeepLinkUriUtil.buildPlayProgramUri(applicationContext, program))
            .build()

        return preview
    }

    fun convertRecommendationItemToProgramPreview(channelId: Long, channel: Channel, recommendationItem: RecommendationItem): PreviewProgram? {
        // Yields null when no Program can be built, which buildTopShows filters out.
        val program = homeScreenRepository.convertRecommendationToProgram(recommendationItem)

        return if (program != null) {
            convertProgramToProgramPreview(channelId, channel, program)
        } else {
            null
        }
    }

    private fun getJobTask(channelType: String, channelId: Long): Completable {
        return Completable.fromAction {
            // With no logged-in account the action completes without touching the channel, so the
            // job still succeeds and schedules the next sync.
            if (AccountUtil.validateAccountLoggedIn(applicationContext)) {
                syncChannels(channelType, channelId)
            }
        }
    }

    private fun deleteAll(channelId: Long) {
        // A null selection removes every preview program row under this channel's URI.
        contentResolver.delete(TvContractCompat.buildPreviewProgramsUriForChannel(channelId), null, null)
    }

    private fun insertAll(data: List<PreviewProgram>) {
        // Empty lists skip the provider call; rows go to the shared preview programs URI, each
        // tied to its channel by the id set in the builder.
        if (data.isEmpty()) return
        contentResolver.bulkInsert(
            TvContractCompat.PreviewPrograms.CONTENT_URI,
            data.map { it.toContentValues() }.toTypedArray()
        )
    }
}
