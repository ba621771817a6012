/*
 * Shows the confirm-phone screen, with a back button and a link that opens a logout tips dialog.
 * The fragment listens to the dialog's buttons itself and closes the dialog on cancel.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.listener.OnButtonLogoutClickedListener;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.ui.view.dialog.TipsLogoutDialog;

public class CheckPhoneFragment extends NoBottomFragment implements OnButtonLogoutClickedListener {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    private TipsLogoutDialog tipsLogoutDialog;


    @Override
    protected void initSomething() {
        back_title_txt.setText(getString(R.string.confirm_phone_txt));
        // The dialog is built once here and reused. onClick and clickLogoutAction both dereference
        // it, so they depend on this having run.
        tipsLogoutDialog = new TipsLogoutDialog(getActivity());
        tipsLogoutDialog.setOnButtonClickedListener(this);
    }

    @OnClick({R.id.back_title_img, R.id.oldPhoneDes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.oldPhoneDes:
                // Returning while the dialog is showing keeps a second tap from calling show on an
                // already visible dialog.
                if (tipsLogoutDialog.isShowing()) return;
                tipsLogoutDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void clickLogoutAction(int type) {
        // Only the cancel type is handled; any other type leaves the dialog as it is.
        if (type == TipsLogoutDialog.CLICK_CANCEL) {
            if (tipsLogoutDialog.isShowing()) tipsLogoutDialog.dismiss();
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_check_phone;
    }
}
