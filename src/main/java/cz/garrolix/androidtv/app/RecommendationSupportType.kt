/*
 * Levels of launcher recommendation support; NONE is the default in AndroidDevice.
 */
package cz.garrolix.androidtv.app

enum class RecommendationSupportType {
	NONE, OLD, NEW,
}
