/*
 * Wires the clock-in fragment to its layout. The constructor looks up five views into the
 * fragment's fields and attaches debounced click listeners to the back, previous and next buttons,
 * each forwarding to the fragment's onClick. The three clicked views are kept in fields only so
 * unbind can detach their listeners. unbind may run once; it nulls the fragment's fields, removes
 * the listeners and then lets the parent binding clear its own views.
 */
package com.privedex.tifit.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class SportClockInFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private SportClockInFragment target;

  private View view7f0900b5;

  private View view7f090103;

  private View view7f090101;

  @UiThread
  public SportClockInFragment_ViewBinding(final SportClockInFragment target, View source) {
    // The parent binding runs first, so the views it owns are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'title'", TextView.class);
    target.clock_in_day = Utils.findRequiredViewAsType(source, R.id.clock_in_day, "field 'clock_in_day'", TextView.class);
    target.clock_in_num = Utils.findRequiredViewAsType(source, R.id.clock_in_num, "field 'clock_in_num'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.clock_tips = Utils.findRequiredViewAsType(source, R.id.clock_tips, "field 'clock_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_in_per, "method 'onClick'");
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clock_in_next, "method 'onClick'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SportClockInFragment target = this.target;
    // A second call throws, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.clock_in_day = null;
    target.clock_in_num = null;
    target.mCalendarView = null;
    target.clock_tips = null;

    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;

    // Parent bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
