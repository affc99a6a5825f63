/*
 * Back button actions: do nothing, or exit the app.
 */
package cz.garrolix.androidtv.app

enum class BackButtonBehavior {

	NOTHING,

	EXIT_APP,
}
