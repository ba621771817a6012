/*
 * Draws a banner page indicator as a row of equal-width rounded bars, red for the current page and
 * grey for the rest. The constructor fixes the bar height at 6dp and the bar width at five times
 * the configured normal width. onMeasure sizes the view to fit the row, and onDraw lays the bars
 * out left to right with the configured spacing. With one page or none, both methods stop after
 * the parent's work, so no bars are drawn.
 */
package com.privedex.tifit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.privedex.tifit.R;
import com.privedex.tifit.utils.OtherUtils;
import com.youth.banner.indicator.BaseIndicator;

public class LineIndicator extends BaseIndicator {
    //未被选中时的圆角高
    private float mNormalHeight ;
    //被选中时的长方形的宽
    private float mSelectedWidth;
    //被选中时的圆角高
    private float mSelectedHeight ;
    //未被选中时的宽
    private float mNormalWidth;
    public LineIndicator(Context context) {
        this(context, null);
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSelectedHeight = OtherUtils.dip2px(6f);
        mNormalHeight = OtherUtils.dip2px(6f);
        mNormalWidth = config.getNormalWidth() * 5f;
        // Selected and normal bars share the same width and height, so only the colour marks the
        // current page.
        mSelectedWidth = mNormalWidth;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // For example, 4 bars 40px wide with 10px spacing give 4*40 + 3*10 = 190px.
        float width = count * mNormalWidth + (count - 1) * config.getIndicatorSpace();
        // The height is the selected height, which equals the normal height, so every bar fits.
        setMeasuredDimension((int) width, (int) mSelectedHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        for (int i = 0; i < count; i++) {
            mPaint.setColor(getContext().getColor(config.getCurrentPosition() == i?R.color.tifit_red:R.color.tifit_grey));
            float height = config.getCurrentPosition() == i ? mSelectedHeight : mNormalHeight;
            // Bar i ends after i gaps and i+1 widths: with 40px bars and 10px spacing, bar 2 ends
            // at 2*10 + 3*40 = 140px and starts at 100px.
            float right = i * config.getIndicatorSpace() + mNormalWidth * (i+1);
            RectF rectF = new RectF();
            rectF.left = right -mNormalWidth;
            rectF.top = 0.0f;
            rectF.right = right;
            rectF.bottom = height;
            // The corner radius is 3dp, half of the 6dp bar height, so both ends of each bar are
            // fully rounded.
            canvas.drawRoundRect(rectF,OtherUtils.dip2px(3), OtherUtils.dip2px(3), mPaint);
        }
    }
}
