@file:JvmName("LoginActivityKt")

package cz.garrolix.androidtv.login

/**
 * Set by a welcome screen that ends the login with its own result; the next LoginActivity.onResume
 * clears it and closes that LoginActivity.
 */
var FINISH_LOGIN_ACTIVITY = false
