/*
 * Home screen fragment that fills a banner carousel, an enrollment image, a horizontal
 * recommended-course list and a vertical recommended-project list from HomeViewModel LiveData. It
 * can also open further screens as child fragments on top of its own root view. initViewModel
 * starts six ViewModel requests and then attaches observers; each observer callback builds or
 * refills an adapter from the delivered list. Taps either add a child fragment directly or post a
 * UIEvent on the default EventBus. homeUIChange, a main-thread subscriber, turns those events into
 * child fragments, each added with addToBackStack so Back removes it. equipmentEvent swaps the
 * mirror icon when device connection events arrive.
 */
package com.privedex.tifit.ui.fragment.home;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.HomeBannerAdapter;
import com.privedex.tifit.adapter.NestNodeAdapter;
import com.privedex.tifit.adapter.ReCommendCourseAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.RecommendNodeData;
import com.privedex.tifit.event.EquipmentEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.BannerResponse;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.net.bean.output.RecommendCourseResponse;
import com.privedex.tifit.net.bean.output.RecommendProjectResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.common.WebViewFragment;
import com.privedex.tifit.ui.fragment.connect.DeviceCenterFragment;
import com.privedex.tifit.ui.fragment.connect.control.MirrorControlFragment;
import com.privedex.tifit.ui.fragment.home.course.CourseCollectFragment;
import com.privedex.tifit.ui.fragment.home.course.CourseDetailsFragment;
import com.privedex.tifit.ui.fragment.player.CourseVideoFragment;
import com.privedex.tifit.ui.fragment.sport.ResultFragment;
import com.privedex.tifit.ui.view.LineIndicator;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passed as the second argument to NestNodeAdapter in setRecommendProject. Its onItemClick expects
 * that adapter's items to be RecommendProjectResponse.RecommendProject.
 */
public class HomeFragment extends RefreshFragment<HomeViewModel> implements OnItemClickListener{
    /**
     * Created once in initView with an empty list and filled later by setBanners, so the banner
     * has an adapter before any data arrives.
     */
    private HomeBannerAdapter bannerAdapter;
    @BindView(R.id.homeClockImg)
    ImageView homeClockImg;
    @BindView(R.id.homeMirrorImg)
    ImageView homeMirrorImg;
    @BindView(R.id.homeEnrollmentImg)
    ImageView homeEnrollmentImg;
    @BindView(R.id.homeSearchHint)
    TextView homeSearchHint;
    @BindView(R.id.homeBanner)
    Banner homeBanner;

    @BindView(R.id.homeRecommendRecyclerView)
    RecyclerView homeRecommendRecyclerView;
    @BindView(R.id.homeRecommendProjectRecyclerView)
    RecyclerView homeRecommendProjectRecyclerView;

