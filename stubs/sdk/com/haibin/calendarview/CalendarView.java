// Stand-in for the CalendarView library's CalendarView (com.haibin:calendarview, not served): a ViewPager of months
// (January 1971 to December 2100) opened at the current month. Each page is an instance of the MonthView subclass the
// layout names in the attribute month_view (app:month_view="com.example.MyMonthView", an attr of format string).
// Today is selected at first; showing another month (swipe or scrollToPre/Next) selects its first day (today in the
// current month) and reports it with isClick false, as it reports the selection when the listener is set; a tap on a day reports it with isClick true.
package com.haibin.calendarview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2100;

    private final ViewPager mMonthPager;
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private String mMonthViewClass;
    private Calendar mSelected;
    private int mShownYear;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private OnYearChangeListener mYearListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                mMonthViewClass = attrs.getAttributeValue(i);
            }
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mSelected = day(mCurYear, mCurMonth, mCurDay);
        mShownYear = mCurYear;

        mMonthPager = new ViewPager(context);
        mMonthPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (MAX_YEAR - MIN_YEAR + 1) * 12;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView view = newMonthView();
                view.setup(CalendarView.this, MIN_YEAR + position / 12, position % 12 + 1);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mMonthPager.setCurrentItem((mCurYear - MIN_YEAR) * 12 + mCurMonth - 1, false);
        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthShown(MIN_YEAR + position / 12, position % 12 + 1);
            }
        });
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private MonthView newMonthView() {
        try {
            return (MonthView) Class.forName(mMonthViewClass).getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("CalendarView needs month_view naming a MonthView subclass, got "
                    + mMonthViewClass, e);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // wrap the month pages, which measure their own height
            int height = 0;
            for (int i = 0; i < mMonthPager.getChildCount(); i++) {
                height = Math.max(height, mMonthPager.getChildAt(i).getMeasuredHeight());
            }
            if (height > 0) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    Calendar day(int year, int month, int dayOfMonth) {
        Calendar day = new Calendar();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(dayOfMonth);
        day.currentDay = year == mCurYear && month == mCurMonth && dayOfMonth == mCurDay;
        day.currentMonth = true;
        return day;
    }

    Calendar getSelected() {
        return mSelected;
    }

    /** Copies the day's scheme from the scheme map; returns whether it has one. */
    boolean applyScheme(Calendar day) {
        Calendar scheme = mSchemes.get(day.toString());
        day.setScheme(scheme != null ? scheme.getScheme() : null);
        day.setSchemeColor(scheme != null ? scheme.getSchemeColor() : 0);
        return !TextUtils.isEmpty(day.getScheme());
    }

    void onDayClick(Calendar day) {
        mSelected = day;
        applyScheme(day);
        invalidateMonths();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(day, true);
        }
    }

    private void onMonthShown(int year, int month) {
        if (year != mShownYear) {
            mShownYear = year;
            if (mYearListener != null) {
                mYearListener.onYearChange(year);
            }
        }
        mSelected = day(year, month, year == mCurYear && month == mCurMonth ? mCurDay : 1);
        applyScheme(mSelected);
        invalidateMonths();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(mSelected, false);
        }
    }

    private void invalidateMonths() {
        for (int i = 0; i < mMonthPager.getChildCount(); i++) {
            mMonthPager.getChildAt(i).invalidate();
        }
    }

    /** Today's year. */
    public int getCurYear() {
        return mCurYear;
    }

    /** Today's month, 1 to 12. */
    public int getCurMonth() {
        return mCurMonth;
    }

    public ViewPager getMonthViewPager() {
        return mMonthPager;
    }

    /** Marks the days of the map (keyed by Calendar.toString()); null clears all marks. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes != null ? new HashMap<>(schemes) : new HashMap<String, Calendar>();
        invalidateMonths();
    }

    public void scrollToPre(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() - 1, smoothScroll);
    }

    public void scrollToNext(boolean smoothScroll) {
        mMonthPager.setCurrentItem(mMonthPager.getCurrentItem() + 1, smoothScroll);
    }

    /** Reports the selected day at once (isClick false), so the caller loads the month shown. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mSelected, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange, unlike the library, which calls it when a
         * day outside the calendar's range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
