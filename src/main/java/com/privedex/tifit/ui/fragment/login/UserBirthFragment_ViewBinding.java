/*
 * Binds UserBirthFragment to its layout. It stores the birth label in the fragment and sends
 * clicks on that label and on the next button to the fragment's onClick, keeping both views so
 * that unbind can remove their listeners. unbind may run only once after construction, and it
 * clears everything the constructor set.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;

public class UserBirthFragment_ViewBinding implements Unbinder {
  private UserBirthFragment target;

  private View birthTextView;

  private View birthNextView;

  public UserBirthFragment_ViewBinding(final UserBirthFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.birthText, "field 'birthText' and method 'onClick'");
    target.birthText = Utils.castView(view, R.id.birthText, "field 'birthText'", TextView.class);
    birthTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button is looked up only for its click and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.birth_next, "method 'onClick'");
    birthNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserBirthFragment target = this.target;
    // Calling unbind twice throws here rather than dereferencing views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.birthText = null;

    birthTextView.setOnClickListener(null);
    birthTextView = null;
    birthNextView.setOnClickListener(null);
    birthNextView = null;
  }
}
