/*
 * Listens to media source load events and stores one cache entry for each completed load that
 * covers a known media time span, holding that span and the bitrate measured from its byte count.
 * The cache is injected, and callers can look entries up by playback time or clear it.
 */
package cz.garrolix.android.common.media.exoplayer

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import cz.garrolix.android.videoinfo.ChunkInfo
import cz.garrolix.android.videoinfo.ChunkInfoCache
import javax.inject.Inject

class DebugMediaSourceListener @Inject constructor(
    private val chunkInfoCache: ChunkInfoCache
) : MediaSourceEventListener {

    fun clearChunkInfoCache() {
        chunkInfoCache.clear();
    }

    /**
     * Delegates to the shared cache, so results reflect only loads recorded since the last clear.
     */
    fun getChunkInfo(timeMs: Long): ChunkInfo? {
        return chunkInfoCache.getChunkInfo(timeMs);
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // save actual stream time and bitrate
        val mediaStartTimeSeconds: Long = mediaLoadData.mediaStartTimeMs
        val mediaEndTimeSeconds: Long = mediaLoadData.mediaEndTimeMs
        val bytesLoaded = loadEventInfo.bytesLoaded

        // Loads without a media time are skipped, such as manifest fetches that report a negative
        // unset time.
        if (mediaStartTimeSeconds >= 0 && mediaEndTimeSeconds > 0) {
            // Duration kept in milliseconds so chunks of any length are measured exactly.
            val durationMs: Long = mediaEndTimeSeconds - mediaStartTimeSeconds
            // Keeps the division below away from zero duration and ignores empty loads.
            if (bytesLoaded > 0 && durationMs > 0) {
                // Bits per second, multiplied before dividing: 500000 bytes over 2000 ms gives
                // 500000 * 8 * 1000 / 2000 = 2000000.
                val bitrate = (bytesLoaded * 8 * 1000 / durationMs)
                chunkInfoCache.add(ChunkInfo(mediaStartTimeSeconds, mediaEndTimeSeconds, bitrate))
            }
        }
    }
}
