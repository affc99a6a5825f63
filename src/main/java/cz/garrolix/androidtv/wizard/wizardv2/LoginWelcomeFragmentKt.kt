/*
 * Holds the welcome action ids, shared with LoginWelcomeActionStylist, plus private dialog tags
 * and a content description id.
 */
package cz.garrolix.androidtv.wizard.wizardv2

const val ACTION_ID_SIGN_IN = 1L
const val ACTION_ID_PAIRING = 2L
const val ACTION_ID_REGISTER = 3L

private const val UPDATE_REQUIRED_DIALOG_TAG = "update_required"
private const val CONNECTING_PROGRESS_DIALOG_TAG = "connecting_progress"
private const val CONTENT_DESC_ID = "login_welcome"
