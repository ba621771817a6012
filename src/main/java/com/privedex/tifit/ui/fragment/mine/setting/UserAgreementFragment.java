/*
 * Shows the user agreement screen: it sets the title text when the view is ready and pops itself
 * off the back stack when the back image is tapped.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.ui.fragment.NoBottomFragment;

public class UserAgreementFragment extends NoBottomFragment {
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;

    @Override
    protected void initSomething() {
        back_title_txt.setText(getString(R.string.setting_user_protocol));
    }

    @OnClick({R.id.back_title_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                // Returns to the previous entry in the parent fragment manager.
                getParentFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_user_agreement;
    }

}
