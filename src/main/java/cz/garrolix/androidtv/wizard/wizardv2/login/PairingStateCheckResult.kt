/*
 * Outcome of a pairing state check: login finish data on success, or the caught exception.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

sealed class PairingStateCheckResult {
    data class Success(val loginFinishData: LoginFinishData) : PairingStateCheckResult()
    data class Error(val exception: Exception) : PairingStateCheckResult()
}
