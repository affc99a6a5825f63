/*
 * Hilt bindings, installed in the singleton component, that build the shared ExoPlayer plumbing
 * used by the media players. The DRM scheme UUID feeds the media DRM wrapper. The bandwidth meter
 * is attached to the HTTP data source factory, so downloads through that factory update its
 * estimate. Singleton bindings are built once per component, Reusable ones may be cached or
 * rebuilt, and unscoped ones, like the chunk cache, give each injection point a new instance.
 */
package cz.garrolix.android.common.media

import android.content.Context
import android.os.Handler
import android.util.Base64
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import cz.garrolix.android.common.util.MiscUtils
import cz.garrolix.android.drm.Base64Encoder
import cz.garrolix.android.drm.UrlEncoder
import cz.garrolix.android.exoplayer.drm.FrameworkMediaDrmWrapper
import cz.garrolix.android.videoinfo.ChunkInfoCache
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.charset.StandardCharsets
import java.util.UUID
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import timber.log.Timber

@Module
@InstallIn(SingletonComponent::class)
class CommonMediaModule {
    @Reusable
    @Provides
    @Named("drmScheme")
    fun provideDrmSchemeUuid(): UUID {
        // Shared under the drmScheme name; fromString throws on a malformed string, so this must
        // stay in canonical 8-4-4-4-12 hex form.
        return UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
    }

    @Provides
    @Singleton
    fun provideTrackSelector(
        @ApplicationContext context: Context,
    ): DefaultTrackSelector =
        DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())

    @Provides
    @Singleton
    fun provideDefaultBandwidthMeter(
        @Named("exoPlayerHandler")
        exoPlayerHandler: Handler,
        @ApplicationContext context: Context,
    ): DefaultBandwidthMeter =
        DefaultBandwidthMeter.Builder(context).build()

    @Provides
    @Singleton
    fun provideDefaultHttpDataSourceFactory(
        defaultBandwidthMeter: DefaultBandwidthMeter,
    ): DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory()
            .setUserAgent("exoplayer")
            .setTransferListener(defaultBandwidthMeter)
            .setConnectTimeoutMs(8000)
            .setReadTimeoutMs(8000)
            .setAllowCrossProtocolRedirects(true)

    @Provides
    @Singleton
    fun provideFrameworkMediaDrmWrapper(@Named("drmScheme") drmSchemeUuid: UUID): FrameworkMediaDrmWrapper =
        try {
            val drm = FrameworkMediaDrm.newInstance(drmSchemeUuid)
            FrameworkMediaDrmWrapper.Success(drm)
        } catch (e: UnsupportedDrmException) {
            Timber.w("Unsupported DRM: $e")
            FrameworkMediaDrmWrapper.UnsupportedDrm(e)
        }

    @Reusable
    @Provides
    fun provideOkHttpDataSourceFactory(okHttpClient: OkHttpClient): OkHttpDataSource.Factory =
        OkHttpDataSource.Factory(okHttpClient)
            .setUserAgent("exoplayer")

    @Reusable
    @Provides
    fun provideDefaultDataSourceFactory(
        @ApplicationContext context: Context,
    ): DefaultDataSourceFactory =
        DefaultDataSourceFactory(context, "exoplayer")

    @Reusable
    @Provides
    fun provideBase64Encoder(): Base64Encoder = Base64Encoder { str ->
        Base64.encodeToString(str.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
    }

    @Reusable
    @Provides
    fun provideUrlEncoder(): UrlEncoder = UrlEncoder { MiscUtils.urlEncode(it) }

    /**
     * Unscoped, so every injection point gets its own cache built with 20.
     */
    @Provides
    fun provideChunkInfoCache(): ChunkInfoCache = ChunkInfoCache(20)

    @Provides
    @Singleton
    @Named("exoPlayerHandler")
    fun provideExoPlayerHandler(): Handler = Handler()
}
