/*
 * Draws a horizontally scrollable bar chart of the adapter's records, one slot of a seventh of the
 * view width per record, with position 0 at the right edge and higher positions further left.
 * Dragging moves the scroll offset between mLeftBound and 0, and flings run through a Scroller
 * that computeScroll polls; both end by snapping to a whole slot in fixOffset. updateIndex turns
 * the offset into mIndex, the rightmost visible position, which onDraw and tap hit-testing rely
 * on. A short tap reports a slot to the adapter and highlights it.
 */
package com.privedex.tifit.ui.view.ScrollBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.MyDataResponse;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;

public class ScrollBarChart extends View {

    private final Paint mTextPaint;

    private int mOrdinaryTextSize,mValueTextSize;
    private int mUnitWidth;
    private int mLeftBound;
    /**
     * Rightmost visible position; the visible slots are mIndex to mIndex + mBarNum - 1.
     */
    private int mIndex;
    private int mBarNum = 7;
    /**
     * Position drawn at full opacity; a tap sets it and reset zeroes it.
     */
    private int selectIndex;

    private Paint mBarPaint;


    /**
     * Last x that a drag step used.
     */
    private float lastX;
    /**
     * Touch-down point, used on release to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mMinimumVelocity;
    private Scroller mScroller;

    private boolean mIsBeingDragged = false;
    private boolean isFling = false;
    /**
     * Used in bar placement in onDraw and in the rounding threshold of updateIndex.
     */
    private float mWidthFactor = 0.35f;

    private VelocityTracker mVelocityTracker;

