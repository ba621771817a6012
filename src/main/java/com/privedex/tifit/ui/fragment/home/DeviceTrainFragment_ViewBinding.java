/*
 * Butter Knife binding for DeviceTrainFragment. The constructor fills the title text and recycler
 * view fields and wires the back image to the fragment's onClick, and unbind reverses each step
 * before calling the parent unbind.
 */
package com.privedex.tifit.ui.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class DeviceTrainFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private DeviceTrainFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View backTitleImgView;

  public DeviceTrainFragment_ViewBinding(final DeviceTrainFragment target, View source) {
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.deviceTrainRecyclerView = Utils.findRequiredViewAsType(source, R.id.deviceTrainRecyclerView, "field 'deviceTrainRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    // Butter Knife's DebouncingOnClickListener ignores a further click delivered before it
    // re-enables, then forwards the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceTrainFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.deviceTrainRecyclerView = null;

    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;

    super.unbind();
  }
}
