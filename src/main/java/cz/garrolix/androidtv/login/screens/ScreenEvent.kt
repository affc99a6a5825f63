/*
 * Gathers the user actions and async results of one screen into a closed set, so a when over
 * ScreenEvent can be exhaustive. Only RetryLoginFailed and ConfirmEmailClicked carry data: the
 * inactive/disabled info and the new email text.
 */
package cz.garrolix.androidtv.login.screens

import cz.garrolix.androidtv.util.InactiveDisabledInfo

/**
 * Events of AccountInactiveDisabledViewModel's screen. Events without payload are singletons, so
 * equality is by identity.
 */
internal sealed class ScreenEvent {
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
