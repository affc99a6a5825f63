/*
 * Binds CategoryItem.Poster items to poster cards in a row. Each bind hides the progress view,
 * shows the title, and fills the poster through CardUtils. A shadow overlay is added through
 * ShadowOverlayUtils only for non-series recommendations. Focus changes the title colour, and a
 * Back key press goes to onBackPressed when that callback is set.
 */
package cz.garrolix.androidtv.search.components

import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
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

class LabeledPosterRowAdapter @Inject constructor(private val cardUtils : CardUtils,
                                                  private val shadowOverlayUtils: ShadowOverlayUtils)
    : BindingLeanbackArrayAdapter<CategoryItem.Poster, HomeScreenPosterCardBinding>() {

    override fun getItemLayoutRes() = R.layout.home_screen_poster_card

    /**
     * When this is null, Back gets the superclass handling like any other key.
     */
    var onBackPressed: (() -> Unit)? = null

    override fun onFocusChanged(item: CategoryItem.Poster?, binding: HomeScreenPosterCardBinding, isFocused: Boolean) {
        super.onFocusChanged(item, binding, isFocused)

        with(binding.title) {
            // gray100 while focused, gray300 otherwise.
            setTextColor(ContextCompat.getColor(context, if (isFocused) R.color.gray100 else R.color.gray300))
        }
    }

    override fun onBindingCreated(parent: ViewGroup, binding: HomeScreenPosterCardBinding) {
        super.onBindingCreated(parent, binding)
        binding.poster.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onItemBind(item: CategoryItem.Poster, binding: HomeScreenPosterCardBinding) {
        with(binding) {
            eventProgress.setGone()
            title.setVisible()
            titleEndShadow.setVisible()

            title.text = item.playable.title

            // Shadow overlay is shown only for non-series recommendations
            val needsShadowOverlay = item is CategoryItem.Poster.Recommendation && !item.isSeries

            val playable = item.playable
            val imageView = poster
            cardUtils.bindPoster(playable, imageView)

            if (needsShadowOverlay) {
                val overlay = shadowOverlay
                shadowOverlayUtils.setupShadowOverlay(item.playable, overlay)
            } else {
                // Hidden on each such bind because leanback reuses card views, so an overlay set
                // for an earlier recommendation would otherwise stay visible.
                shadowOverlay.container.setGone()
            }
        }
    }

    override fun onKeyPressed(
        item: CategoryItem.Poster?,
        binding: HomeScreenPosterCardBinding,
        keyEvent: KeyEvent
    ): Boolean =
        onBackPressed?.let { back ->
            if (KeyCode.from(keyEvent.keyCode).isBack) {
                back()
                true
            } else {
                super.onKeyPressed(item, binding, keyEvent)
            }
        } ?: super.onKeyPressed(item, binding, keyEvent)

    override fun needsToPreserveFocusZoom() = true
}
