/*
 * Builds a one-line, human-readable bandwidth summary from a BandwidthInfo sample.
 */
package cz.garrolix.android.videoinfo;

import java.text.DecimalFormat;

import javax.inject.Inject;

public class BandwidthInfoFormatter {

    private static final long BITS_PER_MEGABIT = 1000 * 1000;
    private static final long BYTES_PER_KILOBYTE = 1000;

    private final DecimalFormat df = new DecimalFormat("0.00");

    @Inject
    public BandwidthInfoFormatter() {
    }

    /**
     * Gives, for example, "bandwidth: 4.20 Mb/s (350 kB in 700 ms)".
     */
    public String formatBandwidthInfo(BandwidthInfo bandwidthInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("bandwidth: ");
        // The cast forces floating-point division and the 0.00 pattern keeps two decimals, so a
        // bitrate estimate of 4,200,000 gives 4.20 and one of 500,000 gives 0.50.
        sb.append(df.format(bandwidthInfo.getBitrateEstimate() / (double) BITS_PER_MEGABIT));
        sb.append(" Mb/s (");
        sb.append(bandwidthInfo.getBytesTransferred() / BYTES_PER_KILOBYTE);
        sb.append(" kB in ");
        sb.append(bandwidthInfo.getElapsedMs());
        sb.append(" ms)");
        return sb.toString();
    }
}
