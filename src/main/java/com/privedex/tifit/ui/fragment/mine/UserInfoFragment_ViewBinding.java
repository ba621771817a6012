/*
 * Looks up the fragment's views by id inside the given root view, stores them in the fragment's
 * fields, and attaches click listeners so that taps on five of those views all go to the
 * fragment's single onClick method. The constructor runs the base binding before its own work.
 * unbind undoes that work and calls the base unbind last. It clears the fields and listeners once
 * and throws on a second call.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.RoundImageView;

public class UserInfoFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private UserInfoFragment target;

  /**
   * Each clickable view is kept so unbind can detach its listener. This includes views, such as
   * the back image, that the fragment has no field for.
   */
  private View avatarView;

  private View rightTitleView;

  private View backImgView;

  private View birthdayLayoutView;

  private View sexLayoutView;

  /**
   * Each required lookup throws if the id is missing from source, with the quoted description in
   * the message. Each cast throws if the view has another type. A layout that lacks any of these
   * ids therefore fails here rather than later.
   */
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.personal_user_avater, "field 'mPersonalAvatar' and method 'onClick'");
    target.mPersonalAvatar = Utils.castView(view, R.id.personal_user_avater, "field 'mPersonalAvatar'", RoundImageView.class);
    avatarView = view;
    // The debouncing listener drops taps that follow an accepted one too closely, so a quick
    // double tap reaches onClick once. The clicked view is passed on so the fragment can tell the
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_title_right_txt, "field 'back_title_right_txt' and method 'onClick'");
    target.back_title_right_txt = Utils.castView(view, R.id.back_title_right_txt, "field 'back_title_right_txt'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.personal_nickname_tv, "field 'mNicknameTv'", AppCompatEditText.class);
    target.mFamilyNameTv = Utils.findRequiredViewAsType(source, R.id.personal_family_name, "field 'mFamilyNameTv'", AppCompatEditText.class);
    target.mGivenNameTv = Utils.findRequiredViewAsType(source, R.id.personal_given_name, "field 'mGivenNameTv'", AppCompatEditText.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.personal_birthday, "field 'mBirthdayTv'", TextView.class);
    target.mHeightTv = Utils.findRequiredViewAsType(source, R.id.personal_height_tv, "field 'mHeightTv'", AppCompatEditText.class);
    target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.personal_weight_tv, "field 'mWeightTv'", AppCompatEditText.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.personal_sex_tv, "field 'mSexTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.personal_phone_tv, "field 'mPhoneTv'", TextView.class);
    // The back image is needed only for its click handler, so it is found without a cast and no
    // fragment field receives it.
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_birthday_layout, "method 'onClick'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_sex_layout, "method 'onClick'");
    sexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls target first so that a second call throws. It then clears every view field so the
   * fragment holds no views, and detaches the five listeners so the views no longer reach the
   * fragment. Only after that does the base class clear its own bindings.
   */
  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.mPersonalAvatar = null;
    target.back_title_right_txt = null;
    target.mNicknameTv = null;
    target.mFamilyNameTv = null;
    target.mGivenNameTv = null;
    target.mBirthdayTv = null;
    target.mHeightTv = null;
    target.mWeightTv = null;
    target.mSexTv = null;
    target.mPhoneTv = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    sexLayoutView.setOnClickListener(null);
    sexLayoutView = null;

    super.unbind();
  }
}
