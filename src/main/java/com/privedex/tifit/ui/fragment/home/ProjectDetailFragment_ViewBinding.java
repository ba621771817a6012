/*
 * Binds ProjectDetailFragment's views. The constructor looks up five views by id, assigns them to
 * the fragment's fields and routes clicks on the back image to the fragment's onClick. unbind
 * reverses all of this and clears the references.
 */
package com.privedex.tifit.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class ProjectDetailFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private ProjectDetailFragment target;

  /**
   * Kept so unbind can remove the click listener that the constructor set.
   */
  private View view7f090444;

  public ProjectDetailFragment_ViewBinding(final ProjectDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so the layout must contain all five views.
    target.projectTitleImg = Utils.findRequiredViewAsType(source, R.id.projectDetailTitleImg, "field 'projectTitleImg'", ImageView.class);
    target.projectTitleTextView = Utils.findRequiredViewAsType(source, R.id.projectDetailTitleTextView, "field 'projectTitleTextView'", TextView.class);
    target.projectTitleDesTextView = Utils.findRequiredViewAsType(source, R.id.projectTitleDesTextView, "field 'projectTitleDesTextView'", TextView.class);
    target.projectDesTextView = Utils.findRequiredViewAsType(source, R.id.projectDetailDesTextView, "field 'projectDesTextView'", TextView.class);
    target.projectRecyclerView = Utils.findRequiredViewAsType(source, R.id.projectDetailRecyclerView, "field 'projectRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.projectDetailBackImg, "method 'onClick'");
    view7f090444 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectDetailFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTitleImg = null;
    target.projectTitleTextView = null;
    target.projectTitleDesTextView = null;
    target.projectDesTextView = null;
    target.projectRecyclerView = null;

    view7f090444.setOnClickListener(null);
    view7f090444 = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
