package cz.garrolix.androidtv.recommendation.row

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import timber.log.Timber

/**
 * Keeps the recommendation rows fresh: after boot, and whenever the app schedules it, a repeating alarm starts
 * [RecommendationService] shortly after and then every half hour.
 */
class RecommendationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            Timber.d("#RecommendationReceiver boot completed")
            scheduleRecommendationUpdate(context)
        }
    }

    companion object {
        private const val INITIAL_DELAY_MS = 5000L
        private const val REQUEST_CODE = 0

        /**
         * Replaces any earlier alarm, since the pending intent is the same.
         */
        @JvmStatic
        fun scheduleRecommendationUpdate(context: Context) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val serviceIntent = PendingIntent.getService(
                context,
                REQUEST_CODE,
                Intent(context, RecommendationService::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INITIAL_DELAY_MS,
                AlarmManager.INTERVAL_HALF_HOUR,
                serviceIntent
            )
        }
    }
}
