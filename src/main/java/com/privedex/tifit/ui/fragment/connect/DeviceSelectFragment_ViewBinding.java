/*
 * Binds DeviceSelectFragment's description text field and four tap targets, all routed to its
 * single onClick, and releases them in unbind. It implements Unbinder directly, so there is no
 * base-class binding to chain to in either direction. Every lookup is required and throws when the
 * layout lacks the id.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class DeviceSelectFragment_ViewBinding implements Unbinder {
  private DeviceSelectFragment target;

  private View view7f0904ff;

  private View view7f090500;

  private View view7f0904fe;

  private View view7f0904fc;

  public DeviceSelectFragment_ViewBinding(final DeviceSelectFragment target, View source) {
    this.target = target;

    View view;
    target.mirror_select_des_more_tv = Utils.findRequiredViewAsType(source, R.id.mirror_select_des_more_tv, "field 'mirror_select_des_more_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_mirror_text, "method 'onClick'");
    view7f0904ff = view;
    // Each listener debounces, so a fast double tap posts the selection event only once before the
    // debouncer resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_tubing_text, "method 'onClick'");
    view7f090500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_hrc_text, "method 'onClick'");
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_close, "method 'onClick'");
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSelectFragment target = this.target;
    // Calling unbind twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirror_select_des_more_tv = null;

    // Clearing each listener removes the views' references to the fragment, and nulling the fields
    // lets the views be collected.
    view7f0904ff.setOnClickListener(null);
    view7f0904ff = null;
    view7f090500.setOnClickListener(null);
    view7f090500 = null;
    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
  }
}
