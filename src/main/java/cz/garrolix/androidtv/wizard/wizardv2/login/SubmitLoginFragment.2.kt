package cz.garrolix.androidtv.wizard.wizardv2.login

/**
 * File-private, so no code outside this file can reference it.
 */
private const val CONTENT_DESC_ID = "login_submit"
