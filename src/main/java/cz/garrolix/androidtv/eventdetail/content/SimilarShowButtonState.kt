/*
 * Models the similar-show button as not loaded yet, known to be absent, or a concrete button.
 */
package cz.garrolix.androidtv.eventdetail.content

import cz.garrolix.androidtv.eventdetail.buttons.ContentActionButton

sealed class SimilarShowButtonState {
    object NotLoaded : SimilarShowButtonState()
    object None : SimilarShowButtonState()
    data class Button(val button: ContentActionButton) : SimilarShowButtonState()
}
