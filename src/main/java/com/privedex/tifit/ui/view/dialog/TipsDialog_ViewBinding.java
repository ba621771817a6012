/*
 * Binds a TipsDialog's title TextView field and its cancel and confirm views with Butter Knife,
 * and releases them on unbind. Both click views are routed to target.onclick, which tells them
 * apart by view id.
 */
package com.privedex.tifit.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  private View view2131296682;

  private View view2131296684;

  public TipsDialog_ViewBinding(TipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view found is not a TextView, so a layout change
    // surfaces at construction.
    target.dialog_tips_title_textView = Utils.findRequiredViewAsType(source, R.id.dialog_tips_title_textView, "field 'dialog_tips_title_textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_cancel_textView, "method 'onclick'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_textView, "method 'onclick'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first while the dialog's bound field can still be
    // nulled below; once this.target is null, any later unbind throws.
    TipsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_tips_title_textView = null;

    // Detaching the listeners stops the views from keeping the dialog reachable through them.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
