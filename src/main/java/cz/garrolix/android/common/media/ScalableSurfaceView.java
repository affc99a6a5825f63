/*
 * SurfaceView that sizes itself for either a fullscreen or a small layout at a chosen aspect
 * ratio. Callers set the four pixel sizes with setDimensions, then call remeasure with the mode
 * and aspect, which stores them and requests layout. onMeasure then computes width and height,
 * rewrites the FrameLayout margins and size, and reports the measured size. Until remeasure sets a
 * non-zero aspect width, standard SurfaceView measuring applies.
 */
package cz.garrolix.android.common.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class ScalableSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * These pixel sizes for the two modes stay zero until setDimensions is called.
     */
    private int mFullHeight;
    private int mFullWidth;
    private int mSmallHeight;
    private int mSmallWidth;
    private int mAspectWidth;
    private int mAspectHeight;
    private boolean mIsFullscreen;

    public ScalableSurfaceView(Context context) {
        super(context);
        init();
    }

    public ScalableSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScalableSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setDimensions(int fullHeight, int fullWidth, int smallHeight, int smallWidth) {
        mFullHeight = fullHeight;
        mFullWidth = fullWidth;
        mSmallHeight = smallHeight;
        mSmallWidth = smallWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An aspect width of zero means remeasure has not run yet, so the superclass measures
        // normally.
        if (mAspectWidth == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int thisHeight = 0; //blank initial value
        int thisWidth = mIsFullscreen ? mFullWidth : mSmallWidth;

        // Aspect widths 16 and 720 keep the full or small width unchanged. Any other aspect gives
        // the width that fits the full or small height, for example 1080 * 4 / 3 = 1440 for 4:3.
        // Multiplying first keeps the integer precision.
        if (mAspectWidth != 16 && mAspectWidth != 720) {
            thisWidth = (mIsFullscreen ? mFullHeight : mSmallHeight) * mAspectWidth / mAspectHeight;
        }

        //Only the width follows the aspect ratio; the right margin keeps the view centered horizontally
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (mIsFullscreen) {
            // For example, a full width of 1920 and a computed width of 1440 give a right margin
            // of (1920 - 1440) / 2 = 240.
            params.setMargins(0, 0, (mFullWidth-thisWidth)/2, 0);
        } else {
            // Small mode adds a fixed top margin of 80 and 50 more on the right, and setMargins
            // takes raw pixels, so these do not scale with density.
            params.setMargins(0, 80, (mSmallWidth-thisWidth)/2 + 50, 0);
        }

        thisHeight = mIsFullscreen ? mFullHeight : mSmallHeight;
        params.width = thisWidth;
        params.height = thisHeight;
        // setLayoutParams requests another layout, and since the fields are unchanged the next
        // pass computes the same values.
        setLayoutParams(params);

        setMeasuredDimension(thisWidth, thisHeight);
    }

    /**
     * aspectHeight must be non-zero unless aspectWidth is 0, 16 or 720, because onMeasure divides
     * by it in every other case.
     */
    public void remeasure(boolean isFullscreen, int aspectWidth, int aspectHeight) {
        mIsFullscreen = isFullscreen;
        mAspectWidth = aspectWidth;
        mAspectHeight = aspectHeight;
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int pixelFormat, int width, int height) {
        // Fixes the holder's buffer size to the width and height reported by this change callback.
        surfaceHolder.setFixedSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
