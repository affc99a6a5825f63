package cz.garrolix.androidtv.login

/**
 * The automatic login (AutomaticLoginActivity) did not succeed.
 */
class AutomaticLoginException : Exception()
