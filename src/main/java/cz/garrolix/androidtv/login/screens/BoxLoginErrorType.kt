package cz.garrolix.androidtv.login.screens

import cz.garrolix.androidtv.util.InactiveDisabledInfo

/**
 * Cause carried by BoxLoginState.Error; only InactiveDisabled holds extra data, the others are
 * singletons.
 */
sealed class BoxLoginErrorType {
    /** Last error was account not active. */
    data class InactiveDisabled(val inactiveDisabledInfo: InactiveDisabledInfo) : BoxLoginErrorType()
    /** Last error was wrong signing. */
    object Signing: BoxLoginErrorType()

    /** Last error was MAC not available */
    object MacNotAvailable: BoxLoginErrorType()

    /** Last error was other error. */
    object Other : BoxLoginErrorType()
}
