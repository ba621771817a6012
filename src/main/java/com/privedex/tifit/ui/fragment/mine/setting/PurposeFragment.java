/*
 * Lets the user pick a training target from the list held by UserTargetResponse and saves it as
 * part of the profile. A tap stores the item's id and name in fields. It then builds a profile
 * request by copying every other profile value from UserInfoResponse and hands it to
 * UserInfoViewModel.changeUser. The view model's save state is observed, and only a true result
 * copies the stored id and name into Variable and redraws the list. The back button pops this
 * fragment and posts a refresh event for the user target.
 */
package com.privedex.tifit.ui.fragment.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.PurposeAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.mine.UserInfoViewModel;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class PurposeFragment extends RefreshFragment<UserInfoViewModel> implements OnItemClickListener {
    @BindView(R.id.back_title_txt)
    TextView back_title_txt;
    @BindView(R.id.purRecycler)
    RecyclerView purRecycler;

    private PurposeAdapter purposeAdapter;
    /**
     * Id and name of the last tapped target. userState reads them when the save result arrives, so
     * onItemClick sets both before it calls changeUser.
     */
    private int target;
    private String targetName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_purpose;
    }

    @Override
    protected void initView() {
        back_title_txt.setText(getString(R.string.train_purpose_txt));
        purposeAdapter = new PurposeAdapter(UserTargetResponse.getInstance().getTarget_list());
        purposeAdapter.setOnItemClickListener(this);
        purRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        purRecycler.setAdapter(purposeAdapter);
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        // Observed with the fragment itself as lifecycle owner, so results are delivered only
        // while it is at least started.
        mViewModel.getSaveState().observe(this, this::userState);
    }

    private void userState(Boolean success) {
        // A null value is skipped, and false leaves Variable and the list unchanged.
        if (success == null){
            return;
        }
        if (success){
            Variable.USER_TARGET_NAME = targetName;
            Variable.USER_TARGET_ID = target;
            // Every row is redrawn after Variable has been updated.
            purposeAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.back_title_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                // Posted on every back press, whether or not a new target was saved.
                EventBus.getDefault().post(new RefreshDataEvent(RefreshDataEvent.ACTION_HOME_USER_TARGET));
                break;
            default:
                break;
        }
    }

    private UserInfoRequest getUserInfo(int target) {
        // The object returned is the one from this call. The setters below fetch getInstance()
        // again and reach it only if it yields the same object each time.
        UserInfoRequest userInfoRequest = UserInfoRequest.getInstance();
        String userAvatar = UserInfoResponse.getInstance().getUser_avatar_url();
        // Only the last path segment of the avatar URL is sent, so "a/b/c.png" becomes "c.png". A
        // URL with no "/" is kept whole, because lastIndexOf returns -1 and the start becomes 0. A
        // user without an avatar sends none.
        if (userAvatar != null) userAvatar = userAvatar.substring(userAvatar.lastIndexOf("/") + 1, userAvatar.length());
        UserInfoRequest.getInstance().setUser_avatar_url(userAvatar);
        UserInfoRequest.getInstance().setUser_nickname(UserInfoResponse.getInstance().getUser_nickname());
        UserInfoRequest.getInstance().setDate_of_birth(UserInfoResponse.getInstance().getDate_of_birth());
        UserInfoRequest.getInstance().setHeight(UserInfoResponse.getInstance().getHeight());
        UserInfoRequest.getInstance().setUser_target(target);
        UserInfoRequest.getInstance().setWeight(UserInfoResponse.getInstance().getWeight());
        // Gender is matched against the localized male string: an equal value gives MAN, anything
        // else gives WOMAN, and a null gender throws NullPointerException.
        UserInfoRequest.getInstance().setGender(UserInfoResponse.getInstance().getGender().equals(getString(R.string.male_txt)) ? UserInfoRequest.MAN : UserInfoRequest.WOMAN);
        userInfoRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        userInfoRequest.setTimestamp(OtherUtils.getCurrentTimeStamp());
        return userInfoRequest;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item at the tapped position is cast to UserTarget, so the adapter must hold only
        // those.
        target = ((UserTargetResponse.UserTarget) adapter.getItem(position)).getId();
        targetName = ((UserTargetResponse.UserTarget) adapter.getItem(position)).getName();
        mViewModel.changeUser(getUserInfo(target));
    }
}
