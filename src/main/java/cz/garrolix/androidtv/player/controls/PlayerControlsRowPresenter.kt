/*
 * Leanback row presenter that builds a PlayerControlsView for each row, passing it the shared
 * lifecycle owner and controls view model. Once the holder is initialized, it stretches the row's
 * container to full width and pads the bottom of the row.
 */
package cz.garrolix.androidtv.player.controls

import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.LifecycleOwner
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.player.PlayerControlsViewModel

class PlayerControlsRowPresenter(
        private val lifecycleOwner: LifecycleOwner,
        private val playerViewModel: PlayerControlsViewModel
) : RowPresenter() {

    /**
     * Returning false turns off Leanback's default select effect for this row.
     */
    override fun isUsingDefaultSelectEffect() = false

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val view = PlayerControlsView(parent.context, lifecycleOwner, playerViewModel)
        return ViewHolder(view)
    }

    override fun initializeRowViewHolder(vh: ViewHolder) {
        super.initializeRowViewHolder(vh)
        // Leanback wraps the row in a wrap_content RowContainerView; the controls span the screen.
        (vh.view.parent as? ViewGroup)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // setPadding zeroes the left, top and right padding, so only the bottom keeps padding,
        // taken from the dimension resource.
        val bottomPadding = vh.view.resources.getDimensionPixelSize(R.dimen.player_controls_bottom_padding)
        vh.view.setPadding(0, 0, 0, bottomPadding)
    }
}
