/*
 * Binds MessageFragment's title text view and back image from the inflated root, forwards
 * back-image clicks to onClick, and undoes both in unbind.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class MessageFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private MessageFragment target;

  private View backTitleImgView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    backTitleImgView = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap pops the back stack once.
    backTitleImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;

    // Removing the listener drops its reference to the fragment.
    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;

    super.unbind();
  }
}
