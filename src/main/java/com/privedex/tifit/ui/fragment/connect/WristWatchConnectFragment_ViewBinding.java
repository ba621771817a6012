/*
 * Binds WristWatchConnectFragment to its inflated layout. The constructor finds both layouts, the
 * three images, the title, description and name texts and the retry link by id and assigns them to
 * the fragment's fields, failing if any id is absent from the layout. Clicks on retry and close
 * are routed through debouncing listeners to the fragment's onClick, which switches on the view
 * id. unbind nulls every bound field and detaches both listeners. It may run only once: target is
 * cleared first, and a second call throws IllegalStateException. The fragment must not touch these
 * fields after unbinding, because they are null from then on.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class WristWatchConnectFragment_ViewBinding implements Unbinder {
  private WristWatchConnectFragment target;

  /**
   * The two click targets are kept so that unbind can detach their listeners; the close view has
   * no field in the fragment.
   */
  private View retryView;

  private View closeView;

  public WristWatchConnectFragment_ViewBinding(WristWatchConnectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change that drops one of these ids fails here.
    target.watch_connect_state_img = Utils.findRequiredViewAsType(source, R.id.watch_connect_state_img, "field 'watch_connect_state_img'", ImageView.class);
    target.watch_connect_state_fail_img = Utils.findRequiredViewAsType(source, R.id.watch_connect_state_fail_img, "field 'watch_connect_state_fail_img'", ImageView.class);
    target.watch_img_bg = Utils.findRequiredViewAsType(source, R.id.watch_img_bg, "field 'watch_img_bg'", ImageView.class);
    target.connectLayout = Utils.findRequiredViewAsType(source, R.id.watchConnectLayout, "field 'connectLayout'", ConstraintLayout.class);
    target.connectSuccessLayout = Utils.findRequiredViewAsType(source, R.id.watchConnectSuccessLayout, "field 'connectSuccessLayout'", ConstraintLayout.class);
    target.watch_connect_tv_des = Utils.findRequiredViewAsType(source, R.id.watch_connect_tv_des, "field 'watch_connect_tv_des'", TextView.class);
    target.watch_connect_tv_title = Utils.findRequiredViewAsType(source, R.id.watch_connect_tv_title, "field 'watch_connect_tv_title'", TextView.class);
    target.watch_connect_name = Utils.findRequiredViewAsType(source, R.id.watch_connect_name, "field 'watch_connect_name'", TextView.class);
    // The retry view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.watch_tv_retry, "field 'watch_tv_retry' and method 'onClick'");
    target.watch_tv_retry = Utils.castView(view, R.id.watch_tv_retry, "field 'watch_tv_retry'", TextView.class);
    retryView = view;
    // Repeat clicks arriving in quick succession are suppressed before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Close is bound only as a click target; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.watch_connect_close, "method 'onClick'");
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
    WristWatchConnectFragment target = this.target;
    // Throws if bindings were already cleared, so each binding instance is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watch_connect_state_img = null;
    target.watch_connect_state_fail_img = null;
    target.watch_img_bg = null;
    target.connectLayout = null;
    target.connectSuccessLayout = null;
    target.watch_connect_tv_des = null;
    target.watch_connect_tv_title = null;
    target.watch_connect_name = null;
    target.watch_tv_retry = null;

    retryView.setOnClickListener(null);
    retryView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
