/*
 * Attaches LogoutFragment's title text view and connects the back image and the logout text to its
 * onClick, after the superclass constructor has made the RefreshFragment bindings. unbind releases
 * this class's views and listeners first, then calls the superclass unbind. It throws if the
 * bindings were already cleared.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class LogoutFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private LogoutFragment target;

  private View backTitleImgView;

  private View logoutTextViewView;

  public LogoutFragment_ViewBinding(final LogoutFragment target, View source) {
    // Runs first so that inherited fields are bound before these.
    super(target, source);

    this.target = target;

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
    view = Utils.findRequiredView(source, R.id.logoutTextView, "method 'onClick'");
    logoutTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LogoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;

    // Detaching the listeners removes their references to the fragment, so the views no longer
    // keep it reachable.
    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
    logoutTextViewView.setOnClickListener(null);
    logoutTextViewView = null;

    super.unbind();
  }
}
