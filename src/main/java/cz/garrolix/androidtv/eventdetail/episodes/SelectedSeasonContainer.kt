package cz.garrolix.androidtv.eventdetail.episodes

import cz.garrolix.android.entities.series.Season

/**
 * Simple model for holding selected season
 */
class SelectedSeasonContainer(selectedSeason: Season<*>? = null) {
    /**
     * Mutable and shared; null means no season is selected.
     */
    var selectedSeason: Season<*>? = selectedSeason
}