    /**
     * Link of the first action-image banner. It stays null until setActionImg gets a non-empty
     * list, and while it is null a tap on homeEnrollmentImg does nothing.
     */
    private String linkUrl;
    /**
     * One RecommendNodeData per delivered project. setRecommendProject appends to this list and
     * then hands the whole list to a new adapter.
     */
    private List<RecommendNodeData> recommendNodeDataList = new ArrayList<>();
    /**
     * Replaced by a new instance on every project-data delivery.
     */
    private NestNodeAdapter nestNodeAdapter;
    /**
     * Replaced by a new instance on every course-data delivery.
     */
    private ReCommendCourseAdapter reCommendCourseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        setNavFragment(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initView() {
        homeBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // ViewPager scroll states are 0 idle, 1 dragging and 2 settling. Refresh is turned
                // off for dragging and settling and back on only at idle, so a sideways swipe is
                // not read as a pull-down.
                if (state >= 1) {
                    // 当前选中 banner 上的项目不拦截移动事件
                    setRefreshEnable(false);
                } else if (state == 0) {
                    setRefreshEnable(true);
                }
            }
        });

        // Starts empty; setBanners later replaces the data through setDatas.
        bannerAdapter = new HomeBannerAdapter(new ArrayList<>());
        homeBanner.setAdapter(bannerAdapter)
                .setOrientation(Banner.HORIZONTAL);
        bannerAdapter.setOnBannerListener(new OnBannerListener<BannerResponse>() {
                    @Override
                    public void OnBannerClick(BannerResponse data, int position) {
                        // A banner with no link_url ignores the tap. Otherwise a WebViewFragment
                        // is stacked over rootView.
                        if (data.getLink_url() == null) return;
                        WebViewFragment.WebViewContext context = new WebViewFragment.WebViewContext(data.getLink_url(), "", "");
                        // commitAllowingStateLoss still commits after the fragment's state has
                        // been saved, at the cost that the transaction may be lost if the state is
                        // restored.
                        getChildFragmentManager().beginTransaction()
                                .add(rootView.getId(), WebViewFragment.newInstance(context), "WebViewFragment")
                                .addToBackStack(null).commitAllowingStateLoss();
                    }

                    public void onBannerChanged(int position) {

                    }
                });
    }

    @Override
    protected void initViewModel() {
        // The six requests start before the observers attach. A LiveData observer receives the
        // current value once it becomes active, so results that arrive earlier are still shown.
        // The observers are bound to the fragment's lifecycle, not to its view's.
        mViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        mViewModel.sendShare();
        mViewModel.getBanners(1);
        mViewModel.getBanners(2);
        mViewModel.getRecommendCourses(HomeViewModel.RE_COURSE);
        mViewModel.getRecommendCourses(HomeViewModel.RE_PROJECT);
        // banner 数据监听
        mViewModel.getBannerData().observe(this, this::setBanners);
        mViewModel.getActionImage().observe(this, this::setActionImg);
        mViewModel.getCourseData().observe(this, this::setRecommendCourse);
        mViewModel.getProjectData().observe(this, this::setRecommendProject);
    }

    private void setActionImg(List<BannerResponse> bannerData) {
       // Null and empty lists are both ignored. Only the first entry is used, for both the link
       // and the image.
       if (bannerData == null) return;
        if (bannerData.size() == 0) return;
        linkUrl = bannerData.get(0).getLink_url();
        OtherUtils.glideLoadImage(bannerData.get(0).getBanner_img_url(), homeEnrollmentImg, R.drawable.grey_big_corners, R.drawable.grey_big_corners);
    }

    private void setRecommendProject(List<RecommendProjectResponse> data) {
        if (data == null) return;
        // Example: a delivery of three projects appends three nodes. The new adapter then receives
        // every node gathered so far, not only these three.
        for (int i = 0; i < data.size(); i++) {
            RecommendNodeData nodeData = new RecommendNodeData(data.get(i));
            recommendNodeDataList.add(nodeData);
        }
       nestNodeAdapter = new NestNodeAdapter(0,this,1);
       nestNodeAdapter.addData(recommendNodeDataList);
       nestNodeAdapter.setAnimationEnable(true);
       // No orientation is set, so LinearLayoutManager lays the projects out vertically.
       homeRecommendProjectRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
       homeRecommendProjectRecyclerView.setAdapter(nestNodeAdapter);
    }

    private void setRecommendCourse(List<RecommendCourseResponse> data) {
        if (data == null) return;
        // The adapter wraps the delivered list directly. A tap posts ACTION_SHOW_JUMP with the
        // course id, and homeUIChange turns that into a course-details screen.
        reCommendCourseAdapter = new ReCommendCourseAdapter(data);
        reCommendCourseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RecommendCourseResponse item = (RecommendCourseResponse) adapter.getItem(position);
                String course_id = item.getCourse_id();
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_JUMP, course_id));
            }
        });
        // Horizontal, unlike the vertical project list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        homeRecommendRecyclerView.setLayoutManager(layoutManager);
        homeRecommendRecyclerView.setAdapter(reCommendCourseAdapter);
    }

    private void setBanners(List<BannerResponse> bannerData) {
        // An empty but non-null list still reaches setDatas and start().
        if (bannerData == null) return;
        bannerAdapter.setDatas(bannerData);
        homeBanner.setIndicator(new LineIndicator(getActivity()))
                .setUserInputEnabled(true)
                .setIndicatorNormalWidth(OtherUtils.dip2px(19))
                .setIndicatorSelectedWidth(OtherUtils.dip2px(19))
                .start();
    }

    @Override
    protected void refreshData() {
        // Pull-to-refresh requests no new data here. It calls super and at once reports completion
        // with true.
        super.refreshData();
        refreshDataComplete(true);
    }

    @OnClick({R.id.homeClockImg,
            R.id.homeSearchLayout,
            R.id.homeMirrorImg,
            R.id.homeEnrollmentImg,
            R.id.homeCourseProject,
            R.id.homeCourseCollection,
            R.id.homeRecommendMore,
            R.id.homeRecommendProjectMore,
            R.id.homeDeviceTrain,
            R.id.homeGame})
    public void onClick(View v) {
        // Search and mirror do not open screens directly. They post UIEvents, and
        // homeUIChange handles them. homeGame is bound but has no case, so it falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.homeClockImg:  // 打卡
                // A tag passed to add is the string findFragmentByTag must use later. Here the
                // tags match the class names, except for the device-training screen.
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(),SportClockInFragment.newInstance(), "SportClockInFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.homeSearchLayout:  // 搜索
                // Posted on the main thread, so a MAIN-mode subscriber is called directly, before
                // post returns.
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_SEARCH));
                break;
            case R.id.homeMirrorImg:  // 镜子
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_BLUETOOTH));
                break;
            // Both the category entry and the "more" link of the project list open the same
            // ProjectFragment.
            case R.id.homeCourseProject:
            case R.id.homeRecommendProjectMore:    // 跳转到推荐动作项目
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(),ProjectFragment.newInstance(), "ProjectFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.homeEnrollmentImg:  // 跳转到网页
                // Returns before any transaction while no action-image link has been delivered.
                if (linkUrl == null) return;
                WebViewFragment.WebViewContext context = new WebViewFragment.WebViewContext(linkUrl, "", "");
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(),  WebViewFragment.newInstance(context),"WebViewFragment")
                        .addToBackStack(null).commitAllowingStateLoss();

                break;
            // Both the "more" link of the course list and the collection entry open the same
            // CourseCollectFragment.
            case R.id.homeRecommendMore:
            case R.id.homeCourseCollection:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(),  CourseCollectFragment.newInstance(),"CourseCollectFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.homeDeviceTrain: // 设备训练
                 // Tagged "DeviceTrainingFragment", which differs from the class name. A lookup by
                 // tag must use this exact string.
                 getChildFragmentManager().beginTransaction().add(rootView.getId(), DeviceTrainFragment.newInstance(),"DeviceTrainingFragment")
                         .addToBackStack(null)
                         .commitAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeUIChange(UIEvent event) {
        // event.obj is cast per action. JUMP and COURSE_TRAIN_CONTENT need a String id;
        // COURSE_VIDEO, COURSE_CONTROL and SHOW_RESULT_PAGE need a CourseDetailResponse. A poster
        // that sends any other type causes a ClassCastException here.
        switch (event.action) {
            case UIEvent.ACTION_SHOW_BLUETOOTH:
                // This opens the device center only when the phone's Bluetooth adapter exists
                // and is on. Otherwise it posts ACTION_SHOW_BLUE_PERMISSION_DIALOG for some other
                // subscriber to handle.
                if (isBluetoothPhoneEnabled()) {
                    getChildFragmentManager().beginTransaction()
                            .add(rootView.getId(), new DeviceCenterFragment(), "MirrorConnectFragment")
                            .addToBackStack(null).commitAllowingStateLoss();
                } else {
                    EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_BLUE_PERMISSION_DIALOG));
                }
                break;
            case UIEvent.ACTION_SHOW_SEARCH: // 搜索
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(),  SearchFragment.newInstance(),"SearchFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            // The show and hide bottom actions only log here and change no view.
            case UIEvent.ACTION_SHOW_BOTTOM:
                LogUtils.e("homeUiChange 显示 bottomView");
                break;
            case UIEvent.ACTION_HIDE_BOTTOM:
                LogUtils.e("homeUiChange 隐藏 bottomView");
                break;
            case UIEvent.ACTION_SHOW_JUMP:  // 课程详情
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), CourseDetailsFragment.newInstance((String)event.obj), "CourseDetailsFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_COURSE_TRAIN_CONTENT: // 项目动作详情
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), ProjectDetailFragment.newInstance((String) event.obj),"ProjectDetailFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_COURSE_VIDEO:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), CourseVideoFragment.newInstance((CourseDetailResponse) event.obj),  "CourseVideoFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_COURSE_CONTROL:
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), MirrorControlFragment.newInstance((CourseDetailResponse) event.obj), "MirrorControlFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case UIEvent.ACTION_SHOW_RESULT_PAGE: // 跳转到项目动作结果
                getChildFragmentManager().beginTransaction()
                        .add(rootView.getId(), ResultFragment.newInstance((CourseDetailResponse) event.obj),  "ResultFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            default:
                // Any action without a case is logged, including
                // ACTION_SHOW_BLUE_PERMISSION_DIALOG, if this subscriber also receives the event
                // it posts itself.
                LogUtils.e("homeUiChange 有未处理的 UIEvent：id = action" + event.action);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop, so banner auto-play resumes each time the fragment becomes visible
        // again.
        homeBanner.start();
    }

    @Override
    public void onStop() {
        // Stops banner auto-play while the fragment is not visible. It is restarted by onStart and
        // setBanners.
        homeBanner.stop();
        super.onStop();
    }

    /**
     * 检查本机 Bluetooth 是否可用
     **/
    public static boolean isBluetoothPhoneEnabled() {
        // getDefaultAdapter returns null on a device with no Bluetooth hardware. The null check
        // therefore makes such devices report false instead of throwing.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // 项目数据点击事件
        RecommendProjectResponse.RecommendProject item = (RecommendProjectResponse.RecommendProject) adapter.getItem(position);
        // Posts the same event as a course-list tap, so projects and courses both open
        // CourseDetailsFragment through homeUIChange.
        String course_id = item.getCourse_id();
        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_JUMP, course_id));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void equipmentEvent(EquipmentEvent event) {
        switch (event.action) {
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED:
                // A connection sets the mirror icon from the selected device type. Type 0, or any
                // type not listed, leaves the icon unchanged. A disconnect or a connection error
                // puts back the add icon.
                switch (Variable.SELECT_TYPE){
                    case 0:
                        break;
                    case 1:
                        homeMirrorImg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_search_mirror_logo));
                        break;
                    case 2:
                        homeMirrorImg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_tubing_img));
                        break;
                    case 3:
                        homeMirrorImg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_hrc_img));
                        break;
                }
                break;
            case EquipmentEvent.ACTION_EQUIPMENT_DISCONNECT:
            case EquipmentEvent.ACTION_EQUIPMENT_CONNECTED_ERROR:
                // Both a disconnect and a failed connection reset the icon to the add image,
                // whatever the device type was.
                homeMirrorImg.setImageDrawable(AppContext.getInstance().getDrawable(R.drawable.ic_add_black));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs after onStop, so the fragment-bound observer is inactive when the
        // value is set to null. When the fragment starts again the observer receives null rather
        // than the old list. setRecommendProject ignores null, so the same projects are not
        // appended to recommendNodeDataList a second time.
        mViewModel.getProjectData().setValue(null);
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}
