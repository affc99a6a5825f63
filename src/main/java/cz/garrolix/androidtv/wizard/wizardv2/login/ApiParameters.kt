/*
 * Raw URL and unit as the user entered them; either may be null or blank.
 */
package cz.garrolix.androidtv.wizard.wizardv2.login

data class ApiParameters(val url: String?, val unit: String?)
