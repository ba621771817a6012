/*
 * ButterKnife binder that finds the required action_splash FrameLayout and assigns it to the
 * activity, then nulls it again on unbind.
 */
package com.privedex.tifit.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class ActionActivity_ViewBinding implements Unbinder {
    private ActionActivity target;

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target) {
        // Searches the window's decor view, so setContentView must already have run or the
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionActivity_ViewBinding(ActionActivity target, View source) {
        this.target = target;

        target.action_splash = Utils.findRequiredViewAsType(source, R.id.action_splash, "field 'action_splash'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ActionActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.action_splash = null;
    }
}
