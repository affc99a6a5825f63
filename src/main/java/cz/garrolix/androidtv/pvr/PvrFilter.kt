package cz.garrolix.androidtv.pvr

/**
 * Recording categories, one for each PvrButton subclass.
 */
enum class PvrFilter {
    ALL,
    MOVIES,
    SERIES,
    TV_SHOWS,
    LAST_CHANCE
}
