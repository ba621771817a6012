/*
 * Settings screen that shows the user's goal name and opens the about, account-binding and goal
 * sub-screens as child fragments over its own root view. The goal label is read from
 * Variable.USER_TARGET_NAME at setup and again whenever a RefreshDataEvent with
 * ACTION_HOME_USER_TARGET arrives. Back pops the parent's back stack.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.mine.setting.AboutFragment;
import com.privedex.tifit.ui.fragment.mine.setting.AccountBindFragment;
import com.privedex.tifit.ui.fragment.mine.setting.PurposeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingFragment extends RefreshFragment<SettingViewModel> {

    @BindView(R.id.back_title_txt)
    TextView back_title_txt;


    //版本信息
    @BindView(R.id.mVersionText)
    TextView mVersionText;

    @BindView(R.id.setting_purpose_text)
    TextView setting_purpose_text;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.setting_txt));
        // The label reads a shared static value, so it stays current only through the refresh
        // subscriber below.
        setting_purpose_text.setText(Variable.USER_TARGET_NAME);
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.setting_fragment;
    }

    @OnClick({R.id.back_title_img, R.id.setting_about, R.id.setting_bind_layout, R.id.setting_purpose_layout})
    public void onClick(View view) {
        // Each row adds its sub-screen over rootView and pushes it on the child back stack, so
        // Back removes it and shows this screen again. commitAllowingStateLoss lets the commit run
        // even after state has been saved.
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;

            case R.id.setting_about:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new AboutFragment(), "AboutFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;

            case R.id.setting_bind_layout:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new AccountBindFragment(), "AccountBindFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            // The last case needs no break because nothing follows it.
            case R.id.setting_purpose_layout:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), new PurposeFragment(), "PurposeFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshDataEvent refreshDataEvent) {
        // Only ACTION_HOME_USER_TARGET updates the label; other refresh actions are ignored here.
        switch (refreshDataEvent.action) {
            case RefreshDataEvent.ACTION_HOME_USER_TARGET:
                setting_purpose_text.setText(Variable.USER_TARGET_NAME);
                break;
        }
    }
}
