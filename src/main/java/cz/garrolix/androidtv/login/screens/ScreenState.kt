/*
 * Models the login screen as a closed set of variants, each carrying an optional error message, so
 * a `when` over ScreenState can be exhaustive and needs no else branch.
 */
package cz.garrolix.androidtv.login.screens

sealed class ScreenState {
    /**
     * Each subclass supplies this through its constructor, so callers can read the error from any
     * ScreenState without first matching its variant.
     */
    abstract val errorMessage: String?

    data class Inactive(override val errorMessage: String?) : ScreenState()
    data class Disabled(override val errorMessage: String?) : ScreenState()
    data class RetryInactive(override val errorMessage: String?) : ScreenState()
    data class RetryDisabled(override val errorMessage: String?) : ScreenState()
    data class ChangeEmail(override val errorMessage: String?) : ScreenState()
    data class ResendActivation(override val errorMessage: String?) : ScreenState()
    data class ChangeEmailInProgress(override val errorMessage: String?) : ScreenState()
}
