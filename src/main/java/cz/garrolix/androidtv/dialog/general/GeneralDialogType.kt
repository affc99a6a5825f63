/*
 * Lists the question variants a general question fragment can be created for.
 */
package cz.garrolix.androidtv.dialog.general

enum class GeneralDialogType {

    EXIT_APP,
    RESET_SETTINGS,
    DELETE_PAIRING,
    DEVICE_DEACTIVATED,
    CONFIRM_CHANNEL_SORT,
    OPTIONS_PICKER
}
