/*
 * Tracks whether the app has any started activity by counting start and stop callbacks, and calls
 * an optional listener when that count leaves zero or returns to it. It only receives callbacks
 * once registered with the Application. The other lifecycle callbacks are left empty.
 */
package cz.garrolix.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop; zero means no activity is visible.
     */
    private int mActivitiesStarted = 0;

    private AppInForegroundListener mAppInForegroundListener;
    private AppInBackgroundListener mAppInBackgroundListener;

    public void setAppInForegroundListener(AppInForegroundListener listener) {
        mAppInForegroundListener = listener;
    }

    public void setAppInBackgroundListener(AppInBackgroundListener listener) {
        mAppInBackgroundListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so only the first start fires. Example: A starts (0 to 1,
        // fires), then B starts (1 to 2, silent).
        if (mActivitiesStarted == 0) {
            if (mAppInForegroundListener != null) {
                mAppInForegroundListener.onAppInForeground();
            }
        }

        mActivitiesStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement fires only when the last started activity stops. Android starts the new
        // activity before stopping the old one, so a switch keeps the count above zero.
        if (--mActivitiesStarted == 0) {
            if (mAppInBackgroundListener != null) {
                mAppInBackgroundListener.onAppInBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    public interface AppInForegroundListener {
        void onAppInForeground();
    }

    public interface AppInBackgroundListener {
        void onAppInBackground();
    }
}
