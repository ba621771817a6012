/*
 * Plays a course video in a landscape full-screen fragment and tracks the workout alongside it. A
 * one-second timer, started once the player is prepared, counts played seconds into last_time and
 * moves the current act on from each act's length. Without a rowing device it estimates calories
 * per phase; with one it watches stroke counts that arrive as EventBus events. The view model
 * loads two reason lists: one fills the in-video feedback panel, whose taps send feedback for the
 * current act, and the other feeds the exit dialog. Finishing the video or choosing an exit reason
 * pops the fragment, and after at least BASE_EXIT_TIME counted seconds the sport data is uploaded
 * and a result page event is posted.
 */
package com.privedex.tifit.ui.fragment.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.alivcplayerexpand.listener.OnVideoPlayListener;
import com.aliyun.player.alivcplayerexpand.util.TimeFormater;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velraria.api.manager.RowSportData;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.MirrorControlFeedBackAdapter;
import com.privedex.tifit.contant.Variable;
import com.privedex.tifit.event.SportDataEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.listener.OnMirrorControlClickedListener;
import com.privedex.tifit.net.bean.input.CourseExitRequest;
import com.privedex.tifit.net.bean.input.CourseFeedBackRequest;
import com.privedex.tifit.net.bean.input.UploadDataRequest;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.net.bean.output.ExitReasonResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.fragment.connect.control.MirrorControlViewModel;
import com.privedex.tifit.ui.view.dialog.MirrorControlDialog;
import com.privedex.tifit.utils.CalculateCalories;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.StatusBarUtil;
import com.privedex.tifit.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CourseVideoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CourseVideoFragment extends RefreshFragment<MirrorControlViewModel> implements OnMirrorControlClickedListener {
    /**
     * Bundle key under which newInstance stores the whole CourseDetailResponse parcelable;
     * onCreate reads it back and takes the video URL from it.
     */
    public static final String CONSTANT_COURSE_URL_KEY = "course_url";

    /**
     * Act at playVideoIndex as last read by getActName; its length decides when the timer moves on
     * to the next act.
     */
    private CourseDetailResponse.Act act;

    @BindView(R.id.courseVideoPlayer)
    AliyunVodPlayerView courseVideoPlayer;
    @BindView(R.id.coursePlayerSateImg)
    ImageView coursePlayerSateImg;
    @BindView(R.id.coursePlayerStop)
    ImageView coursePlayerStop;
    @BindView(R.id.coursePlayerFeedback)
    ImageView coursePlayerFeedback;
    @BindView(R.id.coursePlayerSetting)
    ImageView coursePlayerSetting;
    @BindView(R.id.coursePlayerStepName)
    TextView coursePlayerStepName;
    @BindView(R.id.coursePlayerStep)
    TextView coursePlayerStep;
    @BindView(R.id.coursePlayerTotalStep)
    TextView coursePlayerTotalStep;
    @BindView(R.id.coursePlayerStepTime)
    TextView coursePlayerStepTime;
    @BindView(R.id.coursePlayerTotalTime)
    TextView coursePlayerTotalTime;
    @BindView(R.id.coursePlayerLeft)
    ImageView coursePlayerLeft;
    @BindView(R.id.coursePlayerRight)
    ImageView coursePlayerRight;
    @BindView(R.id.coursePlayerCount)
    TextView coursePlayerCount;
    @BindView(R.id.coursePlayerCalorie)
    TextView coursePlayerCalorie;
    /**
     * Made visible only when a device is connected and Variable.SELECT_TYPE is 2, as checked once
     * in initView.
     */
    @BindView(R.id.coursePlayerConstraintLayout)
    ConstraintLayout coursePlayerConstraintLayout;
    @BindView(R.id.coursePlayerFeedTV)
    TextView coursePlayerFeedTV;
    @BindView(R.id.coursePlayerFeedRecyclerView)
    RecyclerView coursePlayerFeedRecyclerView;
    /**
     * Feedback panel; the feedback button, a tap on the panel itself and the feedback observer
     * each keep its visibility in step with isFeedBackShow.
     */
    @BindView(R.id.coursePlayerFeedLayout)
    ConstraintLayout coursePlayerFeedLayout;
    @BindView(R.id.coursePlayerSeekBar)
    AppCompatSeekBar coursePlayerSeekBar;

    /**
     * Stays null when no arguments or course detail were passed, and then initPlayer configures
     * nothing and no sport timer ever starts.
     */
    private String mCourseUrl;

    /**
     * True while the overlay controls are visible; a tap on the video passes it to isOnlyVideo and
     * then flips it.
     */
    private boolean isShowView = true;
    /**
     * Play state as the user sees it, cleared by the pause button and on completion. The sport
     * timer counts seconds only while this is true and the player reports playing, and the step
     * buttons ignore taps while it is false.
     */
    private boolean isPlay = true;
    /**
     * Set only by the play/pause image and read by onStart, so a video the user paused stays
     * paused when the screen comes back.
     */
    private boolean isPause = false;
    private boolean isStop = false;
    private boolean isFeedBackShow = false;

    /**
     * Index of the current act in the course's act list, shared by the timer, the step buttons,
     * feedback and calorie phases; calorie estimation treats 0, 1 and 2 as warm-up, formal and
     * relax.
     */
    private int playVideoIndex = 0;

    /**
     * Repeating one-second counter started in setSportTime; timer below is the one-shot delay used
     * before leaving after an exit reason. onDestroyView cancels both.
     */
    private Timer sportTimer;
    private Timer timer;
    /**
     * Latest rowing sample from sportData; it is null until the first ACTION_ROW_SPORT_DATA event,
     * and while it is null the timer skips the stroke check.
     */
    private RowSportData rowSportData;

    private MirrorControlFeedBackAdapter mirrorControlFeedBackAdapter;
    /**
     * Exit reasons for the stop dialog, requested with EXIT_TXT; feedReasonResponse holds the list
     * requested with FEEDBACK_TXT for the feedback panel.
     */
    private ExitReasonResponse exitReasonResponse;
    private ExitReasonResponse feedReasonResponse;
    private MirrorControlDialog mirrorControlDialog;

    private boolean isTubingStop;
    /**
     * countSum is the last non-zero stroke count the timer saw, and countTime the number of
     * seconds since it last changed.
     */
    private int countSum;
    private int countTime;
    private final static String[] feeds = AppContext.getInstance().getResources().getStringArray(R.array.FeedBackList);
    private CourseDetailResponse mCourseDetailResponse;
    /**
     * Seconds counted inside the current act; getActName compares it with the act length, and the
     * step buttons reset it to 0.
     */
    private int actionTime = 0;

    /**
     * Seconds of playback counted by the sport timer and the calories reported for the session;
     * both are written to shared preferences on each change and uploaded by upLoadSportData.
     */
    private int last_time = 0;
    private int last_calorie = 0;

    /**
     * Per-phase calorie estimates, each recomputed from its own second count below and summed into
     * last_calorie when no device is connected.
     */
    private int warm_up_calorie = 0;
    private int formal_calorie = 0;
    private int relax_calorie = 0;

    private int warm_up_time = 0;
    private int formal_time = 0;
    private int relax_time = 0;
    /**
     * Timer ticks counted toward hiding the play/pause image; the image is hidden when this
     * reaches 8.
     */
    private int control_show_time = 0;
    /**
     * Counted playback seconds needed before data is uploaded and the result page is shown; the
     * timer also uses it as the number of seconds without a new stroke before the keep_tubing_txt
     * toast.
     */
    public static final int BASE_EXIT_TIME = 240;
    /**
     * Type codes passed to the view model: FEEDBACK_TXT requests the feedback-panel list and
     * EXIT_TXT the exit-dialog list.
     */
    public static final String FEEDBACK_TXT = "2";
    public static final String EXIT_TXT = "1";

    /**
     * The course detail goes into the arguments Bundle, which Android restores when it recreates
     * the fragment.
     */
    public static CourseVideoFragment newInstance(CourseDetailResponse courseDetail) {
        final CourseVideoFragment fragment = new CourseVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONSTANT_COURSE_URL_KEY, courseDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Later methods such as initView and sendFeedBack read mCourseDetailResponse directly,
            // so the fragment is expected to be created through newInstance with a non-null
            // course.
            mCourseDetailResponse = getArguments().getParcelable(CONSTANT_COURSE_URL_KEY);
            if (mCourseDetailResponse != null) {
                mCourseUrl = mCourseDetailResponse.getCourse_app_video_url();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Landscape and full screen for playback; removeFragment restores portrait and clears
            // the flag.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // ACTION_HIDE_BOTTOM is posted both here and in removeFragment, so whatever listens sees it on
        // entry and on exit.
        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_HIDE_BOTTOM));
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.course_video_fragment;
    }

    @Override
    protected void initViewModel() {
        // Scoped to this fragment, so the reason lists and request states last as long as the
        // fragment does.
        mViewModel = new ViewModelProvider(this).get(MirrorControlViewModel.class);
        mViewModel.getUpLoad().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean uploaded) {
                if (uploaded) {
                    ToastUtils.show("记录数据成功！");
                }
            }
        });
        mViewModel.getFeedBack().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // 反馈标签更新成功
                if (aBoolean) {
                    // After a successful send the adapter is told to check position -1, which is
                    // not a row position, and the success toast follows.
                    mirrorControlFeedBackAdapter.checkView(-1);
                    ToastUtils.show(getString(R.string.feedback_success_txt));
                }
                // 隐藏反馈标签
                if (isFeedBackShow) {
                    // Runs whether or not the send succeeded: it closes the panel if open, then
                    // pushes a transparent colour onto AppContext.statusBarStack and applies it.
                    coursePlayerFeedLayout.setVisibility(View.GONE);
                    isFeedBackShow = !isFeedBackShow;
                    AppContext.statusBarStack.add(R.color.transparent);
                    StatusBarUtil.setStatusColor(getActivity(), R.color.transparent);
                }
            }
        });
        mViewModel.getExitData().observe(this, this::setExitData);

        // Requests the feedback-panel list here, while initView requests the exit list; both
        // results arrive through the getFeedData and getExitData observers.
        mViewModel.getFeedExit(FEEDBACK_TXT);

        mViewModel.getFeedData().observe(this, this::setFeedData);

        mViewModel.getExitReasonState().observe(this, this::setExitTrain);
    }

    private void setExitTrain(Boolean aBoolean) {
        if (aBoolean) {
            ToastUtils.show(getString(R.string.feedback_success_txt));
        }
    }

    /**
     * Builds the feedback panel from the server list: the title, one row per reason, and the same
     * handling for a tap on a row or on its checkbox, which marks the row and sends that reason
     * for the current act.
     */
    private void setFeedData(ExitReasonResponse exitReasonResponse) {
        if (exitReasonResponse == null) {
            return;
        }
        this.feedReasonResponse = exitReasonResponse;
        coursePlayerFeedTV.setText(exitReasonResponse.getExit_title());
        mirrorControlFeedBackAdapter = new MirrorControlFeedBackAdapter(exitReasonResponse.getExits());
        mirrorControlFeedBackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mirrorControlFeedBackAdapter.checkView(position);
                // The captured list is the one this adapter was built from, so positions line up
                // with the rows.
                sendFeedBack(exitReasonResponse.getExits().get(position));
            }
        });
        mirrorControlFeedBackAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.mirror_control_feed_checkBox) {
                    mirrorControlFeedBackAdapter.checkView(position);
                    sendFeedBack(exitReasonResponse.getExits().get(position));
                }
            }
        });

        // 关联视图
        coursePlayerFeedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        coursePlayerFeedRecyclerView.setAdapter(mirrorControlFeedBackAdapter);

    }

    /**
     * initView may already have created the dialog when the list arrives, so the data is pushed
     * into it here as well as at creation.
     */
    private void setExitData(ExitReasonResponse exitReasonResponse) {
        if (exitReasonResponse == null) {
            return;
        }
        this.exitReasonResponse = exitReasonResponse;
        if (mirrorControlDialog != null) {
            mirrorControlDialog.setData(exitReasonResponse);
        }
    }

    @Override
    protected void initView() {
        // The call is asynchronous; until it answers, the dialog below gets the field's current
        // value, which can be null, and setExitData supplies the list later.
        mViewModel.getExit(EXIT_TXT);

        mirrorControlDialog = new MirrorControlDialog(getActivity());
        mirrorControlDialog.setData(this.exitReasonResponse);
        mirrorControlDialog.setMirrorControlListener(this);

        // Both Variable values are read only here, so the layout's visibility is fixed when the
        // view is built.
        if (Variable.IS_DEVICE_CONNECTED && Variable.SELECT_TYPE == 2) {
            coursePlayerConstraintLayout.setVisibility(View.VISIBLE);
        }

        initPlayer();

        if (mCourseDetailResponse.getActs() != null) {
            // Shown beside coursePlayerStep as "/N", for example "/3" for three acts.
            coursePlayerTotalStep.setText("/" + mCourseDetailResponse.getActs().size());
        }

    }

    /**
     * 发送反馈
     */
    private void sendFeedBack(String feedback) {
        // Tags the feedback with the act now playing, the course id, the session id from shared
        // preferences (an empty string when absent) and the current time parsed as a long; the
        // reply reaches the getFeedBack observer.
        CourseFeedBackRequest feedBackRequest = new CourseFeedBackRequest();
        feedBackRequest.setAct_name(mCourseDetailResponse.getActs().get(playVideoIndex).getAct_name());
        feedBackRequest.setCourse_id(mCourseDetailResponse.getCourse_id());
        feedBackRequest.setUser_feedback(feedback);
        feedBackRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        feedBackRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        mViewModel.feedBack(feedBackRequest);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The source is built before the null check but handed to the player only for a non-null
        // URL; with a null URL no listeners are attached and the sport timer never starts.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(mCourseUrl);
        if (mCourseUrl != null) {
            courseVideoPlayer.setLocalSource(urlSource);
            courseVideoPlayer.setKeepScreenOn(true);
            // The player's own title and control bars are disabled; this fragment drives the play
            // state, seek bar and time labels itself.
            courseVideoPlayer.setTitleBarCanShow(false);
            courseVideoPlayer.setControlBarCanShow(false);
            courseVideoPlayer.setVideoScalingMode(IPlayer.ScaleMode.SCALE_TO_FILL);

            LogUtils.e(courseVideoPlayer.getDuration() + "---");

            courseVideoPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (courseVideoPlayer == null) {
                        return;
                    }
                    // Counting starts only once the media is prepared; setSportTime cancels any
                    // earlier timer, so a second prepare does not double the count.
                    setSportTime();
                    LogUtils.e(courseVideoPlayer.getMediaInfo().getDuration() + "---");
                    coursePlayerTotalTime.setText("/" + TimeFormater.formatMs(courseVideoPlayer.getDuration()));
                    // The seek bar works in whole seconds: a 754300 ms video gives a max of 754
                    // through integer division.
                    coursePlayerSeekBar.setMax(courseVideoPlayer.getDuration() / 1000);
                }
            });

            courseVideoPlayer.setVideoPlayListener(new OnVideoPlayListener() {
                @Override
                public void change(int progress) {
                    if (getView() == null) {
                        return;
                    }

                    if (coursePlayerSeekBar != null) {
                        // progress is in milliseconds; 65400 ms moves the bar to 65 while the
                        // label shows the formatted time.
                        coursePlayerSeekBar.setProgress(progress / 1000);
                    }
                    coursePlayerStepTime.setText(TimeFormater.formatMs(progress));
                }
            });

            // 视频播放结束之后，播放时长足够则上传运动数据
            courseVideoPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    LogUtils.e("播放时间结束了");
                    // Clearing isPlay keeps the sport timer from counting any further ticks before
                    // the fragment goes away.
                    isPlay = false;
                    // Sessions with fewer than BASE_EXIT_TIME counted seconds just close; longer
                    // ones are uploaded first, and the result page is requested with the course
                    // detail.
                    if (last_time >= BASE_EXIT_TIME) {
                        upLoadSportData();
                        removeFragment();
                        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_RESULT_PAGE, mCourseDetailResponse));
                    } else {
                        removeFragment();
                    }
                }
            });
        }
    }

    /**
     * Starts the one-second loop that drives session time, act switching, control auto-hide, and
     * either calorie estimation or stroke watching.
     */
    private void setSportTime() {
        if (sportTimer != null) {
            sportTimer.cancel();
            sportTimer = null;
        }

        // 视频已经不存在了，没有必要继续执行
        if (getView() == null) {
            return;
        }

        // 设置运动时长
        sportTimer = new Timer();
        TimerTask setSportTimeTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so every view access is posted to the UI
                // thread, and the view is checked again there because it may have been destroyed
                // in between.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            // isPlaying reflects the player and isPlay the user's pause or
                            // completion, and both must hold. Inside, a tick where
                            // control_show_time equals last_time is not counted; after eight
                            // counted ticks with the image visible, the image is hidden and the
                            // counter resets.
                            if (courseVideoPlayer.isPlaying() && isPlay) {
                                // 自动消失
                                if (control_show_time != last_time && coursePlayerSateImg.getVisibility() == View.VISIBLE) {
                                    control_show_time++;
                                    if (control_show_time == 8) {
                                        coursePlayerSateImg.setVisibility(View.GONE);
                                        control_show_time = 0;
                                    }
                                }
                                LogUtils.e("播放时间 ：" + last_time);
                                // getActName runs before last_time++, so act switching uses the
                                // pre-increment value; "last_time" stores the counted seconds that are uploaded.
                                getActName();
                                last_time++;
                                // Stored as a string under "last_time" on every counted tick.
                                SharedPreferenceUtils.put(getActivity(), "last_time", String.valueOf(last_time));
                                // 判断是否连接设备
                                if (!Variable.IS_DEVICE_CONNECTED) {
                                    // Without a device, calories are estimated from the act phase;
                                    // with one they come from sportData, and this tick only tracks
                                    // strokes.
                                    sumCalorie();
                                } else {
                                    // last_time was already incremented, so seconds keep counting
                                    // before any device data arrives.
                                    if (rowSportData == null) {
                                        return;
                                    }
                                    // An unchanged stroke count adds one idle second; the toast
                                    // appears once, when idle seconds reach exactly
                                    // BASE_EXIT_TIME, that is, after 240 seconds without a new
                                    // stroke.
                                    if (rowSportData.getStrokeCount() == countSum) {
                                        isTubingStop = true;
                                        if (isTubingStop) {
                                            countTime++;
                                            if (countTime == BASE_EXIT_TIME) {
                                                ToastUtils.show(R.string.keep_tubing_txt);
                                            }
                                        }
                                    } else {
                                        // A zero count leaves countSum and countTime as they were;
                                        // any other new count resets the idle seconds and becomes
                                        // the new baseline.
                                        if (rowSportData.getStrokeCount() == 0) {
                                            return;
                                        }
                                        isTubingStop = false;
                                        countTime = 0;
                                        countSum = rowSportData.getStrokeCount();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        };
        // First run after one second and then every second, so each run stands for one second of
        // playback.
        sportTimer.schedule(setSportTimeTask, 1000, 1000);
    }

    /**
     * Estimates calories on each tick: the value CalculateCalories gives for the current act index
     * is multiplied by the phase's elapsed seconds divided by 60 and rounded. For example, 6.0
     * after 30 warm-up seconds gives round(6.0 × 0.5) = 3. Indices above 2 add to no phase.
     */
    private void sumCalorie() {
        if (mCourseDetailResponse.getActs() == null) {
            return;
        }
        float perSecondCalorie = CalculateCalories.getCalculateCalorie(mCourseDetailResponse, playVideoIndex);
        LogUtils.e("卡路里 perSecondCalorie ：" + CalculateCalories.getCalculateCalorie(mCourseDetailResponse, playVideoIndex));
        // 0 : 热身 1 : 正式 2: 放松
        switch (playVideoIndex) {
            case 0:
                warm_up_time++;
                warm_up_calorie = Math.round(perSecondCalorie * ((float) warm_up_time / 60));
                break;
            case 1:
                formal_time++;
                formal_calorie = Math.round(perSecondCalorie * formal_time / 60.0F);
                break;
            case 2:
                relax_time++;
                relax_calorie = Math.round(perSecondCalorie * relax_time / 60.0F);
                break;
            default:
                break;
        }
        // Each phase keeps its own total, so switching acts keeps what earlier phases contributed.
        last_calorie = warm_up_calorie + formal_calorie + relax_calorie;
        SharedPreferenceUtils.put(getActivity(), "last_calorie", String.valueOf(last_calorie));
        LogUtils.e("卡路里 ：" + last_calorie);
    }

    /**
     * Advances playVideoIndex when actionTime reaches the current act's length. With a length of
     * 30, ticks raise actionTime from 0 to 30, and the 31st tick resets it, moves to the next act
     * and counts that tick as 1. On the last act, or with an empty list, it returns at once, so
     * the last act is never passed and actionTime stops there.
     */
    private void getActName() {
        if (getView() == null) {
            return;
        }

        if (mCourseDetailResponse.getActs() == null) {
            return;
        }

        // 等到当所有的节目播完了，就不再继续下面的逻辑
        if (playVideoIndex >= mCourseDetailResponse.getActs().size() - 1) {
            return;
        }

        // 获取活动时长
        act = mCourseDetailResponse.getActs().get(playVideoIndex);
        int length = act.getLength();
        if (actionTime == length) {
            actionTime = 0;
            playVideoIndex++;
        }
        String act_name = mCourseDetailResponse.getActs().get(playVideoIndex).getAct_name();
        // Labels are rewritten only when the name text differs, so the step number is set on the
        // first tick and whenever the act name changes.
        if (!coursePlayerStepName.getText().toString().equals(act_name)) {
            coursePlayerStepName.setText(mCourseDetailResponse.getActs().get(playVideoIndex).getAct_name());
            coursePlayerStep.setText(String.valueOf(playVideoIndex + 1));
        }
        actionTime++;
    }

    /**
     * Maps a playback position in milliseconds to an act by start_date seconds: with starts 0, 60
     * and 120, 75000 ms gives index 1 and 130000 ms gives the last index, 2. actionTime becomes
     * the absolute second, not the offset inside the act, and nothing else changes once the last
     * act is current.
     */
    private void getVideoIndex(long progress) {
        // The cast applies to progress before the division, so the millisecond value is narrowed
        // to int and then divided into whole seconds.
        int time = (int) progress / 1000;
        if (mCourseDetailResponse.getActs().size() > 0) {
            actionTime = time;

            // 等到当所有的节目播完了，就不再继续下面的逻辑
            if (playVideoIndex >= mCourseDetailResponse.getActs().size() - 1) {
                return;
            }

            for (int i = 0; i < mCourseDetailResponse.getActs().size(); i++) {
                // The first act starting after time marks the one before it as current, clamped to
                // 0 when time falls before the first start.
                if (time < mCourseDetailResponse.getActs().get(i).getStart_date()) {
                    if (playVideoIndex < mCourseDetailResponse.getActs().size() - 1) {
                        playVideoIndex = i - 1;
                        if (playVideoIndex < 0) {
                            playVideoIndex = 0;
                        }
                        coursePlayerStepName.setText(mCourseDetailResponse.getActs().get(playVideoIndex).getAct_name());
                    }
                    break;
                } else if (time >= mCourseDetailResponse.getActs().get(mCourseDetailResponse.getActs().size() - 1).getStart_date()) {
                    // Reached when time is at or past the last act's start, so the last act
                    // becomes current.
                    playVideoIndex = mCourseDetailResponse.getActs().size() - 1;
                    coursePlayerStepName.setText(mCourseDetailResponse.getActs().get(playVideoIndex).getAct_name());
                }
            }
        }
    }

    /**
     * Sends the counted seconds and calories with the course id, session id and timestamp. The
     * timestamp is saved under "up_date" before the request goes out, whatever the upload's
     * outcome, and the result shows through the getUpLoad observer.
     */
    private void upLoadSportData() {
        // 上传数据
        UploadDataRequest uploadData = new UploadDataRequest();
        uploadData.setCourse_kcal(last_calorie);
        uploadData.setCourse_length(last_time);
        uploadData.setCourse_id(mCourseDetailResponse.getCourse_id());
        String timestamp = OtherUtils.getCurrentTimeStamp();
        uploadData.setTimestamp(Long.parseLong(timestamp));
        uploadData.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        //上传数据之后，将需要更新的时间保存上
        SharedPreferenceUtils.put(AppContext.getInstance(), "up_date", timestamp);
        mViewModel.upLoad(uploadData);
    }

    @Override
    public void onResume() {
        // The back-key handling is registered again each time the fragment returns to the
        // foreground.
        super.onResume();
        // 获取焦点
        getFocus();
        if (courseVideoPlayer != null) {
            courseVideoPlayer.onResume();
        }
        LogUtils.e("----   onResume ");
    }

    @OnClick({R.id.coursePlayerStop, R.id.coursePlayerFeedback, R.id.coursePlayerSateImg,
            R.id.coursePlayerSetting, R.id.coursePlayerLeft, R.id.coursePlayerRight, R.id.courseVideoPlayer,
            R.id.coursePlayerFeedLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coursePlayerFeedLayout:
                // Closes the panel when it is open; either way it flips the flag shared with the
                // feedback button and the observer.
                if (isFeedBackShow) {
                    coursePlayerFeedLayout.setVisibility(View.GONE);
                }
                isFeedBackShow = !isFeedBackShow;
                break;
            case R.id.coursePlayerSateImg: {
                // isPlay and isPause change together here: isPause lets onStart respect the user's
                // pause, while isPlay halts the timer and the step buttons.
                if (isPlay) {
                    // 变暂停为播放状态
                    isPause = true;
                    coursePlayerSateImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_control_restart));
                    courseVideoPlayer.pause();
                } else {
                    // 变播放为暂停状态
                    isPause = false;
                    coursePlayerSateImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_control_pause));
                    courseVideoPlayer.start();
                }
                isPlay = !isPlay;
            }
            break;
            case R.id.coursePlayerSetting:
                // Adds a VideoVoiceSettingFragment into coursePlayerContainer on the child back
                // stack; commitAllowingStateLoss lets the commit proceed even after state has been
                // saved.
                getChildFragmentManager().beginTransaction().add(R.id.coursePlayerContainer, new VideoVoiceSettingFragment(), "VideoVoiceSettingFragment")
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                break;
            case R.id.coursePlayerStop:
                // Playback pauses while the exit dialog is open; the dialog answers through
                // clickMirrorControlAction, which either resumes or leaves.
                if (courseVideoPlayer != null) {
                    courseVideoPlayer.pause();
                }
                if (mirrorControlDialog != null) {
                    mirrorControlDialog.show();
                }
                break;
            case R.id.coursePlayerFeedback:
                if (!isFeedBackShow) {
                    coursePlayerFeedLayout.setVisibility(View.VISIBLE);
                } else {
                    coursePlayerFeedLayout.setVisibility(View.GONE);
                }
                isFeedBackShow = !isFeedBackShow;
                break;
            case R.id.courseVideoPlayer:
                // The current flag is passed before it flips, so the first tap hides the controls
                // and the next shows them.
                isOnlyVideo(isShowView);
                isShowView = !isShowView;
                break;
            case R.id.coursePlayerLeft:
                if (!isPlay) {
                    return;
                }
                if (mCourseDetailResponse.getActs() == null) {
                    return;
                }
                if (mCourseDetailResponse.getActs().size() <= 0) {
                    return;
                }
                // Already on the first act, so there is nothing to go back to.
                if (playVideoIndex <= 0) {
                    return;
                }
                // Resetting the in-act count lets getActName measure the new act from its start,
                // matching the seek to its start_date in seconds (× 1000 for the player, unscaled
                // for the seek bar).
                actionTime = 0;
                playVideoIndex -= 1;
                if (playVideoIndex <= 0) {
                    playVideoIndex = 0;
                }
                // Click handlers already run on the UI thread, so runOnUiThread runs this at once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        courseVideoPlayer.seekTo(mCourseDetailResponse.getActs().get(playVideoIndex).getStart_date() * 1000);
                        coursePlayerStepName.setText(mCourseDetailResponse.getActs().get(playVideoIndex).getAct_name());
                        coursePlayerStep.setText(String.valueOf(playVideoIndex + 1));
                        coursePlayerSeekBar.setProgress(mCourseDetailResponse.getActs().get(playVideoIndex).getStart_date());
                    }
                });
                break;
            case R.id.coursePlayerRight:
                if (!isPlay) {
                    return;
                }
                if (mCourseDetailResponse.getActs() == null) {
                    return;
                }
                if (mCourseDetailResponse.getActs().size() <= 0) {
                    return;
                }
                // Already on the last act, so there is nothing to move forward to.
                if (playVideoIndex == mCourseDetailResponse.getActs().size() - 1) {
                    return;
                }
                actionTime = 0;
                playVideoIndex += 1;
                if (playVideoIndex >= mCourseDetailResponse.getActs().size()) {
                    playVideoIndex = mCourseDetailResponse.getActs().size() - 1;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        courseVideoPlayer.seekTo(mCourseDetailResponse.getActs().get(playVideoIndex).getStart_date() * 1000);
                        coursePlayerStepName.setText(mCourseDetailResponse.getActs().get(playVideoIndex).getAct_name());
                        coursePlayerStep.setText(String.valueOf(playVideoIndex + 1));
                        coursePlayerSeekBar.setProgress(mCourseDetailResponse.getActs().get(playVideoIndex).getStart_date());
                    }
                });
                break;
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sportData(SportDataEvent event) {
        // Only ACTION_ROW_SPORT_DATA carries a RowSportData; its total energy replaces the
        // estimated calories.
        if (event.action == SportDataEvent.ACTION_ROW_SPORT_DATA) {
            // The sport timer's stroke check also reads this sample.
            rowSportData = (RowSportData) event.obj;
            coursePlayerCount.setText(String.valueOf(rowSportData.getStrokeCount()));
            coursePlayerCalorie.setText(String.valueOf(rowSportData.getTotalEnergy()));

            //记录运动数据
            last_calorie = rowSportData.getTotalEnergy();
            SharedPreferenceUtils.put(getActivity(), "last_calorie", String.valueOf(last_calorie));
            LogUtils.e("卡路里 ：" + last_calorie);
        }
    }

    /**
     * true hides the six overlay controls and false shows them; the seek bar and the time and step
     * labels stay as they are.
     */
    public void isOnlyVideo(boolean isShowView) {
        if (!isShowView) {
            coursePlayerSateImg.setVisibility(View.VISIBLE);
            coursePlayerStop.setVisibility(View.VISIBLE);
            coursePlayerFeedback.setVisibility(View.VISIBLE);
            coursePlayerSetting.setVisibility(View.VISIBLE);
            coursePlayerLeft.setVisibility(View.VISIBLE);
            coursePlayerRight.setVisibility(View.VISIBLE);
        } else {
            coursePlayerSateImg.setVisibility(View.GONE);
            coursePlayerStop.setVisibility(View.GONE);
            coursePlayerFeedback.setVisibility(View.GONE);
            coursePlayerSetting.setVisibility(View.GONE);
            coursePlayerLeft.setVisibility(View.GONE);
            coursePlayerRight.setVisibility(View.GONE);
        }
    }

    /**
     * 退出Fragment
     */
    public void removeFragment() {
        // Undoes onViewCreated's orientation and full screen, then pops the parent back stack; the
        // completion listener and the delayed exit task both call it.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getParentFragmentManager().popBackStack();
        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_HIDE_BOTTOM));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Makes the root view focusable and returns true only for the release of the back key, so that
     * event is marked handled by this view while presses and other keys are not.
     */
    private void getFocus() {
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onPause() {
        // Pausing here pairs with the start in onStart, so the video does not run while the
        // fragment is in the background.
        super.onPause();
        if (courseVideoPlayer != null) {
            courseVideoPlayer.pause();
        }
        LogUtils.e("----   onPause ");
    }

    @Override
    public void onDestroyView() {
        // Releases the player and cancels both timers before the views go; work already posted
        // from a timer still checks getView or getActivity.
        if (courseVideoPlayer != null) {
            courseVideoPlayer.onDestroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (sportTimer != null) {
            sportTimer.cancel();
            sportTimer = null;
        }
        super.onDestroyView();
        LogUtils.e("----   onDestroy ");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (courseVideoPlayer != null && !isPause) {
            // The player is started on every onStart unless the user paused it, so coming back to
            // the screen resumes playback.
            courseVideoPlayer.start();
        }
        LogUtils.e("----   onStart ");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (courseVideoPlayer != null) {
            courseVideoPlayer.onStop();
        }
        LogUtils.e("----   onStop ");
    }

    /**
     * Answer from the exit dialog: a non-empty option is sent as the exit cause and the fragment
     * leaves one second later, while an empty option closes the dialog and resumes playback.
     */
    @Override
    public void clickMirrorControlAction(int index, String option) {
        if (mirrorControlDialog == null) {
            return;
        }
        // 隐藏退出选择的弹窗
        mirrorControlDialog.dismiss();

        if (courseVideoPlayer != null && courseVideoPlayer.isPlaying()) {
            courseVideoPlayer.stop();
        }

        // 退出训练收集数据
        if (!option.equals("")) {
            CourseExitRequest courseExitRequest = new CourseExitRequest();
            courseExitRequest.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
            courseExitRequest.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
            courseExitRequest.setExit_cause(option);
            courseExitRequest.setCourse_id(mCourseDetailResponse.getCourse_id());
            mViewModel.sendExitTrainReason(courseExitRequest);

            // 退出当前视频
            timer = new Timer();
            // One-shot delay of one second whose work is posted to the UI thread; onDestroyView
            // cancels it if the view goes first.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeFragment();
                                // Here the fragment is removed before the upload, while the
                                // completion listener uploads first; both use the same
                                // BASE_EXIT_TIME check.
                                if (last_time >= BASE_EXIT_TIME) {
                                    upLoadSportData();
                                    EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_RESULT_PAGE, mCourseDetailResponse));
                                }
                            }
                        });
                    }
                }
            }, 1000);
        } else {
            // 退出弹窗
            if (mirrorControlDialog != null) {
                mirrorControlDialog.dismiss();
            }
            // 继续播放视频
            if (courseVideoPlayer != null) {
                // Resumes playback after the pause made by the stop button.
                courseVideoPlayer.start();
            }
        }
    }
}
