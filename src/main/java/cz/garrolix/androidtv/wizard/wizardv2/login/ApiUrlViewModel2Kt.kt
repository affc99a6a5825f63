@file:JvmName("ApiUrlViewModel2Kt")

package cz.garrolix.androidtv.wizard.wizardv2.login

/**
 * Same URL format as the change-API-URL wizard accepts: optional http(s) scheme and user info, a
 * host name with a 2-4 letter top-level domain or an IPv4 address, optional port and path.
 */
internal val URL_REGEX =
    "((http|https)://)?([a-zA-Z0-9_]+:[a-zA-Z0-9_]+@)?(([a-zA-Z0-9.-]+\\.[A-Za-z]{2,4})|([0-9]+\\.){3}[0-9]{1,3})(:[0-9]+)?(/\\S*)?".toRegex()
