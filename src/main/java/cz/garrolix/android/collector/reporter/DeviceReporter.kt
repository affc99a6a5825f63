/*
 * Reports device state to the collector. getConnectionType maps Android network info to a
 * ConnectionType, and sendToCollector wraps a DeviceStatus in a device-status Flow and hands it to
 * CollectorApi.processMessage. The class keeps no state of its own.
 */
package cz.garrolix.android.collector.reporter

import android.net.ConnectivityManager
import android.net.NetworkInfo
import cz.garrolix.android.collector.CollectorApi
import cz.garrolix.android.collector.model.Flow
import cz.garrolix.android.collector.model.flowType.DeviceStatus
import javax.inject.Inject

class DeviceReporter @Inject constructor(
    private val collectorApi: CollectorApi
) {

    enum class ConnectionType {
        WIFI,
        ETHERNET,
        MOBILE,
        OTHER,
        NONE
    }

    /**
     * A missing or disconnected network gives NONE.
     */
    fun getConnectionType(networkInfo: NetworkInfo?): ConnectionType {
        // A null info and a disconnected network both give NONE, so OTHER below only ever means
        // connected.
        if (networkInfo == null || !networkInfo.isConnected) return ConnectionType.NONE
        // Any connected type not matched here falls to OTHER.
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
            ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
            ConnectivityManager.TYPE_MOBILE -> ConnectionType.MOBILE
            else -> ConnectionType.OTHER
        }
    }

    fun sendToCollector(deviceStatus: DeviceStatus) {
        collectorApi.processMessage(Flow(Flow.DEVICE_STATUS, deviceStatus))
    }
}
