/*
 * A FrameLayout that runs the normal inset dispatch and then, unless the incoming insets were
 * already consumed, hands those same insets to each child again, so children placed after one that
 * consumes them still receive them.
 */
package com.privedex.tifit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class FitSystemWindowFrameLayout extends FrameLayout {

    public FitSystemWindowFrameLayout(Context context) {
        this(context, null);
    }

    public FitSystemWindowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSystemWindowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FitSystemWindowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        WindowInsets windowInsets = super.dispatchApplyWindowInsets(insets);
        // The check and the loop use the incoming insets rather than super's result, so each child
        // gets the same unconsumed insets twice: once through super and once here. The method
        // returns the last child's result, or super's when there are no children or the insets
        // were consumed.
        if(!insets.isConsumed()) {
            final int childCount = getChildCount();
            for(int i =0; i < childCount; i++) {
                windowInsets = getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
        return windowInsets;
    }
}
