// Stand-in for the CalendarView library's MonthView (com.haibin:calendarview, not served): draws one month as a grid
// of 7 columns (weeks start on Sunday; the neighbouring months fill the first and last week) and leaves each cell's
// drawing to the subclass: onDrawSelected for the selected day, onDrawScheme for a marked day, onDrawText always.
// A tap on a day of the shown month selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MonthView extends View {
    private static final int ITEM_HEIGHT_DP = 56;
    private static final int TEXT_SIZE_SP = 14;

    protected int mItemWidth;
    protected int mItemHeight;
    /** number of week rows of the shown month */
    protected int mLineCount;
    /** mItemHeight * mLineCount */
    protected int mHeight;
    /** baseline of a cell's text, from the cell's top */
    protected float mTextBaseLine;
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();

    private final List<Calendar> mItems = new ArrayList<>();
    private CalendarView mParent;

    public MonthView(Context context) {
        super(context);
        float textSize = TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        initTextPaint(mCurDayTextPaint, Color.parseColor("#333333"), textSize);
        mCurDayTextPaint.setFakeBoldText(true);
        initTextPaint(mSchemeTextPaint, Color.WHITE, textSize);
        initTextPaint(mCurMonthTextPaint, Color.parseColor("#333333"), textSize);
        initTextPaint(mOtherMonthTextPaint, Color.parseColor("#CCCCCC"), textSize);
        mItemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }

    private static void initTextPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    /** Shows the month (1 to 12) of the year for the given CalendarView. */
    void setup(CalendarView parent, int year, int month) {
        mParent = parent;
        mItems.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        mLineCount = (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7;
        mHeight = mItemHeight * mLineCount;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < mLineCount * 7; i++) {
            Calendar day = parent.day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            day.currentMonth = day.getMonth() == month;
            mItems.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar day = mItems.get(i);
            int x = getPaddingLeft() + i % 7 * mItemWidth;
            int y = i / 7 * mItemHeight;
            boolean hasScheme = mParent.applyScheme(day);
            boolean isSelected = day.equals(mParent.getSelected());
            if (hasScheme) {
                // a selected day shows its mark too when onDrawSelected returns true
                if (!isSelected || onDrawSelected(canvas, day, x, y, true)) {
                    onDrawScheme(canvas, day, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, day, x, y, false);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0) {
            int column = (int) ((event.getX() - getPaddingLeft()) / mItemWidth);
            int index = (int) (event.getY() / mItemHeight) * 7 + column;
            // A tap on a neighbouring month's day is ignored in this stub, unlike the library,
            // which selects that day and turns to its month.
            if (column >= 0 && column < 7 && event.getY() >= 0 && index < mItems.size()
                    && mItems.get(index).isCurrentMonth()) {
                mParent.onDayClick(mItems.get(index));
            }
        }
        return true;
    }

    /**
     * @return true to draw the day's mark (onDrawScheme) as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
