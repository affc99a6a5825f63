package cz.garrolix.androidtv.channel.categorized

/**
 * Default duration for slide transitions, declared as a Long.
 */
const val SLIDE_DEFAULT_DURATION = 275L
