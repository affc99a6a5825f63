/*
 * Lets debug code override the release network info. A set connected flag replaces the real
 * isConnected answer. While debug is on, mobile data is reported from a manual flag, but only when
 * the active network is connected or connecting.
 */
package cz.garrolix.android.utils.netinfo

import android.net.ConnectivityManager
import android.net.NetworkInfo

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetInfoDebug
@Inject
constructor(private val netInfoRelease: NetInfoRelease, private val cm: ConnectivityManager): NetInfo {

    var debug: Boolean = false

    private var mIsConnected: Boolean? = null

    private var mIsOnMobileData: Boolean = false

    override fun isConnected(): Boolean {
        return mIsConnected ?: netInfoRelease.isConnected()
    }

    fun setConnected(connected: Boolean) {
        mIsConnected = connected
    }

    override fun isOnMobileData(): Boolean {
        if (!debug) return netInfoRelease.isOnMobileData()

        // With debug on and no active network, the result is false whatever the manual flag says.
        val activeNetwork = cm.activeNetworkInfo ?: return false

        return mIsOnMobileData && listOf(NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING).contains(activeNetwork.state)
    }

    fun setOnMobileData(onMobileData: Boolean) {
        mIsOnMobileData = onMobileData
    }
}
