/*
 * Connects CourseDetailsFragment's fields and click handler to the views of its layout, on top of
 * the views bound by RefreshFragment_ViewBinding. The constructor looks up each view by id, checks
 * it against the field's type, and hooks the seven clickable views to target.onClick through
 * debouncing listeners. Those seven views are also kept in fields so unbind can detach their
 * listeners. unbind clears every field on the target, can run only once, and hands over to the
 * base binding last.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.RoundImageView;

public class CourseDetailsFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Cleared by unbind, and its being null is how a second unbind is detected.
   */
  private CourseDetailsFragment target;

  /**
   * Each clickable view is held here so unbind can remove its listener even after the target's
   * fields are cleared.
   */
  private View viewTitleStart;

  private View viewDetailStart;

  private View viewDetailMirrorImg;

  private View viewDetailCollectImg;

  private View viewCourseDesImg;

  private View viewLayoutCourse;

  private View viewDetailBack;

  @UiThread
  public CourseDetailsFragment_ViewBinding(final CourseDetailsFragment target, View source) {
    // The base binding runs first so the parent class's views are bound before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing from the layout
    // or the view has another type.
    target.detailTitleText = Utils.findRequiredViewAsType(source, R.id.detailTitleText, "field 'detailTitleText'", TextView.class);
    // Views that are both a field and a click target are found once, cast into the field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.titleStart, "field 'titleStart' and method 'onClick'");
    target.titleStart = Utils.castView(view, R.id.titleStart, "field 'titleStart'", LinearLayout.class);
    viewTitleStart = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailStart, "field 'detailStart' and method 'onClick'");
    target.detailStart = Utils.castView(view, R.id.detailStart, "field 'detailStart'", LinearLayout.class);
    viewDetailStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.detail_course_title = Utils.findRequiredViewAsType(source, R.id.detail_course_title, "field 'detail_course_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detailMirrorImg, "field 'detailMirrorImg' and method 'onClick'");
    target.detailMirrorImg = Utils.castView(view, R.id.detailMirrorImg, "field 'detailMirrorImg'", ImageView.class);
    viewDetailMirrorImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailCollectImg, "field 'detailCollectImg' and method 'onClick'");
    target.detailCollectImg = Utils.castView(view, R.id.detailCollectImg, "field 'detailCollectImg'", ImageView.class);
    viewDetailCollectImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.detailImg = Utils.findRequiredViewAsType(source, R.id.detailImg, "field 'detailImg'", ImageView.class);
    target.detailTimeTextView = Utils.findRequiredViewAsType(source, R.id.detailTimeTextView, "field 'detailTimeTextView'", TextView.class);
    target.detailCalorieTextView = Utils.findRequiredViewAsType(source, R.id.detailCalorieTextView, "field 'detailCalorieTextView'", TextView.class);
    target.detailLevelTextView = Utils.findRequiredViewAsType(source, R.id.detailLevelTextView, "field 'detailLevelTextView'", TextView.class);
    target.detailCoachHeadImg = Utils.findRequiredViewAsType(source, R.id.detailCoachHeadImg, "field 'detailCoachHeadImg'", RoundImageView.class);
    target.detailCoachName = Utils.findRequiredViewAsType(source, R.id.detailCoachName, "field 'detailCoachName'", TextView.class);
    target.detailCoachDes = Utils.findRequiredViewAsType(source, R.id.detailCoachDes, "field 'detailCoachDes'", TextView.class);
    target.courseDesTextView = Utils.findRequiredViewAsType(source, R.id.courseDesTextView, "field 'courseDesTextView'", TextView.class);
    target.recommendDeviceImg = Utils.findRequiredViewAsType(source, R.id.recommendDeviceImg, "field 'recommendDeviceImg'", RecyclerView.class);
    target.recommendDeviceName = Utils.findRequiredViewAsType(source, R.id.recommendDeviceName, "field 'recommendDeviceName'", TextView.class);
    target.detailStepsRecyclerView = Utils.findRequiredViewAsType(source, R.id.detailStepsRecyclerView, "field 'detailStepsRecyclerView'", RecyclerView.class);
    target.detailScrollView = Utils.findRequiredViewAsType(source, R.id.detailScrollView, "field 'detailScrollView'", NestedScrollView.class);
    target.detailTitleLayout = Utils.findRequiredViewAsType(source, R.id.detailTitleLayout, "field 'detailTitleLayout'", RelativeLayout.class);
    target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", RelativeLayout.class);
    // The back button, the description image and the course layout only trigger onClick and have
    // no field on the target.
    view = Utils.findRequiredView(source, R.id.detailBack, "method 'onClick'");
    viewDetailBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.courseDesImg, "method 'onClick'");
    viewCourseDesImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_course, "method 'onClick'");
    viewLayoutCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailsFragment target = this.target;
    // A second unbind throws instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view is destroyed.
    target.detailTitleText = null;
    target.titleStart = null;
    target.detailStart = null;
    target.detail_course_title = null;
    target.detailMirrorImg = null;
    target.detailCollectImg = null;
    target.detailImg = null;
    target.detailTimeTextView = null;
    target.detailCalorieTextView = null;
    target.detailLevelTextView = null;
    target.detailCoachHeadImg = null;
    target.detailCoachName = null;
    target.detailCoachDes = null;
    target.courseDesTextView = null;
    target.recommendDeviceImg = null;
    target.recommendDeviceName = null;
    target.detailStepsRecyclerView = null;
    target.detailScrollView = null;
    target.detailTitleLayout = null;
    target.layout_container = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    viewTitleStart.setOnClickListener(null);
    viewTitleStart = null;
    viewDetailStart.setOnClickListener(null);
    viewDetailStart = null;
    viewDetailMirrorImg.setOnClickListener(null);
    viewDetailMirrorImg = null;
    viewDetailCollectImg.setOnClickListener(null);
    viewDetailCollectImg = null;
    viewDetailBack.setOnClickListener(null);
    viewDetailBack = null;
    viewCourseDesImg.setOnClickListener(null);
    viewCourseDesImg = null;
    viewLayoutCourse.setOnClickListener(null);
    viewLayoutCourse = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
