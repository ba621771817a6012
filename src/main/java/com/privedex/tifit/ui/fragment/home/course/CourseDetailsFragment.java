/*
 * Shows one course's details, fetched by the id passed through newInstance, and relays that course
 * to a connected mirror over its socket. onCreate stores the id, initViewModel sends the detail
 * request and observes both the detail and the favourite-toggle results, and setCourseData fills
 * the views and pushes the course to the mirror. Clicks toggle the favourite, open a content page,
 * start training, or go back, and going back posts a collect refresh only after a favourite tap.
 * The fragment adds itself as a socket callback in initView and removes itself in onDestroyView,
 * resending the course when the mirror connects or a mirror-info refresh arrives.
 */
package com.privedex.tifit.ui.fragment.home.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.CourseDetailActAdapter;
import com.privedex.tifit.adapter.CourseDetailReDeviceAdapter;
import com.privedex.tifit.entity.mirror.CourseData;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.net.bean.input.CourseDetailRequest;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public class CourseDetailsFragment extends RefreshFragment<CourseDetailsViewModel> implements MirrorCallBack.SocketCallBack {

    @BindView(R.id.detailTitleText)
    TextView detailTitleText;
    @BindView(R.id.titleStart)
    LinearLayout titleStart;//顶部栏开始按钮
    @BindView(R.id.detailStart)
    LinearLayout detailStart;//底部栏开始按钮
    @BindView(R.id.detail_course_title)
    TextView detail_course_title;//课程标题
    @BindView(R.id.detailMirrorImg)
    ImageView detailMirrorImg;//魔镜
    @BindView(R.id.detailCollectImg)
    ImageView detailCollectImg;//收藏
    @BindView(R.id.detailImg)
    ImageView detailImg;//课程截图
    @BindView(R.id.detailTimeTextView)
    TextView detailTimeTextView;//时间
    @BindView(R.id.detailCalorieTextView)
    TextView detailCalorieTextView;//热量
    @BindView(R.id.detailLevelTextView)
    TextView detailLevelTextView;//难度等级
    @BindView(R.id.detailCoachHeadImg)
    RoundImageView detailCoachHeadImg;//教练头像
    @BindView(R.id.detailCoachName)
    TextView detailCoachName;//教练名称
    @BindView(R.id.detailCoachDes)
    TextView detailCoachDes;//教练简介
    @BindView(R.id.courseDesTextView)
    TextView courseDesTextView;//课程简介
    @BindView(R.id.recommendDeviceImg)
    RecyclerView recommendDeviceImg;//推荐的器材
    /**
     * Shows the "nothing" text in place of the recommended device list when the response has no
     * devices.
     */
    @BindView(R.id.recommendDeviceName)
    TextView recommendDeviceName;
    @BindView(R.id.detailStepsRecyclerView)
    RecyclerView detailStepsRecyclerView;//课程步骤列表
    @BindView(R.id.detailScrollView)
    NestedScrollView detailScrollView;
    @BindView(R.id.detailTitleLayout)
    RelativeLayout detailTitleLayout;
    /**
     * Takes a gradient background chosen by the response's theme colour.
     */
    @BindView(R.id.layout_container)
    RelativeLayout layout_container;

    public static final String COURSE_DETAIL = "course_detail";
    private String courseID;
    public static final String COURSE_ID = "course_id";
    /**
     * Favourite state the user last asked for, 1 or 2, sent to the server by setCollectState and
     * copied into the response only when the server reports success.
     */
    public int collectState = 0;
    public static final int IS_FAV = 1; //已经收藏
    public static final int NO_FAV = 2; //取消收藏

    /**
     * Set by setCourseData and null until the first detail response, which is why the click
     * handlers and sendCourse check it first.
     */
    private CourseDetailResponse courseDetailResponse;
    private CourseDetailReDeviceAdapter courseDetailReDeviceAdapter;

    /**
     * The id goes into the arguments, not a field, so onCreate can read it back when the fragment
     * is recreated.
     */
    public static CourseDetailsFragment newInstance(String course_id) {
        CourseDetailsFragment courseDetailsFragment = new CourseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COURSE_ID, course_id);
        courseDetailsFragment.setArguments(bundle);
        return courseDetailsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments courseID stays null and the detail request is sent with a null course
        // id.
        if (getArguments() != null) {
            courseID = getArguments().getString(COURSE_ID);
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Reports the refresh as finished at once without asking for the course again, so
        // pull-to-refresh does not reload the page.
        refreshDataComplete(true);
    }

    @Override
    protected void initView() {
        //滑动监听
        detailScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past 225 px the title bar and status bar turn pink and the top start button
                // replaces the title, below 225 they go transparent again. At exactly 225 neither
                // branch runs and the bar keeps its last look.
                if (scrollY > 225) { //手指向上滑动
                    Log.e("=====", "上滑");
                    if (scrollY > 225) {
                        detailTitleLayout.setBackgroundColor(getContext().getColor(R.color.tifit_light_pink));
                        StatusBarUtil.setStatusColor(getActivity(), R.color.tifit_light_pink);
                        detailTitleText.setVisibility(View.GONE);
                        titleStart.setVisibility(View.VISIBLE);
                    }
                }
                if (scrollY < 225) {  //手指向下滑动
                    Log.e("=====", "下滑");
                    if (scrollY < 225) {
                        StatusBarUtil.setStatusColor(getActivity(), R.color.transparent);
                        detailTitleLayout.setBackgroundColor(getContext().getColor(R.color.transparent));
                        detailTitleText.setVisibility(View.VISIBLE);
                        titleStart.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Registered here and removed in onDestroyView, so socket status changes only reach this
        // fragment while its view exists.
        getMirrorManager().addCallback(this);

    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(CourseDetailsViewModel.class);
        //课程详情请求
        CourseDetailRequest courseDetailRequest = new CourseDetailRequest();
        courseDetailRequest.setCourse_id(courseID);
        // The session id comes from shared preferences with an empty string as the default.
        courseDetailRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        // The timestamp helper returns a string, so it is parsed to a long and a non-numeric value
        // would throw here.
        courseDetailRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        mViewModel.courseDetail(courseDetailRequest);
        //观察课程详情返回
        mViewModel.getCourseDetail().observe(this, response -> setCourseData(response));
        //观察课程收藏状态
        mViewModel.getCollectState().observe(this, success -> collectStat(success));

    }

    /**
     * On success the requested state becomes the confirmed one in the response and the icon
     * follows it. On failure nothing changes, so the next tap toggles from the last confirmed
     * value.
     */
    private void collectStat(Boolean success) {
        if (success) {
            courseDetailResponse.setIsfavorite(collectState);
            if (courseDetailResponse.getIsfavorite() != IS_FAV) {
                detailCollectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_no_collection));
            } else {
                detailCollectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_collect_black));
            }
        }
    }

    //课程详情数据
    @SuppressLint("SetTextI18n")
    private void setCourseData(CourseDetailResponse response) {

        this.courseDetailResponse = response;
        // collectState is seeded from the server here and then overwritten only by setCollectState,
        // so it holds the state the user last asked for, which may not yet be confirmed.
        collectState = response.getIsfavorite();
        // Theme values 1 to 5 pick a red, blue, purple, green or yellow gradient, and any other
        // value leaves the background as it is.
        switch (response.getTheme_colour()) {
            case 1:
                //主题色
                layout_container.setBackground(getActivity().getDrawable(R.drawable.gradient_red_bg));
                break;
            case 2:
                //主题色
                layout_container.setBackground(getActivity().getDrawable(R.drawable.gradient_blue_bg));
                break;
            case 3:
                //主题色
                layout_container.setBackground(getActivity().getDrawable(R.drawable.gradient_purple_bg));
                break;
            case 4:
                //主题色
                layout_container.setBackground(getActivity().getDrawable(R.drawable.gradient_green_bg));
                break;
            case 5:
                //主题色
                layout_container.setBackground(getActivity().getDrawable(R.drawable.gradient_yellow_bg));
                break;
        }

        //收藏与未收藏
        if (collectState != IS_FAV) {
            detailCollectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_no_collection));
        } else {
            detailCollectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_collect_black));
        }

        //课程标题
        detail_course_title.setText(courseDetailResponse.getCourse_name());
        //课程时间
        detailTimeTextView.setText(String.valueOf((courseDetailResponse.getCourse_length()) / 60));
        //课程热量
        detailCalorieTextView.setText(String.valueOf(courseDetailResponse.getCourse_kcal()));
        //课程等级
        detailLevelTextView.setText(courseDetailResponse.getCourse_dod());
        //教练名称
        detailCoachName.setText(courseDetailResponse.getCoach_name());
        //教练头像
        OtherUtils.glideLoadImage(courseDetailResponse.getCoach_brief_img_url(), detailCoachHeadImg, 0, 0);
        //教练简介
        detailCoachDes.setText(courseDetailResponse.getCoach_brief_txt());
        //课程简介
        courseDesTextView.setText(courseDetailResponse.getCourse_brief_txt());
        //推荐的器材
        if (courseDetailResponse.getAppilance_type() == null) {
            recommendDeviceName.setVisibility(View.VISIBLE);
            recommendDeviceName.setText(getString(R.string.nothing_txt));
        } else {
            recommendDeviceName.setVisibility(View.GONE);
            if (courseDetailResponse.getAppilance_type().size() == 0) {
                recommendDeviceName.setVisibility(View.VISIBLE);
                recommendDeviceName.setText(getString(R.string.nothing_txt));
            } else {
                courseDetailReDeviceAdapter = new CourseDetailReDeviceAdapter(courseDetailResponse.getAppilance_type());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recommendDeviceImg.setLayoutManager(linearLayoutManager);
                recommendDeviceImg.setAdapter(courseDetailReDeviceAdapter);
            }
        }
        //课程截图
        OtherUtils.glideLoadImage(courseDetailResponse.getCourse_brief_img_url(), detailImg, 0, 0);
        //课程步骤列表
        if (courseDetailResponse.getActs() != null) {
            if (courseDetailResponse.getActs().size() > 0) {
                CourseDetailActAdapter courseDetailActAdapter = new CourseDetailActAdapter(courseDetailResponse.getActs());
                detailStepsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                detailStepsRecyclerView.setAdapter(courseDetailActAdapter);
            }

            sendCourse(courseDetailResponse);

        }
    }

    /**
     * Each of these seven ids is wired to this method by the binding class.
     */
    @OnClick({R.id.detailBack, R.id.courseDesImg, R.id.detailCollectImg, R.id.detailMirrorImg, R.id.detailStart, R.id.titleStart, R.id.layout_course})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detailBack:
                // The back stack is popped first, then the refresh event goes to the list below
                // only if the favourite icon was tapped on this page.
                getParentFragmentManager().popBackStack();
                if (!isCollectClick) {
                    return;
                }
                if (courseDetailResponse.getIsfavorite() == IS_FAV) {
                    // The collect or no-collect refresh mirrors IS_FAV or NO_FAV, so the previous list can
                    // show the state the server last confirmed.
                    EventBus.getDefault().post(new RefreshDataEvent(RefreshDataEvent.ACTION_COLLECT_COURSE_REFRESH));
                } else {
                    EventBus.getDefault().post(new RefreshDataEvent(RefreshDataEvent.ACTION_NO_COLLECT_COURSE_REFRESH));
                }
                break;
            case R.id.courseDesImg:
            case R.id.layout_course:
                if (courseDetailResponse == null) return;
                CourseDetailContentFragment courseDetailContentFragment = CourseDetailContentFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putParcelable("DETAIL_CONTENT", this.courseDetailResponse);
                courseDetailContentFragment.setArguments(bundle);
                // The content page is added inside this fragment's own root view through the child
                // fragment manager and can be closed with back.
                getChildFragmentManager()
                        .beginTransaction()
                        .add(rootView.getId(), courseDetailContentFragment, "CourseDetailContentFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.detailCollectImg:
                //收藏接口
                setCollectState();
                break;
            case R.id.detailMirrorImg:
                // The mirror icon only asks the UI to show the Bluetooth screen and does not touch
                // the socket here.
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_BLUETOOTH));
                break;
            case R.id.detailStart:
            case R.id.titleStart:
                if (courseDetailResponse == null) return;
                // The first tap always passes because lastStartClickTime starts at 0. Ignored taps
                // also reset the time, so taps at 0, 1500 and 3000 ms start once, since the third
                // is measured from 1500.
                long now = System.currentTimeMillis();
                long elapsed = now - lastStartClickTime;
                LogUtils.e(String.valueOf(elapsed));
                // ignore repeated taps within two seconds
                if (elapsed < 2000L) {
                    lastStartClickTime = now;
                    return;
                }
                lastStartClickTime = now;


                // Without a mirror connection the course goes out as ACTION_COURSE_VIDEO and nothing is
                // sent on the socket.
                if (!getMirrorManager().isConnected()) {
                    EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_COURSE_VIDEO, courseDetailResponse));
                    return;
                }
                // Key 1001 with "train" is sent before ACTION_COURSE_CONTROL is posted, so the mirror
                // receives the mode change first.
                SocketInfo socketInfo = new SocketInfo(1001);
                socketInfo.getData().put(1001, "train");
                getMirrorManager().sendMessage(socketInfo);
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_COURSE_CONTROL, courseDetailResponse));
                break;
            default:
                break;
        }
    }

    /**
     * Becomes true on the first favourite tap and decides whether going back posts a collect
     * refresh.
     */
    private boolean isCollectClick = false;

    /**
     * The new state is chosen from the server-confirmed value in the response, not from
     * collectState: a confirmed 1 sends "2" and anything else sends "1".
     */
    private void setCollectState() {
        if (courseDetailResponse == null) return;
        isCollectClick = true;

        if (courseDetailResponse.getIsfavorite() == IS_FAV) { //已经收藏的（点击之后变为未收藏） --》
            collectState = NO_FAV;

        } else { // 未收藏的（点击之后变为收藏）
            collectState = IS_FAV;
        }
        mViewModel.courseCollectState(String.valueOf(courseDetailResponse.getCourse_id()), String.valueOf(collectState));
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.course_details_fragment;
    }

    /**
     * Builds a control message under key 1001 carrying the given action word.
     */
    private SocketInfo genInfo(String action) {
        SocketInfo socketInfo = new SocketInfo(1001);
        socketInfo.getData().put(1001, action);
        return socketInfo;
    }

    @Override
    public void onDestroyView() {
        // The stop message is sent while the fragment is still registered as a callback, and
        // removal follows super.onDestroyView.
        getMirrorManager().sendMessage(genInfo("stop")); //fragment销毁时给镜子发送stop
        super.onDestroyView();
        getMirrorManager().removeCallback(this);

    }

    /**
     * Runs on the main thread, so sendCourse and its view checks stay on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshDataEvent event) {
        // Only the mirror info refresh resends the course; the collect refreshes posted by this
        // class are ignored here.
        if (event.action == RefreshDataEvent.ACTION_MIRROR_INFO_REFRESH) {
            sendCourse(courseDetailResponse);
        }

    }

    private long lastStartClickTime;

    /**
     * Returns early when no mirror is connected or no response has arrived yet. Otherwise it
     * copies the course fields and one title and duration entry per step into a CourseData, and
     * sends it as JSON under key 1000.
     */
    private void sendCourse(CourseDetailResponse response) {
        if (!getMirrorManager().isConnected()) return;
        if (response == null) return;
        CourseData courseData = new CourseData();
        courseData.setCalories(response.getCourse_kcal());
        courseData.setCourseName(response.getCourse_name());
        courseData.setDuration(response.getCourse_length());
        courseData.setImage(response.getCourse_brief_img_url());
        // The difficulty text is turned into the mirror's level value by OtherUtils.getLevelDod.
        courseData.setLevel(OtherUtils.getLevelDod(response.getCourse_dod()));
        courseData.setVideo(response.getCourse_brief_video_url());
        courseData.setPreviewVideo(response.getCourse_preview_url());
        courseData.setCalories(response.getCourse_kcal());
        courseData.setWatchCount(0);
        courseData.setCoachName(response.getCoach_name());
        List<CourseData.TrainData> list = new ArrayList<>();
        for (int i = 0; i < response.getActs().size(); i++) {
            CourseData.TrainData trainData = new CourseData.TrainData();
            trainData.setTime(response.getActs().get(i).getLength());
            trainData.setTitle(response.getActs().get(i).getAct_name());
            list.add(trainData);
        }
        courseData.setTrainLink(list);
        SocketInfo socketInfo = new SocketInfo(1000);
        socketInfo.getData().put(1000, OtherUtils.toJson(courseData));
        getMirrorManager().sendMessage(socketInfo);
    }

    @Override
    public void getClientData(SocketInfo info) {

    }

    @Override
    public void socketStatusChange(int status) {
        // Status changes that arrive when the fragment has no view are dropped.
        if (getView() == null) return;
        // 301: mirror connected
        if (status == 301) {
            // An empty 1001 action is sent before the course, so the mirror gets the control
            // message first and the course data second.
            getMirrorManager().sendMessage(genInfo(""));
            sendCourse(courseDetailResponse);
        }
    }

    @Override
    public void mirrorInfoChange() {

    }
}
