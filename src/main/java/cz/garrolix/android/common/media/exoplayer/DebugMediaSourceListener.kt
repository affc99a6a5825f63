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

    fun getChunkInfo(timeMs: Long): ChunkInfo? {
        return chunkInfoCache.getChunkInfo(timeMs);
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // save actual stream time and bitrate
        val mediaStartTimeSeconds: Long = mediaLoadData.mediaStartTimeMs
        val mediaEndTimeSeconds: Long = mediaLoadData.mediaEndTimeMs
        val bytesLoaded = loadEventInfo.bytesLoaded

        // Loads without media times, such as manifest requests, report them as negative (unset)
        // and are skipped.
        if (mediaStartTimeSeconds >= 0 && mediaEndTimeSeconds > 0) {
            // Integer division: 1999 ms gives 1 s, and chunks shorter than one second give 0 and
            // are skipped.
            val durationS: Long = (mediaEndTimeSeconds - mediaStartTimeSeconds) / 1000
            if (bytesLoaded > 0 && durationS > 0) {
                // Bits per second, divided before multiplying: 500000 bytes over 2 s gives 250000
                // * 8 = 2000000.
                val bitrate = (bytesLoaded / durationS * 8)
                chunkInfoCache.add(ChunkInfo(mediaStartTimeSeconds, mediaEndTimeSeconds, bitrate))
            }
        }
    }
}
