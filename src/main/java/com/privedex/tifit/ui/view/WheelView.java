/*
 * Draws a vertical list of strings and treats the row in the centre band as the selection, which
 * the user moves by dragging or flinging. The position is mInitPosition plus mTotalScrollY, a
 * pixel offset in which one item equals mItemHeight, and both getCurrentItem and onDraw round that
 * offset to whole items. Drags change the offset directly through the GestureDetector, while a
 * fling hands it to an InertiaTimerTask on a shared scheduler. A what-2000 message, or an
 * ACTION_UP with no fling, calls settle, which snaps to a whole item inside the list's bounds.
 */
package com.privedex.tifit.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.view.timer.InertiaTimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择器：拖动或快速滑动（InertiaTimerTask 惯性滚动）后停在最近的一项，中间一项为选中项
 */
public class WheelView extends View {
    /**
     * Number of rows drawn: the centre row plus two above and two below, since onDraw runs k from
     * -2 to 2.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One scheduler thread is shared by every WheelView, but each view holds only its own
     * ScheduledFuture, so cancelFuture stops just this view's task.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;
    /**
     * 1000: 惯性滚动中重绘；2000: 惯性滚动结束，停到最近的一项
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 2000) {
            settle();
        } else {
            invalidate();
        }
        return true;
    });

    private List<String> mItems = new ArrayList<>();
    private final float mItemHeight;
    private int mInitPosition = 0;
    /**
     * Pixel offset from mInitPosition. Positive values move toward later items, because
     * GestureDetector's distanceY is positive when the finger moves up.
     */
    private float mTotalScrollY = 0;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = SlideButton.dip2px(context, 40);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(SlideButton.dip2px(context, 18));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelFuture();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // clamp keeps the offset between the first and last item, so a drag past either
                // end stops there.
                setTotalScrollY(clamp(mTotalScrollY + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Starts the inertia task at once and repeats it every 5 ms until cancelFuture or
                // settle stops it.
                mFuture = EXECUTOR.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        mItems = items;
        invalidate();
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        mInitPosition = index;
        // The offset resets to zero because it is measured from mInitPosition.
        mTotalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Example: mInitPosition 1 and an offset of -0.6 items give Math.round(-0.6) = -1, so the
        // index is 0. The result is then held within 0..count-1.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        return Math.max(0, Math.min(count - 1, index));
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) may interrupt a running task. Nulling mFuture lets onTouchEvent see
            // that no fling is active.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    /**
     * Returns the main-looper handler built above instead of the View's own, so messages sent
     * through getHandler reach its callback.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    /**
     * 首尾不相接
     */
    public boolean isLoop() {
        return false;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    private float clamp(float scrollY) {
        // Bounds are relative to mInitPosition. With 2 items and mInitPosition 1, the offset stays
        // within -mItemHeight..0.
        return Math.max(-mInitPosition * mItemHeight, Math.min((getItemsCount() - 1 - mInitPosition) * mItemHeight, scrollY));
    }

    private void settle() {
        cancelFuture();
        // Snaps to the nearest whole item and then clamps, so a fling that ends past either end
        // still stops on the first or last item.
        mTotalScrollY = clamp(Math.round(mTotalScrollY / mItemHeight) * mItemHeight);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a fling on this ACTION_UP has already set mFuture; only a
        // release without a fling settles here.
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && mFuture == null) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        // moved is the whole-item part of the offset and remain is the leftover pixels, at most
        // half an item either way. For example, an offset of 1.3 items gives moved 1 and remain
        // 0.3 items, which draws every row 0.3 items higher.
        int moved = Math.round(mTotalScrollY / mItemHeight);
        float remain = mTotalScrollY - moved * mItemHeight;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.tifit_light_grey));
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
        for (int k = -VISIBLE_ITEMS / 2; k <= VISIBLE_ITEMS / 2; k++) {
            int index = mInitPosition + moved + k;
            if (index < 0 || index >= count) {
                continue;
            }
            mPaint.setColor(ContextCompat.getColor(getContext(), k == 0 ? R.color.tifit_text : R.color.tifit_grey));
            float y = centerY + k * mItemHeight - remain;
            // Subtracting half of descent plus ascent puts the text's vertical middle on y,
            // because ascent is negative.
            canvas.drawText(mItems.get(index), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops this view's scheduled task once the view leaves the window.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
