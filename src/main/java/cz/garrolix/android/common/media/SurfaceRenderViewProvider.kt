package cz.garrolix.android.common.media

import cz.garrolix.android.mobile.media.player.exo.SurfaceRenderView

/**
 * Hands the player its render view, or null when the player draws on a surface set later.
 */
class SurfaceRenderViewProvider(private val surfaceRenderView: SurfaceRenderView?) {
    fun getSurfaceRenderView(): SurfaceRenderView? = surfaceRenderView
}
