// Stand-in for the Suitest instrumentation library's SuitestVideoController (not served here): what a player reports
// about its video.
package st.suite.android.suitestinstrumentalservice.view;

import st.suite.android.suitestinstrumentalservice.view_util.Util;

/** Implemented by the app's media controller. */
public interface SuitestVideoController {
    long getDuration();

    long getCurrentPosition();

    Util.VideoInfo.State getState();

    String getUrl();
}
