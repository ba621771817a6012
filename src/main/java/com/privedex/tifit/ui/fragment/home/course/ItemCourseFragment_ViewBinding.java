/*
 * Binds the views of a course list screen with its filter panels onto an ItemCourseFragment, and
 * sends four clickable layouts to the fragment's single onClick. The constructor runs once per
 * inflated layout. It assigns each required view to a field of the target, then keeps each click
 * view so that unbind can detach it later. unbind may be called only once; it clears the fields
 * and listeners here before the parent cleanup runs.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class ItemCourseFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Lets unbind reach the fragment; it is set to null on unbind, and that null also marks the
   * binding as already cleared.
   */
  private ItemCourseFragment target;

  /**
   * Kept only so that unbind can remove its click listener; the three other view fields below
   * serve the same purpose.
   */
  private View smartSortLayoutView;

  private View selectLayoutView;

  private View selectResetTextViewView;

  private View selectConfirmTextViewView;

  public ItemCourseFragment_ViewBinding(final ItemCourseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so the layout and these fields must change together.
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.itemRecyclerView, "field 'itemRecyclerView'", RecyclerView.class);
    target.smartSortTextView = Utils.findRequiredViewAsType(source, R.id.smartSortTextView, "field 'smartSortTextView'", TextView.class);
    target.smartSortRecyclerView = Utils.findRequiredViewAsType(source, R.id.smartSortRecyclerView, "field 'smartSortRecyclerView'", RecyclerView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoryRecyclerView, "field 'categoryRecyclerView'", RecyclerView.class);
    target.levelRecyclerView = Utils.findRequiredViewAsType(source, R.id.levelRecyclerView, "field 'levelRecyclerView'", RecyclerView.class);
    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.deviceRecyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
    target.partsRecyclerView = Utils.findRequiredViewAsType(source, R.id.partsRecyclerView, "field 'partsRecyclerView'", RecyclerView.class);
    target.smartSortImg = Utils.findRequiredViewAsType(source, R.id.smartSortImg, "field 'smartSortImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.selectImg, "field 'selectImg'", ImageView.class);
    target.selectTextView = Utils.findRequiredViewAsType(source, R.id.selectTextView, "field 'selectTextView'", TextView.class);
    target.selectFrameLayout = Utils.findRequiredViewAsType(source, R.id.selectFrameLayout, "field 'selectFrameLayout'", FrameLayout.class);
    target.screeningLayout = Utils.findRequiredViewAsType(source, R.id.screeningLayout, "field 'screeningLayout'", RelativeLayout.class);
    // Click views are looked up without a type, since they only need setOnClickListener; the
    // description string names the bound method for the error message.
    view = Utils.findRequiredView(source, R.id.smartSortLayout, "method 'onClick'");
    smartSortLayoutView = view;
    // The debouncing listener drops a click that arrives before the previous one has settled, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick, which has to tell the views apart by their id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectLayout, "method 'onClick'");
    selectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectResetTextView, "method 'onClick'");
    selectResetTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectConfirmTextView, "method 'onClick'");
    selectConfirmTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ItemCourseFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment drop its references to the destroyed view hierarchy.
    target.itemRecyclerView = null;
    target.smartSortTextView = null;
    target.smartSortRecyclerView = null;
    target.categoryRecyclerView = null;
    target.levelRecyclerView = null;
    target.deviceRecyclerView = null;
    target.partsRecyclerView = null;
    target.smartSortImg = null;
    target.selectImg = null;
    target.selectTextView = null;
    target.selectFrameLayout = null;
    target.screeningLayout = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // anonymous listener.
    smartSortLayoutView.setOnClickListener(null);
    smartSortLayoutView = null;
    selectLayoutView.setOnClickListener(null);
    selectLayoutView = null;
    selectResetTextViewView.setOnClickListener(null);
    selectResetTextViewView = null;
    selectConfirmTextViewView.setOnClickListener(null);
    selectConfirmTextViewView = null;

    // The parent cleanup runs last, after this subclass has released its own views.
    super.unbind();
  }
}
