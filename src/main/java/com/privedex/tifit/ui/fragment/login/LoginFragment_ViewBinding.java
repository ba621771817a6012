/*
 * Binds four text views of the login screen onto a LoginFragment and connects three click views to
 * its onClick. The constructor looks up every id once, after the parent binding runs. unbind may
 * be called only once; it clears those fields and listeners before the parent cleanup.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class LoginFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private LoginFragment target;

  private View selfLoginView;

  private View loginPhoneView;

  private View otherLoginTypeView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The field loginPhone is bound to the id phoneText, while the id loginPhone belongs to a
    // separate click view below, so the two names must not be mixed up when editing the layout.
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'loginPhone'", TextView.class);
    target.supportPhoneText = Utils.findRequiredViewAsType(source, R.id.supportPhoneText, "field 'supportPhoneText'", TextView.class);
    target.privacyPolicyText = Utils.findRequiredViewAsType(source, R.id.privacyPolicyText, "field 'privacyPolicyText'", TextView.class);
    target.supportPolicyText = Utils.findRequiredViewAsType(source, R.id.supportPolicyText, "field 'supportPolicyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selfLogin, "method 'onClick'");
    selfLoginView = view;
    // The listener is debounced, so a fast double tap on selfLogin starts the verify flow only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginPhone, "method 'onClick'");
    loginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherLoginType, "method 'onClick'");
    otherLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.supportPhoneText = null;
    target.privacyPolicyText = null;
    target.supportPolicyText = null;

    // Removing the listeners drops each view's link back to the fragment.
    selfLoginView.setOnClickListener(null);
    selfLoginView = null;
    loginPhoneView.setOnClickListener(null);
    loginPhoneView = null;
    otherLoginTypeView.setOnClickListener(null);
    otherLoginTypeView = null;

    super.unbind();
  }
}
