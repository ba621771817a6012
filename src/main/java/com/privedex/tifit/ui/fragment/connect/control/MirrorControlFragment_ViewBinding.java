/*
 * Extends the refresh-layout binding for the mirror control page. The super constructor binds the
 * refresh layout first; then seven view fields are stored in MirrorControlFragment and seven views
 * get debounced click listeners. Pause and the feedback layout are both a field and a click
 * target, while stop, setting, feedback and the left and right arrows are click-only. Every
 * listener calls the same onClick with the clicked view, so that view's id is what separates the
 * buttons. unbind reverses all of this and ends with the superclass unbind.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.RoundProgress;

/**
 * Binds the mirror remote-control views and routes the stop, settings, pause, feedback and
 * previous/next buttons to MirrorControlFragment.onClick.
 */
public class MirrorControlFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Its own typed reference, kept apart from the superclass one so that each unbind clears its own
   * fields.
   */
  private MirrorControlFragment target;

  /**
   * These seven views are held only so that unbind can detach their listeners.
   */
  private View mirrorControlStopView;
  private View mirrorControlSettingView;
  private View mirrorControlPauseView;
  private View mirrorControlFeedBackView;
  private View mirrorControlFeedBackLayoutView;
  private View mirrorControlLeftView;
  private View mirrorControlRightView;

  @UiThread
  public MirrorControlFragment_ViewBinding(final MirrorControlFragment target, View source) {
    // Must come first: the superclass binds mRefreshLayout and sets its own target.
    super(target, source);

    this.target = target;

    View view;
    target.mirrorControlProgress = Utils.findRequiredViewAsType(source, R.id.mirrorControlProgress, "field 'mirrorControlProgress'", RoundProgress.class);
    target.mirrorControlTrainName = Utils.findRequiredViewAsType(source, R.id.mirrorControlTrainName, "field 'mirrorControlTrainName'", TextView.class);
    // Looked up once without a type for the listener, then cast for the field; a missing view or a
    // wrong type throws.
    view = Utils.findRequiredView(source, R.id.mirrorControlFeedBackLayout, "field 'mirrorControlFeedBackLayout' and method 'onClick'");
    target.mirrorControlFeedBackLayout = Utils.castView(view, R.id.mirrorControlFeedBackLayout, "field 'mirrorControlFeedBackLayout'", ConstraintLayout.class);
    mirrorControlFeedBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mirrorControlName = Utils.findRequiredViewAsType(source, R.id.mirrorControlName, "field 'mirrorControlName'", TextView.class);
    target.mirrorControlFeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.mirrorControlFeedRecyclerView, "field 'mirrorControlFeedRecyclerView'", RecyclerView.class);
    target.mirrorControlFeedTV = Utils.findRequiredViewAsType(source, R.id.mirrorControlFeedTV, "field 'mirrorControlFeedTV'", TextView.class);
    // Pause works like the feedback layout: it is stored as an ImageView and also routed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.mirrorControlPause, "field 'mirrorControlPause' and method 'onClick'");
    target.mirrorControlPause = Utils.castView(view, R.id.mirrorControlPause, "field 'mirrorControlPause'", ImageView.class);
    mirrorControlPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only: no field is stored, and the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.mirrorControlStop, "method 'onClick'");
    mirrorControlStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirrorControlSetting, "method 'onClick'");
    mirrorControlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirrorControlFeedBack, "method 'onClick'");
    mirrorControlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirrorControlLeft, "method 'onClick'");
    mirrorControlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirrorControlRight, "method 'onClick'");
    mirrorControlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorControlFragment target = this.target;
    // A second call throws here, before the superclass is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirrorControlProgress = null;
    target.mirrorControlTrainName = null;
    target.mirrorControlFeedBackLayout = null;
    target.mirrorControlName = null;
    target.mirrorControlFeedRecyclerView = null;
    target.mirrorControlFeedTV = null;
    target.mirrorControlPause = null;

    // The listeners are removed so the views stop referring to the fragment through the anonymous
    // listeners.
    mirrorControlStopView.setOnClickListener(null);
    mirrorControlStopView = null;
    mirrorControlSettingView.setOnClickListener(null);
    mirrorControlSettingView = null;
    mirrorControlPauseView.setOnClickListener(null);
    mirrorControlPauseView = null;
    mirrorControlFeedBackView.setOnClickListener(null);
    mirrorControlFeedBackView = null;
    mirrorControlFeedBackLayoutView.setOnClickListener(null);
    mirrorControlFeedBackLayoutView = null;
    mirrorControlLeftView.setOnClickListener(null);
    mirrorControlLeftView = null;
    mirrorControlRightView.setOnClickListener(null);
    mirrorControlRightView = null;

    // Called last, so the refresh layout and the superclass target are cleared after this class's
    // own state; the superclass unbind is marked @CallSuper.
    super.unbind();
  }
}
