/*
 * Connects SearchFragment's annotated fields and its onClick method to the views of an inflated
 * layout. The constructor looks up each view by id in source, casts it to the field's type and
 * stores it on target. Five of those views also get a DebouncingOnClickListener that forwards to
 * target.onClick. unbind nulls the fields, removes the five listeners and then lets the parent
 * binding clear itself; a second call throws because target is already null.
 */
package com.privedex.tifit.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class SearchFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Held only until unbind. A null value marks the binding as already cleared.
   */
  private SearchFragment target;

  /**
   * Kept so unbind can detach their click listeners. searchBackImgClickView is the only one with
   * no matching field on the fragment.
   */
  private View searchEditTextClickView;
  private View searchCancelClickView;
  private View deleteRecordsClickView;
  private View searchCloseClickView;
  private View searchBackImgClickView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.searchEditText, "field 'searchEditText' and method 'onClick'");
    target.searchEditText = Utils.castView(view, R.id.searchEditText, "field 'searchEditText'", AppCompatEditText.class);
    searchEditTextClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has re-enabled it after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchCancelTextView, "field 'searchCancelTextView' and method 'onClick'");
    target.searchCancelTextView = Utils.castView(view, R.id.searchCancelTextView, "field 'searchCancelTextView'", TextView.class);
    searchCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteRecordsLayout, "field 'deleteRecordsLayout' and method 'onClick'");
    target.deleteRecordsLayout = Utils.castView(view, R.id.deleteRecordsLayout, "field 'deleteRecordsLayout'", LinearLayout.class);
    deleteRecordsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call.
    target.searchRecordsRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecordsRecyclerView, "field 'searchRecordsRecyclerView'", RecyclerView.class);
    target.hotSearchImgRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotSearchImgRecyclerView, "field 'hotSearchImgRecyclerView'", RecyclerView.class);
    target.hotSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotSearchRecyclerView, "field 'hotSearchRecyclerView'", RecyclerView.class);
    target.hotContextRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotContextRecyclerView, "field 'hotContextRecyclerView'", RecyclerView.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.searchBefore = Utils.findRequiredViewAsType(source, R.id.searchBefore, "field 'searchBefore'", RelativeLayout.class);
    target.search_nothing_layout = Utils.findRequiredViewAsType(source, R.id.search_nothing_layout, "field 'search_nothing_layout'", RelativeLayout.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.searchLogo = Utils.findRequiredViewAsType(source, R.id.searchLogo, "field 'searchLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.searchClose, "field 'searchClose' and method 'onClick'");
    target.searchClose = Utils.castView(view, R.id.searchClose, "field 'searchClose'", ImageView.class);
    searchCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image has no field in SearchFragment, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.searchBackImg, "method 'onClick'");
    searchBackImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind fails at once instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the view tree after its view is gone.
    target.searchEditText = null;
    target.searchCancelTextView = null;
    target.deleteRecordsLayout = null;
    target.searchRecordsRecyclerView = null;
    target.hotSearchImgRecyclerView = null;
    target.hotSearchRecyclerView = null;
    target.hotContextRecyclerView = null;
    target.searchRecyclerView = null;
    target.searchBefore = null;
    target.search_nothing_layout = null;
    target.refresh_layout = null;
    target.searchLogo = null;
    target.searchClose = null;

    // Listeners are removed so the views no longer refer back to the fragment through the
    // forwarding callbacks.
    searchEditTextClickView.setOnClickListener(null);
    searchEditTextClickView = null;
    searchCancelClickView.setOnClickListener(null);
    searchCancelClickView = null;
    deleteRecordsClickView.setOnClickListener(null);
    deleteRecordsClickView = null;
    searchCloseClickView.setOnClickListener(null);
    searchCloseClickView = null;
    searchBackImgClickView.setOnClickListener(null);
    searchBackImgClickView = null;

    // The parent binding is cleared last.
    super.unbind();
  }
}