    private float mMaxValue;
    private ScrollBarAdapter mAdapter;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data the view keeps the default touch handling and creates no tracker.
        if (mAdapter == null || mAdapter.getData().size() == 0) {
            return super.onTouchEvent(event);
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float dx = x - lastX;

                // Movement below the touch slop is ignored. When dragging starts, the slop is
                // taken off dx so the content does not jump by that amount. lastX only advances
                // while dragging, so until then dx is measured from the down point.
                if (!mIsBeingDragged) {
                    if (Math.abs(dx) > mTouchSlop) {
                        mIsBeingDragged = true;
                        if (dx > 0) {
                            dx -= mTouchSlop;
                        } else {
                            dx += mTouchSlop;
                        }
                    }
                }

                if (mIsBeingDragged) {
                    lastX = x;
                    // Stops a scrolling parent from taking over the gesture once the chart is
                    // being dragged.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    startScroll(dx);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                // The fling reads the tracker, so it has to run before the tracker is recycled.
                startFling();
                mVelocityTracker.recycle();
                mVelocityTracker = null;

                x = event.getX();
                float y = event.getY();
                float dxDisPlus = Math.abs(x - downX);
                float dyDisPlus = Math.abs(y - downY);

                // Counts as a tap when horizontal plus vertical travel is under 20 px. Slots are
                // counted from the right edge: with width 700 and unit 100, index mIndex + 2 is
                // hit for x between 400 and 500.
                if ((dxDisPlus + dyDisPlus) < 20) {
                    for (int index = mIndex; mIndex + mBarNum > index; index++) {
                        if (index >= mAdapter.getData().size()) {
                            continue;
                        }
                        LogUtils.e("点击x开始 ：" + (getWidth() - ((index-mIndex+1) * mUnitWidth)));
                        LogUtils.e("点击x结束 ：" + (getWidth() - ((index-mIndex) * (mUnitWidth))));
                        if (x > (getWidth() - ((index-mIndex+1) * mUnitWidth)) &&
                            x < (getWidth() - ((index-mIndex) * (mUnitWidth)))) {
                            // The adapter applies its own range and repeat checks before it
                            // notifies its listener.
                            mAdapter.onSelected(index);
                            selectIndex = index;
                            invalidate();
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startScroll(float dx) {
        // A step that would take the offset outside mLeftBound..0 is dropped whole rather than
        // clamped. Dragging right gives dx > 0 and a more negative offset, which brings higher
        // positions into view on the left.
        if (getScrollX() - dx < mLeftBound || getScrollX() - dx > 0) {
            return;
        }
        scrollBy((int) -dx, 0);
        updateIndex(getScrollX());
    }

    private void startFling() {
        // Velocity in pixels per second, capped at the system maximum. It is negated for the
        // Scroller because the offset moves opposite to the finger, and the fling is bounded to
        // mLeftBound..0 horizontally, with no vertical motion.
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

        int velocityX = (int) mVelocityTracker.getXVelocity(0);

        if (Math.abs(velocityX) > mMinimumVelocity) {
            mScroller.forceFinished(true);
            mScroller.fling(getScrollX(), getScrollY(), -velocityX, 0, mLeftBound, 0, 0, 0);
            invalidate();
        } else {
            fixOffset();
        }
    }

    /**
     * Since mLeftBound is -(size - min(mBarNum, size)) * mUnitWidth, this works out to -mIndex *
     * mUnitWidth: with mIndex 3 and unit 100, the offset snaps to -300.
     */
    private void fixOffset() {
        setScrollX((mAdapter.getData().size() - mIndex
                - Math.min(mBarNum, mAdapter.getData().size())) * mUnitWidth
                + mLeftBound);
    }

    @Override
    public void computeScroll() {
        // Each frame of a running fling moves the view and updates mIndex. When the Scroller
        // stops, the isFling flag lets the snap happen exactly once.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            updateIndex(mScroller.getCurrX());
            isFling = true;
            invalidate();
        } else {
            if (isFling) {
                isFling = false;
                fixOffset();
            }
        }
    }

    /**
     * Converts a scroll offset to a slot position. With mWidthFactor 0.35, it rounds up once the
     * remainder reaches (1 - 0.35) / 2 = 32.5% of a slot: unit 100 and offset -250 give 2, and the
     * remainder of 50 makes it 3. The result is then clamped to 0..size-1.
     */
    private void updateIndex(int mScrollX) {
        int scrollX = -mScrollX;
        mIndex = scrollX / mUnitWidth;

        if (Math.abs(scrollX - mIndex * mUnitWidth) >= mUnitWidth * (1 - mWidthFactor) / 2) {
            mIndex = scrollX > 0 ? mIndex + 1 : mIndex - 1;
        }

        if (mIndex < 0) {
            mIndex = 0;
        }

        if (mIndex >= mAdapter.getData().size()) {
            mIndex = mAdapter.getData().size() - 1;
        }

        invalidate();
    }

    public ScrollBarChart(Context context) {
        this(context, null);
    }

    public ScrollBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ScrollBarChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new Scroller(context);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOrdinaryTextSize = OtherUtils.sp2px(12);
        mValueTextSize = OtherUtils.sp2px(20);
        mTextPaint.setTextSize(mOrdinaryTextSize);
        mTextPaint.setColor(Color.WHITE);

        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setStrokeWidth(OtherUtils.sp2px(24));
        mBarPaint.setColor(Color.parseColor("#000000"));
        mBarPaint.setAlpha(127);

        init();
    }

    /**
     * 设置数据
     */
    public void setAdapter(ScrollBarAdapter adapter) {
        this.mAdapter = adapter;
    }


    /**
     * Called when the adapter receives a new data set; returns to the right edge with position 0
     * highlighted.
     */
    void reset() {
        mIndex = 0;
        selectIndex = 0;
        scrollTo(0, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mAdapter.getData().size() == 0) {
            String s = getContext().getString(R.string.no_data_text);
            // Centring estimates the text width as character count times text size.
            canvas.drawText(s, (getWidth() - s.length() * mOrdinaryTextSize) / 2.0f,
                    (getHeight() - mOrdinaryTextSize) / 2.0f, mTextPaint);
            return;
        }
        // Recomputes the slot width, scroll bound and scale from the current width and data on
        // each frame, because the width is still 0 when the constructor first calls init.
        init();
        int baseWidth = (int) (getWidth() - mUnitWidth * (1 - mWidthFactor));
        // Walks mBarNum positions on either side of mIndex so that bars partly scrolled into view
        // are drawn too; positions outside the data are skipped.
        for (int index = mIndex - mBarNum; mIndex + mBarNum >= index; index++) {
            if (mAdapter.getData().size() <= index || index < 0) {
                continue;
            }

            String dataStr = "";
            // Type 1, 2 or 3 picks the label suffix. Position 0 gets a fixed current-period label
            // and the others show getMark() with the suffix. Any other type leaves the label
            // empty.
            switch (mAdapter.getType()) {
                case 1:
                    if (index == 0) {
                        dataStr = "本周";
                    } else {
                        dataStr = String.format("%d周", mAdapter.getData().get(index).getMark());
                    }
                    break;
                case 2:
                    if (index == 0) {
                        dataStr = "本月";
                    } else {
                        dataStr = String.format("%d月",  mAdapter.getData().get(index).getMark());
                    }
                    break;
                case 3:
                    if (index == 0) {
                        dataStr = "本年";
                    } else {
                        dataStr = String.format("%d年",  mAdapter.getData().get(index).getMark());
                    }
            }

            if(index == selectIndex) {
                mBarPaint.setAlpha(255);
            }
            else{
                mBarPaint.setAlpha(127);
            }

            // The bar rises from three text heights above the bottom by value / 60 / mMaxValue of
            // the view height. Records whose sum is not positive get no bar.
            if(mAdapter.getData().get(index).getSports_legth_sum()> 0){
                float endY = (1-(float)mAdapter.getData().get(index).getSports_legth_sum()/60/mMaxValue)
                        * getHeight()-mOrdinaryTextSize*3;
                // Bar x is baseWidth - index * unit + 0.175 * unit, that is width - (index +
                // 0.475) * unit: width 700 puts position 0 at 652.5, inside its slot 600..700.
                canvas.drawLine(baseWidth - index * mUnitWidth + mWidthFactor * mUnitWidth / 2,
                        endY,
                        baseWidth - index * mUnitWidth + mWidthFactor * mUnitWidth / 2,
                        getHeight()-mOrdinaryTextSize*3,
                        mBarPaint);
            }

            mTextPaint.setColor(getContext().getColor(R.color.tifit_grey));
            canvas.drawText(dataStr,
                    baseWidth + (mWidthFactor / 2 - index) * mUnitWidth
                    - (dataStr.length()+2) / 4.0f * mOrdinaryTextSize,
                    getHeight() - (int)(mOrdinaryTextSize/2),
                    mTextPaint);
        }
    }

    private void init() {
        // With mBarNum 7, each slot is a seventh of the width.
        mUnitWidth = getWidth() / mBarNum;
        if (mAdapter == null) {
            return;
        }
        // Offset of the leftmost scroll position, -(size - min(mBarNum, size)) * unit: 10 records
        // at unit 100 give -300, and 7 or fewer give 0, which leaves no room to scroll.
        mLeftBound = -(mAdapter.getData().size() - 1) * mUnitWidth + (Math.min(mBarNum, mAdapter.getData().size()) - 1) * mUnitWidth;
        // The scale has a floor of 10, and a third is added on top, so the largest value reaches
        // three quarters of the scale: a largest value of 30 gives 40.
        mMaxValue = 10f;
        for (MyDataResponse item : mAdapter.getData()) {
            mMaxValue = Math.max(mMaxValue, (float)(item.getSports_legth_sum()/60));

        }
        mMaxValue = mMaxValue + mMaxValue / 3;
    }

    public interface OnSelectedListener {
        void onSelected(int index);
    }
}
