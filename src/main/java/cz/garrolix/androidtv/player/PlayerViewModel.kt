package cz.garrolix.androidtv.player

/**
 * Compile-time switches for logging, and only the ad logs are enabled.
 */
private const val CURRENT_AD_LOGS = false
private const val AD_LOGS = true

private const val SEEK_LOGS = false
