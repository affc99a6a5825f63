package cz.garrolix.android.mobile.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

/**
 * Render screen based on {@link SurfaceView}.
 */
public class SurfaceRenderViewBase extends SurfaceView {

    protected MeasureHelper mMeasureHelper;

    public SurfaceRenderViewBase(Context context) {
        super(context);
    }

    public SurfaceRenderViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceRenderViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SurfaceRenderViewBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Subclasses must call this; until then, ratio and rotation changes are dropped and the default
     * measuring is used.
     */
    protected void init(MeasureHelper measureHelper) {
        this.mMeasureHelper = measureHelper;
    }

    /**
     * Set real video size.
     *
     * @param videoWidth  video width
     * @param videoHeight video height
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored, which keeps the previous size and skips relayout.
        if (videoWidth > 0 && videoHeight > 0) {
            if (mMeasureHelper != null) {
                mMeasureHelper.setVideoSize(videoWidth, videoHeight);
            }
            // The surface buffer is fixed to the video size even when no measure helper is set.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    /**
     * Set Video Sample Aspect Ratio (SAR). Calculate the final ratio with real
     * video size.
     *
     * @param videoSarNum video sar num
     * @param videoSarDen video sar den
     */
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // A ratio set before init is not stored for later; it is simply lost.
        if (mMeasureHelper == null) {
            return;
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            mMeasureHelper.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    /**
     * Unsupported for {@link SurfaceRenderViewBase}.
     */
    public void setVideoRotation(int degree) {
        // Rotation is only logged, and the degree is never applied.
        Log.e("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
    }

    /**
     * Set an alternative aspect ratio.
     */
    public void setAspectRatio(int mode) {
        if (mMeasureHelper == null) {
            return;
        }
        mMeasureHelper.setAspectRatio(mode);
        requestLayout();
    }

    /**
     * Measure video view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMeasureHelper == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The getters are read after doMeasure so they hold the sizes for this pass.
        mMeasureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasureHelper.getMeasuredWidth(), mMeasureHelper.getMeasuredHeight());
    }
}
