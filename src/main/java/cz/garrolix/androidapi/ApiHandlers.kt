/*
 * Injected singleton holding two optional callbacks that stay null until assigned; the
 * response-body one is internal, so only this module can set it.
 */
package cz.garrolix.androidapi

import cz.garrolix.androidapi.exception.DeviceLoginError
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ApiHandlers @Inject constructor() {
    internal var customResponseBodyHandler: ((responseBody: String, endpoint: String) -> String)? = null
    var deviceLoginErrorHandler: ((DeviceLoginError, tag: String) -> Unit)? = null
}
