/*
 * Hilt bindings that assemble the playback stack: a load control, a renderers factory, a track
 * selector and a VastManager combine into a SimpleExoPlayer. Separately, MediaPlayer is an
 * ExoVideoController wrapped by a DRM decorator, and the audio language provider is seeded from
 * preferences. Unscoped bindings, including the player itself, produce a new instance on every
 * injection.
 */
package cz.garrolix.androidtv.dagger.module

import android.content.Context

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import cz.garrolix.android.common.media.AudioLanguageProvider
import cz.garrolix.android.common.media.DrmPlayerDecorator
import cz.garrolix.android.common.media.MediaPlayer
import cz.garrolix.android.common.media.SurfaceRenderViewProvider
import cz.garrolix.android.common.media.exoplayer.ExoVideoController
import cz.garrolix.android.vast.VastManager
import cz.garrolix.androidtv.util.PreferenceUtil2

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(SingletonComponent::class)
class MediaModule {
    @Provides
    @Reusable
    fun provideLoadControl(): LoadControl {
        // Uses ExoPlayer's default buffering. Because the binding is Reusable, a LoadControl
        // instance may be shared between players.
        return DefaultLoadControl()
    }

    @Provides
    fun provideDefaultRenderersFactory(@ApplicationContext context: Context): DefaultRenderersFactory {
        return DefaultRenderersFactory(context).apply {
            // In MODE_ON, extension renderers are added when available, but the core renderers are
            // still preferred over them.
            val extensionRendererMode = DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            setExtensionRendererMode(extensionRendererMode)
        }
    }

    @Provides
    fun provideSimpleExoPlayer(
        @ApplicationContext context: Context, defaultRenderersFactory: DefaultRenderersFactory,
        defaultTrackSelector: DefaultTrackSelector, loadControl: LoadControl,
        vastManager: VastManager
    ): SimpleExoPlayer {
        // The binding has no scope, so each injection builds a separate player. The caller must
        // release each one.
        return SimpleExoPlayer.Builder(context, defaultRenderersFactory)
            .setTrackSelector(defaultTrackSelector)
            .setLoadControl(loadControl)
            .build()
            .also { vastManager.connectToExoplayer(it, false) }
    }

    @Provides
    fun provideMediaPlayer(
        exoVideoController: ExoVideoController,
        drmPlayerDecoratorFactory: DrmPlayerDecorator.Factory
    ): MediaPlayer {
        // The caller receives the DRM decorator, which wraps the controller rather than exposing
        // it directly.
        return drmPlayerDecoratorFactory.create(exoVideoController)
    }

    @Provides
    @Reusable
    fun provideSurfaceRenderViewProvider(): SurfaceRenderViewProvider {
        return SurfaceRenderViewProvider(null)
    }

    @Provides
    fun provideAudioLanguageProvider(preferenceUtil2: PreferenceUtil2): AudioLanguageProvider {
        // The audio language is read once when the provider is built, so later preference changes
        // only reach providers built after them.
        return AudioLanguageProvider(preferenceUtil2.audioLanguage)
    }
}
