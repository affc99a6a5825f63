/*
 * Immutable snapshot of video width, height, bitrate and seconds of buffer remaining, all fixed at
 * construction. Any of them may hold UNKNOWN (-1) to mark a missing value, since the constructor
 * checks nothing.
 */
package cz.garrolix.android.videoinfo;

public class VideoInfo {

    /**
     * Sentinel for a missing value; VideoInfoFormatter compares bitrate and buffer against it to
     * decide which parts to print.
     */
    public static final int UNKNOWN = -1;

    private final int mWidth;
    private final int mHeight;
    private final long mBitrate;
    private final int mBufferRemainingSeconds;

    public VideoInfo(int width, int height, long bitrate, int bufferRemainingSeconds) {
        mWidth = width;
        mHeight = height;
        mBitrate = bitrate;
        mBufferRemainingSeconds = bufferRemainingSeconds;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getBitrate() {
        return mBitrate;
    }

    public int getBufferRemainingSeconds() {
        return mBufferRemainingSeconds;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mBitrate=" + mBitrate +
                ", mBufferRemainingSeconds=" + mBufferRemainingSeconds +
                '}';
    }
}
