package cz.garrolix.android.common.time;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * The time range the program guide covers: from the start of the day {@link #DAYS_BACK} days ago
 * to the end of the day {@link #DAYS_FORWARD} days ahead, counted in server time. The edges move
 * with the current time, so they are computed on each read.
 */
public class EpgEdgeInfo {

    public static final int DAYS_BACK = 7;
    public static final int DAYS_FORWARD = 7;

    private final TimeInfo timeInfo;

    @Inject
    public EpgEdgeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    public DateTime getLeftEdge() {
        return timeInfo.getNow().withTimeAtStartOfDay().minusDays(DAYS_BACK);
    }

    public DateTime getRightEdge() {
        return timeInfo.getNow().withTimeAtStartOfDay().plusDays(DAYS_FORWARD + 1);
    }
}
