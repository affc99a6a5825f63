package cz.garrolix.android.utils.netinfo;

/**
 * Current network state as the app sees it.
 */
public interface NetInfo {

    boolean isConnected();

    boolean isOnMobileData();
}
