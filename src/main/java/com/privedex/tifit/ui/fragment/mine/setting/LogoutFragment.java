/*
 * Screen for logging out of the account. Tapping the logout text asks LogoutViewModel to call the
 * server, and the fragment observes the result. On success it wipes the stored session, the
 * in-memory user profile and the selected target, then broadcasts a logout event on EventBus. On
 * failure it only shows a toast.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LogoutFragment extends RefreshFragment<LogoutViewModel> {

    public static LogoutFragment newInstance() {
        return new LogoutFragment();
    }


    @BindView(R.id.back_title_txt)
    TextView back_title_txt;


    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.logout_account_txt));
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(LogoutViewModel.class);
        // The observer is tied to this fragment's lifecycle, so a result posted while the fragment
        // is stopped is delivered once it is started again.
        mViewModel.getLogout().observe(this, this::setLogout);
    }

    private void setLogout(Boolean success) {
        // LogoutViewModel posts only true or false, so unboxing here never meets null.
        if (success) {
            ToastUtils.show(R.string.logout_success_txt);
            // Session values and the is_new flag are reset in preferences before the event is
            // posted, so subscribers reacting to ACTION_LOGOUT already see the cleared state.
            SharedPreferenceUtils.put(AppContext.getInstance(), "session_id", "");
            SharedPreferenceUtils.put(AppContext.getInstance(), "session_key", "");
            SharedPreferenceUtils.put(AppContext.getInstance(), "is_new", 1);
            clearUserInfo();
            EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_LOGOUT));
        } else {
            ToastUtils.show(R.string.logout_fail_txt);
        }
    }

    private void clearUserInfo() {
        // The avatar URL is reset to an empty string and vip_type to 0, while session, nickname
        // and gender become null. Code that reads these after logout must handle both forms.
        UserInfoResponse.getInstance().setSession_id(null);
        UserInfoResponse.getInstance().setUser_nickname(null);
        UserInfoResponse.getInstance().setGender(null);
        UserInfoResponse.getInstance().setUser_avatar_url("");
        UserInfoResponse.getInstance().setVip_type(0);
        Variable.USER_TARGET_NAME = "";
        Variable.USER_TARGET_ID = 0;
    }


    @OnClick({R.id.back_title_img, R.id.logoutTextView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.logoutTextView:
                // Each call sends a new logout request; its outcome comes back through setLogout.
                mViewModel.logout();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.logout_fragment;
    }

}
