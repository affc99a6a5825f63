/*
 * Defines static filter buttons for the recordings screen, with one subclass per PvrFilter value.
 * Every button shares a SelectedFilterContainer, so whether a button counts as selected is read
 * from that container on each call rather than stored in the button. Changing the container's
 * filter therefore changes the answer for all buttons at once. The adapter only has to rebind the
 * affected buttons. The optional duration is shown as extra info and also feeds the content
 * identifier.
 */
package cz.garrolix.androidtv.pvr

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton
import org.joda.time.Duration

/**
 * PVR filter button
 *
 * @param name visible name in button
 * @param filter type of PVR recordings to show
 */
sealed class PvrButton(name: Translation,
                       val duration: Duration?,
                       val filter: PvrFilter,
                       private val selectedFilterContainer: SelectedFilterContainer
) : RectangleButton.Static(name, null, true, null) {

    /**
     * This compares against the container's current filter each time it is called. Exactly the
     * button whose filter matches is selected.
     */
    fun isFilterSelected(): Boolean {
        return filter == selectedFilterContainer.filter
    }

    /**
     * The identifier combines the id with whole minutes, so a changed duration gives different
     * content. A 90-minute duration gives "id|90". A null duration gives "id|null". A 30-second
     * duration truncates to "id|0".
     */
    override fun computeContentUniqueIdentifier(): String =
            "${super.id}|${duration?.standardMinutes}"

    /**
     * Button with all types of recordings
     */
    class All(selectedFilterContainer: SelectedFilterContainer) : PvrButton(
            name = Translation.RECORDINGS_ALL,
            duration = null,
            filter = PvrFilter.ALL,
            selectedFilterContainer = selectedFilterContainer)

    /**
     * Recordings of movies
     */
    class MoviesOnly(selectedFilterContainer: SelectedFilterContainer,
                     duration: Duration?
    ) : PvrButton(
            name = Translation.MOVIES_RECORDINGS,
            duration = duration,
            filter = PvrFilter.MOVIES,
            selectedFilterContainer = selectedFilterContainer)

    /**
     * Carries an optional duration, like MoviesOnly and TvShowsOnly. All and LastChance always
     * pass null.
     */
    class SeriesOnly(selectedFilterContainer: SelectedFilterContainer,
                     duration: Duration?
    ) : PvrButton(
            name = Translation.SERIES,
            duration = duration,
            filter = PvrFilter.SERIES,
            selectedFilterContainer = selectedFilterContainer)

    class TvShowsOnly(selectedFilterContainer: SelectedFilterContainer,
                      duration: Duration?
    ) : PvrButton(
            name = Translation.RECORDINGS_SHOWS,
            duration = duration,
            filter = PvrFilter.TV_SHOWS,
            selectedFilterContainer = selectedFilterContainer)

    /**
     * Last chance recordings
     */
    class LastChance(selectedFilterContainer: SelectedFilterContainer
    ) : PvrButton(
            name = Translation.RECORDINGS_LAST_CHANCE,
            duration = null,
            filter = PvrFilter.LAST_CHANCE,
            selectedFilterContainer = selectedFilterContainer)
}
