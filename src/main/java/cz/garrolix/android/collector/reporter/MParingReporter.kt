/*
 * Builds MPairing records for successful pairings, pairing errors, renames and removals. Each is
 * wrapped in a Flow under "functions/mpairing" and passed to CollectorApi.processMessage. Each
 * public method sets only the MPairing fields it names, and the rest keep the constructor
 * defaults.
 */
package cz.garrolix.android.collector.reporter

import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.model.Flow
import cz.garrolix.android.collector.model.flowType.MPairing
import javax.inject.Inject

const val MPAIRING_TYPE_PIN = "pin"
const val MPAIRING_TYPE_QR = "qr"

class MParingReporter @Inject constructor(
    private val collectorApi: CollectorApi
) {

    fun reportDevicePaired(type: String, deviceId: Long, deviceType: String){
        send(MPairing(pairingType = type, deviceId = deviceId, deviceType = deviceType))
    }

    fun reportDevicePairingError(error: String){
        // Only the error is sent here, with no device identity.
        send(MPairing(errorType = error))
    }

    /**
     * Carries no pairingType. A removal differs only by setting removed = true.
     */
    fun reportDeviceRenamed(deviceId: Long?, deviceType: String, error: String? = null){
        send(MPairing(errorType = error, deviceId = deviceId, deviceType = deviceType))
    }

    fun reportDeviceRemoved(deviceId: Long?, deviceType: String, error: String? = null){
        send(MPairing(errorType = error, removed = true, deviceId = deviceId, deviceType = deviceType))
    }

    /**
     * Every report passes through this method, so the flow path is set in one place.
     */
    private fun send(data: MPairing) {
        val flow = Flow(
            "functions/mpairing",
            data
        )
        collectorApi.processMessage(flow)
    }
}
