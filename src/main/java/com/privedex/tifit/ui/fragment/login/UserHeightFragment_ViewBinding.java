/*
 * Binds UserHeightFragment's views with ButterKnife. The constructor looks up the height and
 * weight scroll views and rulers, stores them in the fragment's fields, and sends taps on the next
 * button to the fragment's onClick. unbind undoes this and may run only once.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.view.Ruler;
import com.privedex.tifit.ui.view.timer.MyHorizontalScrollView;

public class UserHeightFragment_ViewBinding implements Unbinder {
  private UserHeightFragment target;

  private View heightNextView;

  public UserHeightFragment_ViewBinding(final UserHeightFragment target, View source) {
    this.target = target;

    target.heightScrollView = Utils.findRequiredViewAsType(source, R.id.heightScrollView, "field 'heightScrollView'", MyHorizontalScrollView.class);
    target.heightRulerView = Utils.findRequiredViewAsType(source, R.id.heightRulerView, "field 'heightRulerView'", Ruler.class);
    target.weightScrollView = Utils.findRequiredViewAsType(source, R.id.weightScrollView, "field 'weightScrollView'", MyHorizontalScrollView.class);
    target.weightRulerView = Utils.findRequiredViewAsType(source, R.id.weightRulerView, "field 'weightRulerView'", Ruler.class);
    View view;
    // The next button is kept in this class's own field, not on the fragment, so unbind can detach
    // its listener later.
    view = Utils.findRequiredView(source, R.id.height_next, "method 'onClick'");
    heightNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserHeightFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heightScrollView = null;
    target.heightRulerView = null;
    target.weightScrollView = null;
    target.weightRulerView = null;

    heightNextView.setOnClickListener(null);
    heightNextView = null;
  }
}
