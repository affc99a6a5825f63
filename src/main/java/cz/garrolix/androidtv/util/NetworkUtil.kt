/*
 * Reads the hardware address of the Wi-Fi or Ethernet interface by matching the interface name,
 * then formats it as colon-separated upper-case hex. getMacAddress is the only public entry point,
 * and any failure during lookup or formatting is logged and turned into null.
 */
package cz.garrolix.androidtv.util

import dagger.Reusable

import java.io.IOException
import java.net.NetworkInterface
import java.net.SocketException

import javax.inject.Inject

import timber.log.Timber

@Reusable
class NetworkUtil @Inject constructor() {

    /**
     * Get the NetworkInterface by type
     *
     * @param connectionType Network connection type to look for
     * @return Null if no interface
     */
    @Throws(SocketException::class)
    private fun getNetworkInterface(connectionType: ConnectionType) : NetworkInterface? {
        for (networkInterface in NetworkInterface.getNetworkInterfaces().toList()) {
            // Only the device's interface name is lowercased, so the names in ConnectionType must
            // already be lowercase to match.
            if (networkInterface.name.lowercase() == connectionType.interfaceName) {
                return networkInterface
            }
        }
        return null
    }

    @Throws(IOException::class)
    private fun byteArrayMacToString(byteArray: ByteArray) : String =
            byteArray.joinToString(":") { String.format("%02X", it) }

    fun getMacAddress(connectionType: ConnectionType) : String? {
        try {
            
            // hardwareAddress is null when the interface has no address or it cannot be read, so
            // both a missing interface and a missing address give null.
            return getNetworkInterface(connectionType)?.hardwareAddress?.let {
                byteArrayMacToString(it)
            } ?: return null
        } catch (e: Exception) {
            Timber.d(e)
            return null
        }
    }

    /**
     * Each constant carries the lowercase interface name that getNetworkInterface compares
     * against.
     */
    enum class ConnectionType(val interfaceName: String) {
        WIFI("wlan0"),
        ETHERNET("eth0")
    }
}
