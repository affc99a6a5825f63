/*
 * Schedules two kinds of background job: one channel sync job under a fixed id, and one program
 * sync job per channel with an id derived from the channel id. Each scheduling first cancels any
 * pending job with the same id, so repeated calls replace the job rather than stack.
 */
package cz.garrolix.androidtv.recommendation.channel

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

import androidx.tvprovider.media.tv.TvContractCompat

import cz.garrolix.androidtv.app.RecommendationSupportType
import cz.garrolix.androidtv.app.ThisDevice

import kotlin.jvm.JvmStatic

import timber.log.Timber

class SyncJobUtil {
    companion object {
        private const val PROGRAM_SYNC_OFFSET_ID_BASE = 1000
        private const val CHANNEL_SYNC_JOB_ID = 1

        /**
         * Adds 1000 to the channel id, so channel 5 gets job 1005 and stays clear of the channel
         * sync job id 1; toInt keeps only the low 32 bits.
         */
        private fun getJobIdForChannelId(channelId: Long) =
            channelId.plus(PROGRAM_SYNC_OFFSET_ID_BASE).toInt()

        @JvmStatic
        fun scheduleDataSync(context: Context) {
            val device = ThisDevice.Device()
            // Only devices that report the NEW support type get the channel sync; others return
            // without scheduling.
            if (device.recommendationSupportType != RecommendationSupportType.NEW) {
                return
            }

            val jobServiceComponent = ComponentName(context, SyncChannelJobService::class.java)

            val builder = JobInfo.Builder(CHANNEL_SYNC_JOB_ID, jobServiceComponent)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(CHANNEL_SYNC_JOB_ID)
            jobScheduler.schedule(builder.build())
        }

        fun scheduleChannelDataSync(context: Context, channelIntentExtra: String, channelId: Long) {
            Timber.d("#Channels scheduled data sync for channel $channelIntentExtra")
            val jobId = getJobIdForChannelId(channelId)
            val jobServiceComponent = ComponentName(context, SyncDataJobService::class.java)
            // The job fires when the channel's URI or any URI beneath it changes.
            val uri = JobInfo.TriggerContentUri(
                TvContractCompat.buildChannelUri(channelId), JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS)
            // The type key and channel id travel in the extras for the data job to read.
            val extras = PersistableBundle()
            extras.putString(RecommendationChannel.INTENT_EXTRA_CHANNEL_TYPE_KEY, channelIntentExtra)
            extras.putLong(TvContractCompat.EXTRA_CHANNEL_ID, channelId)
            val builder = JobInfo.Builder(jobId, jobServiceComponent)
                .addTriggerContentUri(uri)
                .setTriggerContentMaxDelay(0L)
                .setTriggerContentUpdateDelay(0L)
                .setExtras(extras)
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.cancel(jobId)
            jobScheduler.schedule(builder.build())
        }
    }
}
