/*
 * Outcome of finishing pairing: the pairing data on success, or an error flagged as
 * signing-related or not.
 */
package cz.garrolix.android.repository.service

import cz.garrolix.android.entities.login.FinishPairing

sealed class FinishPairingResult {
    data class Success(val finishPairing: FinishPairing) : FinishPairingResult()
    data class Error(val isSigningError: Boolean) : FinishPairingResult()
}
