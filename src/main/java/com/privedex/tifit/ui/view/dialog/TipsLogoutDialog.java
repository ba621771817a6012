/*
 * Shows a two-button logout confirmation dialog with a title and a description, both taken from
 * string resources. A press on cancel or confirm is passed as CLICK_CANCEL or CLICK_CONFIRM to one
 * OnButtonLogoutClickedListener. The constructor sets the content and binds views and clicks, so
 * the texts and listener are set afterwards.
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
import com.privedex.tifit.listener.OnButtonLogoutClickedListener;

public class TipsLogoutDialog extends Dialog {
    public  static final int CLICK_CANCEL = 0;
    public  static final int CLICK_CONFIRM = 1;
    @BindView(R.id.dialog_tips_logout_title_textView)
    TextView dialog_tips_logout_title_textView;
    @BindView(R.id.dialog_tips_logout_des_textView)
    TextView dialog_tips_logout_des_textView;
    private OnButtonLogoutClickedListener mOnButtonClickedListener;

    public TipsLogoutDialog(Context context) {
        this(context, 0);
    }

    public TipsLogoutDialog(Context context, int theme) {
        super(context, theme);
        // The binding requires this layout to contain both logout TextView ids as well as the
        // cancel and confirm ids, and throws during bind when any one is missing.
        setContentView(R.layout.dialog_tips_layout);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.dialog_cancel_textView, R.id.dialog_confirm_textView})
    public void onclick(View v) {
        // setOnButtonClickedListener must be called before a button is pressed, because the
        // listener is used without a null check; any other id is ignored.
        switch (v.getId()) {
            case R.id.dialog_cancel_textView:
                mOnButtonClickedListener.clickLogoutAction(CLICK_CANCEL);
                break;
            case R.id.dialog_confirm_textView:
                mOnButtonClickedListener.clickLogoutAction(CLICK_CONFIRM);
                break;
        }
    }

    public void setTitleText(int title) {
        dialog_tips_logout_title_textView.setText(AppContext.getInstance().getString(title));
    }

    /**
     * Like setTitleText, resolves the string through the application context and replaces any
     * earlier description.
     */
    public void setTitleDesText(int description) {
        dialog_tips_logout_des_textView.setText(AppContext.getInstance().getString(description));
    }

    public void setOnButtonClickedListener(OnButtonLogoutClickedListener onButtonClickedListener) {
        mOnButtonClickedListener = onButtonClickedListener;
    }
}
