/*
 * Butter Knife binding for MyDeviceFragment, layered on the binding of its RefreshFragment base.
 * The constructor lets the base bind its views first, then sets the title and list fields and
 * routes clicks on the back image and the list footer to onClick. unbind clears these fields and
 * listeners before letting the base clear its own.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.SlideRecyclerView;

public class MyDeviceFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private MyDeviceFragment target;

  private View backTitleImg;

  private View deviceItemFooter;

  public MyDeviceFragment_ViewBinding(final MyDeviceFragment target, View source) {
    // Binds the base class's views first so the subclass fields are set on top of them.
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.intelligent_device_recycleView, "field 'recyclerView'", SlideRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both views share the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.device_item_footer, "method 'onClick'");
    deviceItemFooter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyDeviceFragment target = this.target;
    // A second unbind throws here, before super.unbind, so the base binding is also left
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.recyclerView = null;

    backTitleImg.setOnClickListener(null);
    backTitleImg = null;
    deviceItemFooter.setOnClickListener(null);
    deviceItemFooter = null;

    // Called last so the base binding is cleared only after this class's fields and listeners.
    super.unbind();
  }
}
