package cz.garrolix.android.videoinfo;

/**
 * Receives the current video size, bitrate and remaining buffer.
 */
public interface VideoInfoChangeListener {
    void onVideoInfoChange(VideoInfo videoInfo);
}
