/*
 * Binds a TipsLogoutDialog's title and description TextView fields and its cancel and confirm
 * views with Butter Knife, and releases them on unbind. Both click views go to target.onclick,
 * which picks the action by view id.
 */
package com.privedex.tifit.ui.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class TipsLogoutDialog_ViewBinding implements Unbinder {
  private TipsLogoutDialog target;

  private View view2131296682;

  private View view2131296684;

  public TipsLogoutDialog_ViewBinding(TipsLogoutDialog target) {
    // The decor view is the lookup root, so this form works only once the dialog's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TipsLogoutDialog_ViewBinding(final TipsLogoutDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, so the bound fields
    // are non-null once construction succeeds.
    target.dialog_tips_logout_title_textView = Utils.findRequiredViewAsType(source, R.id.dialog_tips_logout_title_textView, "field 'dialog_tips_logout_title_textView'", TextView.class);
    target.dialog_tips_logout_des_textView = Utils.findRequiredViewAsType(source, R.id.dialog_tips_logout_des_textView, "field 'dialog_tips_logout_des_textView'", TextView.class);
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
    // Keeps a local reference so this.target can be cleared before the dialog's two fields are
    // nulled; a repeated unbind throws because this.target is then null.
    TipsLogoutDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_tips_logout_title_textView = null;
    target.dialog_tips_logout_des_textView = null;

    // Clearing the listeners drops the views' hold on the listeners, which capture the dialog.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
