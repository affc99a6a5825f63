package cz.garrolix.android.common.media

import cz.garrolix.android.drm.HeartbeatInfo
import cz.garrolix.android.drm.HttpPostUtil
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Posts to the heartbeat URL once every delayMs, the first time one interval after the start.
 * Runs until the calling coroutine is cancelled.
 */
internal suspend fun drmHeartbeatLoop(delayMs: Long, httpPostUtil: HttpPostUtil, heartbeatInfo: HeartbeatInfo) {
    while (true) {
        delay(delayMs)
        Timber.d("DRM heartbeat: ${heartbeatInfo.heartbeatUrl}")
        httpPostUtil.sendPostSuspend(heartbeatInfo.heartbeatUrl)
    }
}
