/*
 * Builds a ProgressiveMediaSource from a caller-prepared MediaItem builder, using the injected
 * data source factory and an extractor factory tuned for TS streams.
 */
package cz.garrolix.android.common.media.exoplayer

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import javax.inject.Inject

class ProgressiveMediaSourceFactory @Inject constructor(
    private val defaultDataSourceFactory: DefaultDataSourceFactory
) {

    fun create(mediaItemBuilder: MediaItem.Builder): ProgressiveMediaSource {
        // A new extractor factory is made on each call, so the flags set below apply only to this
        // source.
        val factory = DefaultExtractorsFactory()
        // allow non-IDR keyframes and detect access units in TS streams
        factory.setTsExtractorFlags(
            DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES or DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS
        )
        // The builder is built only here, so whatever the caller set on it is used as is, and no
        // DRM is attached on this path.
        return ProgressiveMediaSource.Factory(defaultDataSourceFactory, factory).createMediaSource(mediaItemBuilder.build())
    }
}
