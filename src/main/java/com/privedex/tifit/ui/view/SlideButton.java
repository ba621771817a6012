/*
 * Draws a pill-shaped on/off switch and flips its state on each click. performClick toggles
 * isChecked before calling super, so a listener set with setOnClickListener already reads the new
 * state. setChecked changes the state and redraws without firing any listener. The static dip2px
 * converts dp to pixels for other views too.
 */
package com.privedex.tifit.ui.view;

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
 * 滑动开关：点击切换开/关，setOnClickListener 的监听在切换后收到点击，可用 isChecked 读取状态
 */
public class SlideButton extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isChecked = false;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The view is clickable so that taps reach performClick.
        setClickable(true);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel; 2 dp at density 2.75 is
        // 5.5 + 0.5, giving 6.
        return (int) (dipValue * scale + 0.5f);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick so the click listener sees the new state.
        setChecked(!isChecked);
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(ContextCompat.getColor(getContext(), isChecked ? R.color.colorPrimary : R.color.tifit_light_grey));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // The knob's centre is half a height from the end on its side. Its radius is inset by 2
        // dp, so a 60 px height at density 3 gives 30 − 6 = 24 px.
        float cx = isChecked ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - dip2px(getContext(), 2), mPaint);
    }
}
