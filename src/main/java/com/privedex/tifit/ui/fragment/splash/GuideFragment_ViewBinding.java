/*
 * Wires GuideFragment's views from its inflated layout: the pager and both text views are looked
 * up and cast, failing if any is missing. Both Skip and Next get debounced click listeners that
 * forward to the same onClick, which tells them apart by view id. unbind reverses all of this and
 * can run only once.
 */
package com.privedex.tifit.ui.fragment.splash;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  /**
   * Kept so that unbind can detach the listeners after the fragment's fields are cleared.
   */
  private View guideSkipsView;
  private View guideNextView;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guideViewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.guideSkips, "field 'guideSkips' and method 'onClick'");
    target.guideSkips = Utils.castView(view, R.id.guideSkips, "field 'guideSkips'", TextView.class);
    guideSkipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guideNext, "field 'guideNext' and method 'onClick'");
    target.guideNext = Utils.castView(view, R.id.guideNext, "field 'guideNext'", TextView.class);
    guideNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.guideSkips = null;
    target.guideNext = null;

    // The listeners hold the target, so removing them drops that reference from the views.
    guideSkipsView.setOnClickListener(null);
    guideSkipsView = null;
    guideNextView.setOnClickListener(null);
    guideNextView = null;
  }
}
