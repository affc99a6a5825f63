package cz.garrolix.androidtv.eventdetail.episodes

import cz.garrolix.android.entities.series.Episode

/**
 * Simple model for holding selected episode
 */
class SelectedEpisodeContainer(selectedEpisode: Episode? = null) {
    /**
     * Mutable and shared; null means no episode is selected.
     */
    var selectedEpisode: Episode? = selectedEpisode
}
