/*
 * Draws a horizontal ruler of tick marks and numeric labels that scrolls inside a horizontal
 * scroll view, and converts between scroll offset and ruler value. The measured width is the ruler
 * length plus the screen width minus two 35dp margins, so the container can scroll past every
 * tick. setHorizontalScrollView must run before any scrolling method, since the snap runnable and
 * the scroll setters all use that view. Scroll offsets fed to setScrollerChanged are divided by
 * gap times unit and reported to the listener, while setScaleScroll and setDefaultScaleValue
 * convert values back into offsets.
 */
package com.privedex.tifit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.privedex.tifit.R;
import com.privedex.tifit.ui.view.timer.MyHorizontalScrollView;
import com.tamsiree.rxkit.RxDeviceTool;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Ruler extends View {
    /**
     * 量尺控件
     */
    private Paint paint;
    private int maxValue = 200;

    private float startX;
    private float startY;
    /**
     * Replaced in init by 8dp in pixels; it is the pixel distance between neighbouring ticks.
     */
    private float gap = 10f;
    private float textGap = 10f;
    private float smallHeight = 10f;
    private float largeHeight = 20f;
    private float mFontSize;
    private DisplayMetrics metrics = null;
    private Handler mScrollHandler = null;
    /**
     * Starts at a value a real scroll offset is not expected to match, so the first check of the
     * snap runnable records the offset and polls again instead of snapping at once.
     */
    private int mCurrentX = -999999999;
    /**
     * Number of ticks between two labels, and the divisor that turns pixel offsets into label
     * units.
     */
    private int unit = 10;
    /**
     * Step between printed numbers: with the default of 10, label i reads 10 times i.
     */
    private int scaleValue = 10;

    DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    private DecimalFormat format ;
    int scrollWidth = 0;

    private Context context;


    private float yLenght;
    private MyHorizontalScrollView horizontalScrollView;

    /**
     * 滑动监听
     */
    public onChangedListener listener;

    public interface onChangedListener {
        public void onSlide(float value);
    }

    public void onChangedListener(onChangedListener listener) {
        this.listener = listener;
    }

    public Ruler(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;

        init();
    }

    public Ruler(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setHorizontalScrollView(MyHorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
        horizontalScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A moving finger cancels any pending snap so it does not pull against the
                        // drag.
                        mScrollHandler.removeCallbacks(mScrollRunnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, polling starts; returning false below still lets the scroll
                        // view handle every event itself.
                        mScrollHandler.post(mScrollRunnable);
                        break;
                }
                return false;
            }
        });
    }

    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 50 ms and snaps only once the offset is unchanged between two checks,
            // meaning the fling has stopped.
            if (mCurrentX == horizontalScrollView.getScrollX()) {
                try {
                    // Rounds to a tenth of a label, which is one tick: with gap 16 and unit 10,
                    // scrollX 250 gives 1.5625, formatted "1.6", snapped to 256.
                    float scale =  horizontalScrollView.getScrollX() / (gap * unit);
                    // df formats with a point in every locale, so the text parses back.
                    double dScale =  Double.parseDouble(df.format(scale));
                    int iScale = (int) (dScale * gap * unit);
                    horizontalScrollView.smoothScrollTo(iScale, 0);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Drops any queued copy so only one snap check stays alive.
                mScrollHandler.removeCallbacks(this);
            } else {
                mCurrentX = horizontalScrollView.getScrollX();
                mScrollHandler.postDelayed(this, 50);
            }
        }
    };

    public void init() {
        format = new DecimalFormat("0");
        metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
        paint.setColor(Color.parseColor("#999999"));

        mFontSize = SlideButton.dip2px(context, DensityUtils.sp2px(getContext(), 6));

        startY = SlideButton.dip2px(context, 0f);
        yLenght = SlideButton.dip2px(context, 10.0f);
        gap = SlideButton.dip2px(context, 8.0f);
        // Places tick 0 at half of the screen width less two 35dp margins.
        startX = (RxDeviceTool.getScreenWidth(context) - SlideButton.dip2px(context, 35.0f) * 2) / 2;

        mScrollHandler = new Handler(context.getMainLooper());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // gap times maxValue spans all ticks; the added screen width minus margins lets the last
        // tick scroll to the same place as tick 0.
        setMeasuredDimension((int) (gap * maxValue + RxDeviceTool.getScreenWidth(context) - getResources().getDimension(R.dimen.dp_35) * 2), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(getResources().getColor(R.color.black));
        for (int i = 0; i <= maxValue; i++) {
            if ((i % 5) == 0) {
                // Every fifth tick is drawn long; yLenght is reused here as each tick's length.
                yLenght = SlideButton.dip2px(context, largeHeight);
            } else {
                yLenght = SlideButton.dip2px(context, smallHeight);
            }
            canvas.drawLine(gap * i + startX, startY, gap * i + startX, yLenght + startY, paint);
        }

        paint.setTextSize(mFontSize);
        textGap = gap * unit;
        paint.setColor(getResources().getColor(R.color.tifit_grey));
        // One label per unit ticks, showing scaleValue times the label index, so with the defaults
        // tick 50 reads 50.
        for (int i = 0; i <= maxValue/unit; i++) {
            String text = scaleValue*i +"";
            text = "" + format.format(Long.parseLong(text));

            // Half of a value derived from the measured text width shifts the label left so it
            // sits around its tick.
            float width = DensityUtils.px2dip(context, calculateTextWidth(text)) / 2f;
            canvas.drawText(text, startX - width + (textGap) * i,
                    startY + SlideButton.dip2px(context, largeHeight) + SlideButton.dip2px(context, 24),
                    paint);
        }
    }

    public void setScaleValue(int scaleValue) {
        this.scaleValue = scaleValue;
    }

    private float calculateTextWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        final TextPaint paint = new TextPaint();
        // Measures with the font size scaled by scaledDensity.
        paint.setTextSize(mFontSize * metrics.scaledDensity);
        return paint.measureText(text);
    }


    // scroller左右移动，将当前数值回调。
    public void setScrollerChanged(int x, int y, int oldx, int oldy) {
        this.scrollWidth = x;
        // Result is in label units: x 320 with gap 16 and unit 10 reports 2.0; the listener must
        // be set before this is called.
        float valueFloat = scrollWidth / gap / unit;
        listener.onSlide(valueFloat);
    }

    public void setMinScaleValue(Float minValue) {
    }

    public void setMaxScaleValue(Float maxValue) {
    }

    public Float getMaxScaleValue() {
        // Returns 33 whatever the setters above receive.
        return 33f;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Redraws so the tick and label loops use the new maxValue.
        invalidate();
    }

    public void setScaleScroll(float value) {
        // Same major-tick units as onSlide reports: value 0 maps to offset 0.
        int scrollValue = (int) (value * gap * unit);
        horizontalScrollView.smoothScrollTo(scrollValue, 0);
    }

    public void setDefaultScaleValue(float value) {
        //设置尺规的默认刻度
        final int scrollValue = (int) (value * gap * unit / 10);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.smoothScrollTo(scrollValue, 0);
            }
        },100);
    }
}
