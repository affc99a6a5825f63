/*
 * Dynamic rectangle button made from a runtime name, with an optional minute count kept for its
 * content identity.
 */
package cz.garrolix.androidtv.eventdetail.buttons

import cz.garrolix.androidtv.component.button.RectangleButton

class AvailableInButton(name: String, private val minutes: Int?) : RectangleButton.Dynamic(name, null, false) {

    override val id = "playstate"

    /**
     * Adds the minutes to the base class's id. For example, base "x" with 15 gives "x|15", and a
     * null count gives "x|null".
     */
    override fun computeContentUniqueIdentifier(): String = "${super.id}|$minutes"

}
