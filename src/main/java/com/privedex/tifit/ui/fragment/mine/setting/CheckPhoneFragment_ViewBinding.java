/*
 * Binds CheckPhoneFragment's title text view and routes clicks on the back image and the old-phone
 * description to the fragment's onClick, each through a debouncing listener. There is no
 * superclass binding to chain to, so unbind clears only what this constructor set, and it throws
 * if called a second time.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class CheckPhoneFragment_ViewBinding implements Unbinder {
  private CheckPhoneFragment target;

  private View backTitleImgView;

  /**
   * Kept so that unbind can remove the listener, which holds a reference to the fragment.
   */
  private View oldPhoneDesView;

  public CheckPhoneFragment_ViewBinding(final CheckPhoneFragment target, View source) {
    this.target = target;

    // Throws at once if the layout lacks this id or the view is not a TextView.
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oldPhoneDes, "method 'onClick'");
    oldPhoneDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;

    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
    oldPhoneDesView.setOnClickListener(null);
    oldPhoneDesView = null;
  }
}
