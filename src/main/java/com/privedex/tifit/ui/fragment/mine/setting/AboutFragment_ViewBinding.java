/*
 * Extends the RefreshFragment binding for AboutFragment. After the base binding runs, it stores
 * three text views in the fragment and gives the back image and the agreement and privacy rows
 * debouncing listeners that all call the fragment's onClick. unbind clears those fields and
 * listeners once, then hands over to the base binding.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class AboutFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private AboutFragment target;

  private View backTitleImgView;

  private View aboutAgreementLayoutView;

  private View aboutPrivacyLayoutView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    // The base binding must run first so the inherited refresh views are set before these lookups.
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.aboutVersionText = Utils.findRequiredViewAsType(source, R.id.aboutVersionText, "field 'aboutVersionText'", TextView.class);
    target.aboutNewVersionText = Utils.findRequiredViewAsType(source, R.id.aboutNewVersionText, "field 'aboutNewVersionText'", TextView.class);
    View view;
    // The three clickable views are kept only here, since the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutAgreementLayout, "method 'onClick'");
    aboutAgreementLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutPrivacyLayout, "method 'onClick'");
    aboutPrivacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.aboutVersionText = null;
    target.aboutNewVersionText = null;

    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
    aboutAgreementLayoutView.setOnClickListener(null);
    aboutAgreementLayoutView = null;
    aboutPrivacyLayoutView.setOnClickListener(null);
    aboutPrivacyLayoutView = null;

    // Base cleanup runs last, after this class has released its own views.
    super.unbind();
  }
}
