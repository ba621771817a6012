/*
 * Butter Knife binding that fills viewPager from the inflated layout and clears it on unbind.
 * findRequiredViewAsType throws if the id is missing or has another type. unbind nulls target
 * first, so a second call throws, and it then passes on to the parent binding.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import android.view.View;

import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.NoScrollViewPager;

public class MirrorControlViewPagerFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private MirrorControlViewPagerFragment target;

  public MirrorControlViewPagerFragment_ViewBinding(MirrorControlViewPagerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mirrorControlViewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MirrorControlViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
