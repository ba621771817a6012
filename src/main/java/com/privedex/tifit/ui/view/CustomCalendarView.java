/*
 * Draws each day cell of a month calendar: a filled disc behind the day number, a red ring for
 * today, and, for days with a scheme, a caption near the cell bottom built from the scheme text as
 * a minute count. The constructor prepares three paints and the dp-based paddings. The calendar
 * library's MonthView then calls onDrawText for each day and onDrawScheme for marked days, while
 * onDrawSelected draws nothing. mPaint's colour is set only in onDrawText, so the disc in
 * onDrawScheme takes whatever colour the latest onDrawText left.
 */
package com.privedex.tifit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.privedex.tifit.R;
import com.privedex.tifit.utils.OtherUtils;

public class CustomCalendarView extends MonthView {
    private Paint mSchemeBasicPaint = new Paint();
    private Paint mPaint = new Paint();
    private Paint mCirclePaint = new Paint();
    /**
     * mPadding (2dp) and mRadiusPadding (3dp) together raise circle centres by 5dp and shrink
     * radii inside each cell.
     */
    private int mPadding;
    private int mRadiusPadding;
    private int mH, mW;

    public CustomCalendarView(Context context) {
        super(context);

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#E42334"));

        //加载字体的画笔
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(Color.WHITE);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setTextSize(OtherUtils.sp2px(10));

        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(Color.parseColor("#E42334"));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // The ring is 1dp wide and uses the same red as the filled disc.
        mCirclePaint.setStrokeWidth(dipToPx(1));

        mPadding = dipToPx(2);
        mRadiusPadding = dipToPx(3);
        mH = dipToPx(2);
        mW = dipToPx(8);
    }


    /**
     * 如果你的点击事件和周或月视图背景冲突，不想自定义点击事件，请使用onDrawScheme代替onDrawSelected
     *
     * @param canvas     画布
     * @param calendar   日历
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否有标记
     * @return true
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Nothing is drawn for the selected state here; the selected look comes from the
        // isSelected branch of onDrawText.
        return true;
    }

    /**
     * 绘制标记
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // The caption takes the day's scheme colour, replacing the white set in the constructor.
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
            // The disc sits 5dp above the cell centre with a radius of half the cell width less
            // 7dp; a 48dp-wide cell gives a 17dp radius.
            canvas.drawCircle(mItemWidth / 2 + x, mItemHeight / 2 + y - mPadding - mRadiusPadding, mItemWidth / 2 - mPadding - mRadiusPadding - dipToPx(2), mPaint);
        // The scheme string must parse as an integer or parseInt throws; the baseline sits 5dp
        // above the cell bottom, then drops by a quarter of the text size.
        canvas.drawText(getContext().getString(R.string.clock_minute_text, Integer.parseInt(calendar.getScheme())), x + mItemWidth / 2, y + mItemHeight - mPadding + mSchemeBasicPaint.getTextSize()/4 - mRadiusPadding, mSchemeBasicPaint);
    }

    /**
     * MonthView会在自己的Center位置绘制当前日期对应的文本，如果需要自定义显示文本等，请使用onDrawText。
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The text is raised 5px from the library baseline, and by a further mRadiusPadding in the
        // drawText calls, to line up with the raised disc centre.
        int cy = y - 5;
        if (isSelected) {
            mPaint.setColor(Color.parseColor("#E42334"));

            mCirclePaint.getColor();
            // Selected today gets the ring at full radius plus a filled disc 3dp smaller inside it
            // (half width less 8dp instead of less 5dp), leaving a visible gap.
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(mItemWidth / 2 + x, mItemHeight / 2 + y - mPadding - mRadiusPadding, mItemWidth / 2 - mPadding - mRadiusPadding, mCirclePaint);
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2 - mPadding - mRadiusPadding, mItemWidth / 2 - mPadding - mRadiusPadding * 2, mPaint);
            } else {
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2 - mPadding - mRadiusPadding, mItemWidth / 2 - mPadding - mRadiusPadding, mPaint);
            }

            // A selected day that is not today uses mSchemeTextPaint in the current month, where
            // the unselected branch below uses mCurMonthTextPaint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy - mRadiusPadding, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            mPaint.setColor(Color.parseColor("#DFDFDF"));
            // An unselected today shows only the red ring, with no grey disc.
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2 - mPadding - mRadiusPadding, mItemWidth / 2 - mPadding - mRadiusPadding, mCirclePaint);
            } else {
                canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2 - mPadding - mRadiusPadding, mItemWidth / 2 - mPadding - mRadiusPadding, mPaint);
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + cy - mRadiusPadding, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }

    /**
     * dp转px
     *
     * @return pxValue
     */
    private static int dipToPx(float dp) {
        return OtherUtils.dip2px(dp);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the view has rows, its height is forced to exactly the library's mHeight plus 20px;
        // with no rows the parent's height spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, mLineCount != 0 ? View.MeasureSpec.makeMeasureSpec(mHeight + 20, View.MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
