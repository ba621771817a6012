/*
 * Butter Knife binding for MyCourseFragment: the constructor copies four required views from the
 * inflated root into the fragment's fields and routes back-image clicks to onclick. unbind
 * reverses this once, clearing the fields and the listener.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.privedex.tifit.R;
import com.privedex.tifit.ui.view.MyViewPager;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  private View backTitleImg;

  /**
   * findRequiredViewAsType throws if an id is absent from the layout or has the wrong type, so the
   * layout must contain all these views.
   */
  public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.back_title_right_txt = Utils.findRequiredViewAsType(source, R.id.back_title_right_txt, "field 'back_title_right_txt'", TextView.class);
    target.sport_tabLayout = Utils.findRequiredViewAsType(source, R.id.all_course_sport_tab, "field 'sport_tabLayout'", SlidingTabLayout.class);
    target.sport_viewPager = Utils.findRequiredViewAsType(source, R.id.all_course_sport_viewPager, "field 'sport_viewPager'", MyViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onclick'");
    backTitleImg = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // fast double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.back_title_right_txt = null;
    target.sport_tabLayout = null;
    target.sport_viewPager = null;

    // Detaching the listener stops the view from holding the fragment through the click callback
    // after unbinding.
    backTitleImg.setOnClickListener(null);
    backTitleImg = null;
  }
}
