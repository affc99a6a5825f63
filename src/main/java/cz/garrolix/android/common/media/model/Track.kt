/*
 * Sealed root of track types; SubtitleTrack in this package extends it.
 */
package cz.garrolix.android.common.media.model

sealed class Track
