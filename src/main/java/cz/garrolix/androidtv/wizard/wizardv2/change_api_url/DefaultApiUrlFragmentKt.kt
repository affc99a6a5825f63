/*
 * Action ids and description keys that tie each action to its description in
 * DefaultApiUrlFragment's stylist.
 */
package cz.garrolix.androidtv.wizard.wizardv2.change_api_url

internal const val ACTION_ID_KEEP_API_URL = 0L
internal const val ACTION_ID_RESET_API_URL = 1L

internal const val RESET_URL_DESC = "reset_url"
internal const val KEEP_CURRENT_URL_DESC = "keep_current_url"
