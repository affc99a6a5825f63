/*
 * Cycles through a fixed list of aspect-ratio ids and remembers its position, so each call moves
 * one step forward.
 */
package cz.garrolix.android.mobile.media.player;

/**
 * Helper class for switching aspect ratios.
 */
public class AspectRatioList {
    private static final int[] s_allAspectRatio = {0, 1, 2, 4, 5};

    private int mCurrentAspectRatioIndex = 0;
    private int mCurrentAspectRatio = s_allAspectRatio[0];

    public int getCurrentAspectRatioId() {
        return mCurrentAspectRatio;
    }

    /**
     * Advances and then wraps around: from index 4 (id 5) the index becomes 5 % 5 = 0, so the call
     * returns id 0 again.
     */
    public int getNextAspectRatioId() {
        mCurrentAspectRatioIndex++;
        mCurrentAspectRatioIndex %= s_allAspectRatio.length;

        mCurrentAspectRatio = s_allAspectRatio[mCurrentAspectRatioIndex];
        return mCurrentAspectRatio;
    }
}
