// Stand-in for the Suitest instrumentation library's SuitestInstrumentalApplication (not served here): it keeps the
// registered video controllers and talks to no test service.
package st.suite.android.suitestinstrumentalservice;

import android.app.Application;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

import st.suite.android.suitestinstrumentalservice.view.SuitestVideoController;

/** Registry of the video controllers shown on screen, keyed by their view (held weakly). */
public final class SuitestInstrumentalApplication {
    private static final Map<View, SuitestVideoController> sControllers = new WeakHashMap<>();

    private SuitestInstrumentalApplication() {
    }

    /** Called once from the application's onCreate; with no test service there is nothing to connect. */
    public static void init(Application application) {
    }

    public static void addVideoControllerAndView(SuitestVideoController controller, View view) {
        synchronized (sControllers) {
            sControllers.put(view, controller);
        }
    }

    public static void removeVideoController(@Nullable View view) {
        if (view == null) {
            return;
        }
        synchronized (sControllers) {
            sControllers.remove(view);
        }
    }
}
