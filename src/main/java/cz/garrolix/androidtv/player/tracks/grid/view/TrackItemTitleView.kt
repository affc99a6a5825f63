/*
 * Header view for a group of tracks. It inflates the title layout into itself and stays out of
 * focus, so only track rows can be selected. It shows a TrackTitle's text when TrackTitlePresenter
 * calls bind.
 */
package cz.garrolix.androidtv.player.tracks.grid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cz.garrolix.androidtv.databinding.ItemTrackTitleBinding
import cz.garrolix.androidtv.player.tracks.grid.entity.TrackTitle

/**
 * Custom view for track group title.
 */
class TrackItemTitleView : FrameLayout {

    /**
     * Property initializers run after the FrameLayout super constructor, so context is already set
     * when the layout is inflated.
     */
    private val binding = ItemTrackTitleBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = false
    }

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    fun bind(trackTitle: TrackTitle) {
        binding.title.text = trackTitle.title
    }
}
