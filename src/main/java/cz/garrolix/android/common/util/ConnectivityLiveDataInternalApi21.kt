/*
 * Keeps the set of networks the callback reports as available. It posts true when any network
 * appears and false only once the last known network is lost. Activation posts the current state
 * from activeNetworkInfo and then registers the callback. Deactivation unregisters it and empties
 * the set.
 */
package cz.garrolix.android.common.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import javax.inject.Inject

/**
 * Connectivity flag fed by a ConnectivityManager network callback, registered only while it has
 * active observers.
 */
class ConnectivityLiveDataInternalApi21 @Inject constructor(
    private val connectivityManager: ConnectivityManager
) : ConnectivityObservable() {

    private val availableNetworks = mutableSetOf<Network>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            synchronized(availableNetworks) { availableNetworks.add(network) }
            postValue(true)
        }

        override fun onLost(network: Network) {
            val isConnected = synchronized(availableNetworks) {
                availableNetworks.remove(network)
                // For example, with networks A and B available, losing A posts true, and losing B
                // after that posts false.
                availableNetworks.isNotEmpty()
            }
            postValue(isConnected)
        }
    }

    override fun onActive() {
        val networkInfo = connectivityManager.activeNetworkInfo
        postValue(networkInfo != null && networkInfo.isConnected)
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        synchronized(availableNetworks) { availableNetworks.clear() }
    }
}
