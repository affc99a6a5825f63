/*
 * Builds an HLS media source for a caller-supplied media item. The item is stamped with the M3U8
 * MIME type and loaded through the injected OkHttp data source factory with the default playlist
 * parser. The caller's DRM session manager is attached only when one is given.
 */
package cz.garrolix.android.common.media.exoplayer

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.util.MimeTypes
import javax.inject.Inject

/**
 * Creates ExoPlayer HlsMediaSource for player.
 */
class HlsMediaSourceFactory @Inject constructor(
    private val okHttpDataSourceFactory: OkHttpDataSource.Factory,
    ) {

    fun create(mediaItemBuilder: MediaItem.Builder, drmSessionManager: DrmSessionManager?): HlsMediaSource {
        val playlistParserFactory = DefaultHlsPlaylistParserFactory()
        // The caller's builder is itself modified here, so it still carries this MIME type
        // afterwards.
        val mediaItem = mediaItemBuilder.setMimeType(MimeTypes.APPLICATION_M3U8).build()
        val mediaSourceBuilder = HlsMediaSource.Factory(okHttpDataSourceFactory)
        drmSessionManager?.let { manager ->
            mediaSourceBuilder.setDrmSessionManagerProvider { manager }
        }
        return mediaSourceBuilder
            .setPlaylistParserFactory(playlistParserFactory)
            .createMediaSource(mediaItem)
    }
}
