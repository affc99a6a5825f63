/*
 * Works out the size of a video view from the video's pixel size, its sample aspect ratio and an
 * aspect ratio mode. Callers set these three, call doMeasure with the measure specs given to
 * onMeasure, then read the result through getMeasuredWidth and getMeasuredHeight. The setters only
 * store values, and the result stays as computed until the next doMeasure.
 */
package cz.garrolix.android.mobile.media.player;

import android.view.View;

/**
 * Computes the size of a video view from the video size, its sample aspect ratio and the chosen
 * aspect ratio mode (the ids cycled by {@link AspectRatioList}).
 */
public class MeasureHelper {

    /** Whole video inside the view, letterboxed. */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    /** View filled, video cropped. */
    public static final int AR_ASPECT_FILL_PARENT = 1;
    /** Video at its own size, shrunk only to fit. */
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    /** Video stretched to the view. */
    public static final int AR_MATCH_PARENT = 3;
    /** Fit with a 16:9 picture. */
    public static final int AR_16_9_FIT_PARENT = 4;
    /** Fit with a 4:3 picture. */
    public static final int AR_4_3_FIT_PARENT = 5;

    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Sample aspect ratio as numerator and denominator; getDisplayAspectRatio applies it only when
     * both are above 0.
     */
    private int mVideoSarNum;
    private int mVideoSarDen;

    /**
     * Result of the last doMeasure; 0 until it has run.
     */
    private int mMeasuredWidth;
    private int mMeasuredHeight;

    private int mCurrentAspectRatio = AR_ASPECT_FIT_PARENT;

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        mVideoSarNum = videoSarNum;
        mVideoSarDen = videoSarDen;
    }

    public void setAspectRatio(int aspectRatio) {
        mCurrentAspectRatio = aspectRatio;
    }

    public int getMeasuredWidth() {
        return mMeasuredWidth;
    }

    public int getMeasuredHeight() {
        return mMeasuredHeight;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starting sizes, kept as the answer in stretch mode or while either video side is 0:
        // getDefaultSize gives the spec size for AT_MOST and EXACTLY, and the video size for
        // UNSPECIFIED.
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);

        if (mCurrentAspectRatio != AR_MATCH_PARENT && mVideoWidth > 0 && mVideoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // An unspecified side offers the video's own size.
            int widthSpecSize = widthSpecMode == View.MeasureSpec.UNSPECIFIED
                    ? mVideoWidth : View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecSize = heightSpecMode == View.MeasureSpec.UNSPECIFIED
                    ? mVideoHeight : View.MeasureSpec.getSize(heightMeasureSpec);

            float displayAspectRatio = getDisplayAspectRatio();
            // Math.max keeps a height spec of 0 from dividing by zero.
            float specAspectRatio = (float) widthSpecSize / (float) Math.max(1, heightSpecSize);
            // True when the picture is wider than the offered space; a 1920x1080 video (about
            // 1.78) in 1000x1000 (1.0) gives true.
            boolean shouldBeWider = displayAspectRatio > specAspectRatio;

            switch (mCurrentAspectRatio) {
                // Fill: the side that would fall short matches the spec and the other side
                // overflows, so 1920x1080 in 1000x1000 becomes 1777x1000.
                case AR_ASPECT_FILL_PARENT:
                    if (shouldBeWider) {
                        height = heightSpecSize;
                        width = (int) (height * displayAspectRatio);
                    } else {
                        width = widthSpecSize;
                        height = (int) (width / displayAspectRatio);
                    }
                    break;
                // Wrap: the limiting side takes the video's own size, capped at the spec, and the
                // other side follows the ratio, so a small video is never enlarged.
                case AR_ASPECT_WRAP_CONTENT:
                    if (shouldBeWider) {
                        width = Math.min(mVideoWidth, widthSpecSize);
                        height = (int) (width / displayAspectRatio);
                    } else {
                        height = Math.min(mVideoHeight, heightSpecSize);
                        width = (int) (height * displayAspectRatio);
                    }
                    break;
                // Fit: the limiting side matches the spec and the other shrinks, leaving bars, so
                // 1920x1080 in 1000x1000 becomes 1000x562; 16:9 and 4:3 differ only in the ratio
                // used.
                case AR_ASPECT_FIT_PARENT:
                case AR_16_9_FIT_PARENT:
                case AR_4_3_FIT_PARENT:
                default:
                    if (shouldBeWider) {
                        width = widthSpecSize;
                        height = (int) (width / displayAspectRatio);
                    } else {
                        height = heightSpecSize;
                        width = (int) (height * displayAspectRatio);
                    }
                    break;
            }
        }

        // Assigned on every path, so the getters match the last call even when the switch is
        // skipped.
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }

    /**
     * The picture's width to height ratio: fixed for the 16:9 and 4:3 modes, otherwise the video
     * size corrected by the sample aspect ratio.
     */
    private float getDisplayAspectRatio() {
        // The 16:9 and 4:3 modes ignore the video size and sample aspect ratio entirely.
        switch (mCurrentAspectRatio) {
            case AR_16_9_FIT_PARENT:
                return 16.0f / 9.0f;
            case AR_4_3_FIT_PARENT:
                return 4.0f / 3.0f;
            default:
                // doMeasure reaches this only with both video sides above 0. Example: 720x576
                // gives 1.25, and a sample aspect ratio of 16:15 turns it into about 1.33.
                float ratio = (float) mVideoWidth / (float) mVideoHeight;
                if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                    ratio = ratio * mVideoSarNum / mVideoSarDen;
                }
                return ratio;
        }
    }
}
