/*
 * Binds UserAgreementFragment's title text and routes back-image clicks to its onClick through a
 * debouncing listener. It implements Unbinder itself, so unbind ends without calling a parent
 * binding.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

/**
 * 用户协议
 */
public class UserAgreementFragment_ViewBinding implements Unbinder {
  private UserAgreementFragment target;

  private View backTitleImgView;

  @UiThread
  public UserAgreementFragment_ViewBinding(final UserAgreementFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the view or the view is of another type.
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAgreementFragment target = this.target;
    // Calling unbind twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;

    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
  }
}
