/*
 * Shows a two-button confirmation dialog with a title taken from a string resource, and reports
 * the pressed button to one registered listener as CLICK_CANCEL or CLICK_CONFIRM. The constructor
 * sets the content and binds views and clicks, so callers set the title and listener after
 * construction.
 */
package com.privedex.tifit.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.listener.OnButtonClickedListener;

public class TipsDialog extends Dialog {
    public  static final int CLICK_CANCEL = 0;
    public  static final int CLICK_CONFIRM = 1;
    @BindView(R.id.dialog_tips_title_textView)
    TextView dialog_tips_title_textView;
    private OnButtonClickedListener mOnButtonClickedListener;

    public TipsDialog(Context context) {
        // A theme of 0 makes Dialog use its default dialog theme.
        this(context, 0);
    }

    public TipsDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_tips_layout);
        // Binding must come after setContentView, because the views are looked up in the content
        // just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.dialog_cancel_textView, R.id.dialog_confirm_textView})
    public void onclick(View v) {
        // A listener must be set before either button is pressed, since it is called without a
        // null check; any other id does nothing.
        switch (v.getId()) {
            case R.id.dialog_cancel_textView:
                mOnButtonClickedListener.clickAction(CLICK_CANCEL);
                break;
            case R.id.dialog_confirm_textView:
                mOnButtonClickedListener.clickAction(CLICK_CONFIRM);
                break;
        }
    }

    public void setTitleText(int title) {
        // Resolves the resource id through the application-wide context rather than the dialog's
        // own context.
        dialog_tips_title_textView.setText(AppContext.getInstance().getString(title));
    }

    public void setOnButtonClickedListener(OnButtonClickedListener onButtonClickedListener) {
        mOnButtonClickedListener = onButtonClickedListener;
    }
}
