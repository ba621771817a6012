/*
 * Binds MirrorConnectFragment's annotated views and clicks. The constructor looks up each id in
 * the source view and assigns the matching field. Both clickable views are routed to
 * target.onClick through debouncing listeners. unbind reverses all of this, nulling the fields and
 * listeners before delegating to the parent binding. A second unbind throws.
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

public class MirrorConnectFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MirrorConnectFragment target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View mirrorTvRetryView;

  private View mirrorConnectCloseView;

  public MirrorConnectFragment_ViewBinding(final MirrorConnectFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mirror_connect_state_img = Utils.findRequiredViewAsType(source, R.id.mirror_connect_state_img, "field 'mirror_connect_state_img'", ImageView.class);
    target.mirror_connect_state_fail_img = Utils.findRequiredViewAsType(source, R.id.mirror_connect_state_fail_img, "field 'mirror_connect_state_fail_img'", ImageView.class);
    target.mirror_img_bg = Utils.findRequiredViewAsType(source, R.id.mirror_img_bg, "field 'mirror_img_bg'", ImageView.class);
    target.connectLayout = Utils.findRequiredViewAsType(source, R.id.mirrorConnectLayout, "field 'connectLayout'", ConstraintLayout.class);
    target.connectSuccessLayout = Utils.findRequiredViewAsType(source, R.id.mirrorConnectSuccessLayout, "field 'connectSuccessLayout'", ConstraintLayout.class);
    target.mirror_connect_tv_des = Utils.findRequiredViewAsType(source, R.id.mirror_connect_tv_des, "field 'mirror_connect_tv_des'", TextView.class);
    target.mirror_connect_tv_title = Utils.findRequiredViewAsType(source, R.id.mirror_connect_tv_title, "field 'mirror_connect_tv_title'", TextView.class);
    target.mirror_connect_name = Utils.findRequiredViewAsType(source, R.id.mirror_connect_name, "field 'mirror_connect_name'", TextView.class);
    // The retry view is both a field and a click target, so it is found once, then cast and wired.
    view = Utils.findRequiredView(source, R.id.mirror_tv_retry, "field 'mirror_tv_retry' and method 'onClick'");
    target.mirror_tv_retry = Utils.castView(view, R.id.mirror_tv_retry, "field 'mirror_tv_retry'", TextView.class);
    mirrorTvRetryView = view;
    // The debouncing listener ignores clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button has no field; it is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.mirror_connect_close, "method 'onClick'");
    mirrorConnectCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorConnectFragment target = this.target;
    // Reading target and then nulling it means a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirror_connect_state_img = null;
    target.mirror_connect_state_fail_img = null;
    target.mirror_img_bg = null;
    target.connectLayout = null;
    target.connectSuccessLayout = null;
    target.mirror_connect_tv_des = null;
    target.mirror_connect_tv_title = null;
    target.mirror_connect_name = null;
    target.mirror_tv_retry = null;

    mirrorTvRetryView.setOnClickListener(null);
    mirrorTvRetryView = null;
    mirrorConnectCloseView.setOnClickListener(null);
    mirrorConnectCloseView = null;

    // The parent binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
