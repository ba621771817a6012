/*
 * Wires DeviceConnectFragment's annotated fields and click handler to views in its inflated layout
 * after the base class has bound its own views, and undoes all of it in unbind. Each required
 * lookup throws if the id is missing or the view has the wrong type, so the layout must contain
 * every bound id. The retry view is bound both as a field and for clicks, while the close button
 * gets only a click listener routed to the same onClick.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class DeviceConnectFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private DeviceConnectFragment target;

  private View view7f0901a5;

  private View view7f09019b;

  public DeviceConnectFragment_ViewBinding(final DeviceConnectFragment target, View source) {
    // The base binding runs first, so base-class fields are set before this fragment's fields.
    super(target, source);

    this.target = target;

    View view;
    target.device_connect_state_img = Utils.findRequiredViewAsType(source, R.id.device_connect_state_img, "field 'device_connect_state_img'", ImageView.class);
    target.device_connect_state_fail_img = Utils.findRequiredViewAsType(source, R.id.device_connect_state_fail_img, "field 'device_connect_state_fail_img'", ImageView.class);
    target.device_img_bg = Utils.findRequiredViewAsType(source, R.id.device_img_bg, "field 'device_img_bg'", ImageView.class);
    target.connectLayout = Utils.findRequiredViewAsType(source, R.id.connectLayout, "field 'connectLayout'", ConstraintLayout.class);
    target.connectSuccessLayout = Utils.findRequiredViewAsType(source, R.id.connectSuccessLayout, "field 'connectSuccessLayout'", ConstraintLayout.class);
    target.device_connect_tv_des = Utils.findRequiredViewAsType(source, R.id.device_connect_tv_des, "field 'device_connect_tv_des'", TextView.class);
    target.device_connect_tv_title = Utils.findRequiredViewAsType(source, R.id.device_connect_tv_title, "field 'device_connect_tv_title'", TextView.class);
    target.device_connect_name = Utils.findRequiredViewAsType(source, R.id.device_connect_name, "field 'device_connect_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.device_tv_retry, "field 'device_tv_retry' and method 'onClick'");
    target.device_tv_retry = Utils.castView(view, R.id.device_tv_retry, "field 'device_tv_retry'", TextView.class);
    view7f0901a5 = view;
    // The debouncing listener drops further clicks until its reset, posted on the main thread, has
    // run, so a quick double tap on retry starts only one connect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_connect_close, "method 'onClick'");
    view7f09019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnectFragment target = this.target;
    // A second unbind fails fast instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.device_connect_state_img = null;
    target.device_connect_state_fail_img = null;
    target.device_img_bg = null;
    target.connectLayout = null;
    target.connectSuccessLayout = null;
    target.device_connect_tv_des = null;
    target.device_connect_tv_title = null;
    target.device_connect_name = null;
    target.device_tv_retry = null;

    // Listeners are removed so the views no longer reference the fragment through them.
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f09019b.setOnClickListener(null);
    view7f09019b = null;

    // The base class is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
