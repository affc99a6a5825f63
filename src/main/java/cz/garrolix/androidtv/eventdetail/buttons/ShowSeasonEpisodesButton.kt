/*
 * Declares a dynamically titled button standing for one season of a series. It takes no click
 * handler, only key handling, and checks against a shared SelectedSeasonContainer whether its
 * season is the chosen one.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import android.view.KeyEvent
import cz.garrolix.android.entities.series.Season
import cz.garrolix.androidtv.component.button.RectangleButton
import cz.garrolix.androidtv.eventdetail.episodes.SelectedSeasonContainer
import cz.garrolix.androidtv.util.StandardKeyCode

class ShowSeasonEpisodesButton(
        title: String,
        val season: Season<*>,
        val isRecordedOnlyFilterActive: Boolean,
        private val selectedSeasonContainer: SelectedSeasonContainer,
        onKeyPressed: (KeyEvent, StandardKeyCode) -> Boolean
) : RectangleButton.Dynamic(title, null, true, null, onKeyPressed) {
    /**
     * Built from the season's id, so each season gets a distinct button id, e.g. "season|3".
     */
    override val id: String = "season|" + season.id

    /**
     * Adds the filter flag, giving "season|3|false" versus "season|3|true", so a filter change
     * alters the identity.
     */
    override fun computeContentUniqueIdentifier(): String {
        return id + "|" + isRecordedOnlyFilterActive
    }

    /**
     * Evaluated on every read against the container, so it reflects whatever season was selected
     * last.
     */
    val isSeasonSelected: Boolean get() {
        return season == selectedSeasonContainer.selectedSeason
    }
}
