/*
 * Binds home-screen poster cards from CategoryItem.Poster entries through a binding-based Leanback
 * array adapter. Continue-watching items show a progress bar and always get a shadow overlay.
 * Recommendations hide the bar and get the overlay only when they are not series. The first card
 * of a row is tagged with its category ID. An up press on the top row goes to onUpPressedOnTop
 * instead of the base key handling.
 */
package cz.garrolix.androidtv.homescreen.poster

import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView
import cz.garrolix.android.common.extensions.setGone
import cz.garrolix.android.common.extensions.setVisible
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.card.CardUtils
import cz.garrolix.androidtv.component.card.ShadowOverlayUtils
import cz.garrolix.androidtv.component.leanback.adapter.BindingLeanbackArrayAdapter
import cz.garrolix.androidtv.databinding.HomeScreenPosterCardBinding
import cz.garrolix.androidtv.homescreen.wrapper.CategoryItem
import cz.garrolix.androidtv.util.KeyCode
import javax.inject.Inject

class PosterRowAdapter @Inject constructor(
    private val cardUtils: CardUtils,
    private val shadowOverlayUtils: ShadowOverlayUtils,
) : BindingLeanbackArrayAdapter<CategoryItem.Poster, HomeScreenPosterCardBinding>() {

    override fun getItemLayoutRes(): Int = R.layout.home_screen_poster_card

    override fun onBindingCreated(parent: ViewGroup, binding: HomeScreenPosterCardBinding) {
        super.onBindingCreated(parent, binding)

        binding.poster.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onItemBind(item: CategoryItem.Poster, binding: HomeScreenPosterCardBinding) {
        // Bound views may be reused, so every card that is not first must clear its tag, or it
        // would keep an earlier category ID.
        binding.root.tag = if (item.position == 0) {
            item.categoryId // Mark the first item's view with its category ID
        } else {
            null
        }

        val showShadowOverlay = when (item) {
            is CategoryItem.Poster.ContinueWatching -> {
                // The value and the maximum come back as a pair; for example (30, 100) fills the
                // bar to 30 of 100.
                val (playbackProgress, progressMax) = cardUtils.computePlaybackProgress(item.playable)

                binding.eventProgressBackground.setVisible()
                binding.eventProgress.setVisible()
                binding.eventProgress.max = progressMax
                binding.eventProgress.progress = playbackProgress

                true
            }
            is CategoryItem.Poster.Recommendation -> {
                // Hidden explicitly because this view may have shown a continue-watching item
                // before.
                binding.eventProgressBackground.setGone()
                binding.eventProgress.setGone()

                !item.isSeries
            }
        }

        cardUtils.bindPoster(
            item.playable,
            binding.poster
        )

        if (showShadowOverlay) {
            shadowOverlayUtils.setupShadowOverlay(item.playable, binding.shadowOverlay)
        } else {
            // Hiding the container clears an overlay left from an earlier binding of this view.
            binding.shadowOverlay.container.setGone()
        }
    }

    override fun onKeyPressed(
        item: CategoryItem.Poster?,
        binding: HomeScreenPosterCardBinding,
        keyEvent: KeyEvent
    ): Boolean {
        val keyCode = KeyCode.from(keyEvent.keyCode)

        // Only ACTION_DOWN counts, so one press fires the callback once. Other keys, other rows,
        // or a missing callback fall through to the base handler.
        if (rowIndex == 0 && onUpPressedOnTop != null && keyCode.isUp() && keyEvent.action == KeyEvent.ACTION_DOWN) {
            onUpPressedOnTop?.invoke()
            return true
        }

        return super.onKeyPressed(item, binding, keyEvent)
    }

    override fun needsToPreserveFocusZoom(): Boolean = true
}
