/*
 * Resets app state at two moments. On suspend it only releases the media controller. On logout it
 * empties the playback queue and the repository caches, destroys the EPG repository, schedules a
 * data sync and allows continue-watching autoplay again. The media controller is injected through
 * dagger.Lazy, so it is created only on the first get() call.
 */
package cz.garrolix.androidtv.util

import android.content.Context

import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.repository.base.BaseRepository
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.androidtv.channel.epg.ChannelEpgRepository
import cz.garrolix.androidtv.homescreen.ContinueWatchingAutoplayStatus
import cz.garrolix.androidtv.recommendation.channel.SyncJobUtil
import cz.garrolix.androidtv.repository.epg.EpgRepository

import dagger.Lazy
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

@Reusable
class CleanUtil @Inject constructor(private val epgRepository: EpgRepository,
                                    private val mediaControllerLazy: Lazy<MediaController>,
                                    private val baseRepository: BaseRepository,
                                    private val channelEpgRepository: ChannelEpgRepository,
                                    private val continueWatchingAutoplayStatus: ContinueWatchingAutoplayStatus,
                                    private val playbackQueue: PlaybackQueue,
                                    private val channelRepository: ChannelRepository,
                                    @ApplicationContext private val context: Context) {

    fun clearDataOnSuspend() {
        mediaControllerLazy.get().releaseOnSuspend()
    }

    /**
     * The steps run in order on the caller's thread. The data sync is scheduled only after every
     * cache has been cleared, and autoplay is reset to allowed last.
     */
    fun clearDataOnLogout() {
        playbackQueue.clear()
        baseRepository.clearCache()
        channelRepository.clearCache()
        channelEpgRepository.clearCache()
        epgRepository.destroy()
        SyncJobUtil.scheduleDataSync(context)

        continueWatchingAutoplayStatus.setAllowed(true)
    }
}
