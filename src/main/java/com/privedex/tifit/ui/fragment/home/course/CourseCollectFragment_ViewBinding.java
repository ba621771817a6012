/*
 * Connects the course-collection fragment to its layout. It binds the tab strip, view pager, title
 * text and right icon into the fragment's fields. It sends clicks on the right icon and the back
 * button to the fragment's onClick through debounced listeners. The clicked views are kept so
 * unbind can remove their listeners. unbind may run once, clearing fields and listeners before the
 * parent binding.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class CourseCollectFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private CourseCollectFragment target;

  private View view7f0900b6;

  private View view7f0900b5;

  @UiThread
  public CourseCollectFragment_ViewBinding(final CourseCollectFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.courseCollectTab = Utils.findRequiredViewAsType(source, R.id.courseCollectTab, "field 'courseCollectTab'", SlidingTabLayout.class);
    target.course_viewPager = Utils.findRequiredViewAsType(source, R.id.course_viewPager, "field 'course_viewPager'", ViewPager.class);
    // The right icon is both a field and a click target, so it is found once as a plain View and
    // then cast, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.back_title_right_img, "field 'back_title_right_img' and method 'onClick'");
    target.back_title_right_img = Utils.castView(view, R.id.back_title_right_img, "field 'back_title_right_img'", ImageView.class);
    view7f0900b6 = view;
    // Debounced, so a fast double-tap posts the search event only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseCollectFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseCollectTab = null;
    target.course_viewPager = null;
    target.back_title_right_img = null;
    target.back_title_txt = null;

    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;

    super.unbind();
  }
}
