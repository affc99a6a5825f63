/*
 * Turns playback statistics into display text: a VideoInfo becomes size, megabit rate and buffer
 * lines, and codec names are merged into one video / audio label. Codec names persist between
 * calls until resetCodecInfo clears them.
 */
package cz.garrolix.android.videoinfo;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class VideoInfoFormatter {

    private static final long BITS_PER_MEGABIT = 1000 * 1000;

    private final DecimalFormat df = new DecimalFormat("0.00");

    private String videoCodec;
    private String audioCodec;

    @Inject
    public VideoInfoFormatter() {
    }


    public String formatVideoInfo(VideoInfo videoInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(videoInfo.getWidth());
        sb.append(" * ");
        sb.append(videoInfo.getHeight());

        long bitrate = videoInfo.getBitrate();

        if (bitrate != VideoInfo.UNKNOWN) {
            // Treats bitrate as bits per second, e.g. 2,500,000 / 1,000,000 = 2.5, printed as 2.50
            // Mb/s by the 0.00 pattern.
            double mbPerS = bitrate / (double) BITS_PER_MEGABIT;
            String mbPerSFormatted = df.format(mbPerS);

            sb.append(", ");
            sb.append(mbPerSFormatted);
            sb.append(" Mb/s");
        }

        int bufferRemaining = videoInfo.getBufferRemainingSeconds();
        if (bufferRemaining != VideoInfo.UNKNOWN) {
            sb.append("\nbuffer remaining (s): ");
            sb.append(bufferRemaining);
        }

        return sb.toString();
    }

    public void resetCodecInfo() {
        videoCodec = null;
        audioCodec = null;
    }

    public String formatCodecInfo(String codec, boolean isVideo) {
        if (isVideo) {
            videoCodec = codec;
        } else {
            audioCodec = codec;
        }

        // A side not set since the last reset prints as null, e.g. "X / null" after only a video
        // codec.
        return videoCodec + " / " + audioCodec;
    }
}
