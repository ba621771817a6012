/*
 * Binds FeedBackFragment to its layout. It stores the title text and the feedback field in the
 * fragment, and routes clicks on the back image and the commit button to the fragment's onClick
 * through debouncing listeners. Both clickable views are kept so that unbind can detach them.
 * unbind runs once and nulls the fragment's fields and this class's references.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  private View backTitleImgView;

  private View feedbackCommitView;

  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedbackEdit, "field 'feedbackEdit'", EditText.class);
    View view;
    // The back image and commit button have no fragment fields; they are bound only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackCommit, "method 'onClick'");
    feedbackCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.feedbackEdit = null;

    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
    feedbackCommitView.setOnClickListener(null);
    feedbackCommitView = null;
  }
}
