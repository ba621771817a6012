/*
 * Drives a training course that plays on a connected mirror. It sends playback commands and live
 * calorie and heart-rate values over the mirror socket, and it reacts to the progress, stop and
 * retry messages that come back through getClientData. Each progress message with a new train time
 * counts as one second: getActName moves playVideoIndex through the acts by their lengths, and
 * when no wearable is connected sumCalorie adds that second's calories to the current section.
 * With a wearable connected, rowing data from EventBus sets the calories instead. Ending goes
 * through removeFragment, which sends stop and then either uploads the session or simply pops the
 * page; callbacks registered in onViewCreated are removed in onDestroyView.
 */
package com.privedex.tifit.ui.fragment.connect.control;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velraria.api.manager.RowSportData;
import com.google.gson.Gson;
import com.garmetor.wristband2.bean.BatteryStatus;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.MirrorControlFeedBackAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.entity.mirror.SocketInfo;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.event.SportDataEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.listener.MirrorCallBack;
import com.privedex.tifit.listener.OnMirrorControlClickedListener;
import com.privedex.tifit.listener.WristwatchCallBack;
import com.privedex.tifit.net.bean.input.CourseExitRequest;
import com.privedex.tifit.net.bean.input.CourseFeedBackRequest;
import com.privedex.tifit.net.bean.input.UploadDataRequest;
import com.privedex.tifit.net.bean.output.ClockInResponse;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.net.bean.output.ExitReasonResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.view.RoundProgress;
import com.privedex.tifit.ui.view.dialog.MirrorControlDialog;
import com.privedex.tifit.utils.CalculateCalories;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.StatusBarUtil;
import com.privedex.tifit.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the mirror socket and connect callbacks, the wristwatch transfer and connect
 * callbacks, and the exit dialog's listener, so one instance receives all of them and shares its
 * counters across them.
 */
