/*
 * Clips the image's drawing to a rounded rectangle the size of the view, with 12 dp corners for
 * image type 1 and 8 dp corners for every other type.
 */
package com.privedex.tifit.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：图片类型 0 为普通圆角（课程图、头像），类型 1 为轮播图的大圆角
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mImageType = 0;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageType(int type) {
        mImageType = type;
        // Redraws so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is converted to pixels on every draw; 8 dp at density 3 gives 24 px.
        float radius = SlideButton.dip2px(getContext(), mImageType == 1 ? 12 : 8);
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this draw, so it does not stay on the canvas after
        // super.onDraw.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
