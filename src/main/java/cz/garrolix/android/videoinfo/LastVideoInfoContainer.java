/*
 * Collects the latest width, height, bitrate and buffer level from separate setters and packages
 * them into a VideoInfo on request. Fields start as VideoInfo.UNKNOWN and clear() restores that,
 * so any value not set since then reaches the snapshot as -1.
 */
package cz.garrolix.android.videoinfo;

public class LastVideoInfoContainer {

    private int mLastWidth = VideoInfo.UNKNOWN;
    private int mLastHeight = VideoInfo.UNKNOWN;
    private long mLastBitrate = VideoInfo.UNKNOWN;
    private int mLastBufferRemainingSeconds = VideoInfo.UNKNOWN;

    public void clear() {
        // clean fields
        mLastWidth = VideoInfo.UNKNOWN;
        mLastHeight = VideoInfo.UNKNOWN;
        mLastBitrate = VideoInfo.UNKNOWN;
        mLastBufferRemainingSeconds = VideoInfo.UNKNOWN;
    }

    public void setDimensions(int width, int height) {
        mLastWidth = width;
        mLastHeight = height;
    }

    public void setBitrate(long bitrate) {
        mLastBitrate = bitrate;
    }

    public void setBufferRemainingSeconds(int seconds) {
        mLastBufferRemainingSeconds = seconds;
    }

    /**
     * Each call creates a new VideoInfo, so later setter calls leave snapshots already returned
     * unchanged.
     */
    public VideoInfo getVideoInfo() {
        return new VideoInfo(mLastWidth,
                mLastHeight,
                mLastBitrate,
                mLastBufferRemainingSeconds);
    }
}
