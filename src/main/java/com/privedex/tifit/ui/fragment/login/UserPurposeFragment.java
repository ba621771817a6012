/*
 * Lets a new user pick an exercise goal during sign-up and saves it. The view model fetches the
 * goal list, and setTarget fills the recycler with it. A row tap records the chosen id and name in
 * fields. The next button writes the id into the shared UserInfoRequest and sends it through
 * changeUser. On a successful save the id and name are copied into Variable, where the avatar
 * screen reads USER_TARGET_ID.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.UserPurposeAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.mine.UserInfoViewModel;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class UserPurposeFragment extends RefreshFragment<UserInfoViewModel> {

    @BindView(R.id.purposeRecyclerView)
    RecyclerView purposeRecyclerView;


    /**
     * Zero means no goal has been picked yet, and onClick refuses to continue while it stays zero,
     * so a goal whose server id is 0 could never be saved.
     */
    private int target = 0;
    private int TARGET_REDUCED_FAT = 1;
    private int TARGET_BODY_SHAPE = 2;
    private int TARGET_RELAX = 3;
    private String targetName;

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_user_purpose;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        // The list request goes out before the observers below are attached. A LiveData observer
        // still receives the latest value once it is attached, so an early reply is not lost.
        mViewModel.sendTargetRe();
        mViewModel.getTarget().observe(this, this::setTarget);
        mViewModel.getSaveState().observe(this, this::userState);
    }

    /**
     * 修改个人信息状态
     */
    private void userState(Boolean success) {
        if (success) {
            ToastUtils.show(R.string.person_info_success_txt);
            // ActionActivity opens MainActivity on this event.
            EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_MAIN));
            // These globals are written only when the save succeeds, so a failed save leaves the
            // earlier goal in place.
            Variable.USER_TARGET_NAME = targetName;
            Variable.USER_TARGET_ID = target;
        }
    }

    /**
     * 设置运动目标
     */
    private void setTarget(UserTargetResponse response) {

        // A null response is skipped and no adapter is set.
        if (response == null) {
            return;
        }

        UserPurposeAdapter userPurposeAdapter = new UserPurposeAdapter(response.getTarget_list());
        userPurposeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The item is read from the adapter at click time, and the tapped position is then
                // passed to the adapter through setPosition.
                target = ((UserTargetResponse.UserTarget) adapter.getItem(position)).getId();
                targetName = ((UserTargetResponse.UserTarget) adapter.getItem(position)).getName();
                userPurposeAdapter.setPosition(position);
            }
        });
        purposeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        purposeRecyclerView.setAdapter(userPurposeAdapter);
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @OnClick({R.id.purpose_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purpose_next:
                // 没有选择项目

                if (target == 0){
                    ToastUtils.show(R.string.edit_purpose_txt);
                    return;
                }


                // This value reaches the server only if getInstance returns the same object that
                // updateUserInfo sends next.
                UserInfoRequest.getInstance().setUser_target(target);

                LogUtils.e(UserInfoRequest.getInstance().toString());

                updateUserInfo();

                break;
        }
    }

    private void updateUserInfo() {
        UserInfoRequest requestParams = UserInfoRequest.getInstance();
        String timestamp = OtherUtils.getCurrentTimeStamp();
        // The session id comes from shared preferences and falls back to an empty string when none
        // was stored.
        requestParams.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(),"session_id",""));
        requestParams.setTimestamp(timestamp);
        mViewModel.changeUser(requestParams);
    }

}
