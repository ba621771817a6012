/*
 * Binds the heart-rate page's recycler view and back button to MirrorControlHrcFragment, and
 * undoes both in unbind; the constructor runs first and unbind may run only once.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class MirrorControlHrcFragment_ViewBinding implements Unbinder {
  private MirrorControlHrcFragment target;

  private View hrcBackImgView;

  public MirrorControlHrcFragment_ViewBinding(final MirrorControlHrcFragment target, View source) {
    this.target = target;

    target.hrcRecyclerView = Utils.findRequiredViewAsType(source, R.id.hrcRecyclerView, "field 'hrcRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.hrcBackImg, "method 'onClick'");
    hrcBackImgView = view;
    // The debouncing listener drops taps that land close together, so a double tap posts one close
    // event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorControlHrcFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hrcRecyclerView = null;

    hrcBackImgView.setOnClickListener(null);
    hrcBackImgView = null;
  }
}
