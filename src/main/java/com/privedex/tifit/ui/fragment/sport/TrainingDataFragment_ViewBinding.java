/*
 * Binds the training-data screen's views to TrainingDataFragment's fields, routes clicks on the
 * back image to the fragment's onClick, and undoes both on unbind. The constructor first lets the
 * RefreshFragment binding do its own lookups, then finds each required view inside the given
 * source view. unbind clears the fields, detaches the listener and only then calls the parent's
 * unbind. It may run once per binding, since a second call throws.
 */
package com.privedex.tifit.ui.fragment.sport;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;
import com.privedex.tifit.ui.view.NoScrollViewPager;

public class TrainingDataFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Held only until unbind; a null here marks the bindings as cleared, which is how a repeated
   * unbind is detected.
   */
  private TrainingDataFragment target;

  /**
   * Kept so that unbind can remove the click listener set on the back image.
   */
  private View view7f0900b5;

  public TrainingDataFragment_ViewBinding(final TrainingDataFragment target, View source) {
    super(target, source);

    this.target = target;

    target.trainingTab = Utils.findRequiredViewAsType(source, R.id.trainingTab, "field 'trainingTab'", SlidingTabLayout.class);
    target.trainingViewPager = Utils.findRequiredViewAsType(source, R.id.trainingViewPager, "field 'trainingViewPager'", NoScrollViewPager.class);
    target.bestLayout = Utils.findRequiredViewAsType(source, R.id.bestLayout, "field 'bestLayout'", ConstraintLayout.class);
    target.bestTimeDateTv = Utils.findRequiredViewAsType(source, R.id.bestTimeDateTv, "field 'bestTimeDateTv'", TextView.class);
    target.bestTimeTv = Utils.findRequiredViewAsType(source, R.id.bestTimeTv, "field 'bestTimeTv'", TextView.class);
    target.bestCalorieTv = Utils.findRequiredViewAsType(source, R.id.bestCalorieTv, "field 'bestCalorieTv'", TextView.class);
    target.bestCalorieDayTV = Utils.findRequiredViewAsType(source, R.id.bestCalorieDayTV, "field 'bestCalorieDayTV'", TextView.class);
    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.bestTotalTextView = Utils.findRequiredViewAsType(source, R.id.bestTotalTextView, "field 'bestTotalTextView'", TextView.class);
    target.best_nothing_tv = Utils.findRequiredViewAsType(source, R.id.best_nothing_tv, "field 'best_nothing_tv'", TextView.class);
    // The required-view lookup fails at bind time if the layout lacks this view, and its message
    // names the onClick method it was meant for.
    View view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    view7f0900b5 = view;
    // The debouncing listener drops clicks that arrive too close together before forwarding a
    // click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any later call.
    this.target = null;

    target.trainingTab = null;
    target.trainingViewPager = null;
    target.bestLayout = null;
    target.bestTimeDateTv = null;
    target.bestTimeTv = null;
    target.bestCalorieTv = null;
    target.bestCalorieDayTV = null;
    target.back_title_txt = null;
    target.bestTotalTextView = null;
    target.best_nothing_tv = null;

    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;

    // The parent's bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
