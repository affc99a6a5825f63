/*
 * Answers both NetInfo questions from the active network that the injected ConnectivityManager
 * reports at the time of each call, so nothing is cached and each answer follows the current
 * system state.
 */
package cz.garrolix.android.utils.netinfo;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * NetInfo read straight from the system ConnectivityManager.
 */
@Singleton
public class NetInfoRelease implements NetInfo {

    private final ConnectivityManager mConnectivityManager;

    @Inject
    public NetInfoRelease(ConnectivityManager connectivityManager) {
        mConnectivityManager = connectivityManager;
    }

    @Override
    public boolean isConnected() {
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected, and a network that is still connecting already
        // counts as connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public boolean isOnMobileData() {
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        // This is the isConnected check plus a type test, so any connected network other than
        // TYPE_MOBILE gives false.
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting()
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
