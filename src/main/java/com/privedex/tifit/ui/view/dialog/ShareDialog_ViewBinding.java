/*
 * Connects four share-option layouts of a ShareDialog to its onClick method with Butter Knife, and
 * undoes that on unbind. The constructor finds each view under the source view, keeps it in a
 * field and installs a listener that passes the clicked view to target.onClick. unbind clears the
 * same four listeners and fields, and may run only once per instance.
 */
package com.privedex.tifit.ui.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view2131296682;

  private View view2131296683;

  private View view2131296684;

  private View view2131296685;

  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set or findRequiredView throws for a missing id.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.we_chat_layout, "method 'onClick'");
    view2131296685 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick once; all four layouts share the same target method, which must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_moments_layout, "method 'onClick'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_layout, "method 'onClick'");
    view2131296682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_space_layout, "method 'onClick'");
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the already-cleared marker: it is nulled next, so a second unbind throws
    // instead of touching nulled fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // the dialog.
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
