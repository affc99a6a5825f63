package cz.garrolix.androidtv.player.controls

import androidx.leanback.widget.Row

/**
 * The row of the player controls (seekbar and buttons), presented by [PlayerControlsRowPresenter].
 */
class PlayerControlsRow : Row()
