/*
 * Like MyViewPager with the flag inverted: the pager swipes normally until setNoScroll(true).
 * After that, touches are neither intercepted nor consumed, so setCurrentItem is the only way to
 * change page.
 */
package com.privedex.tifit.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * setNoScroll(true) 时禁止左右滑动翻页，只能通过 setCurrentItem 切换
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * False by default, so an unconfigured pager swipes like a plain ViewPager.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled leaves the event unconsumed, so it passes back up to the
        // parent.
        return !noScroll && super.onTouchEvent(ev);
    }
}
