/*
 * Binds PrivacyPolicyFragment's title and policy text views and sends back-image clicks to its
 * onClick through a debouncing listener. unbind nulls both fields and detaches the listener. It
 * throws if called after the bindings were already cleared.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  private View backTitleImgView;

  public PrivacyPolicyFragment_ViewBinding(final PrivacyPolicyFragment target, View source) {
    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    // Both lookups throw immediately if the layout lacks the id or holds a view that is not a
    // TextView.
    target.privacyPolicy_txt = Utils.findRequiredViewAsType(source, R.id.privacyPolicy_txt, "field 'privacyPolicy_txt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.privacyPolicy_txt = null;

    // Clearing the listener drops the anonymous class's reference to the fragment.
    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
  }
}
