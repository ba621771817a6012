/*
 * Connects CourseVideoFragment's player screen to its layout by looking up each annotated field in
 * the source view. Eight clickable views get debouncing listeners that all forward to the single
 * onClick: the player, the state, stop, feedback, setting, left and right images, and the feedback
 * layout. These clickable views are also kept in this binding's own fields so that unbind can
 * detach their listeners. unbind clears the fragment's fields, then the listeners, then calls the
 * parent binding, mirroring the constructor, where super(target, source) binds the parent's views
 * first.
 */
package com.privedex.tifit.ui.fragment.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class CourseVideoFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CourseVideoFragment target;

  /**
   * Each of these holds a view that has a click listener, so unbind can remove it; views bound
   * without a listener have no such field.
   */
  private View courseVideoPlayerView;

  private View coursePlayerSateImgView;

  private View coursePlayerStopView;

  private View coursePlayerFeedbackView;

  private View coursePlayerSettingView;

  private View coursePlayerLeftView;

  private View coursePlayerRightView;

  private View coursePlayerFeedLayoutView;

  @UiThread
  public CourseVideoFragment_ViewBinding(final CourseVideoFragment target, View source) {
    // Lets the parent binding do its work before this class adds its own views.
    super(target, source);

    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view produces an
    // error message that mentions both.
    view = Utils.findRequiredView(source, R.id.courseVideoPlayer, "field 'courseVideoPlayer' and method 'onClick'");
    // castView checks the found view's type separately from the lookup, since the same untyped
    // view also needs the listener below.
    target.courseVideoPlayer = Utils.castView(view, R.id.courseVideoPlayer, "field 'courseVideoPlayer'", AliyunVodPlayerView.class);
    courseVideoPlayerView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the play-state image: look up, cast, keep, then attach the forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.coursePlayerSateImg, "field 'coursePlayerSateImg' and method 'onClick'");
    target.coursePlayerSateImg = Utils.castView(view, R.id.coursePlayerSateImg, "field 'coursePlayerSateImg'", ImageView.class);
    coursePlayerSateImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursePlayerStop, "field 'coursePlayerStop' and method 'onClick'");
    target.coursePlayerStop = Utils.castView(view, R.id.coursePlayerStop, "field 'coursePlayerStop'", ImageView.class);
    coursePlayerStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursePlayerFeedback, "field 'coursePlayerFeedback' and method 'onClick'");
    target.coursePlayerFeedback = Utils.castView(view, R.id.coursePlayerFeedback, "field 'coursePlayerFeedback'", ImageView.class);
    coursePlayerFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursePlayerSetting, "field 'coursePlayerSetting' and method 'onClick'");
    target.coursePlayerSetting = Utils.castView(view, R.id.coursePlayerSetting, "field 'coursePlayerSetting'", ImageView.class);
    coursePlayerSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursePlayerLeft, "field 'coursePlayerLeft' and method 'onClick'");
    target.coursePlayerLeft = Utils.castView(view, R.id.coursePlayerLeft, "field 'coursePlayerLeft'", ImageView.class);
    coursePlayerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coursePlayerRight, "field 'coursePlayerRight' and method 'onClick'");
    target.coursePlayerRight = Utils.castView(view, R.id.coursePlayerRight, "field 'coursePlayerRight'", ImageView.class);
    coursePlayerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The step, time, count and calorie texts, the layout and the seek bar are only assigned; they
    // take no listener here, so unbind only nulls them.
    target.coursePlayerStep = Utils.findRequiredViewAsType(source, R.id.coursePlayerStep, "field 'coursePlayerStep'", TextView.class);
    target.coursePlayerTotalStep = Utils.findRequiredViewAsType(source, R.id.coursePlayerTotalStep, "field 'coursePlayerTotalStep'", TextView.class);
    target.coursePlayerStepName = Utils.findRequiredViewAsType(source, R.id.coursePlayerStepName, "field 'coursePlayerStepName'", TextView.class);
    target.coursePlayerConstraintLayout = Utils.findRequiredViewAsType(source, R.id.coursePlayerConstraintLayout, "field 'coursePlayerConstraintLayout'", ConstraintLayout.class);
    target.coursePlayerCount = Utils.findRequiredViewAsType(source, R.id.coursePlayerCount, "field 'coursePlayerCount'", TextView.class);
    target.coursePlayerCalorie = Utils.findRequiredViewAsType(source, R.id.coursePlayerCalorie, "field 'coursePlayerCalorie'", TextView.class);
    target.coursePlayerStepTime = Utils.findRequiredViewAsType(source, R.id.coursePlayerStepTime, "field 'coursePlayerStepTime'", TextView.class);
    target.coursePlayerTotalTime = Utils.findRequiredViewAsType(source, R.id.coursePlayerTotalTime, "field 'coursePlayerTotalTime'", TextView.class);
    target.coursePlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.coursePlayerSeekBar, "field 'coursePlayerSeekBar'", AppCompatSeekBar.class);
    // The feedback layout is the last clickable view and the eighth listener owned by this
    // binding.
    view = Utils.findRequiredView(source, R.id.coursePlayerFeedLayout, "field 'coursePlayerFeedLayout' and method 'onClick'");
    target.coursePlayerFeedLayout = Utils.castView(view, R.id.coursePlayerFeedLayout, "field 'coursePlayerFeedLayout'", ConstraintLayout.class);
    coursePlayerFeedLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.coursePlayerFeedTV = Utils.findRequiredViewAsType(source, R.id.coursePlayerFeedTV, "field 'coursePlayerFeedTV'", TextView.class);
    target.coursePlayerFeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.coursePlayerFeedRecyclerView, "field 'coursePlayerFeedRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CourseVideoFragment target = this.target;
    // unbind may run only once; a second call throws because target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first so the fragment no longer points at the released views.
    target.courseVideoPlayer = null;
    target.coursePlayerSateImg = null;
    target.coursePlayerStop = null;
    target.coursePlayerFeedback = null;
    target.coursePlayerSetting = null;
    target.coursePlayerLeft = null;
    target.coursePlayerRight = null;
    target.coursePlayerStep = null;
    target.coursePlayerTotalStep = null;
    target.coursePlayerStepName = null;
    target.coursePlayerConstraintLayout = null;
    target.coursePlayerCount = null;
    target.coursePlayerCalorie = null;
    target.coursePlayerStepTime = null;
    target.coursePlayerTotalTime = null;
    target.coursePlayerSeekBar = null;
    target.coursePlayerFeedLayout = null;
    target.coursePlayerFeedTV = null;
    target.coursePlayerFeedRecyclerView = null;

    // Each listener is removed before its reference is dropped, since the anonymous listener
    // captures the fragment.
    courseVideoPlayerView.setOnClickListener(null);
    courseVideoPlayerView = null;
    coursePlayerSateImgView.setOnClickListener(null);
    coursePlayerSateImgView = null;
    coursePlayerStopView.setOnClickListener(null);
    coursePlayerStopView = null;
    coursePlayerFeedbackView.setOnClickListener(null);
    coursePlayerFeedbackView = null;
    coursePlayerSettingView.setOnClickListener(null);
    coursePlayerSettingView = null;
    coursePlayerLeftView.setOnClickListener(null);
    coursePlayerLeftView = null;
    coursePlayerRightView.setOnClickListener(null);
    coursePlayerRightView = null;
    coursePlayerFeedLayoutView.setOnClickListener(null);
    coursePlayerFeedLayoutView = null;

    // The parent binding is released last, the reverse of the constructor, where it was bound
    // first.
    super.unbind();
  }
}
