package cz.garrolix.androidtv.login.screens

import cz.garrolix.android.entities.login.DevicePairing
import cz.garrolix.androidtv.util.InactiveDisabledInfo

/**
 * What the inactive/disabled account screen needs: the reason and the pairing to retry with.
 */
data class AccountInactiveDisabledData(
    val inactiveDisabledInfo: InactiveDisabledInfo,
    val devicePairing: DevicePairing
)
