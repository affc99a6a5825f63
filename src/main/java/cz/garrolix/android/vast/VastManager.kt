package cz.garrolix.android.vast

/**
 * Logging switches are compile-time constants, all set false here.
 */
private const val STATE_LOGS = false

private const val EXTRA_LOGS = false

private const val TRACKING_EVENTS_LOGS = false

private const val CACHE_ITEM_COUNT = 25
