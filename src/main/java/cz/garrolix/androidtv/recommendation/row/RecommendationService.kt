/*
 * Each handled intent first cancels the recommendation notifications already posted. It then loads
 * continue watching programs and top shows in turn, blocking on a latch until each load finishes.
 * Both lists are capped at half of MAX_RECOMMENDATIONS and go through buildPrograms. buildPrograms
 * turns each program into a ContentRecommendation notification, with a poster fetched
 * synchronously by Glide and a launch intent for EntryActivity. The currentItem counter is shared
 * by both groups and supplies the notification id and sort key, so top shows take the ids after
 * continue watching.
 */
package cz.garrolix.androidtv.recommendation.row

import android.app.IntentService
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recommendation.app.ContentRecommendation
import com.bumptech.glide.Glide
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.homescreen.recommendations.RecommendationItem
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.repository.HomeScreenRepository
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.app.RecommendationSupportType
import cz.garrolix.androidtv.app.ThisDevice
import cz.garrolix.androidtv.entry.EntryActivity
import cz.garrolix.androidtv.util.AccountUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.SingleTransformer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import javax.inject.Inject
import timber.log.Timber

/**
 * Intent service for background loading and building of recommendation rows.
 * Only used on devices with the old recommendation support.
 */
@AndroidEntryPoint(IntentService::class)
class RecommendationService : Hilt_RecommendationService("RecommendationService") {

    companion object {
        private const val GROUP_TAG_CONTINUE_WATCHING = "CW"
        private const val GROUP_TAG_TOP_SHOWS = "TOP_SHOWS"
        /**
         * Each of the two sources gets MAX_RECOMMENDATIONS / 2 = 5 items, so notification ids stay
         * within the 0..9 range that cancelPreviousNotifications clears.
         */
        private const val MAX_RECOMMENDATIONS = 10
    }

    @Inject
    lateinit var homeScreenRepository: HomeScreenRepository

    /**
     * Holds both load subscriptions so that onDestroy can dispose any that are still pending.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created in onCreate and dropped in onDestroy; every use goes through a safe call, so a null
     * manager skips the cancel or notify.
     */
    private var notificationManager: NotificationManagerCompat? = null


    override fun onCreate() {
        Timber.d("#RecommendationService onCreate")
        notificationManager = NotificationManagerCompat.from(applicationContext)
        super.onCreate()
    }

    override fun onDestroy() {
        Timber.d("#RecommendationService onDestroy")
        disposables.clear()
        notificationManager = null
        super.onDestroy()
    }

    /**
     * Index of the next recommendation across both groups, used as the notification id and as the
     * basis of the sort key priority.
     */
    private var currentItem: Int = 0

    private fun getCurrentItemPriority(): Float {
        // Priority falls by 0.1 per item from 1.0 and is clamped at 0: item 0 gives 1.0, item 3
        // gives about 0.7, and item 10 or later gives 0.0.
        return Math.max(0.0f, 1.0f - currentItem * 0.1f)
    }

    private fun markItemAsProcessed() {
        currentItem++
    }

    /**
     * Runs on the IntentService worker thread, so the latch waits and the blocking Glide calls
     * below do not stall the main thread.
     */
    override fun onHandleIntent(intent: Intent?) {
        // only devices with the old recommendation support are served here
        if (ThisDevice.Device().recommendationSupportType == RecommendationSupportType.OLD) {
            // With no logged-in account nothing is cancelled or posted, so earlier notifications
            // stay.
            if (AccountUtil.validateAccountLoggedIn(applicationContext)) {
                cancelPreviousNotifications()
                // Reset so that ids restart at 0 and match the range that was just cancelled.
                currentItem = 0
                // Order matters: continue watching is built first, so it gets the lower ids and
                // the higher priorities.
                loadContinueWatching()
                loadTopShows()
            }
        }
    }

    private fun loadContinueWatching() {
        // Both callbacks count the latch down, so this method returns after success or failure; an
        // error just leaves this group empty.
        val cdl = CountDownLatch(1)
        Rx.subscribeSingle(
            homeScreenRepository.getContinueWatchingEvents(),
            { list -> buildContinueWatching(list.take(MAX_RECOMMENDATIONS / 2)); cdl.countDown() },
            { cdl.countDown() },
            SingleTransformer<List<Program>, List<Program>> {
                // Subscription and callbacks both run on the io scheduler, so building happens off
                // the service thread while it waits.
                it.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            },
            disposables
        )
        cdl.await()
    }

