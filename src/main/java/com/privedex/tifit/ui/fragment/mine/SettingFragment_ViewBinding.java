/*
 * Connects a SettingFragment to its inflated view: the constructor finds three text views and
 * stores them in the fragment's fields, then finds four clickable views and sends their clicks to
 * the fragment's onClick through debouncing listeners. Each clickable view is also kept in a field
 * so that unbind can detach its listener. unbind may run only once after the constructor; it
 * clears this binding's references before handing over to the parent binding's unbind.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class SettingFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingFragment target;

  private View view7f0900b5;

  private View view7f09050a;

  private View view7f090505;

  private View view7f090504;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    // The parent binding runs first. A view that can't be found makes the required lookups throw,
    // and the message names the field or method.
    super(target, source);
    this.target = target;

    target.setting_purpose_text = Utils.findRequiredViewAsType(source, R.id.setting_purpose_text, "field 'setting_purpose_text'", TextView.class);
    target.mVersionText = Utils.findRequiredViewAsType(source, R.id.mVersionText, "field 'mVersionText'", TextView.class);
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_purpose_layout, "method 'onClick'");
    view7f09050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_bind_layout, "method 'onClick'");
    view7f090505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClick'");
    view7f090504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a repeated call fails at the check above.
    this.target = null;

    target.setting_purpose_text = null;
    target.mVersionText = null;
    target.back_title_txt = null;

    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
    view7f09050a.setOnClickListener(null);
    view7f09050a = null;
    view7f090505.setOnClickListener(null);
    view7f090505 = null;
    view7f090504.setOnClickListener(null);
    view7f090504 = null;

    // The parent is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
