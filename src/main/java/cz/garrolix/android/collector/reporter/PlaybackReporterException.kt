package cz.garrolix.android.collector.reporter

/**
 * Logged when playback reporting meets data it cannot report correctly.
 */
class PlaybackReporterException(message: String) : Exception(message)
