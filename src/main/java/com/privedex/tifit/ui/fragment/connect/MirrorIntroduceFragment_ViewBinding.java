/*
 * Connects MirrorIntroduceFragment's close button to its onClick handler. The constructor finds
 * the required close view, fails with an exception if it is missing, and attaches a debounced
 * listener that forwards clicks. unbind detaches that listener and drops both references.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class MirrorIntroduceFragment_ViewBinding implements Unbinder {
  private MirrorIntroduceFragment target;

  private View view7f0904a5;

  public MirrorIntroduceFragment_ViewBinding(final MirrorIntroduceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mirror_introduce_close, "method 'onClick'");
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorIntroduceFragment target = this.target;
    // A second call finds target already null and throws instead of detaching the listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
  }
}
