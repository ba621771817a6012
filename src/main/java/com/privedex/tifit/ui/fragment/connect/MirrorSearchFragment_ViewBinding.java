/*
 * Binds the fragment's annotated view fields to views found under a given root view, and routes
 * clicks on the introduce text, the retry text and the close image to the fragment's onClick. Each
 * lookup fails with an exception naming the field when the view is missing or has the wrong type.
 * unbind nulls every bound field and removes the three click listeners; it may run only once per
 * binding.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class MirrorSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MirrorSearchFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; the close image has no
   * field on the fragment, so this is its only reference.
   */
  private View view7f090394;

  private View view7f090395;

  private View view7f09038a;

  public MirrorSearchFragment_ViewBinding(final MirrorSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is absent or the view
    // is not of the given class.
    target.mirror_img_bg = Utils.findRequiredViewAsType(source, R.id.mirror_img_bg, "field 'mirror_img_bg'", ImageView.class);
    target.mirror_img = Utils.findRequiredViewAsType(source, R.id.mirror_img, "field 'mirror_img'", ImageView.class);
    target.mirror_fail_img = Utils.findRequiredViewAsType(source, R.id.mirror_fail_img, "field 'mirror_fail_img'", ImageView.class);
    target.mirror_tv_title = Utils.findRequiredViewAsType(source, R.id.mirror_tv_title, "field 'mirror_tv_title'", TextView.class);
    target.mirror_tv_des = Utils.findRequiredViewAsType(source, R.id.mirror_tv_des, "field 'mirror_tv_des'", TextView.class);
    target.mirror_connect_des_more_tv = Utils.findRequiredViewAsType(source, R.id.mirror_connect_des_more_tv, "field 'mirror_connect_des_more_tv'", TextView.class);
    target.mirror_connect_tips_layout = Utils.findRequiredViewAsType(source, R.id.mirror_connect_tips_layout, "field 'mirror_connect_tips_layout'", ConstraintLayout.class);
    // Found as a plain View first so the same instance can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.mirror_tv_introduce, "field 'mirror_tv_introduce' and method 'onClick'");
    target.mirror_tv_introduce = Utils.castView(view, R.id.mirror_tv_introduce, "field 'mirror_tv_introduce'", TextView.class);
    view7f090394 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirror_tv_retry, "field 'mirror_tv_retry' and method 'onClick'");
    target.mirror_tv_retry = Utils.castView(view, R.id.mirror_tv_retry, "field 'mirror_tv_retry'", TextView.class);
    view7f090395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.introduce_layout = Utils.findRequiredViewAsType(source, R.id.introduce_layout, "field 'introduce_layout'", RelativeLayout.class);
    target.search_state_layout = Utils.findRequiredViewAsType(source, R.id.search_state_layout, "field 'search_state_layout'", ConstraintLayout.class);
    // Bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.mirror_search_close_img, "method 'onClick'");
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorSearchFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirror_img_bg = null;
    target.mirror_img = null;
    target.mirror_fail_img = null;
    target.mirror_tv_title = null;
    target.mirror_tv_des = null;
    target.mirror_connect_des_more_tv = null;
    target.mirror_connect_tips_layout = null;
    target.mirror_tv_introduce = null;
    target.mirror_tv_retry = null;
    target.introduce_layout = null;
    target.search_state_layout = null;

    // Removing listeners drops the views' references to the fragment through the anonymous
    // listener classes.
    view7f090394.setOnClickListener(null);
    view7f090394 = null;
    view7f090395.setOnClickListener(null);
    view7f090395 = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
  }
}
