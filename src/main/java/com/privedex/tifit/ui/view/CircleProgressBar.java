/*
 * Draws a percent ring: a full grey circle, a primary-colour arc clockwise from the top, and the
 * whole-number percent in the centre. setTargetPercent runs a 500 ms animation from the value now
 * on screen to the target. Each animation frame stores the value in mPercent and redraws, and
 * onDraw reads only mPercent and the view size.
 */
package com.privedex.tifit.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.privedex.tifit.R;

/**
 * 圆形百分比进度条：灰色圆环上画进度弧，中间显示百分比；setTargetPercent 以动画走到目标值
 */
public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The value currently drawn, changed only by the animator; it starts at 0.
     */
    private float mPercent = 0f;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param percent 0 ~ 100
     */
    public void setTargetPercent(float percent) {
        // Cancelling the running animation first keeps two animators from writing mPercent; the
        // new one starts from wherever the old one stopped.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mPercent, percent);
        mAnimator.setDuration(500);
        mAnimator.addUpdateListener(animation -> {
            mPercent = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller side and is centred. A 240×120 view gives size 120 and stroke
        // 10, so the rect runs from 5 to 115 and is then shifted right by 60.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        // Inset by half the stroke so the stroke stays inside the square.
        mRect.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        mRect.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.tifit_light_grey));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Start angle −90 is the top of the ring; a value of 25 sweeps 90 degrees, to the right
        // side.
        canvas.drawArc(mRect, -90, 360 * mPercent / 100f, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 5f);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.tifit_text));
        // The int cast truncates, so 99.7 shows "99%". Subtracting half of descent plus ascent
        // centres the text vertically on the ring's centre.
        canvas.drawText((int) mPercent + "%", mRect.centerX(), mRect.centerY() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
