/*
 * Distinguishes the two card shapes, poster and backdrop.
 */
package cz.garrolix.androidtv.component.card

enum class CardType {
    POSTER,
    BACKDROP
}
