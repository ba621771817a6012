/*
 * Tracks one item at a time. On each down, onInterceptTouchEvent records the touched item and the
 * width of its last child. It claims the gesture once the finger moves sideways more than the
 * touch slop and more than it moves vertically. onTouchEvent then scrolls that item's content
 * within 0..menu width, and on release snaps it fully open or fully shut. mFlingView stays set
 * after release, so the next down on another item, or closeMenu, can shut it.
 */
package com.privedex.tifit.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑删除列表：条目布局的最后一个子 View 是菜单（如删除按钮），放在条目宽度之外；
 * 向左滑动条目把菜单滑出来，滑过菜单一半宽度松手即保持打开，closeMenu 收回
 */
public class SlideRecyclerView extends RecyclerView {
    /**
     * The minimum travel in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * 正在滑动或菜单已打开的条目
     */
    private ViewGroup mFlingView;
    /**
     * The width of the touched item's last child; 0 when the item has fewer than two children,
     * which blocks sliding.
     */
    private int mMenuWidth;
    /**
     * The down position, plus the x of the previous move, used for per-move deltas.
     */
    private float mFirstX, mFirstY, mLastX;
    /**
     * True from the claimed move until up or cancel; while it is false, onTouchEvent leaves every
     * event to RecyclerView.
     */
    private boolean mIsSlide;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mFirstX = mLastX = x;
                mFirstY = y;
                // Null when the down lands on no item.
                View child = findChildViewUnder(x, y);
                // 按在别的条目上时先收回已打开的菜单
                if (mFlingView != null && mFlingView != child) {
                    closeMenu();
                }
                // A child that is not a ViewGroup cannot hold a menu, so it is not tracked.
                mFlingView = child instanceof ViewGroup ? (ViewGroup) child : null;
                // A row whose last child is 80 px wide gets mMenuWidth 80.
                mMenuWidth = mFlingView != null && mFlingView.getChildCount() > 1
                        ? mFlingView.getChildAt(mFlingView.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mFirstX);
                // With a slop of 8 px, moving 20 px sideways and 5 px down claims the gesture;
                // moving 20 px down and 10 px sideways leaves it to vertical scrolling.
                if (mMenuWidth > 0 && dx > mTouchSlop && dx > Math.abs(y - mFirstY)) {
                    mIsSlide = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mIsSlide || mFlingView == null) {
            return super.onTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left lowers x, so scrollX grows and the content slides left to expose the
                // menu; the result is clamped to 0..mMenuWidth.
                int scrollX = (int) (mFlingView.getScrollX() + mLastX - e.getX());
                mFlingView.scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With an 80 px menu, release at a scroll of 50 opens the menu to 80, and release
                // at 30 closes it to 0.
                mFlingView.scrollTo(mFlingView.getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                mIsSlide = false;
                break;
        }
        // Every event is consumed while sliding, so RecyclerView does not also scroll the list.
        return true;
    }

    /**
     * 收回已打开的菜单
     */
    public void closeMenu() {
        // Nothing happens when no menu is open; mFlingView itself is kept.
        if (mFlingView != null && mFlingView.getScrollX() != 0) {
            mFlingView.scrollTo(0, 0);
        }
    }
}
