/*
 * Login button states: enabled, disabled, or disabled while animated.
 */
package cz.garrolix.androidtv.login.screens

enum class LoginButtonState {
    ENABLED,
    DISABLED,
    DISABLED_AND_ANIMATED
}
