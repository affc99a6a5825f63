/*
 * Drives thumbnail previews for a seek bar. When playback changes, it downloads timed data for the
 * new URL and may refresh that data on a timer. Seek positions reported through loadPreview become
 * thumbnail lookups that Glide loads, crops and shows. Positions pass through a subject buffered
 * in 250 ms windows, so only the latest position of each window is looked up. The views arrive
 * through connect and are dropped by disconnect, and view calls made while they are null are
 * skipped. requestDisposables owns the download, the refresh timer and the position subscription,
 * so clearing it stops all three.
 */
package cz.garrolix.android.seekbarpreview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.github.rubensousa.previewseekbar.PreviewLoader
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.android.common.rx.Rx
import cz.garrolix.android.entities.timeddata.TimedData
import cz.garrolix.android.entities.timeddata.TimedDataEntry
import cz.garrolix.android.entities.timeddata.TimedDataKey
import cz.garrolix.android.entities.timeddata.TimedDataThumbnail
import cz.garrolix.android.repository.TimedDataRepository
import cz.garrolix.android.seekbarpreview.library.PreviewSeekLayout
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * One instance per application graph; it keeps only the application context, while views are held
 * only between connect and disconnect.
 */
@Singleton
class PreviewManager @Inject constructor(
        private val repository: TimedDataRepository,
        @ApplicationContext private val context: Context
) : PreviewLoader {

    /**
     * Last downloaded timed data; null until a download succeeds, and null again after one fails.
     */
    private var timedData: TimedData? = null
    /**
     * URL of the current playback, compared in onPlaybackChanged so that repeating the same
     * non-null URL does nothing.
     */
    private var timedDataUrl: String? = null
    private val requestDisposables = CompositeDisposable()
    /**
     * Holds only the delayed progress-bar reveal, so a finished load can cancel it without
     * touching the requests.
     */
    private val progressBarDisposables = CompositeDisposable()
    /**
     * Receives raw seek positions in milliseconds from loadPreview.
     */
    private val sourceBuffer = PublishSubject.create<Long>()

    internal var loadingProgressBar: ProgressBar? = null
    internal var previewImage: ImageView? = null
    private var seekLayout: PreviewSeekLayout? = null
    /**
     * Tracks what the user asked for, not what the layout shows; a thumbnail is displayed only
     * while this is true.
     */
    private var userWantsToShowPreview: Boolean = false

    fun connect(previewImage: ImageView, loadingProgressBar: ProgressBar, seekLayout: PreviewSeekLayout) {
        Timber.d("#Preview connected")
        this.previewImage = previewImage
        this.loadingProgressBar = loadingProgressBar
        this.seekLayout = seekLayout
    }

    fun onPlaybackChanged(timedDataUrl: String?, isPlaybackLive: Boolean) {
        // A null URL always passes, so losing the playback disables the preview again even when
        // the URL was already null; a different URL resets everything before the new download.
        if (timedDataUrl == null || this.timedDataUrl != timedDataUrl) {
            this.timedDataUrl = timedDataUrl
            Timber.d("#Preview onPlaybackChanged @$timedDataUrl")
            // Cancels the old download, refresh and position handling, so results for the previous
            // URL cannot arrive late.
            progressBarDisposables.clear()
            requestDisposables.clear()
            loadingProgressBar?.setVisible()
            seekLayout?.setShowPreview(timedDataUrl != null)
            downloadTimedData(timedDataUrl, isPlaybackLive)
        }
    }

    fun disconnect() {
        Timber.d("#Preview disconnected")
        timedDataUrl = null
        previewImage = null
        loadingProgressBar = null
        seekLayout = null
        progressBarDisposables.clear()
        requestDisposables.clear()
    }

    fun showPreview() {
        Timber.d("#Preview requestedShow")
        userWantsToShowPreview = true
        seekLayout?.showPreview()
    }

    fun hidePreview() {
        Timber.d("#Preview requestedHide")
        userWantsToShowPreview = false
        seekLayout?.hidePreview()
    }

    private fun downloadTimedData(timedDataUrl: String?, isPlaybackLive: Boolean) {
        if (timedDataUrl == null) {
            noTimeDataAvailable()
            return
        }
        // retry resubscribes once after an error, so the download is tried at most twice before
        // the error callback runs.
        val getTimedDataSingle = repository.getTimedData(timedDataUrl, !isPlaybackLive)
                .retry(PreviewManager.RETRY_ATTEMPTS)

        Rx.subscribeSingle(
                getTimedDataSingle,
                {
                    timedData = it
                    // Refresh and processing both land in requestDisposables, so one clear stops
                    // them together.
                    startRefreshingTimedDataIfNeeded(timedDataUrl, it)
                    startProcessingPreviewData()
                },
                {
                    noTimeDataAvailable()
                },
                disposables = requestDisposables
        )
    }

    /**
     * Repeats the download every refreshInterval seconds and merges each result into the same
     * TimedData object that getThumbnail reads; with no interval nothing is scheduled. Example: 30
     * becomes 30000 ms, used as both the first delay and the repeat delay.
     */
    private fun startRefreshingTimedDataIfNeeded(playbackUrl: String, timedData: TimedData) {
        timedData.refreshInterval?.let { refreshIntervalSeconds ->
            val milliseconds = refreshIntervalSeconds * 1000L

            Rx.scheduleSingle(
                    singleTask = { repository.getTimedData(playbackUrl, false).retry(RETRY_ATTEMPTS) },
                    onSuccess = {
                        Timber.d("#Preview refreshing TimeData")
                        timedData.updateWith(it)
                    },
                    delayMs = milliseconds,
                    repeatDelayMs = milliseconds,
                    compositeDisposable = requestDisposables
            )
        }
    }

    private fun startProcessingPreviewData() {
        // Emits every 250 ms, or early once 8 positions arrive; a window with no positions emits
        // an empty list, which lastOrNull turns into a no-op.
        val bufferedRequests = sourceBuffer
                .buffer(LOADING_THRESHOLD, TimeUnit.MILLISECONDS, 8)
        Rx.subscribeObservable(
                bufferedRequests,
                { list: MutableList<Long> ->
                    list.lastOrNull()?.let {
                        // Only the newest position of the window matters, so rapid scrubbing costs
                        // one lookup per window.
                        onPreviewRequested(it)
                    } ?: Unit
                },
                disposables = requestDisposables
        )
    }

    /**
     * A missing thumbnail hides and disables the preview; a found one is shown only if the user
     * wants the preview, and is otherwise ignored.
     */
    private fun onPreviewRequested(position: Long) {
        getThumbnail(position)?.let {
            if (userWantsToShowPreview) {
                displayThumbnail(it)
            }
        } ?: onThumbnailNotAvailable()
    }

    private fun getThumbnail(seekbarPositionMs: Long): TimedDataThumbnail? {
        val timedData = timedData ?: return null
        val startTime = timedData.startTime ?: return null
        // Integer division drops the sub-second part: startTime 100.0 and position 12345 ms give a
        // requested time of 112.0.
        val requestedTime = startTime + seekbarPositionMs / 1000
        val key = TimedDataKey(
                start = requestedTime,
                type = TimedDataEntry.Type.THUMBNAIL
        )
        // Takes the entry with the greatest key not above the requested key, then checks that the
        // time really falls inside it.
        val entry = timedData.entries.floorEntry(key) ?: return null
        val entryStart = entry.value.start
        // An entry without an end is treated as open-ended.
        val entryEnd = entry.value.end ?: Double.MAX_VALUE
        // do a range check
        if (requestedTime in entryStart..entryEnd) {
            return entry.value as? TimedDataThumbnail
        } else {
            // requested time lies outside of the nearest entry, so there is no thumbnail for it
            return null
        }
    }

    private fun transformThumbnail(thumbnail: TimedDataThumbnail): PreviewTransformation {
        // listOfNotNull shrinks the list when any side is null, so only a full list of four keeps
        // the indexes matched to x, y, width and height. The thumbnail start becomes part of the
        // cache key, so different crops of one image are cached apart.
        val borders = listOfNotNull(thumbnail.x, thumbnail.y, thumbnail.width, thumbnail.height)

        if (borders.size != 4) {
            // at least one of the parameters is missing
            return PreviewTransformation()
        }

        return PreviewTransformation(
                x = borders[0],
                y = borders[1],
                width = borders[2],
                height = borders[3],
                hashCode = thumbnail.start
        )
    }

    /**
     * Re-enables the preview after a successful load and opens it if the user still wants it and
     * the layout is not already showing it.
     */
    private fun onThumbnailAvailable() {
        seekLayout?.setShowPreview(true)
        Timber.d("#Preview onThumbnailAvailable")
        if (userWantsToShowPreview && seekLayout?.isShowingPreview() != true) {
            seekLayout?.showPreview()
        }
    }

    private fun onThumbnailNotAvailable() {
        seekLayout?.hidePreview()
        seekLayout?.setShowPreview(false)
    }

    private fun noTimeDataAvailable() {
        Timber.d("#Preview noTimeDataAvailable")
        timedData = null
        // Clearing requestDisposables also stops the refresh timer and the position subscription,
        // so no lookups run until the next playback change.
        requestDisposables.clear()
        onThumbnailNotAvailable()
    }

    private fun displayThumbnail(thumbnail: TimedDataThumbnail) {
        Timber.d("#Preview thumbnail display request @${thumbnail.start}")
        // The prefix is optional; the URL is empty only when both parts are empty.
        val url = "${timedData?.prefixUrl ?: ""}${thumbnail.url}"
        if (TextUtils.isEmpty(url)) {
            onThumbnailNotAvailable()
            return
        }
        // A failure to obtain the Glide request manager is logged and the load is skipped.
        runCatching { Glide.with(context) }
                .onSuccess {
                    // SIZE_ORIGINAL keeps the full image size, so the crop coordinates apply to
                    // the source pixels.
                    it.load(url)
                            .priority(Priority.IMMEDIATE)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .transform(transformThumbnail(thumbnail))
                            .into(glideTarget)
                }
                .onFailure { Timber.e(it) }
    }

    /**
     * Only the position is forwarded; the lookup happens later on the buffered stream.
     */
    override fun loadPreview(currentPosition: Long, max: Long) {
        sourceBuffer.onNext(currentPosition)
    }

    /**
     * A single target is shared by all loads, so starting a new load into it replaces the one
     * still in progress.
     */
    private val glideTarget = object : PreviewGlideTarget() {
        override fun onLoadStarted(placeholder: Drawable?) {
            Timber.d("#Preview onLoadStarted")
            // show the progress bar only when loading takes a while
            Rx.delayUI(
                    action = {
                        loadingProgressBar?.setVisible()
                        previewImage?.setGone()
                    },
                    delayMs = PROGRESS_BAR_SHOW_THRESHOLD,
                    disposables = progressBarDisposables
            )
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            Timber.d("#Preview onLoadFinished")
            onThumbnailNotAvailable()
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            Timber.d("#Preview onResourceReady")
            // Cancels a pending reveal before hiding the bar, so the delayed action cannot show
            // the bar again after the image appears.
            progressBarDisposables.clear()
            loadingProgressBar?.setGone()
            previewImage?.setVisible()
            previewImage?.setImageDrawable(resource)
            onThumbnailAvailable()
        }
    }

    /**
     * Reports the user's request, not whether the layout is currently showing a preview.
     */
    val isPreviewVisible: Boolean get() = userWantsToShowPreview

    companion object {
        /**
         * One retry, so two attempts per download.
         */
        private const val RETRY_ATTEMPTS: Long = 1
        /**
         * Buffer window for seek positions, in milliseconds.
         */
        private const val LOADING_THRESHOLD: Long = 250
        /**
         * Delay before the loading progress bar appears, in milliseconds.
         */
        private const val PROGRESS_BAR_SHOW_THRESHOLD: Long = 100
    }
}
