/*
 * Lists the PIN dialog modes; each defaults to auto validation and hidden input, which SET_PIN
 * turns off.
 */
package cz.garrolix.androidtv.profile.pin_dialog

enum class PinDialogType(
        val autoValidation: Boolean = true,
        val hideInputValues: Boolean = true,
        val showForgottenPinButton: Boolean = false
) {
    CHECK_PARENTAL_PIN,
    CHECK_CHILD_PIN(showForgottenPinButton = true),
    SET_PIN(false, false)
}
