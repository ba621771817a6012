/*
 * Binds HomeFragment's annotated fields and its onClick handler to the views of the inflated
 * layout, and undoes that binding in unbind. The constructor looks up each required view by id,
 * casts the views that HomeFragment keeps as fields, and gives ten views a
 * DebouncingOnClickListener that forwards to HomeFragment.onClick. Each clickable view is also
 * kept in a field here so unbind can detach its listener. unbind may run once: it clears the
 * target's fields, removes every listener and then lets RefreshFragment_ViewBinding clear its own
 * part.
 */
package com.privedex.tifit.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding extends RefreshFragment_ViewBinding {
    /**
     * Set to null by unbind and used as the marker that the bindings are already cleared.
     */
    private HomeFragment target;

    /**
     * These ten fields exist so unbind can remove click listeners, including those on views
     * HomeFragment keeps no field for.
     */
    private View view7f09021a;
    private View view7f090222;
    private View view7f09021f;
    private View view7f09022a;
    private View view7f090224;
    private View view7f090226;
    private View view7f09021b;
    private View view7f09021c;
    private View view7f09021d;
    private View view7f090220;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The base binding runs first, so RefreshFragment's own fields are bound before this class
        // binds HomeFragment's.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout. The description string is used
        // in that error message.
        view = Utils.findRequiredView(source, R.id.homeClockImg, "field 'homeClockImg' and method 'onClick'");
        // castView throws if the found view is not an ImageView, so the layout type must match the
        // field type.
        target.homeClockImg = Utils.castView(view, R.id.homeClockImg, "field 'homeClockImg'", ImageView.class);
        view7f09021a = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances. A
        // second tap on any bound view is dropped until the main thread has handled the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeMirrorImg, "field 'homeMirrorImg' and method 'onClick'");
        target.homeMirrorImg = Utils.castView(view, R.id.homeMirrorImg, "field 'homeMirrorImg'", ImageView.class);
        view7f090222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeEnrollmentImg, "field 'homeEnrollmentImg' and method 'onClick'");
        target.homeEnrollmentImg = Utils.castView(view, R.id.homeEnrollmentImg, "field 'homeEnrollmentImg'", ImageView.class);
        view7f09021f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views get no click handler, so they are fetched and cast in one call and no
        // reference is kept here.
        target.homeSearchHint = Utils.findRequiredViewAsType(source, R.id.homeSearchHint, "field 'homeSearchHint'", TextView.class);
        target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
        target.homeRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecommendRecyclerView, "field 'homeRecommendRecyclerView'", RecyclerView.class);
        target.homeRecommendProjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecommendProjectRecyclerView, "field 'homeRecommendProjectRecyclerView'", RecyclerView.class);
        // The search layout only has a click handler and no field on the target, so only this
        // class holds a reference to it.
        view = Utils.findRequiredView(source, R.id.homeSearchLayout, "method 'onClick'");
        view7f09022a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeRecommendMore, "method 'onClick'");
        view7f090224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeRecommendProjectMore, "method 'onClick'");
        view7f090226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeCourseCollection, "method 'onClick'");
        view7f09021b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeCourseProject, "method 'onClick'");
        view7f09021c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeDeviceTrain, "method 'onClick'");
        view7f09021d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound like the others, although HomeFragment.onClick has no case for this id.
        view = Utils.findRequiredView(source, R.id.homeGame, "method 'onClick'");
        view7f090220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind call throws IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this binding no longer refers to the fragment even before the field
        // cleanup below finishes.
        this.target = null;

        target.homeClockImg = null;
        target.homeMirrorImg = null;
        target.homeEnrollmentImg = null;
        target.homeSearchHint = null;
        target.homeBanner = null;
        target.homeRecommendRecyclerView = null;
        target.homeRecommendProjectRecyclerView = null;

        // Each listener captures the fragment. Removing the listeners stops the views from keeping
        // the fragment reachable through its onClick.
        view7f09021a.setOnClickListener(null);
        view7f09021a = null;
        view7f090222.setOnClickListener(null);
        view7f090222 = null;
        view7f09021f.setOnClickListener(null);
        view7f09021f = null;
        view7f09022a.setOnClickListener(null);
        view7f09022a = null;
        view7f090224.setOnClickListener(null);
        view7f090224 = null;
        view7f090226.setOnClickListener(null);
        view7f090226 = null;
        view7f09021b.setOnClickListener(null);
        view7f09021b = null;
        view7f09021c.setOnClickListener(null);
        view7f09021c = null;
        view7f09021d.setOnClickListener(null);
        view7f09021d = null;
        view7f090220.setOnClickListener(null);
        view7f090220 = null;

        // The base binding clears its part last, after every HomeFragment field and listener has
        // been released.
        super.unbind();
    }
}
