/*
 * Wires PurposeFragment's views. The constructor looks up the title text and the recycler and
 * routes back-button clicks through a debouncing listener to onClick. unbind undoes that before
 * the parent binding clears its own views.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class PurposeFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private PurposeFragment target;

  private View backTitleImgView;

  @UiThread
  public PurposeFragment_ViewBinding(final PurposeFragment target, View source) {
    // The parent binding runs first, so its views are bound before these.
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.purRecycler = Utils.findRequiredViewAsType(source, R.id.purRecycler, "field 'purRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurposeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.purRecycler = null;

    // Detaching the listener releases its hold on the fragment.
    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;

    super.unbind();
  }
}
