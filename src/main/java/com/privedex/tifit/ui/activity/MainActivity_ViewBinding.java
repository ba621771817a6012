/*
 * Finds the navigation view by id in the activity window and checks its type when the binding is
 * created. unbind clears that reference and the binding's own target, and a second unbind throws.
 */
package com.privedex.tifit.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privedex.tifit.R;

/**
 * Copies the bottom navigation view (nav_view) into MainActivity.bottomNavigationView and clears it
 * on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view so the search covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field so that a repeated call hits the check above.
        this.target = null;

        target.bottomNavigationView = null;
    }
}