public class MirrorControlFragment extends RefreshFragment<MirrorControlViewModel>
        implements MirrorCallBack.SocketCallBack, MirrorCallBack.ConnectCallBack, WristwatchCallBack.TransferCallBack, WristwatchCallBack.ConnectCallBack,
        OnMirrorControlClickedListener {

    /**
     * Section indices 0 to 2 that sumCalorie matches against playVideoIndex to pick which time and
     * calorie pair grows; a playVideoIndex of 3 or more matches none of them.
     */
    public static final int WARM_UP = 0;//热身训练
    public static final int FORMAL = 1;//正式训练
    public static final int RELAX = 2;//放松训练
    /**
     * Loaded once, when the class is first initialized, from the application context's resources.
     */
    private static final String[] feeds = AppContext.getInstance().getResources().getStringArray(R.array.FeedBackList);
    @BindView(R.id.mirrorControlProgress)
    RoundProgress mirrorControlProgress;
    @BindView(R.id.mirrorControlTrainName)
    TextView mirrorControlTrainName;
    @BindView(R.id.mirrorControlFeedBackLayout)
    ConstraintLayout mirrorControlFeedBackLayout;
    @BindView(R.id.mirrorControlName)
    TextView mirrorControlName;
    @BindView(R.id.mirrorControlFeedRecyclerView)
    RecyclerView mirrorControlFeedRecyclerView;
    @BindView(R.id.mirrorControlFeedTV)
    TextView mirrorControlFeedTV;
    @BindView(R.id.mirrorControlPause)
    ImageView mirrorControlPause;
    /**
     * Tracks whether the feedback panel is visible; every path that shows or hides the panel flips
     * it, so the toggle in onClick stays in step with the view.
     */
    private boolean isFeedBackLayoutShow = false;
    private ExitReasonResponse exitReasonResponse;
    private ExitReasonResponse feedReasonResponse;
    private CourseDetailResponse courseDetail;
    private MirrorControlDialog mirrorControlDialog;
    /**
     * Index of the act that the per-second counting in getActName has reached; it advances on its
     * own, apart from mIndex, which the mirror reports.
     */
    private int playVideoIndex = 0;
    private int warm_up_calorie = 0;
    private int formal_calorie = 0;
    private int relax_calorie = 0;
    private int warm_up_time = 0;
    private int formal_time = 0;
    private int relax_time = 0;
    private Timer timer;
    /**
     * Starts at -1 so the first 1006 message raises it to 0; each 1003 progress message puts it
     * back to -1.
     */
    private int retryCount = -1;
    private int retry_limit = 3;
    /**
     * Stays -1 until the mirror reports a valid act index; the left button treats -1 as being
     * before the first act.
     */
    private int mIndex = -1;//当前训练索引
    /**
     * Train time from key 2 of the last progress message; a different value counts as one elapsed
     * second, and this value is uploaded as the course length.
     */
    private int last_time = 0;
    private int last_calorie = 0;
    /**
     * Keyed by each card's sport_timeLong as text; the LinkedHashMap keeps the cards' response
     * order in the JSON sent with the result message, and a repeated key overwrites the earlier
     * length in its first position.
     */
    private Map<String, Integer> punchMap = new LinkedHashMap<>();
    private MirrorControlFeedBackAdapter mirrorControlFeedBackAdapter;
    private long currentTime = 0;
    private int actionTime = 0;
    private boolean isPause;
    private int trainTime;
    private int totalTime;
    private CourseDetailResponse.Act act;
    /**
     * Set by the first removeFragment call, so stop, upload or pop run once per session.
     */
    private boolean isEnded;

    public MirrorControlFragment() {

    }

    /**
     * Puts the course into the arguments bundle, which onCreate reads back; initView and most
     * handlers then read courseDetail without a null check.
     */
    public static MirrorControlFragment newInstance(CourseDetailResponse courseDetail) {
        MirrorControlFragment fragment = new MirrorControlFragment();
        Bundle args = new Bundle();
        args.putParcelable("course_detail", courseDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseDetail = getArguments().getParcelable("course_detail");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for mirror and wristwatch callbacks and starts heart data; onDestroyView
        // undoes each of these, so the two must stay paired.
        getMirrorManager().addCallback(this);
        getWristwatchManager().startHeart();
        getWristwatchManager().addCallback(this);
        // Keeps the screen on for the session; onDestroyView clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.mirror_control_fragment;
    }

    @Override
    protected void initView() {
        // The dialog gets exitReasonResponse, which may not be loaded yet; setExitData hands it
        // the reasons again when they arrive. The first act's name shows until the mirror reports
        // an index.
        mirrorControlDialog = new MirrorControlDialog(getActivity());
        mirrorControlDialog.setMirrorControlListener(this);
        mirrorControlDialog.setData(exitReasonResponse);
        mirrorControlTrainName.setText(courseDetail.getActs().get(0).getAct_name());
        //课程名字
        mirrorControlName.setText(courseDetail.getCourse_name());
    }

    private void sendFeedBack(int position) {

        // Builds the request from the text at position in the FeedBackList resource array, so
        // position must lie within that array.
        CourseFeedBackRequest courseFeedBackRequest = new CourseFeedBackRequest();
        // The act name comes from the index the mirror reported (the first act until it reports
        // one), the act shown on screen.
        courseFeedBackRequest.setAct_name(courseDetail.getActs().get(Math.max(mIndex, 0)).getAct_name());
        courseFeedBackRequest.setCourse_id(courseDetail.getCourse_id());
        courseFeedBackRequest.setUser_feedback(feeds[position]);
        courseFeedBackRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        courseFeedBackRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        mViewModel.feedBack(courseFeedBackRequest);
    }

    @Override
    protected void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MirrorControlViewModel.class);
        // The upload observer carries the session end onward: whether or not the upload succeeded,
        // it asks for the punch data, whose result reaches setClockInData and leaves the page.
        mViewModel.getUpLoad().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean uploaded) {
                if (uploaded) {
                    ToastUtils.show("记录数据成功！");
                }
                mViewModel.sendPunchRequest();
            }
        });
        mViewModel.getFeedBack().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean sent) {
                if (sent) {
                    ToastUtils.show(getString(R.string.feedback_success_txt));
                }
                // A reply closes the panel only if it is still open, and it pushes transparent
                // onto the status bar stack as the other close paths do.
                if (isFeedBackLayoutShow) {
                    mirrorControlFeedBackLayout.setVisibility(View.GONE);
                    isFeedBackLayoutShow = !isFeedBackLayoutShow;
                    AppContext.statusBarStack.add(R.color.transparent);
                    StatusBarUtil.setStatusColor(getActivity(), R.color.transparent);
                }
            }
        });
        // Both reason lists are fetched here, with request values 1 and 2; the exit reasons go to
        // the stop dialog and the feedback reasons fill the panel's list.
        mViewModel.getExit("1");
        mViewModel.getExitData().observe(this, this::setExitData);
        mViewModel.getFeedExit("2");
        mViewModel.getFeedData().observe(this, this::setFeedData);
        mViewModel.getExitReasonState().observe(this, this::setExitTrain);
        mViewModel.getPunchData().observe(this, this::setClockInData);
    }

    /**
     * Handles the punch result, the last step after an upload. A non-null response fills punchMap
     * and sends the result message carrying it; a null one skips that but still leaves the page.
     */
    private void setClockInData(ClockInResponse clockInResponse) {
        if (clockInResponse != null) {
            List<ClockInResponse.DayTrainTime> card_list = clockInResponse.getCard_list();
            for (int i = 0; i < card_list.size(); i++) {
                ClockInResponse.DayTrainTime daySportData = card_list.get(i);
                // For example, cards with sport_timeLong 20 and 35 and lengths 300 and 600 give
                // the JSON {"20":300,"35":600}.
                punchMap.put(String.valueOf(daySportData.getSport_timeLong()), daySportData.getSport_length());
            }
            getMirrorManager().sendMessage(genInfo("result"));
        }

        // Waits one second on the calling thread, then schedules a further one-second delay before
        // popping back and posting ACTION_SHOW_RESULT_PAGE with the course, about two seconds
        // after the result message.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //延时后退出页面
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer task runs off the main thread; if the fragment is detached by then,
                // nothing is popped or posted, and otherwise both run on the UI thread.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        getParentFragmentManager().popBackStack();
                        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_RESULT_PAGE, courseDetail));
                    }
                });
            }
        }, 1000);
    }

    /**
     * Shows a toast only when the exit reason was sent; a failure shows nothing.
     */
    private void setExitTrain(Boolean sent) {

        if (sent) {
            ToastUtils.show(getString(R.string.feedback_success_txt));
        }
    }

    /**
     * Builds the feedback list from the server's reasons; a null result leaves the panel's list as
     * it was.
     */
    private void setFeedData(ExitReasonResponse feedData) {

        if (feedData == null) {
            return;
        }
        feedReasonResponse = feedData;
        mirrorControlFeedTV.setText(feedData.getExit_title());
        // A new adapter is made for every result, replacing any earlier list.
        mirrorControlFeedBackAdapter = new MirrorControlFeedBackAdapter(feedData.getExits());
        // A tap marks the row as checked and sends that row's text at once, so each tap sends one
        // request.
        mirrorControlFeedBackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mirrorControlFeedBackAdapter.checkView(position);
                sendFeedBack(feedData.getExits().get(position));
            }
        });
        mirrorControlFeedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mirrorControlFeedRecyclerView.setAdapter(mirrorControlFeedBackAdapter);
    }

    /**
     * Same request as the index-based overload, but the text comes from the server's feedback
     * reasons; the act named is mIndex, or the first act while mIndex is -1.
     */
    private void sendFeedBack(String feedback) {
        CourseFeedBackRequest courseFeedBackRequest = new CourseFeedBackRequest();
        courseFeedBackRequest.setAct_name(courseDetail.getActs().get(Math.max(mIndex, 0)).getAct_name());
        courseFeedBackRequest.setCourse_id(courseDetail.getCourse_id());
        courseFeedBackRequest.setUser_feedback(feedback);
        courseFeedBackRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        courseFeedBackRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        mViewModel.feedBack(courseFeedBackRequest);
    }

    /**
     * Keeps the latest exit reasons and updates the stop dialog; a null result is ignored, so an
     * earlier set is not cleared.
     */
    private void setExitData(ExitReasonResponse exitData) {
        if (exitData == null) {
            return;
        }
        exitReasonResponse = exitData;
        mirrorControlDialog.setData(exitReasonResponse);
    }

    @OnClick({R.id.mirrorControlStop, R.id.mirrorControlSetting, R.id.mirrorControlPause, R.id.mirrorControlFeedBack, R.id.mirrorControlFeedBackLayout,
            R.id.mirrorControlLeft, R.id.mirrorControlRight})
    public void onClick(View v) {
        // Clicks bound by ButterKnife; the left, right and pause buttons only send commands, and
        // the act name changes later, when progress messages report the new index.
        switch (v.getId()) {
            case R.id.mirrorControlStop:
                if (mirrorControlDialog != null) {
                    mirrorControlDialog.show();
                }
                break;
            case R.id.mirrorControlSetting:

                // Opens the settings pager on the child fragment manager inside rootView, on the
                // back stack; commitAllowingStateLoss lets the commit go through even after the
                // state is saved.
                getChildFragmentManager().beginTransaction().add(rootView.getId(), new MirrorControlViewPagerFragment(), "MirrorControlViewPagerFragment")
                        .addToBackStack(null).commitAllowingStateLoss();
                break;
            case R.id.mirrorControlFeedBack:
                //播放反馈
                if (isFeedBackLayoutShow) {
                    // Hiding pushes transparent onto the status bar stack, while showing below
                    // only dims the bar to translucent black without pushing anything.
                    mirrorControlFeedBackLayout.setVisibility(View.GONE);
                    AppContext.statusBarStack.add(R.color.transparent);
                    StatusBarUtil.setStatusColor(getActivity(), R.color.transparent);
                } else {
                    StatusBarUtil.setStatusColor(getActivity(), R.color.translate_60_black);
                    mirrorControlFeedBackLayout.setVisibility(View.VISIBLE);
                }
                isFeedBackLayoutShow = !isFeedBackLayoutShow;
                break;
            case R.id.mirrorControlLeft:
                // Previous is ignored while paused or at the first act, and also before any index
                // is reported (mIndex -1).
                if (isPause || mIndex <= 0) {
                    return;
                }
                getMirrorManager().sendMessage(genInfo("pre"));
                break;
            case R.id.mirrorControlFeedBackLayout:
                // A tap on the panel's backdrop closes the panel when it is open; it never opens
                // it.
                if (isFeedBackLayoutShow) {
                    mirrorControlFeedBackLayout.setVisibility(View.GONE);
                    isFeedBackLayoutShow = !isFeedBackLayoutShow;
                    AppContext.statusBarStack.add(R.color.transparent);
                    StatusBarUtil.setStatusColor(getActivity(), R.color.transparent);
                }
                break;
            case R.id.mirrorControlPause:
                //暂停
                isPause = !isPause;
                // isPause was flipped just before, so true here means pausing now: the icon
                // switches to restart and pause is sent; otherwise the pause icon returns and
                // resume is sent.
                if (isPause) {

                    mirrorControlPause.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_control_restart));
                    getMirrorManager().sendMessage(genInfo("pause"));
                } else {

                    mirrorControlPause.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_control_pause));
                    getMirrorManager().sendMessage(genInfo("resume"));
                }
                break;
            case R.id.mirrorControlRight:

                // Next is ignored while paused or at the last act; with mIndex -1 and at least one
                // act, it is still sent.
                if (isPause || mIndex >= courseDetail.getActs().size() - 1) {
                    return;
                }
                getMirrorManager().sendMessage(genInfo("next"));
                break;
        }
    }

    /**
     * Commands use code 1001 with the action under key 1001; only result also carries punchMap as
     * JSON under key 10.
     */
    private SocketInfo genInfo(String action) {
        SocketInfo socketInfo = new SocketInfo(1001);
        socketInfo.getData().put(1001, action);
        if (action.equals("result")) {
            socketInfo.getData().put(10, new Gson().toJson(punchMap));
        }
        return socketInfo;
    }

    /**
     * Code 1003 with the current total calories as text under key 6, sent after every calorie
     * change.
     */
    private SocketInfo genCalorieInfo() {
        SocketInfo socketInfo = new SocketInfo(1003);
        socketInfo.getData().put(6, String.valueOf(last_calorie));
        return socketInfo;
    }

    /**
     * 设置训练索引
     *
     * @param index 索引
     */
    private void setTrainIndex(int index) {

        //过滤不正常的索引
        if (courseDetail == null || courseDetail.getActs().size() <= index || index < 0) {
            // An out-of-range index leaves mIndex and the shown name unchanged; with 3 acts, 0 to
            // 2 are accepted and 3 or -1 are dropped.
            return;
        }
        mIndex = index;
        mirrorControlTrainName.setText(courseDetail.getActs().get(mIndex).getAct_name());
    }

    private int trainCalorie;

    /**
     * Adds one second to the section that playVideoIndex names and recomputes that section's
     * calories from CalculateCalories' value times seconds over 60; getActName runs just before it
     * and may have just moved playVideoIndex on.
     */
    private void sumCalorie() {

        if (courseDetail.getActs() == null) {
            return;
        }
        // Past the last act there is nothing to rate, so counting stops and last_calorie keeps its
        // value.
        if (playVideoIndex > courseDetail.getActs().size() - 1) {
            return;
        }
        float singleCalorie = CalculateCalories.getCalculateCalorie(courseDetail, playVideoIndex);
        LogUtils.e("卡路里 perSecondCalorie ：" + CalculateCalories.getCalculateCalorie(courseDetail, playVideoIndex));
        switch (playVideoIndex) {
            case WARM_UP:
                // Each section total is recomputed from its whole time rather than added to, so
                // rounding does not pile up; a value of 6 at 90 seconds gives 6 * 90 / 60 = 9.
                warm_up_calorie = Math.round(singleCalorie * (++warm_up_time / 60f));
                break;
            case FORMAL:
                formal_calorie = Math.round(singleCalorie * ++formal_time / 60f);
                break;
            case RELAX:
                relax_calorie = Math.round(singleCalorie * ++relax_time / 60f);
                break;
        }
        // The sum of the three sections goes to the mirror and is saved as last_calorie in
        // preferences on every counted second.
        last_calorie = warm_up_calorie + formal_calorie + relax_calorie;
        getMirrorManager().sendMessage(genCalorieInfo());
        SharedPreferenceUtils.put(getActivity(), "last_calorie", String.valueOf(last_calorie));
        LogUtils.e("卡路里 ：" + last_calorie);
    }

    /**
     * Sends the calories, with last_time as the course length, and the current timestamp, which is
     * also saved as up_date; the reply reaches the upload observer in initViewModel.
     */
    private void uploadData() {
        UploadDataRequest uploadDataRequest = new UploadDataRequest();
        uploadDataRequest.setCourse_kcal(last_calorie);
        uploadDataRequest.setCourse_length(last_time);
        uploadDataRequest.setCourse_id(courseDetail.getCourse_id());
        String timestamp = OtherUtils.getCurrentTimeStamp();
        uploadDataRequest.setTimestamp(Long.parseLong(timestamp));
        SharedPreferenceUtils.put(AppContext.getInstance(), "up_date", timestamp);
        uploadDataRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        mViewModel.upLoad(uploadDataRequest);
    }

    /**
     * Losing the connection ends the session; the guard in removeFragment keeps a second end from
     * running.
     */
    @Override
    public void disconnected() {

        removeFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on every resume, so the key listener on the root view keeps receiving
        // keys.
        getFocus();
    }

    /**
     * The scan, socket status, mirror info and connect callbacks here are required by the
     * implemented interfaces and do nothing on this page.
     */
    @Override
    public void addDevice(ScanResult result) {

    }

    @Override
    public void socketStatusChange(int status) {

    }

    @Override
    public void mirrorInfoChange() {

    }

    @Override
    public void connected() {

    }

    @Override
    public void connecting() {

    }

    @Override
    public void connectedErr() {

    }

    @Override
    public void connected(BluetoothDevice bluetoothDevice) {

    }

    /**
     * Handles messages from the mirror: 1001 can stop the session, 1003 reports progress and 1006
     * starts the retry loop.
     */
    @Override
    public void getClientData(SocketInfo data) {

        // Messages that carry no data, or that arrive after the view is gone, are dropped.
        if (data.getData() == null || getView() == null) {
            return;
        }
        switch (data.getCode()) {
            case 1001:
                // Only a stop action ends the page; other 1001 actions from the mirror are
                // ignored.
                if ("stop".equals(data.getData().get(1001))) {
                    removeFragment();
                }
                break;
            case 1003:
                // A progress message means playback is running, so the retry count resets and any
                // retry timer stops.
                retryCount = -1;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                //播放的视频索引
                String playVideoIndexStr = data.getData().get(1);
                // Key 1 is the act index; it is applied only if setTrainIndex finds it in range.
                if (playVideoIndexStr != null) {
                    setTrainIndex(Integer.parseInt(playVideoIndexStr));
                }
                //训练时间
                String trainTimeStr = data.getData().get(2);

                if (trainTimeStr != null) {
                    trainTime = Integer.parseInt(trainTimeStr);
                    LogUtils.e("观看时间 ： " + trainTime);

                    // Only a changed train time counts as a second, so repeated messages with the
                    // same time add nothing, and a jump from 10 to 15 still counts as one second.
                    if (last_time != trainTime) {
                        getActName();
                        //非连接穿戴模式才计算卡路里
                        if (!Variable.IS_DEVICE_CONNECTED) {
                            sumCalorie();
                        } else {
                            // With a wearable connected, calories come from sportData; here each
                            // second counts while rowing has not changed, and the toast shows
                            // once, when the count reaches exactly 240.
                            if (isTubingStop) {
                                countTime++;

                                if (countTime == 240) {

                                    ToastUtils.show(R.string.keep_tubing_txt);
                                }
                            }
                        }

                    }
                    // Stored even when unchanged, so the next message is compared against this
                    // one.
                    last_time = trainTime;
                }
                //累计时间
                String wholeTimeStr = data.getData().get(7);
                if (wholeTimeStr != null) {
                    totalTime = Integer.parseInt(wholeTimeStr);
                    LogUtils.e("累计观看时间 ： " + totalTime);
                    // Integer percent of the course length; 150 of 600 seconds gives 150 * 100 /
                    // 600 = 25.
                    mirrorControlProgress.setProgress(totalTime * 100 / courseDetail.getCourse_length());
                    SharedPreferenceUtils.put(getActivity(), "last_time", String.valueOf(totalTime));
                    // Once the total reported time reaches the course length, the session ends. A
                    // later progress message past that point finds it already ended.
                    if (totalTime >= courseDetail.getCourse_length()) {
                        //播放完成，退出
                        removeFragment();
                    }
                }
                //训练环节
                String playSectionStr = data.getData().get(1);
                // Key 1 is read a second time here, the same value used as the act index, only to
                // log it.
                if (playSectionStr != null) {
                    LogUtils.e("训练环节 ：" + playSectionStr);
                }
                break;
            case 1006:
                // Every 1006 message counts, even while the timer is already running; only the
                // first one starts the timer.
                retryCount++;
                if (timer != null) {
                    return;
                }
                timer = new Timer();
                // After 200 ms and then every 3 s, the mirror is asked to retry; once retryCount
                // passes retry_limit (4, on the fifth 1006 with no progress between), the page
                // ends instead.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            if (getView() != null) {
                                //超过重试次数则退出，否则继续重试
                                if (retryCount > retry_limit) {
                                    removeFragment();
                                } else {
                                    getMirrorManager().sendMessage(genInfo("retryPlay"));
                                }
                            }

                        });
                    }
                }, 200, 3000);
                break;
        }
    }

    /**
     * Seconds of unchanged rowing, counted in getClientData and reset in sportData when the stroke
     * count changes.
     */
    private int countTime;
    private int countSum;
    private boolean isTubingStop;
    private RowSportData rowSportData;

    /**
     * Counts one second in the current act and moves playVideoIndex on when the act's length is
     * used up; sumCalorie reads the updated index right after.
     */
    private void getActName() {

        if (getView() == null) {
            return;
        }
        if (courseDetail.getActs() == null) {
            return;
        }
        if (playVideoIndex > courseDetail.getActs().size() - 1) {
            return;
        }
        act = courseDetail.getActs().get(playVideoIndex);


        // The check runs before the increment, so for an act of length 3 the fourth counted second
        // resets actionTime, moves to the next act and counts as that act's first second.
        if (actionTime == act.getLength()) {
            //小结束
            actionTime = 0;
            playVideoIndex++;
        }
        actionTime++;
    }

    /**
     * Tells the mirror to stop, then leaves the page. A session of at least 240 seconds is
     * uploaded first, and the upload observer leads to the punch request and setClockInData, which
     * pops the page. A shorter session is dropped after a 1 s delay, with an
     * ACTION_MIRROR_INFO_REFRESH posted. Only the first call ends the session; later ones do
     * nothing.
     */
    public void removeFragment() {

        if (isEnded) {
            return;
        }
        isEnded = true;
        // Stop is sent on both paths, even when the mirror itself sent stop.
        getMirrorManager().sendMessage(genInfo("stop"));

        // The 240 threshold tests totalTime, the key 7 total, while the upload reports last_time
        // as the length.
        if (totalTime >= 240) {
            uploadData();
        } else {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            getParentFragmentManager().popBackStack();
                            EventBus.getDefault().post(new RefreshDataEvent(RefreshDataEvent.ACTION_MIRROR_INFO_REFRESH));
                        }
                    });
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroyView() {

        // Undoes the registrations from onViewCreated and stops the retry timer, so mirror,
        // wristwatch and retry callbacks stop once the view is gone.
        getMirrorManager().removeCallback(this);
        getWristwatchManager().stopHeart();
        getWristwatchManager().removeCallback(this);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
        // Runs after super.onDestroyView and needs the activity to still be attached.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void stopScanning() {

    }

    @Override
    public void startScanning() {

    }

    @Override
    public void getBattery(BatteryStatus batteryStatus) {

    }

    /**
     * Forwards each heart rate as code 1003 with the value under key 9; the value is not stored
     * here.
     */
    @Override
    public void getBpm(int bpm) {
        SocketInfo data = new SocketInfo(1003);
        data.getData().put(9, String.valueOf(bpm));
        getMirrorManager().sendMessage(data);
    }

    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is consumed; its key-down and all other keys pass on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Called by the stop dialog. A non-empty reason sends the exit cause with the session and
     * course, then ends the session; an empty one only closes the dialog.
     */
    @Override
    public void clickMirrorControlAction(int action, String reason) {

        if (mirrorControlDialog == null) {
            return;
        }
        mirrorControlDialog.dismiss();
        //不是继续训练
        if (!reason.equals("")) {
            CourseExitRequest courseExitRequest = new CourseExitRequest();
            courseExitRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
            courseExitRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
            courseExitRequest.setExit_cause(reason);
            courseExitRequest.setCourse_id(courseDetail.getCourse_id());
            mViewModel.sendExitTrainReason(courseExitRequest);
            removeFragment();
        } else {
            if (mirrorControlDialog != null) {
                mirrorControlDialog.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sportData(SportDataEvent sportDataEvent) {

        // Only ACTION_ROW_SPORT_DATA carries rowing data. Its total energy replaces last_calorie
        // outright, and the value is sent to the mirror and saved.
        if (sportDataEvent.action == SportDataEvent.ACTION_ROW_SPORT_DATA) {

            // The cast needs every ACTION_ROW_SPORT_DATA event to carry a RowSportData.
            rowSportData = (RowSportData) sportDataEvent.obj;
            last_calorie = rowSportData.getTotalEnergy();
            getMirrorManager().sendMessage(genCalorieInfo());
            SharedPreferenceUtils.put(getActivity(), "last_calorie", String.valueOf(last_calorie));
            // An unchanged stroke count marks rowing as stopped, and the progress handler counts
            // those seconds; a new non-zero count resets that count and becomes the reference. A
            // count of 0 leaves the state alone after rowing has started, but while countSum is
            // still 0 it counts as stopped.
            if (rowSportData.getStrokeCount() == countSum) {
                isTubingStop = true;
            } else if (rowSportData.getStrokeCount() != 0) {

                countTime = 0;
                isTubingStop = false;
                countSum = rowSportData.getStrokeCount();
            }
        }
    }
}
