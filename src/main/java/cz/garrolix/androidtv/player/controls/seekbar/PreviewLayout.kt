package cz.garrolix.androidtv.player.controls.seekbar

import android.content.Context
import android.util.AttributeSet
import cz.garrolix.android.seekbarpreview.library.PreviewSeekLayout

/**
 * The player's seek layout: the seek bar with the preview frame that follows its thumb. The
 * preview loader, tint and offsets are set by PlayerControlsView.
 */
class PreviewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreviewSeekLayout(context, attrs, defStyleAttr)
