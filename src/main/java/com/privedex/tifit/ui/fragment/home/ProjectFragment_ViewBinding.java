/*
 * Binds ProjectFragment's title text and RecyclerView by id and sends back-image clicks to its
 * onClick through a debouncing listener. unbind clears those fields and the listener, then runs
 * the parent unbind.
 */
package com.privedex.tifit.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class ProjectFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private ProjectFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f0900b5;

  public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups throw if the id is absent or the view has another type.
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectDetailRecyclerView, "field 'projectRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.projectRecyclerView = null;

    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;

    super.unbind();
  }
}
