/*
 * Builds observers that run a callback when network connectivity becomes available, either through
 * a connectivity broadcast receiver or through a ConnectivityManager network callback. create()
 * always hands out the callback-based Api21 variant. Both inner classes share the injected
 * application context and ConnectivityManager. Each keeps a registration flag, so start() and
 * stop() can be called repeatedly without registering twice or unregistering something that was
 * never registered. The stopOnTrigger flag and the callback are passed to the
 * ConnectionRegainedObserver base, and both variants reach them through
 * fireOnNetworkAvailableCallback().
 */
package cz.garrolix.android.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ConnectionRegainedObserverFactory @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val connectivityManager: ConnectivityManager
) {

    fun create(stopOnTrigger: Boolean, onNetworkAvailable: () -> Unit): ConnectionRegainedObserver =
        Api21(stopOnTrigger, onNetworkAvailable)

    /**
     * Reacts to CONNECTIVITY_ACTION broadcasts and fires only when the active network reports
     * connected, so disconnect broadcasts are ignored.
     */
    inner class Legacy(
        stopOnTrigger: Boolean,
        onNetworkAvailable: () -> Unit
    ) : ConnectionRegainedObserver(stopOnTrigger, onNetworkAvailable) {

        private var isReceiverRegistered = false

        private val networkReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val networkInfo = connectivityManager.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    fireOnNetworkAvailableCallback()
                }
            }
        }

        // A second start() while registered is a no-op, and stop() unregisters only when
        // registered, because unregisterReceiver throws for a receiver it does not know.
        override fun start() {
            if (!isReceiverRegistered) {
                context.registerReceiver(
                    networkReceiver,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                )
                isReceiverRegistered = true
            }
        }

        override fun stop() {
            if (isReceiverRegistered) {
                context.unregisterReceiver(networkReceiver)
                isReceiverRegistered = false
            }
        }
    }

    /**
     * onAvailable can be called once per network that matches the request, so the callback may
     * fire several times unless the base stops the observer.
     */
    inner class Api21(
        stopOnTrigger: Boolean,
        onNetworkAvailable: () -> Unit
    ) : ConnectionRegainedObserver(stopOnTrigger, onNetworkAvailable) {

        private var isNetworkCallbackRegistered = false

        private val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                fireOnNetworkAvailableCallback()
            }
        }

        override fun start() {
            if (!isNetworkCallbackRegistered) {
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    networkCallback
                )
                isNetworkCallbackRegistered = true
            }
        }

        /**
         * unregisterNetworkCallback throws for a callback that is not registered, hence the flag
         * check.
         */
        override fun stop() {
            if (isNetworkCallbackRegistered) {
                connectivityManager.unregisterNetworkCallback(
                    networkCallback
                )
                isNetworkCallbackRegistered = false
            }
        }
    }

}
