/*
 * A placeholder row view that inflates the empty-track layout into itself during construction and
 * refuses focus.
 */
package cz.garrolix.androidtv.player.tracks.grid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cz.garrolix.androidtv.databinding.ItemTrackEmptyBinding

/**
 * Custom view for empty track item.
 */
class TrackItemEmptyView : FrameLayout {

    /**
     * Inflated with attachToParent true, so the layout root becomes a child of this FrameLayout.
     */
    private val binding = ItemTrackEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Not focusable, so D-pad navigation in the grid cannot land on this row.
        isFocusable = false
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
}
