/*
 * Wires an AccountBindFragment to its inflated layout. The constructor looks up six views by id
 * and stores them in the fragment's fields. It then attaches click listeners to three more views,
 * and each of those listeners forwards to the fragment's single onClick. The superclass
 * constructor runs first, so the inherited RefreshFragment bindings exist before these are made.
 * unbind reverses the work and may run only once, because a second call finds target already null
 * and throws.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.SlideButton;

public class AccountBindFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Set only between construction and unbind; unbind treats its null value as the sign that the
   * bindings were already cleared.
   */
  private AccountBindFragment target;

  /**
   * Views that only carry listeners are kept here rather than on the fragment, so that unbind can
   * detach their listeners later.
   */
  private View backTitleImgView;

  private View exitTextViewView;

  private View logoutPhoneLayoutView;

  public AccountBindFragment_ViewBinding(final AccountBindFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws at once, naming the field, if the id is absent from the layout or the
    // view is not of the given class. A layout change therefore shows up at bind time rather than
    // as a later null.
    target.weChatSlideButton = Utils.findRequiredViewAsType(source, R.id.weChatSlideButton, "field 'weChatSlideButton'", SlideButton.class);
    target.qqSlideButton = Utils.findRequiredViewAsType(source, R.id.qqSlideButton, "field 'qqSlideButton'", SlideButton.class);
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'phoneText'", TextView.class);
    target.setting_login_type_text = Utils.findRequiredViewAsType(source, R.id.setting_login_type_text, "field 'setting_login_type_text'", TextView.class);
    target.changePhoneLayout = Utils.findRequiredViewAsType(source, R.id.changePhoneLayout, "field 'changePhoneLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exitTextView, "method 'onClick'");
    exitTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutPhoneLayout, "method 'onClick'");
    logoutPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's fields are cleared before super.unbind, so its own bindings are released before
    // the inherited ones.
    target.weChatSlideButton = null;
    target.qqSlideButton = null;
    target.back_title_txt = null;
    target.phoneText = null;
    target.setting_login_type_text = null;
    target.changePhoneLayout = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so a view that
    // outlives the fragment does not keep it reachable.
    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
    exitTextViewView.setOnClickListener(null);
    exitTextViewView = null;
    logoutPhoneLayoutView.setOnClickListener(null);
    logoutPhoneLayoutView = null;

    super.unbind();
  }
}