    private fun loadTopShows() {
        // Same latch pattern as loadContinueWatching, applied to the top shows list.
        val cdl = CountDownLatch(1)
        Rx.subscribeSingle(
            homeScreenRepository.getTopShowsForLauncher(),
            { list -> buildTopShows(list.take(MAX_RECOMMENDATIONS / 2)); cdl.countDown() },
            { cdl.countDown() },
            SingleTransformer<List<RecommendationItem>, List<RecommendationItem>> {
                it.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            },
            disposables
        )
        cdl.await()
    }

    private fun cancelPreviousNotifications() {
        for (i in 0 until MAX_RECOMMENDATIONS) {
            notificationManager?.cancel(i)
        }
    }

    private fun buildPrograms(groupTag: String, events: List<Program>) {
        Timber.d("#RecommendationService building continue watching events -> " + events.size)

        events.forEach { program ->
            val itemIndex = currentItem
            var viewIconResId = R.drawable.ic_launcher_channels_logo

            // Progress uses the duration in milliseconds as the maximum and the stored position,
            // or 0 when there is none, as the value; the sort key is the priority as text, e.g.
            // about "0.9" for the second item.
            val builderRecommendation = ContentRecommendation.Builder()
                .setBadgeIcon(viewIconResId)
                .setColor(ContextCompat.getColor(applicationContext, R.color.brand_darker_color))
                .setTitle(program.title)
                .setText(program.description)
                .setProgress(program.duration.millis.toInt(), program.positionMs?.toInt() ?: 0)
                .setGroup(groupTag)
                .setContentIntentData(ContentRecommendation.INTENT_TYPE_ACTIVITY, buildPendingIntent(program), 0, null)
                .setSortKey(getCurrentItemPriority().toString())

            Timber.d("#RecommendationService writing -> " + itemIndex + " || " + getCurrentItemPriority() + " || " + program.title)

            // Blocks while the poster loads; on failure the notification is posted without an
            // image.
            addPosterBitmapIfExists(builderRecommendation, program.poster)

            val notification = builderRecommendation.build().getNotificationObject(applicationContext)
            notificationManager?.notify(itemIndex, notification)
            markItemAsProcessed()
        }

    }

    private fun buildContinueWatching(events: List<Program>) {
        buildPrograms(GROUP_TAG_CONTINUE_WATCHING, events)
    }

    /**
     * Items that the repository cannot convert to a Program are dropped, so fewer than five top
     * shows may be posted.
     */
    private fun buildTopShows(items: List<RecommendationItem>) {
        val programs = mutableListOf<Program>()
        items.forEach {
            val program = homeScreenRepository.convertRecommendationToProgram(it)
            if (program != null) {
                programs.add(program)
            }
        }

        buildPrograms(GROUP_TAG_TOP_SHOWS, programs)
    }

    private fun addPosterBitmapIfExists(builder: ContentRecommendation.Builder, bitmapUrl: String?) {
        if (bitmapUrl != null) {
            try {
                // Loads the poster synchronously, resized to the poster card dimensions and
                // center-cropped; get() blocks until the bitmap is ready or the load fails.
                val bitmap = Glide.with(applicationContext).asBitmap().load(bitmapUrl).override(
                    applicationContext.resources.getDimensionPixelSize(R.dimen.poster_card_image_width),
                    applicationContext.resources.getDimensionPixelSize(R.dimen.poster_card_image_height)
                ).centerCrop().submit().get()
                if (bitmap != null) {
                    builder.setContentImage(bitmap)
                }
            } catch (e: IOException) {
                // the recommendation is shown without a poster
            } catch (e: ExecutionException) {
                // the recommendation is shown without a poster
            }
        }
    }

    private fun buildPendingIntent(program: Program): Intent {
        // The event id is set as the action as well as an extra, so intents for different events
        // differ in their action.
        val intent = Intent(this, EntryActivity::class.java)
        intent.action = program.eventId
        intent.putExtra(
            "cz.garrolix.android.EXTRA_ACTION_TYPE",
            "cz.garrolix.android.EXTRA_ACTION_START_PLAYBACK"
        )
        intent.putExtra("cz.garrolix.android.EXTRA_ITEM_TYPE", "event")
        intent.putExtra("cz.garrolix.android.EXTRA_ITEM_ID", program.eventId)
        // Playback starts from the stored position, or from 0 when none is known.
        intent.putExtra("cz.garrolix.android.EXTRA_PLAYBACK_POSITION_MS", program.positionMs ?: 0L)
        return intent
    }
}
