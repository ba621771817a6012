/*
 * Shows the signed-in user's profile page: avatar, nickname, membership badge with expiry, and
 * rows that open child screens. On creation it has MineViewModel send four requests (user info,
 * user goal, sale-support link, membership-signup link) and observes each reply. Replies fill
 * views or write shared static fields and the private openUrl. Taps go to onClick and
 * default-EventBus events go to mineUIChange and refresh; both push child fragments over the root
 * view with a back-stack entry. isClickVipImg links them: onClick sets it by which web page opened
 * last, and refresh reads it.
 */
package com.privedex.tifit.ui.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.R;
import com.privedex.tifit.contant.ContentParams;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.net.bean.output.SaleSupportResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.net.bean.output.UserTargetResponse;
import com.privedex.tifit.net.bean.output.VipUrlResponse;
import com.privedex.tifit.service.SportService;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.common.WebViewFragment;
import com.privedex.tifit.ui.fragment.connect.DeviceCenterFragment;
import com.privedex.tifit.ui.fragment.connect.control.MirrorControlFragment;
import com.privedex.tifit.ui.fragment.home.course.CourseDetailsFragment;
import com.privedex.tifit.ui.fragment.player.CourseVideoFragment;
import com.privedex.tifit.ui.fragment.sport.ResultFragment;
import com.privedex.tifit.ui.fragment.sport.TrainingDataFragment;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends RefreshFragment<MineViewModel> {

    @BindView(R.id.my_avatar)
    RoundImageView my_avatar;
    @BindView(R.id.vip_img)
    RoundImageView vip_img;
    @BindView(R.id.my_name)
    TextView my_name;
    @BindView(R.id.superImg)
    ImageView superImg;
    @BindView(R.id.my_vip_edit)
    TextView my_vip_edit;

    /**
     * Values of UserInfoResponse.getVip_type() that setUserInfo handles; any other value leaves
     * the membership text and icon as they were.
     */
    private static final int VIP_ORDINARY = 0;
    private static final int VIP_MEMBER = 1;
    private static final int VIP_SUPER_MEMBER = 2;
    /**
     * True when the last web page opened from here was the membership page (vip_img), false after
     * the sale-support page; refresh reloads user info only while it is true.
     */
    private boolean isClickVipImg = false;
    /**
     * Membership-signup link from the latest non-null reply; null until that reply arrives, so a
     * vip_img tap before then passes null to WebViewContext.
     */
    private String openUrl;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setNavFragment(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the same MineViewModel instance is returned for as long as
        // this fragment's ViewModel store lives.
        mViewModel = new ViewModelProvider(this).get(MineViewModel.class);
        // Each request is sent before its LiveData is observed; LiveData hands its latest value to
        // an observer once it becomes active, so a reply that lands first is not lost.
        mViewModel.getUserInfo();
        mViewModel.userInfo().observe(this, this::setUserInfo);
        mViewModel.sendTargetRe();
        mViewModel.getTarget().observe(this, this::targetType);
        mViewModel.saleSupport();
        mViewModel.getSupport().observe(this, this::setSaleUrl);
        mViewModel.openUrl();
        mViewModel.getOpenUrl().observe(this,this::setOpenUrl);
    }

    @Override
    protected void initView() {

    }

    private void setOpenUrl(VipUrlResponse vipUrlResponse){
        // A null reply keeps the previous link.
        if (vipUrlResponse==null)
            return;
        openUrl=vipUrlResponse.getOpen_vip_url();
    }

    private void setSaleUrl(SaleSupportResponse saleSupportResponse) {
        // Stored in a static rather than a field; the saleSupport branch of onClick reads it at
        // tap time, so a tap before this reply uses whatever value the static already held.
        if (saleSupportResponse != null)
            ContentParams.SALE_SUPPORT_URL = saleSupportResponse.getSupport_url();
    }

    /**
     * Copies the goal list into the shared singleton, then looks up the user's goal id in it. If
     * no id matches, USER_TARGET_NAME and USER_TARGET_ID keep their old values.
     * MineViewModel.setUserInfo also writes USER_TARGET_NAME, so whichever reply arrives last
     * decides its value.
     */
    private void targetType(UserTargetResponse targetResponse) {
        if (targetResponse == null)
            return;
        // The shared list is replaced even when no goal matches below, so later readers of
        // UserTargetResponse.getInstance() see the new list either way.
        UserTargetResponse.getInstance().setTarget_list(targetResponse.getTarget_list());
        // Linear scan that stops at the first id equal to user_target, so with duplicate ids the
        // earliest entry wins. Example: ids 1, 2, 3 and user_target 2 take the name and id of the
        // second entry and stop.
        for (int i = 0; i < UserTargetResponse.getInstance().getTarget_list().size(); i++) {
            UserTargetResponse.UserTarget userTarget = UserTargetResponse.getInstance().getTarget_list().get(i);
            if (targetResponse.getUser_target() == userTarget.getId()) {
                Variable.USER_TARGET_NAME = userTarget.getName();
                Variable.USER_TARGET_ID = userTarget.getId();
                break;
            }
        }
    }

    private void setUserInfo(UserInfoResponse response) {
        if (response == null) {
            return;
        }

        OtherUtils.glideLoadImage(response.getUser_avatar_url(), my_avatar, R.drawable.circle_white, R.drawable.circle_white);
        OtherUtils.glideLoadImage(response.getVip_url(), vip_img, R.drawable.grey_big_corners, R.drawable.grey_big_corners);
        my_name.setText(response.getUser_nickname());

        // Member and super member get the same text, vip_data_des_txt followed by the due date
        // formatted by OtherUtils.getDate, and differ only in the icon; e.g. vip_type 2 shows that
        // text with svip, while vip_type 0 shows no_vip_txt with the grey icon.
        switch (response.getVip_type()) {
            case VIP_ORDINARY:
                my_vip_edit.setText(getString(R.string.no_vip_txt));
                superImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_svip_grey));
                break;
            case VIP_MEMBER:
                my_vip_edit.setText(getString(R.string.vip_data_des_txt)
                        + OtherUtils.getDate(response.getDue_date()));
                superImg.setImageDrawable(getActivity().getDrawable(R.drawable.vip));
                break;
            case VIP_SUPER_MEMBER:
                my_vip_edit.setText(getString(R.string.vip_data_des_txt)
                        + OtherUtils.getDate(response.getDue_date()));
                superImg.setImageDrawable(getActivity().getDrawable(R.drawable.svip));
                break;
        }
    }

    @OnClick({R.id.userInfo, R.id.my_edit_img, R.id.myDevice, R.id.setting_layout,
            R.id.myCourse, R.id.saleSupport, R.id.data_layout, R.id.message_layout,R.id.my_avatar,
            R.id.feedback_layout,R.id.myBottomImg,R.id.vip_img})
    public void onClick(View view) {
        // Every branch except myBottomImg adds a child fragment over the root view with add, not
        // replace, so this fragment's views stay underneath; addToBackStack lets Back pop it, and
        // commitAllowingStateLoss keeps the commit from throwing if it runs after state was saved.
        switch (view.getId()) {
            case R.id.userInfo:
            // Both profile entries open the same screen.
            case R.id.my_edit_img:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), UserInfoFragment.newInstance(), "UserInfoFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.myDevice:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), new MyDeviceFragment(), "MyDeviceFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.setting_layout:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), SettingFragment.newInstance(), "SettingFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.saleSupport:
                // Cleared so a later ACTION_HOME_USER_TARGET event does not reload user info.
                isClickVipImg=false;
                // Takes the support link from ContentParams at tap time and passes
                // sale_support_txt as the second argument.
                WebViewFragment.WebViewContext saleSupportContext = new WebViewFragment.WebViewContext(ContentParams.SALE_SUPPORT_URL, getString(R.string.sale_support_txt),"");
                getChildFragmentManager().beginTransaction().add(rootView.getId(), WebViewFragment.newInstance(saleSupportContext), "WebViewFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.myCourse:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), MyCourseFragment.newInstance(), "MyCourseFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.data_layout:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), TrainingDataFragment.newInstance("1"), "TrainingDataFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.message_layout:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), MessageFragment.newInstance(), "MessageFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.my_avatar:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), AvatarFragment.newInstance(), "AvatarFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.feedback_layout:
                getChildFragmentManager().beginTransaction().add(rootView.getId(),  FeedBackFragment.newInstance() ,  "FeedBackFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.myBottomImg:
                break;
            case R.id.vip_img:
                // Set so the next ACTION_HOME_USER_TARGET event reloads user info; it stays set
                // until the sale-support page is opened.
                isClickVipImg=true;
                // Unlike the sale-support page, both trailing arguments are empty strings.
                WebViewFragment.WebViewContext webViewContext = new WebViewFragment.WebViewContext(openUrl,"","");
                getChildFragmentManager().beginTransaction().add(rootView.getId(), WebViewFragment.newInstance(webViewContext), "WebViewFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineUIChange(UIEvent event) {
        // Events arrive from the default EventBus on the main thread, so fragment transactions run
        // here directly. ACTION_SHOW_JUMP expects event.obj to be a String, and the video, result
        // and control actions expect a CourseDetailResponse; any other type fails the cast with
        // ClassCastException.
        switch (event.action) {
            case UIEvent.ACTION_SHOW_USER_REFRESH:
                mViewModel.getUserInfo();
                break;
            case UIEvent.ACTION_SHOW_JUMP:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), CourseDetailsFragment.newInstance((String) event.obj), "CourseDetailsFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_BLUETOOTH:
                // With phone Bluetooth off no screen is added; instead
                // ACTION_SHOW_BLUE_PERMISSION_DIALOG is posted on the default bus.
                if (SportService.isBluetoothPhoneEnabled()) {
                    // Tagged "MirrorConnectFragment", so a lookup by tag must use that name, not
                    // DeviceCenterFragment.
                    getChildFragmentManager().beginTransaction().add(rootView.getId(), new DeviceCenterFragment(), "MirrorConnectFragment")
                            .addToBackStack(null).commitAllowingStateLoss();
                } else {
                    EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_BLUE_PERMISSION_DIALOG));
                }
                break;
            case UIEvent.ACTION_COURSE_VIDEO://到课程播放页
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), CourseVideoFragment.newInstance((CourseDetailResponse) event.obj), "CourseVideoFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_RESULT_PAGE:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), ResultFragment.newInstance((CourseDetailResponse)event.obj), "ResultFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_BOTTOM:
                // Show and hide actions are only logged; no view changes here.
                LogUtils.e("mineUIChange 显示 bottomView");
                break;
            case UIEvent.ACTION_HIDE_BOTTOM:
                LogUtils.e("mineUIChange 隐藏 bottomView");
                break;
            case UIEvent.ACTION_COURSE_CONTROL:
                getChildFragmentManager().beginTransaction().add(rootView.getId(), MirrorControlFragment.newInstance((CourseDetailResponse) event.obj), "MirrorControlFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            default:
                // Unknown actions are logged and otherwise ignored.
                LogUtils.e("mineUIChange 有未处理的 UIEvent：id = action" + event.action);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshDataEvent event) {
        // Only ACTION_HOME_USER_TARGET is handled; other actions are ignored without logging.
        switch (event.action) {
            case RefreshDataEvent.ACTION_HOME_USER_TARGET:
                // The reload happens only if the last web page opened from here was the membership
                // page; its reply then refreshes the header through the userInfo observer.
                if (isClickVipImg)
                mViewModel.getUserInfo();
                break;
        }
    }
}
