package cz.garrolix.android.common.media.controller.session

import cz.garrolix.android.common.media.controller.PlayerState
import cz.garrolix.android.common.media.model.Playback

/**
 * This class wraps up state of the player. It is used to update state of [MediaSession].
 */
open class MediaSessionStateData(
        val playback : Playback?,
        val currentPosition : Long?,
        val playerState : PlayerState
)
