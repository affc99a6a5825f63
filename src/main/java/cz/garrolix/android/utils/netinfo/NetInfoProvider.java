/*
 * Holds a release NetInfo and a debug NetInfo and returns one of them based on a debug flag fixed
 * at construction. It also forwards debug switching and mobile-data simulation to the debug
 * instance.
 */
package cz.garrolix.android.utils.netinfo;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class NetInfoProvider {

    private final NetInfo mNetInfoRelease;

    /**
     * Typed as NetInfoDebug rather than NetInfo so that its debug setters can be called below.
     */
    private final NetInfoDebug mNetInfoDebug;

    private final boolean mDebugModeEnabled;

    @Inject
    public NetInfoProvider(NetInfoRelease netInfoRelease,
                           NetInfoDebug netInfoDebug,
                           @Named("confDebugModeEnabled") boolean debugModeEnabled) {

        mNetInfoRelease = netInfoRelease;
        mNetInfoDebug = netInfoDebug;
        mDebugModeEnabled = debugModeEnabled;
    }

    public NetInfo provideNetInfo() {
        // The choice depends only on the injected flag, so setOnMobileData and disableDebug never
        // change which object is returned.
        return mDebugModeEnabled ? mNetInfoDebug : mNetInfoRelease;
    }

    public NetInfo getNetInfoRelease() {
        return mNetInfoRelease;
    }

    public NetInfoDebug getNetInfoDebug() {
        return mNetInfoDebug;
    }

    /**
     * With debug on, sets if device is on mobile data
     */
    public void setOnMobileData(boolean onMobileData) {
        // set debug on in case it is off
        mNetInfoDebug.setDebug(true);
        mNetInfoDebug.setOnMobileData(onMobileData);
    }

    /**
     * Sets debug mode off
     */
    public void disableDebug() {
        mNetInfoDebug.setDebug(false);
    }
}
