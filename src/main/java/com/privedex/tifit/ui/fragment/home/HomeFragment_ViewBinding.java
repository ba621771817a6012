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
    private HomeFragment target;

    /**
     * These hold the views that got click listeners, so unbind can detach them. The field names
     * follow the resource ids.
     */
    private View homeClockImgView;
    private View homeMirrorImgView;
    private View homeEnrollmentImgView;
    private View homeSearchLayoutView;
    private View homeRecommendMoreView;
    private View homeRecommendProjectMoreView;
    private View homeCourseCollectionView;
    private View homeCourseProjectView;
    private View homeDeviceTrainView;
    private View homeGameView;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        // The base class binds the RefreshFragment fields first.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The message names the
        // field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.homeClockImg, "field 'homeClockImg' and method 'onClick'");
        target.homeClockImg = Utils.castView(view, R.id.homeClockImg, "field 'homeClockImg'", ImageView.class);
        homeClockImgView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been dispatched. This limits double-tap stacking of the same child fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeMirrorImg, "field 'homeMirrorImg' and method 'onClick'");
        target.homeMirrorImg = Utils.castView(view, R.id.homeMirrorImg, "field 'homeMirrorImg'", ImageView.class);
        homeMirrorImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeEnrollmentImg, "field 'homeEnrollmentImg' and method 'onClick'");
        target.homeEnrollmentImg = Utils.castView(view, R.id.homeEnrollmentImg, "field 'homeEnrollmentImg'", ImageView.class);
        homeEnrollmentImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views have no click handler, so only their type is checked and assigned.
        target.homeSearchHint = Utils.findRequiredViewAsType(source, R.id.homeSearchHint, "field 'homeSearchHint'", TextView.class);
        target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
        target.homeRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecommendRecyclerView, "field 'homeRecommendRecyclerView'", RecyclerView.class);
        target.homeRecommendProjectRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecommendProjectRecyclerView, "field 'homeRecommendProjectRecyclerView'", RecyclerView.class);
        // Click-only views are not stored on the fragment. They are kept here so their listeners
        // can be removed.
        view = Utils.findRequiredView(source, R.id.homeSearchLayout, "method 'onClick'");
        homeSearchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeRecommendMore, "method 'onClick'");
        homeRecommendMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeRecommendProjectMore, "method 'onClick'");
        homeRecommendProjectMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeCourseCollection, "method 'onClick'");
        homeCourseCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeCourseProject, "method 'onClick'");
        homeCourseProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeDeviceTrain, "method 'onClick'");
        homeDeviceTrainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.homeGame, "method 'onClick'");
        homeGameView = view;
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
        // Calling unbind a second time is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so that the fragment holds no views once unbound. Any code that
        // runs after this and touches them gets null.
        target.homeClockImg = null;
        target.homeMirrorImg = null;
        target.homeEnrollmentImg = null;
        target.homeSearchHint = null;
        target.homeBanner = null;
        target.homeRecommendRecyclerView = null;
        target.homeRecommendProjectRecyclerView = null;

        // Removing the listeners breaks the view-to-fragment reference held by each anonymous
        // listener.
        homeClockImgView.setOnClickListener(null);
        homeClockImgView = null;
        homeMirrorImgView.setOnClickListener(null);
        homeMirrorImgView = null;
        homeEnrollmentImgView.setOnClickListener(null);
        homeEnrollmentImgView = null;
        homeSearchLayoutView.setOnClickListener(null);
        homeSearchLayoutView = null;
        homeRecommendMoreView.setOnClickListener(null);
        homeRecommendMoreView = null;
        homeRecommendProjectMoreView.setOnClickListener(null);
        homeRecommendProjectMoreView = null;
        homeCourseCollectionView.setOnClickListener(null);
        homeCourseCollectionView = null;
        homeCourseProjectView.setOnClickListener(null);
        homeCourseProjectView = null;
        homeDeviceTrainView.setOnClickListener(null);
        homeDeviceTrainView = null;
        homeGameView.setOnClickListener(null);
        homeGameView = null;

        // The base bindings are released last, after this class's own fields.
        super.unbind();
    }
}
