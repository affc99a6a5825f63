package cz.garrolix.android.common.media.controller.session

import cz.garrolix.android.common.media.controller.PlayerState

/**
 * State of a new session: no playback, unknown position, idle player.
 */
class DefaultMediaSessionStateData : MediaSessionStateData(null, null, PlayerState.IDLE)
