/*
 * Binds VideoVoiceSettingFragment's two seek bars and its music image, and routes clicks on the
 * music image and the close image to the fragment's onClick through debouncing listeners. It
 * implements Unbinder directly, so unbind has no parent binding to release.
 */
package com.privedex.tifit.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class VideoVoiceSettingFragment_ViewBinding implements Unbinder {
  private VideoVoiceSettingFragment target;

  private View musicSelectImgView;

  /**
   * The close image is kept only so its listener can be removed; the fragment has no field for it.
   */
  private View closeImgView;

  @UiThread
  public VideoVoiceSettingFragment_ViewBinding(final VideoVoiceSettingFragment target,
      View source) {
    this.target = target;

    target.actionVoiceSeekBar = Utils.findRequiredViewAsType(source, R.id.actionVoiceSeekBar, "field 'actionVoiceSeekBar'", AppCompatSeekBar.class);
    target.musicVoiceSeekBar = Utils.findRequiredViewAsType(source, R.id.musicVoiceSeekBar, "field 'musicVoiceSeekBar'", AppCompatSeekBar.class);
    View view;
    // The music image is both a field and a click target, so it is cast and also kept here.
    view = Utils.findRequiredView(source, R.id.musicSelectImg, "field 'musicSelectImg' and method 'onClick'");
    target.musicSelectImg = Utils.castView(view, R.id.musicSelectImg, "field 'musicSelectImg'", ImageView.class);
    musicSelectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceSettingCloseImg, "method 'onClick'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoVoiceSettingFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionVoiceSeekBar = null;
    target.musicVoiceSeekBar = null;
    target.musicSelectImg = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    musicSelectImgView.setOnClickListener(null);
    musicSelectImgView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
