/*
 * Binds AvatarFragment's title text, right title image, large avatar image and back button with
 * ButterKnife, after the superclass binds the RefreshFragment views. Both the back button and the
 * right title image send taps to the fragment's single onClick, which tells them apart by view id.
 * unbind releases this class's references before calling super.unbind.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class AvatarFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private AvatarFragment target;

  private View backTitleRightImgView;

  private View backTitleImgView;

  public AvatarFragment_ViewBinding(final AvatarFragment target, View source) {
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    View view;
    // The right title image is both a field and a click target, so it is found once and then cast.
    // The raw view is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.back_title_right_img, "field 'back_title_right_img' and method 'onClick'");
    target.back_title_right_img = Utils.castView(view, R.id.back_title_right_img, "field 'back_title_right_img'", ImageView.class);
    backTitleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avatar_big_img = Utils.findRequiredViewAsType(source, R.id.avatar_big_img, "field 'avatar_big_img'", ImageView.class);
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
    AvatarFragment target = this.target;
    // A second unbind fails here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.back_title_right_img = null;
    target.avatar_big_img = null;

    backTitleRightImgView.setOnClickListener(null);
    backTitleRightImgView = null;
    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;

    super.unbind();
  }
}
