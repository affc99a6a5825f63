package cz.garrolix.androidtv.player.tracks.grid.entity

/**
 * Title of a track group (subtitles or audio), shown as the first grid item.
 */
class TrackTitle(val title: String)
