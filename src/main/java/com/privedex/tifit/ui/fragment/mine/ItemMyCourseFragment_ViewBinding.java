/*
 * Looks up the list view and the empty-list text view for ItemMyCourseFragment in the inflated
 * root and assigns them to its fields. The base binding runs first, and unbind nulls these fields
 * before handing over to the base unbind.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.SlideRecyclerView;

public class ItemMyCourseFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private ItemMyCourseFragment target;

  public ItemMyCourseFragment_ViewBinding(ItemMyCourseFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.itemCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.itemCourseRecyclerView, "field 'itemCourseRecyclerView'", SlideRecyclerView.class);
    target.noCourseTextView = Utils.findRequiredViewAsType(source, R.id.noCourseTextView, "field 'noCourseTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemMyCourseFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCourseRecyclerView = null;
    target.noCourseTextView = null;

    super.unbind();
  }
}
