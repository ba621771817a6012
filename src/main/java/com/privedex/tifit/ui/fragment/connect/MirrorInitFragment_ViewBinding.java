/*
 * Connects MirrorInitFragment's fields and click handler to its inflated layout. The constructor
 * looks up each required view in source, stores it in the matching fragment field, and attaches
 * debounced click listeners to the retry, back and close views, all forwarding to onClick. unbind
 * reverses this by clearing the fields and detaching the listeners, and it may be called only once
 * per binding.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.view.CircleProgressBar;

public class MirrorInitFragment_ViewBinding implements Unbinder {
  private MirrorInitFragment target;

  /**
   * Views that carry click listeners are kept here so unbind can detach them; the close view has
   * no matching field in the fragment.
   */
  private View view7f0904b0;

  private View view7f0904b4;

  private View view7f0904a4;

  /**
   * Each Butterknife lookup fails with an exception that names the field or method in the string
   * when the id is missing or the view is of the wrong type.
   */
  public MirrorInitFragment_ViewBinding(final MirrorInitFragment target, View source) {
    this.target = target;

    View view;
    target.mirror_init_blue_ok = Utils.findRequiredViewAsType(source, R.id.mirror_init_blue_ok, "field 'mirror_init_blue_ok'", ImageView.class);
    target.mirror_init_blue_progress = Utils.findRequiredViewAsType(source, R.id.mirror_init_blue_progress, "field 'mirror_init_blue_progress'", ProgressBar.class);
    target.mirror_init_wifi_ok = Utils.findRequiredViewAsType(source, R.id.mirror_init_wifi_ok, "field 'mirror_init_wifi_ok'", ImageView.class);
    target.mirror_init_wifi_progress = Utils.findRequiredViewAsType(source, R.id.mirror_init_wifi_progress, "field 'mirror_init_wifi_progress'", ProgressBar.class);
    target.mirror_init_socket_ok = Utils.findRequiredViewAsType(source, R.id.mirror_init_socket_ok, "field 'mirror_init_socket_ok'", ImageView.class);
    target.mirror_init_socket_progress = Utils.findRequiredViewAsType(source, R.id.mirror_init_socket_progress, "field 'mirror_init_socket_progress'", ProgressBar.class);
    target.mirror_init_service_ok = Utils.findRequiredViewAsType(source, R.id.mirror_init_service_ok, "field 'mirror_init_service_ok'", ImageView.class);
    target.mirror_init_service_progress = Utils.findRequiredViewAsType(source, R.id.mirror_init_service_progress, "field 'mirror_init_service_progress'", ProgressBar.class);
    target.mirror_init_wifi_layout = Utils.findRequiredViewAsType(source, R.id.mirror_init_wifi_layout, "field 'mirror_init_wifi_layout'", RelativeLayout.class);
    target.mirror_init_socket_layout = Utils.findRequiredViewAsType(source, R.id.mirror_init_socket_layout, "field 'mirror_init_socket_layout'", RelativeLayout.class);
    target.mirror_init_service_layout = Utils.findRequiredViewAsType(source, R.id.mirror_init_service_layout, "field 'mirror_init_service_layout'", RelativeLayout.class);
    target.mirror_init_progress = Utils.findRequiredViewAsType(source, R.id.mirror_init_progress, "field 'mirror_init_progress'", CircleProgressBar.class);
    target.mirror_net_fail = Utils.findRequiredViewAsType(source, R.id.mirror_init_fail, "field 'mirror_net_fail'", TextView.class);
    // Retry is both a field and a click source, so it is looked up once as a plain View, cast for
    // the field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.mirror_init_retry, "field 'mirror_init_retry' and method 'onClick'");
    target.mirror_init_retry = Utils.castView(view, R.id.mirror_init_retry, "field 'mirror_init_retry'", TextView.class);
    view7f0904b0 = view;
    // All three listeners call the same onClick, which tells the views apart by their id; the
    // Butterknife debouncing listener collapses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirror_init_back, "field 'mirror_init_back' and method 'onClick'");
    target.mirror_init_back = Utils.castView(view, R.id.mirror_init_back, "field 'mirror_init_back'", ImageView.class);
    view7f0904b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close is bound only for its click, so it is kept here but not copied into any fragment
    // field.
    view = Utils.findRequiredView(source, R.id.mirror_init_close, "method 'onClick'");
    view7f0904a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorInitFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of clearing views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirror_init_blue_ok = null;
    target.mirror_init_blue_progress = null;
    target.mirror_init_wifi_ok = null;
    target.mirror_init_wifi_progress = null;
    target.mirror_init_socket_ok = null;
    target.mirror_init_socket_progress = null;
    target.mirror_init_service_ok = null;
    target.mirror_init_service_progress = null;
    target.mirror_init_wifi_layout = null;
    target.mirror_init_socket_layout = null;
    target.mirror_init_service_layout = null;
    target.mirror_init_progress = null;
    target.mirror_net_fail = null;
    target.mirror_init_retry = null;
    target.mirror_init_back = null;

    // Each listener is detached before its reference is dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    view7f0904b0.setOnClickListener(null);
    view7f0904b0 = null;
    view7f0904b4.setOnClickListener(null);
    view7f0904b4 = null;
    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
  }
}
