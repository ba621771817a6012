/*
 * Binds MirrorSearchListFragment's fields and click handler to views in the given root, as the
 * ButterKnife library expects. The constructor looks up each view by id, casts it to the field's
 * type and, for the left, right and close views, sets a listener that forwards to target.onClick.
 * unbind() clears the fields and listeners and may run only once, after the constructor.
 */
package com.privedex.tifit.ui.fragment.connect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.view.NoScrollViewPager;

public class MirrorSearchListFragment_ViewBinding implements Unbinder {
  private MirrorSearchListFragment target;

  /**
   * These views are kept so that unbind can clear the listeners set on them.
   */
  private View view7f09038c;

  private View view7f09038d;

  private View view7f090389;

  public MirrorSearchListFragment_ViewBinding(final MirrorSearchListFragment target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw if the id is missing from source, naming the field in the
    // message.
    target.mirror_search_viewpager = Utils.findRequiredViewAsType(source, R.id.mirror_search_viewpager, "field 'mirror_search_viewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.mirror_search_left, "field 'mirror_search_left' and method 'onClick'");
    target.mirror_search_left = Utils.castView(view, R.id.mirror_search_left, "field 'mirror_search_left'", ImageView.class);
    view7f09038c = view;
    // A debouncing listener keeps rapid repeated taps from each reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mirror_search_right, "field 'mirror_search_right' and method 'onClick'");
    target.mirror_search_right = Utils.castView(view, R.id.mirror_search_right, "field 'mirror_search_right'", ImageView.class);
    view7f09038d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mirror_search_title = Utils.findRequiredViewAsType(source, R.id.mirror_search_title, "field 'mirror_search_title'", TextView.class);
    target.mirror_search_des = Utils.findRequiredViewAsType(source, R.id.mirror_search_des, "field 'mirror_search_des'", TextView.class);
    // The close view has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.mirror_search_close, "method 'onClick'");
    view7f090389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MirrorSearchListFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mirror_search_viewpager = null;
    target.mirror_search_left = null;
    target.mirror_search_right = null;
    target.mirror_search_title = null;
    target.mirror_search_des = null;

    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
    view7f09038d.setOnClickListener(null);
    view7f09038d = null;
    view7f090389.setOnClickListener(null);
    view7f090389 = null;
  }
}
