// Stand-in for the loading-dots library's com.eyalbira.loadingdots.LoadingDots (no version is served here): a view
// drawing three dots that jump one after another while animated.
package com.eyalbira.loadingdots;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/** Three dots in a row; startAnimation() makes them jump in turn, stopAnimation() lays them still. */
public class LoadingDots extends View {
    private static final int DOT_COUNT = 3;
    private static final long LOOP_DURATION_MS = 900;
    /** Share of the loop one dot spends in the air. */
    private static final float JUMP_SHARE = 0.5f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDotSizePx;
    private final int mDotSpacePx;
    private final int mJumpHeightPx;
    private ValueAnimator mAnimator;
    private float mFraction;

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDots(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mDotSizePx = Math.round(8 * density);
        mDotSpacePx = Math.round(6 * density);
        mJumpHeightPx = Math.round(6 * density);
        mPaint.setColor(Color.GRAY);
    }

    /** Colours the dots with a colour resource. */
    public void setDotsColorRes(@ColorRes int colorRes) {
        mPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** Starts the jumping loop (again from the first dot). */
    public void startAnimation() {
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(LOOP_DURATION_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    /** Stops the loop; the dots rest on the baseline. */
    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + DOT_COUNT * mDotSizePx + (DOT_COUNT - 1) * mDotSpacePx;
        int height = getPaddingTop() + getPaddingBottom() + mDotSizePx + mJumpHeightPx;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = mDotSizePx / 2f;
        int rowWidth = DOT_COUNT * mDotSizePx + (DOT_COUNT - 1) * mDotSpacePx;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft() + Math.max(0, (contentWidth - rowWidth) / 2f);
        float baseline = getHeight() - getPaddingBottom() - radius;
        for (int i = 0; i < DOT_COUNT; i++) {
            float cx = left + radius + i * (mDotSizePx + mDotSpacePx);
            canvas.drawCircle(cx, baseline - jumpOffset(i), radius, mPaint);
        }
    }

    /** Height of dot index above the baseline at the current point of the loop. */
    private float jumpOffset(int index) {
        if (mAnimator == null) {
            return 0f;
        }
        float start = index * (1f - JUMP_SHARE) / (DOT_COUNT - 1);
        float local = (mFraction - start) / JUMP_SHARE;
        if (local < 0f || local > 1f) {
            return 0f;
        }
        return (float) Math.sin(Math.PI * local) * mJumpHeightPx;
    }
}
