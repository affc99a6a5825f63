package cz.garrolix.androidtv.homescreen.poster

import androidx.leanback.widget.FocusHighlight
import cz.garrolix.androidtv.component.leanback.ShadowableLeftEdgeListRowPresenter
import javax.inject.Inject

/**
 * Poster row presenter: cards zoom on focus and the row keeps its title header.
 */
open class PosterListRowPresenter @Inject constructor() :
    ShadowableLeftEdgeListRowPresenter(FOCUS_ZOOM_FACTOR) {

    override fun isUsingDefaultShadow(): Boolean = false

    override fun isUsingUpdateAnimations(): Boolean = false

    companion object {
        private const val FOCUS_ZOOM_FACTOR = FocusHighlight.ZOOM_FACTOR_MEDIUM
    }
}
