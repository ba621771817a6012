/*
 * Connects MineFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, stores five of them in the fragment's fields, and
 * attaches a debouncing click listener to twelve views that all forward to MineFragment.onClick,
 * which tells them apart by view id. It keeps its own references to the clicked views so unbind
 * can detach their listeners and drop them; unbind may run only once per instance.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.RoundImageView;

public class MineFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Cleared first in unbind; null afterwards marks this binding as already released.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listener set on each of these views.
   */
  private View myAvatarView;
  private View vipImgView;
  private View myEditImgView;
  private View myDeviceView;
  private View myCourseView;
  private View saleSupportView;
  private View userInfoView;
  private View messageLayoutView;
  private View dataLayoutView;
  private View settingLayoutView;
  private View myBottomImgView;
  private View feedbackLayoutView;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    // Runs first, so the base class's bindings exist before MineFragment's are added.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting the description text if the layout has
    // no view with this id; castView throws if the view is not a RoundImageView.
    view = Utils.findRequiredView(source, R.id.my_avatar, "field 'my_avatar' and method 'onClick'");
    target.my_avatar = Utils.castView(view, R.id.my_avatar, "field 'my_avatar'", RoundImageView.class);
    myAvatarView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a double tap does not push the same child fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_img, "field 'vip_img' and method 'onClick'");
    target.vip_img = Utils.castView(view, R.id.vip_img, "field 'vip_img'", RoundImageView.class);
    vipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are bound as fields only and get no click listener.
    target.my_name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'my_name'", TextView.class);
    target.superImg = Utils.findRequiredViewAsType(source, R.id.superImg, "field 'superImg'", ImageView.class);
    target.my_vip_edit = Utils.findRequiredViewAsType(source, R.id.my_vip_edit, "field 'my_vip_edit'", TextView.class);
    // From here on views are bound for clicks only, with no matching field in MineFragment.
    view = Utils.findRequiredView(source, R.id.my_edit_img, "method 'onClick'");
    myEditImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myDevice, "method 'onClick'");
    myDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCourse, "method 'onClick'");
    myCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saleSupport, "method 'onClick'");
    saleSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfo, "method 'onClick'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_layout, "method 'onClick'");
    messageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_layout, "method 'onClick'");
    dataLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_layout, "method 'onClick'");
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myBottomImg, "method 'onClick'");
    myBottomImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClick'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references so the released layout is no longer reachable through
    // the fragment.
    target.my_avatar = null;
    target.vip_img = null;
    target.my_name = null;
    target.superImg = null;
    target.my_vip_edit = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the fragment.
    myAvatarView.setOnClickListener(null);
    myAvatarView = null;
    vipImgView.setOnClickListener(null);
    vipImgView = null;
    myEditImgView.setOnClickListener(null);
    myEditImgView = null;
    myDeviceView.setOnClickListener(null);
    myDeviceView = null;
    myCourseView.setOnClickListener(null);
    myCourseView = null;
    saleSupportView.setOnClickListener(null);
    saleSupportView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    messageLayoutView.setOnClickListener(null);
    messageLayoutView = null;
    dataLayoutView.setOnClickListener(null);
    dataLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    myBottomImgView.setOnClickListener(null);
    myBottomImgView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
