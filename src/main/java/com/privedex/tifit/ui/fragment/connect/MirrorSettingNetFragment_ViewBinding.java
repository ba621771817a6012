/*
 * Binds MirrorSettingNetFragment to its inflated layout. The constructor finds the name label,
 * password field and eye icon by id, assigns them to the fragment's fields, and routes clicks on
 * the eye, confirm and close views to the fragment's single onClick, which switches on the view
 * id. unbind reverses all of this and works once; a second call throws IllegalStateException.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class MirrorSettingNetFragment_ViewBinding implements Unbinder {
  private MirrorSettingNetFragment target;

  /**
   * The click-target views are kept only so that unbind can detach their listeners.
   */
  private View eyeView;

  private View confirmView;

  private View closeView;

  public MirrorSettingNetFragment_ViewBinding(MirrorSettingNetFragment target, View source) {
    this.target = target;

    View view;
    target.mirror_net_wifi_name = Utils.findRequiredViewAsType(source, R.id.mirror_net_wifi_name, "field 'mirror_net_wifi_name'", TextView.class);
    target.mirror_wifi_ps = Utils.findRequiredViewAsType(source, R.id.mirror_wifi_ps, "field 'mirror_wifi_ps'", AppCompatEditText.class);
    // The eye view is both a field and a click target, so it is found once and then cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.mirror_net_eye, "field 'mirror_net_eye' and method 'onClick'");
    target.mirror_net_eye = Utils.castView(view, R.id.mirror_net_eye, "field 'mirror_net_eye'", ImageView.class);
    eyeView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before forwarding
    // them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirror_net_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirror_net_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorSettingNetFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind fails at once instead of
    // clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirror_net_wifi_name = null;
    target.mirror_wifi_ps = null;
    target.mirror_net_eye = null;

    eyeView.setOnClickListener(null);
    eyeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
