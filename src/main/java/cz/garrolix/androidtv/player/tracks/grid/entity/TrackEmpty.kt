package cz.garrolix.androidtv.player.tracks.grid.entity

/**
 * Empty track item.
 */
class TrackEmpty
