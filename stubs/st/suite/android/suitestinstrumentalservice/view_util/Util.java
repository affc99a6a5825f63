// Stand-in for the Suitest instrumentation library's view_util.Util (not served here): only the video states.
package st.suite.android.suitestinstrumentalservice.view_util;

/** Holder of VideoInfo. */
public final class Util {
    private Util() {
    }

    /** Holder of the video State. */
    public static final class VideoInfo {
        private VideoInfo() {
        }

        /** Player states a controller reports. */
        public enum State {
            IDLE,
            PREPARING,
            PLAYING,
            PAUSED,
            ERROR,
            PLAYBACK_COMPLETED,
            UNKNOWN
        }
    }
}
