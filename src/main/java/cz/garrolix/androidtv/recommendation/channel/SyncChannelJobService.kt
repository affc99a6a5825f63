/*
 * Runs as a scheduled job that aligns the app's home-screen preview channels with the login state.
 * When a user is logged in, each of the three channel kinds is found by its type key in the TV
 * provider, inserted if absent, asked to be shown and given its own program sync job. When no one
 * is logged in, existing channels are deleted. The provider work runs on an IO thread, and its
 * subscription is held in a disposable set that onStopJob clears.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.ContentUris
import android.database.Cursor

import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.TvContractCompat.Channels

import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.util.AccountUtil
import cz.garrolix.androidtv.util.ConvertUtil

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint(JobService::class)
class SyncChannelJobService : Hilt_SyncChannelJobService() {
    companion object {
        private val CHANNELS_PROJECTION_BROWSABLE = arrayOf(
            Channels._ID, Channels.COLUMN_DISPLAY_NAME, Channels.COLUMN_BROWSABLE, Channels.COLUMN_INTERNAL_PROVIDER_ID)

        private val CHANNELS_PROJECTION_GENERIC = arrayOf(
            Channels._ID, Channels.COLUMN_DISPLAY_NAME, Channels.COLUMN_INTERNAL_PROVIDER_ID)
    }

    @Inject
    lateinit var convertUtil: ConvertUtil

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Holds the running sync subscription so onStopJob can dispose of it.
     */
    private val disposables = CompositeDisposable()

    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        Timber.d("#Channels -> channel synchronization started")

        // Reading the getter here checks the login state once, on the calling thread, before the
        // work moves to an IO thread.
        val jobTask = jobTask

        // Success and error both end the job through jobFinished, each passing true for
        // rescheduling.
        Rx.subscribeCompletable(
            jobTask,
            { jobFinished(jobParameters, true) },
            { jobFinished(jobParameters, true) },
            CompletableTransformer { it.subscribeOn(Schedulers.io()) },
            disposables
        )

        // Returning true tells the system that work is still running on another thread, so the job
        // stays active until jobFinished is called.
        return true
    }

    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        // Disposing cancels the pending provider work, and returning true asks the scheduler to
        // retry the job later.
        disposables.clear()
        return true
    }

    private val channelList: List<RecommendationChannel>
        get() = listOf(
            TopShowsRecommendationChannel(applicationContext, stringProvider),
            ContinueWatchingRecommendationChannel(applicationContext, stringProvider),
            FavoriteChannelsRecommendationChannel(applicationContext, stringProvider)
        )

    private val jobTask: Completable
        get() {
            val userLoggedIn = AccountUtil.validateAccountLoggedIn(applicationContext)

            return Completable.fromAction {
                channelList.forEach {
                    if (userLoggedIn) {
                        val channelId = getOrCreateChannel(it)
                        if (channelId != null) {
                            // This runs only when the channel id is known, so a failed insert
                            // skips both the browsable request and the program sync for that
                            // channel.
                            TvContractCompat.requestChannelBrowsable(applicationContext, channelId)
                            SyncJobUtil.scheduleChannelDataSync(applicationContext, it.intentExtra, channelId)
                        }
                    } else {
                        val channelId = getChannelId(it)
                        if (channelId != null) {
                            deleteChannel(channelId)
                        }
                    }
                }
            }
        }

    private fun getCursor(projection: Array<String>): Cursor? {
        return applicationContext.contentResolver.query(Channels.CONTENT_URI, projection, null, null, null)
    }

    /**
     * Builds a preview channel whose internal provider id is the type key, so getChannelId can
     * find it in later runs, then inserts it and attaches the launcher logo.
     */
    private fun createChannel(channel: RecommendationChannel): Long? {
        val builder = Channel.Builder()
            .setType(Channels.TYPE_PREVIEW)
            .setDisplayName(channel.name)
            .setInternalProviderId(channel.intentExtra)
            .setDescription(channel.description)
            .setAppLinkIntentUri(channel.appLinkUri)

        val channelUri = applicationContext.contentResolver.insert(
            Channels.CONTENT_URI,
            builder.build().toContentValues())

        if (channelUri == null) {
            return null
        }

        val channelId = ContentUris.parseId(channelUri)

        // A missing bitmap only skips the logo, and the channel id is still returned.
        val channelLogo = convertUtil.drawableToBitmap(R.drawable.ic_launcher_channels_logo)
        if (channelLogo != null) {
            ChannelLogoUtils.storeChannelLogo(applicationContext, channelId, channelLogo)
        }

        return channelId
    }

    private fun getChannelId(channel: RecommendationChannel): Long? {
        // Scans every returned row and returns the first whose internal provider id equals the
        // type key. A null or empty cursor, or no match, gives null, and use closes the cursor on
        // both paths.
        getCursor(CHANNELS_PROJECTION_GENERIC).use { cursor ->

        if (cursor != null && cursor.moveToFirst()) {
            do {
                val moviesChannel = Channel.fromCursor(cursor)
                if (channel.intentExtra == moviesChannel?.internalProviderId) {
                    return moviesChannel?.id
                }
            } while (cursor.moveToNext())
        }
        }
        return null
    }

    /**
     * Reusing an existing row keeps repeated runs from inserting duplicate channels.
     */
    private fun getOrCreateChannel(channel: RecommendationChannel): Long? {
        val id = getChannelId(channel)
        return if (id == null) createChannel(channel) else id
    }

    private fun deleteChannel(channelId: Long) {
        applicationContext.contentResolver.delete(TvContractCompat.buildChannelUri(channelId), null, null)
    }
}
