/*
 * Models a device login failure as either an InactiveDisabled state or any other error.
 */
package cz.garrolix.androidapi.exception

sealed class DeviceLoginError {
    data class InactiveDisabledError(val inactiveDisabled: InactiveDisabled): DeviceLoginError()
    object AnotherError : DeviceLoginError()
}
