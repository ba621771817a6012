/*
 * Binds the three description text views of the course detail content fragment and routes
 * debounced back-button clicks to its onClick. unbind may run once; it clears the fields and the
 * listener before the parent binding.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class CourseDetailContentFragment_ViewBinding extends RefreshFragment_ViewBinding {
  private CourseDetailContentFragment target;

  private View view7f0900b5;

  @UiThread
  public CourseDetailContentFragment_ViewBinding(final CourseDetailContentFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.contentIntroduceDes = Utils.findRequiredViewAsType(source, R.id.contentIntroduceDes, "field 'contentIntroduceDes'", TextView.class);
    target.contentSuitsCrowdDes = Utils.findRequiredViewAsType(source, R.id.contentSuitsCrowdDes, "field 'contentSuitsCrowdDes'", TextView.class);
    target.contentAttentionDes = Utils.findRequiredViewAsType(source, R.id.contentAttentionDes, "field 'contentAttentionDes'", TextView.class);
    // The back button has no field in the fragment, so it is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseDetailContentFragment target = this.target;
    // A second unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentIntroduceDes = null;
    target.contentSuitsCrowdDes = null;
    target.contentAttentionDes = null;

    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;

    super.unbind();
  }
}
