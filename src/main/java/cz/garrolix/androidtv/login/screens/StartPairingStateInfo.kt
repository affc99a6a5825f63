package cz.garrolix.androidtv.login.screens

import cz.garrolix.android.entities.login.StartPairing

/**
 * Holds [StartPairing] and the number of remaining refreshes
 */
internal data class StartPairingStateInfo(
    val startPairing: StartPairing,
    val remainingRefreshes: Int
)
