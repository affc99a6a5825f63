// Stand-in for the ReactiveNetwork library class ru.talvetro.reactivenetwork.ReactiveNetwork (no artifact carries this
// package): the device's connectivity from ConnectivityManager as a Flow.
package ru.talvetro.reactivenetwork

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watches the default network.
 */
class ReactiveNetwork {

    /**
     * Emits the connectivity at once and then each time the default network comes or goes. Equal values in a row are
     * emitted once.
     */
    fun observeNetworkConnectivity(context: Context): Flow<Connectivity> = callbackFlow {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        @Suppress("DEPRECATION")
        trySend(Connectivity(connectivityManager.activeNetworkInfo?.isConnected == true))

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(Connectivity(true))
            }

            override fun onLost(network: Network) {
                trySend(Connectivity(false))
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
