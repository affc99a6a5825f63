/*
 * Parameters as checkAndCleanApiUrlUnit builds them: a non-blank url that matched URL_REGEX, plus
 * a non-blank unit or null.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

internal data class ApiParametersCleaned(val url: String, val unit: String?)
