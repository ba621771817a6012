/*
 * Binds MirrorInfoFragment to its layout. Six text views are looked up by id and stored in the
 * fragment's fields. Only the back image gets a debouncing click listener, which calls the
 * fragment's onClick. unbind, allowed once, nulls those six fields and removes the back listener.
 */
package com.privedex.tifit.ui.fragment.mine.mirror;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class MirrorInfoFragment_ViewBinding implements Unbinder {
  private MirrorInfoFragment target;

  private View backTitleImgView;

  public MirrorInfoFragment_ViewBinding(final MirrorInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not a TextView, so a
    // layout change that drops one of these fails at bind time rather than later.
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.mirrorNameText = Utils.findRequiredViewAsType(source, R.id.mirrorNameText, "field 'mirrorNameText'", TextView.class);
    target.mirrorIdText = Utils.findRequiredViewAsType(source, R.id.mirrorIdText, "field 'mirrorIdText'", TextView.class);
    target.mirrorWifiText = Utils.findRequiredViewAsType(source, R.id.mirrorWifiText, "field 'mirrorWifiText'", TextView.class);
    target.mirrorAppVersionText = Utils.findRequiredViewAsType(source, R.id.mirrorAppVersionText, "field 'mirrorAppVersionText'", TextView.class);
    target.mirrorSysVersionText = Utils.findRequiredViewAsType(source, R.id.mirrorSysVersionText, "field 'mirrorSysVersionText'", TextView.class);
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
    MirrorInfoFragment target = this.target;
    // A second unbind throws here instead of failing later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.mirrorNameText = null;
    target.mirrorIdText = null;
    target.mirrorWifiText = null;
    target.mirrorAppVersionText = null;
    target.mirrorSysVersionText = null;

    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
  }
}
