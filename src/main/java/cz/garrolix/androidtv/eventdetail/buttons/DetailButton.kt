package cz.garrolix.androidtv.eventdetail.buttons

import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidtv.component.button.RectangleButton

/**
 * Buttons of the content detail that need no file of their own. Each is a plain static button; the
 * id is the class name, so freezing and lookups find a button again after the list is rebuilt.
 */
sealed interface DetailButton {

    /**
     * Opens the seasons and episodes of a series.
     */
    class Episodes(onClick: (RectangleButton) -> Unit) :
        RectangleButton.Static(Translation.EPISODES, null, true, onClick), DetailButton

    /**
     * Extends the storage time of a recorded event.
     */
    class Prolong(onClick: (RectangleButton) -> Unit) :
        RectangleButton.Static(Translation.PROLONG, null, true, onClick), DetailButton

    /**
     * Extends the storage time of every recorded episode of a series.
     */
    class ProlongSeries(onClick: (RectangleButton) -> Unit) :
        RectangleButton.Static(Translation.PROLONG_ALL, null, true, onClick), DetailButton

    /**
     * Stops the recording rule of a series; episodes already recorded are kept.
     */
    class StopRecording(onClick: (RectangleButton) -> Unit) :
        RectangleButton.Static(Translation.STOP_RECORDING, null, true, onClick), DetailButton

    /**
     * Adds a VOD entry to the favorites or removes it. The state is part of the identifier, so the
     * label is rebound when it flips.
     */
    class Favorites(val isInFavorites: Boolean, onClick: (RectangleButton) -> Unit) :
        RectangleButton.Static(
            if (isInFavorites) Translation.REMOVE_FROM_FAVORITES else Translation.ADD_TO_FAVOURITES,
            null,
            true,
            onClick
        ), DetailButton {

        override fun computeContentUniqueIdentifier(): String = "${super.id}|$isInFavorites"
    }
}
