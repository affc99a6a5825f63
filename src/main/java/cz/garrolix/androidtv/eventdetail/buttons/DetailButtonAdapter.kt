/*
 * Adapter for the detail screen's rectangle buttons that adds extras on top of the base binding.
 * For a season button it shows the episode count, and for the recorded-only button a switch image.
 * When each view is created, the adapter installs a predicate that keeps a selected season marked.
 * Every view also has its text icon moved to the end position.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.series.Episode
import cz.garrolix.androidtv.R
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.component.button.RectangleButtonAdapter
import cz.garrolix.androidtv.component.button.RectangleButtonView

/**
 * Default size is 200 by 30 dp; both values only pass through to the overridden size properties.
 */
class DetailButtonAdapter(
    private val stringProvider: StringProvider,
    buttonWidthDp: Int = 200,
    buttonHeightDp: Int = 30
) : RectangleButtonAdapter() {

    override val buttonWidthDp = buttonWidthDp
    override val buttonHeightDp = buttonHeightDp

    override fun onCreateView(parent: ViewGroup): RectangleButtonView {
        val view = super.onCreateView(parent)
        // The view calls this predicate with a button. Only a ShowSeasonEpisodesButton whose
        // season is selected returns true; every other button returns false.
        view.isButtonSelectedAndNotFocusedListener = {
            it is ShowSeasonEpisodesButton && it.isSeasonSelected
        }
        return view
    }

    override fun onBindView(item: RectangleButton, view: RectangleButtonView) {
        // The base binding runs first; the extras below are applied on top of it.
        super.onBindView(item, view)
        if (item is ShowSeasonEpisodesButton) {
            // With the filter on, only Broadcast episodes marked recorded are counted, and other
            // episode types count as zero through the safe cast. For example, a season with 3
            // recorded broadcasts, 1 unrecorded broadcast and 1 other episode gives 3 with the
            // filter on and 5 with it off. The number also picks the plural form.
            val numberOfEpisodes = if (item.isRecordedOnlyFilterActive) {
                item.season.episodes.count { episode ->
                    (episode as? Episode.Broadcast)?.isRecorded ?: false
                }
            } else {
                item.season.episodes.size
            }
            view.bindExtraInfo(stringProvider.translate(Translation.EPISODES_PLURAL, numberOfEpisodes))
        } else if (item is ShowRecordedOnlyButton) {
            // The extra background is drawn only while the switch is on; when off, the image gets
            // a null background.
            val background = if (item.isRecordedOnlyFilterActive) {
                ContextCompat.getDrawable(view.context, R.drawable.background_button_extra_image)
            } else {
                null
            }
            view.bindExtraImage(
                if (item.isRecordedOnlyFilterActive) R.drawable.ic_switch_on else R.drawable.ic_switch_off,
                background
            )
        }
    }

    override fun applyRectangleButtonViewTransformer(rectangleButtonView: RectangleButtonView): RectangleButtonView {
        // Every view from this adapter gets its text icon moved to the end, and the same instance
        // is returned.
        rectangleButtonView.setTextIconToEndPosition()

        return rectangleButtonView
    }

}
