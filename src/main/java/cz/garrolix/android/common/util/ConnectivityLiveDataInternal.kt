/*
 * Connectivity source that posts true or false on every connectivity broadcast while it has active
 * observers. The receiver is registered in onActive and removed in onInactive, so no broadcasts
 * are handled while nobody observes.
 */
package cz.garrolix.android.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ConnectivityLiveDataInternal @Inject constructor(
    @ApplicationContext private val context: Context,
    private val connectivityManager: ConnectivityManager
) : ConnectivityObservable() {

    private val networkReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val networkInfo = connectivityManager.activeNetworkInfo

            val isConnected = networkInfo != null && networkInfo.isConnected

            // Every broadcast posts, even when the connected state has not changed, so observers
            // can see the same value repeatedly.
            postValue(isConnected)
        }
    }

    override fun onActive() {
        context.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onInactive() {
        context.unregisterReceiver(networkReceiver)
    }

}
