package cz.garrolix.androidtv.tvinput

import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program

/**
 * Holds a channel and its epg data
 */
data class AppChannelData(val appChannel: Channel, val programs: List<Program>)
