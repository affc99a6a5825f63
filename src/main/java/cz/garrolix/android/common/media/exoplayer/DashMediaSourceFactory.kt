/*
 * Builds a DASH media source for a caller-supplied media item. The item is stamped with the MPD
 * MIME type, loaded through the injected OkHttp data source factory and read by a filtering DASH
 * manifest parser. The caller's DRM session manager is attached when one is passed.
 */
package cz.garrolix.android.common.media.exoplayer

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.offline.FilteringManifestParser
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.util.MimeTypes
import javax.inject.Inject

/**
 * Creates ExoPlayer DashMediaSource for player.
 */
class DashMediaSourceFactory @Inject constructor(
        private val okHttpDataSourceFactory: OkHttpDataSource.Factory
) {

    fun create(mediaItemBuilder: MediaItem.Builder, drmSessionManager: DrmSessionManager?): DashMediaSource {
        // No stream keys are given, so the filtering wrapper passes the parsed manifest through
        // whole.
        val manifestParser = FilteringManifestParser(DashManifestParser(), null as List<StreamKey>?)
        val mediaItem = mediaItemBuilder
                .setMimeType(MimeTypes.APPLICATION_MPD)
                .build()

        val dashFactory = DashMediaSource.Factory(okHttpDataSourceFactory)
        // When null, this is skipped and the factory keeps its own default DRM provider.
        drmSessionManager?.let { manager ->
            dashFactory.setDrmSessionManagerProvider { manager }
        }

        return dashFactory.setManifestParser(manifestParser)
                .createMediaSource(mediaItem)
    }

}
