/*
 * Binds the settings page's two seek bars and its close and heart-rate entries to
 * MirrorControlSettingFragment, on top of the bindings made by RefreshFragment_ViewBinding. Both
 * clickable views route to the same onClick, which tells them apart by view id. unbind clears this
 * class's fields and listeners before handing over to the parent's unbind.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import android.view.View;
import android.widget.SeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class MirrorControlSettingFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private MirrorControlSettingFragment target;

  private View settingCloseImgView;

  private View settingHrcLayoutView;

  public MirrorControlSettingFragment_ViewBinding(final MirrorControlSettingFragment target, View source) {
    // The parent binds its own views first; this constructor then adds the page-specific ones.
    super(target, source);

    this.target = target;

    target.volumeSeekBar = Utils.findRequiredViewAsType(source, R.id.volumeSeekBar, "field 'volumeSeekBar'", SeekBar.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.brightnessSeekBar, "field 'brightnessSeekBar'", SeekBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.settingCloseImg, "method 'onClick'");
    settingCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingHrcLayout, "method 'onClick'");
    settingHrcLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorControlSettingFragment target = this.target;
    // A second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volumeSeekBar = null;
    target.brightnessSeekBar = null;

    settingCloseImgView.setOnClickListener(null);
    settingCloseImgView = null;
    settingHrcLayoutView.setOnClickListener(null);
    settingHrcLayoutView = null;

    // Parent bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
