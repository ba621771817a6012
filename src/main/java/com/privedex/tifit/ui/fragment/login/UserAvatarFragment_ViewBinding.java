/*
 * Wires UserAvatarFragment's views once the base RefreshFragment binding has run. It looks up the
 * nickname field, the avatar image and the two gender labels, stores them in the fragment's
 * fields, and sends clicks on the avatar, both gender labels and the next button to the fragment's
 * single onClick. Each clickable view is also kept here so that unbind can detach its listener.
 * unbind may follow the constructor only once; it clears the fragment's fields and listeners, then
 * lets the base binding clear its own.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class UserAvatarFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private UserAvatarFragment target;

  private View userAvatarImgView;

  private View maleTextView;

  private View femaleTextView;

  private View avatarNextView;

  /**
   * super runs first so the inherited RefreshFragment views are bound before these lookups. Any
   * required id missing from the layout makes its lookup throw, which stops construction.
   */
  public UserAvatarFragment_ViewBinding(final UserAvatarFragment target, View source) {
    super(target, source);

    this.target = target;

    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.nicknameEdit, "field 'nicknameEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.userAvatarImg, "field 'userAvatarImg' and method 'onClick'");
    target.userAvatarImg = Utils.castView(view, R.id.userAvatarImg, "field 'userAvatarImg'", ImageView.class);
    userAvatarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.maleText, "field 'maleText' and method 'onClick'");
    target.maleText = Utils.castView(view, R.id.maleText, "field 'maleText'", TextView.class);
    maleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.femaleText, "field 'femaleText' and method 'onClick'");
    target.femaleText = Utils.castView(view, R.id.femaleText, "field 'femaleText'", TextView.class);
    femaleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button has no field on the fragment, only a click route, so it is held only in
    // avatarNextView so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.avatar_next, "method 'onClick'");
    avatarNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserAvatarFragment target = this.target;
    // A second unbind finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatarImg = null;
    target.nicknameEdit = null;
    target.maleText = null;
    target.femaleText = null;

    userAvatarImgView.setOnClickListener(null);
    userAvatarImgView = null;
    maleTextView.setOnClickListener(null);
    maleTextView = null;
    femaleTextView.setOnClickListener(null);
    femaleTextView = null;
    avatarNextView.setOnClickListener(null);
    avatarNextView = null;

    // The base binding is cleared last, after this class has released its own views.
    super.unbind();
  }
}
