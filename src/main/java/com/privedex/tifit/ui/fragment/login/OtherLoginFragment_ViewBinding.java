/*
 * Connects OtherLoginFragment's title, two input fields and send button to their views, and sends
 * taps on five views to its single onClick, on top of what RefreshFragment_ViewBinding binds. The
 * send-code view is bound both as a field and as a click target, so it is cast to TextView from
 * the view already found. unbind nulls the fragment's fields, removes every click listener and
 * then clears the parent's bindings; it may be called only once.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.RefreshFragment_ViewBinding;

public class OtherLoginFragment_ViewBinding extends RefreshFragment_ViewBinding {
  /**
   * Set in the constructor and cleared on unbind; null marks the binding as already released.
   */
  private OtherLoginFragment target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View backTitleImgView;

  private View sendCodeTextView;

  private View phoneLoginTextView;

  private View weChatLoginTextView;

  private View qqLoginTextView;

  public OtherLoginFragment_ViewBinding(final OtherLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    target.back_title_txt = Utils.findRequiredViewAsType(source, R.id.back_title_txt, "field 'back_title_txt'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.codeEdit, "field 'codeEdit'", EditText.class);
    View view;
    // findRequiredView throws when the id is missing from the layout; the string names the member
    // in that error.
    view = Utils.findRequiredView(source, R.id.back_title_img, "method 'onClick'");
    backTitleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendCodeText, "field 'sendCodeText' and method 'onClick'");
    // castView checks that the view found is a TextView and names the field if it is not.
    target.sendCodeText = Utils.castView(view, R.id.sendCodeText, "field 'sendCodeText'", TextView.class);
    sendCodeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneLoginText, "method 'onClick'");
    phoneLoginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weChatLoginText, "method 'onClick'");
    weChatLoginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLoginText, "method 'onClick'");
    qqLoginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OtherLoginFragment target = this.target;
    // A repeat call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_title_txt = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    // The send button's field is nulled here; its listener is removed below.
    target.sendCodeText = null;

    backTitleImgView.setOnClickListener(null);
    backTitleImgView = null;
    sendCodeTextView.setOnClickListener(null);
    sendCodeTextView = null;
    phoneLoginTextView.setOnClickListener(null);
    phoneLoginTextView = null;
    weChatLoginTextView.setOnClickListener(null);
    weChatLoginTextView = null;
    qqLoginTextView.setOnClickListener(null);
    qqLoginTextView = null;

    // Parent bindings go last, after this class has released its own.
    super.unbind();
  }
}
