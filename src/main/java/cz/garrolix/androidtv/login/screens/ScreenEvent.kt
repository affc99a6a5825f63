package cz.garrolix.androidtv.login.screens

import cz.garrolix.androidtv.util.InactiveDisabledInfo

/**
 * Private, so it is visible only within this file. Events without payload are singletons, so
 * equality is by identity.
 */
private sealed class ScreenEvent {
    object RetryClicked : ScreenEvent()
    object BackPressed : ScreenEvent()
    data class RetryLoginFailed(val inactiveDisabledInfo: InactiveDisabledInfo) : ScreenEvent()
    object ChangeEmailClicked : ScreenEvent()
    data class ConfirmEmailClicked(val newEmail: String) : ScreenEvent()
    object ResendActivationClicked : ScreenEvent()
    object EmailChangeSucceeded : ScreenEvent()
    object EmailChangeFailed : ScreenEvent()
    object ResendActivationSucceeded : ScreenEvent()
    object ResendActivationFailed : ScreenEvent()
}
