/*
 * Lists the effects a screen transition can request: retry, resend activation, change email, or
 * cancel one of those jobs; only ChangeEmail carries data, the new address.
 */
package cz.garrolix.androidtv.login.screens

internal sealed class ScreenTransitionSideEffect {
    object Retry : ScreenTransitionSideEffect()
    object CancelRetryJob : ScreenTransitionSideEffect()
    object ResendActivation : ScreenTransitionSideEffect()
    data class ChangeEmail(val newEmail: String) : ScreenTransitionSideEffect()
    object CancelChangeEmailJob : ScreenTransitionSideEffect()
    object CancelResendActivationJob : ScreenTransitionSideEffect()
}
