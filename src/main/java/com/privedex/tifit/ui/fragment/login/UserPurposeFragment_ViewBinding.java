/*
 * Binds UserPurposeFragment's recycler and next button with ButterKnife, on top of the bindings
 * the RefreshFragment superclass constructor makes. unbind clears this class's reference and
 * listener first, then calls super.unbind to release the inherited ones.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class UserPurposeFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private UserPurposeFragment target;

  private View purposeNextView;

  public UserPurposeFragment_ViewBinding(final UserPurposeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.purposeRecyclerView = Utils.findRequiredViewAsType(source, R.id.purposeRecyclerView, "field 'purposeRecyclerView'", RecyclerView.class);
    View view;
    // The button is held in purposeNextView so unbind can remove its debounced listener.
    view = Utils.findRequiredView(source, R.id.purpose_next, "method 'onClick'");
    purposeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPurposeFragment target = this.target;
    // A second call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purposeRecyclerView = null;

    purposeNextView.setOnClickListener(null);
    purposeNextView = null;

    super.unbind();
  }
}
