/*
 * Shows the result screen for a finished course and collects the user's rating of it. The course
 * comes in as a Parcelable argument, and the duration, calories, finish time and session id are
 * read from SharedPreferences. The user picks one of three feel values (hard 1, good 2, easy 3)
 * and a coach score from 1 to 5, and may type up to 20 characters of feedback. Confirm sends a
 * CourseEvaluationRequest through ResultViewModel and turns the form into a read-only summary.
 * Share renders a separate layout into a bitmap for ShareDialog, using image paths cached in
 * AppContext. The back key is swallowed, so the close image is the way to leave.
 */
package com.privedex.tifit.ui.fragment.sport;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;
import com.privedex.tifit.event.RefreshDataEvent;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.input.CourseEvaluationRequest;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.net.bean.output.ShareCourseTextResponse;
import com.privedex.tifit.net.bean.output.UserInfoResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.ui.view.RoundImageView;
import com.privedex.tifit.ui.view.dialog.ShareDialog;
import com.privedex.tifit.utils.DateUtil;
import com.privedex.tifit.utils.EmojiInputFilter;
import com.privedex.tifit.utils.LogUtils;
import com.privedex.tifit.utils.OtherUtils;
import com.privedex.tifit.utils.SharedPreferenceUtils;
import com.privedex.tifit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ResultFragment extends RefreshFragment<ResultViewModel> {

    /**
     * Score values stored in coachPoint and sent as the coach grade; each one decides how many
     * stars are lit in both the editable row and the read-only summary row.
     */
    public static final int COACH_POINT_ONE = 1;
    public static final int COACH_POINT_TWO = 2;
    public static final int COACH_POINT_THREE = 3;
    public static final int COACH_POINT_FOUR = 4;
    public static final int COACH_POINT_FIVE = 5;

    @BindView(R.id.resultCacheImg)
    ImageView resultCacheImg;
    @BindView(R.id.resultCourseNameTV)
    TextView resultCourseNameTV;
    @BindView(R.id.resultTipsTV)
    TextView resultTipsTV;
    @BindView(R.id.resultCourseCacheName)
    TextView resultCourseCacheName;
    @BindView(R.id.resultCourseTime)
    TextView resultCourseTime;
    @BindView(R.id.resultCourseCalorie)
    TextView resultCourseCalorie;
    /**
     * pentagram_1 to pentagram_5 are the tappable stars of the rating form, lit through their
     * selected state by setCoachPoint.
     */
    @BindView(R.id.pentagram_1)
    ImageView pentagram_1;
    @BindView(R.id.pentagram_2)
    ImageView pentagram_2;
    @BindView(R.id.pentagram_3)
    ImageView pentagram_3;
    @BindView(R.id.pentagram_4)
    ImageView pentagram_4;
    @BindView(R.id.pentagram_5)
    ImageView pentagram_5;
    @BindView(R.id.resultUserAvatar)
    RoundImageView resultUserAvatar;
    @BindView(R.id.resultUserName)
    TextView resultUserName;
    @BindView(R.id.resultCourseDate)
    TextView resultCourseDate;
    @BindView(R.id.resultCourseHard)
    ImageView resultCourseHard;
    @BindView(R.id.resultCourseGood)
    ImageView resultCourseGood;
    @BindView(R.id.resultCourseEasy)
    ImageView resultCourseEasy;
    @BindView(R.id.resultConfirmTextView)
    TextView resultConfirmTextView;
    /**
     * pentagram_select_1 to pentagram_select_5 are the summary stars, shown or hidden by
     * showEvaluationView once the rating is confirmed.
     */
    @BindView(R.id.pentagram_select_1)
    ImageView pentagram_select_1;
    @BindView(R.id.pentagram_select_2)
    ImageView pentagram_select_2;
    @BindView(R.id.pentagram_select_3)
    ImageView pentagram_select_3;
    @BindView(R.id.pentagram_select_4)
    ImageView pentagram_select_4;
    @BindView(R.id.pentagram_select_5)
    ImageView pentagram_select_5;
    @BindView(R.id.resultExpressionSelectImg)
    ImageView resultExpressionSelectImg;
    @BindView(R.id.evaluationTextView)
    TextView evaluationTextView;
    @BindView(R.id.evaluationEditText)
    EditText evaluationEditText;
    @BindView(R.id.evaluationLayout)
    ConstraintLayout evaluationLayout;
    @BindView(R.id.evaluationSelectLayout)
    ConstraintLayout evaluationSelectLayout;

    /**
     * coachPoint and feel both stay 0 until the user picks a value. That 0 is what the confirm
     * handler checks for.
     */
    private int coachPoint = 0;
    private int feel = 0;
    /**
     * These flags mirror feel: onclick sets all three together so at most one is true, and only
     * showEvaluationView reads them to pick the expression icon.
     */
    private boolean isGOOD = false;
    private boolean isHARD = false;
    private boolean isEASY = false;

    /**
     * time is treated as seconds and calorie as a plain count; setDataView fills both from
     * preferences, and both go into the evaluation request, staying 0 when the preference is
     * empty.
     */
    private int time = 0;
    private int calorie = 0;

    /**
     * A new dialog is created on every share tap, so this only holds the latest one.
     */
    private ShareDialog shareDialog;

    /**
     * The finished course, set only in onCreate from the "course_detail" argument; initView,
     * sendEvaluation and getViewBitmap all dereference it, so the fragment must be built through
     * newInstance.
     */
    private CourseDetailResponse detailResponse;


    /**
     * Stores the course under "course_detail", the same key onCreate reads back.
     */
    public static ResultFragment newInstance(CourseDetailResponse detailResponse) {
        ResultFragment fragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("course_detail", detailResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments detailResponse stays null and the first later access to it throws.
        if (getArguments() != null) {
            detailResponse = getArguments().getParcelable("course_detail");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells listeners that this screen is showing.
        EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_HIDE_BOTTOM));
    }

    @Override
    protected void initView() {
        resultCourseNameTV.setText(detailResponse.getCourse_name());
        // Coach name is followed by a fixed string resource; a null name would show as "null".
        resultCourseCacheName.setText(detailResponse.getCoach_name() + getString(R.string.cocah_txt));
        resultUserName.setText(UserInfoResponse.getInstance().getUser_nickname());
        OtherUtils.glideLoadCircleImage(UserInfoResponse.getInstance().getUser_avatar_url(), resultUserAvatar, R.drawable.circle_black, R.drawable.circle_black);
        // Downloads the same avatar URL so getViewBitmap can later find a local file for it under
        // that URL in AppContext.
        OtherUtils.glideDownloadOnly(UserInfoResponse.getInstance().getUser_avatar_url());
        OtherUtils.glideLoadImage(detailResponse.getRecommend_bg_url(), resultCacheImg, R.drawable.transparent_bg, R.drawable.transparent_bg);

        // "up_date" must hold a numeric timestamp; an empty value leaves the date view as the
        // layout defines it, and non-numeric text makes Long.parseLong throw, as nothing catches
        // it here.
        if (!SharedPreferenceUtils.get(AppContext.getInstance(), "up_date", "").equals("")) {
            String upDate = SharedPreferenceUtils.get(AppContext.getInstance(), "up_date", "");
            resultCourseDate.setText(OtherUtils.sendDateAndTimeService(Long.parseLong(upDate)));
        }

        // Filters run in array order, so emoji are handled before the 20-character cap applies.
        evaluationEditText.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(20)});

        setDataView();
    }

    /**
     * 赋值view
     */
    private void setDataView() {
        // Only a non-empty "last_time" is parsed, with no catch around parseInt; it is split into
        // minutes and seconds, so 125 shows as "02:05" and 3725 as "62:05", since minutes are not
        // capped at 59.
        if (!SharedPreferenceUtils.get(AppContext.getInstance(), "last_time", "").equals("")){
            time = Integer.parseInt(SharedPreferenceUtils.get(AppContext.getInstance(), "last_time", ""));
            resultCourseTime.setText(String.format("%02d:%02d",time / 60,time % 60));
        }
        if (SharedPreferenceUtils.get(AppContext.getInstance(), "last_calorie", "") != null){
            // An empty "last_calorie" maps to 0, so the calorie view always gets a number and the
            // request never carries a stale value.
            if (SharedPreferenceUtils.get(AppContext.getInstance(), "last_calorie", "").equals("")){
                calorie = 0;
            } else{
                calorie = Integer.parseInt(SharedPreferenceUtils.get(AppContext.getInstance(), "last_calorie", ""));
            }
            resultCourseCalorie.setText(String.valueOf(calorie));
        }
    }

    @Override
    protected void initViewModel() {
        // The ViewModel is scoped to this fragment and the observer to its lifecycle; only a true
        // state reacts, showing a success toast and making confirm clickable again, while false is
        // ignored.
        mViewModel = new ViewModelProvider(this).get(ResultViewModel.class);
        mViewModel.getEvaluationState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    resultConfirmTextView.setClickable(true);
                    ToastUtils.show("课程评价成功！");
                }
            }
        });
    }


    @OnClick({R.id.resultShareTv, R.id.resultConfirmTextView, R.id.resultCourseEasy, R.id.resultCourseGood, R.id.resultCourseHard,
            R.id.pentagram_1, R.id.pentagram_2, R.id.pentagram_3, R.id.pentagram_4, R.id.pentagram_5, R.id.resultCloseImg})
    public void onclick(View view) {
        // One handler serves every bound id; ids not listed in the annotation never reach it.
        switch (view.getId()) {
            case R.id.resultCloseImg:
                // Leaves this screen first, then posts ACTION_MIRROR_INFO_REFRESH so the screen
                // underneath reloads its data.
                getParentFragmentManager().popBackStack();
                EventBus.getDefault().post(new RefreshDataEvent(RefreshDataEvent.ACTION_MIRROR_INFO_REFRESH));
                break;
            // Each feel button stores its code, raises exactly one flag and selects exactly one
            // button, so the selector drawables always show a single choice.
            case R.id.resultCourseEasy:
                feel = 3;
                isGOOD = false;
                isHARD = false;
                isEASY = true;
                resultCourseHard.setSelected(false);
                resultCourseGood.setSelected(false);
                resultCourseEasy.setSelected(true);
                break;
            case R.id.resultCourseGood:
                feel = 2;
                isGOOD = true;
                isHARD = false;
                isEASY = false;
                resultCourseHard.setSelected(false);
                resultCourseGood.setSelected(true);
                resultCourseEasy.setSelected(false);
                break;
            case R.id.resultCourseHard:
                feel = 1;
                isGOOD = false;
                isHARD = true;
                isEASY = false;
                resultCourseHard.setSelected(true);
                resultCourseGood.setSelected(false);
                resultCourseEasy.setSelected(false);
                break;
            case R.id.resultConfirmTextView:
                // Feel is checked before the coach score, so with both missing only the feel toast
                // appears and nothing is sent.
                if (feel == 0) {
                    ToastUtils.show("请填写训练感受");
                    return;
                }
                if (coachPoint == 0) {
                    ToastUtils.show("请填写教练评分");
                    return;
                }
                // The summary is shown right after sending, without waiting for the ViewModel's
                // result.
                sendEvaluation();
                showEvaluationView();
                break;
            // Each star tap stores the score and relights the whole row; tapping star 3 after star
            // 5 turns stars 4 and 5 off again.
            case R.id.pentagram_1:
                coachPoint = COACH_POINT_ONE;
                setCoachPoint(COACH_POINT_ONE);
                break;
            case R.id.pentagram_2:
                coachPoint = COACH_POINT_TWO;
                setCoachPoint(COACH_POINT_TWO);
                break;
            case R.id.pentagram_3:
                coachPoint = COACH_POINT_THREE;
                setCoachPoint(COACH_POINT_THREE);
                break;
            case R.id.pentagram_4:
                coachPoint = COACH_POINT_FOUR;
                setCoachPoint(COACH_POINT_FOUR);
                break;
            case R.id.pentagram_5:
                coachPoint = COACH_POINT_FIVE;
                setCoachPoint(COACH_POINT_FIVE);
                break;
            case R.id.resultShareTv:
                showDialog();
                break;
        }
    }

    /**
     * 训练评价
     */
    private void sendEvaluation() {
        CourseEvaluationRequest request = new CourseEvaluationRequest();
        // The session id comes from preferences and the timestamp from OtherUtils as a numeric
        // string; a non-numeric timestamp would make parseLong throw before anything is sent.
        request.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        request.setTimestamp(Long.parseLong(OtherUtils.getCurrentTimeStamp()));
        request.setCourse_id(detailResponse.getCourse_id());
        request.setCourse_kcal(calorie);
        request.setCourse_length(time);
        // Always true here, because the confirm handler returns early while feel or coachPoint is
        // 0. The guards only matter if sendEvaluation is called from somewhere else.
        if (feel != 0) {
            request.setFeel(feel);
        }
        if (coachPoint != 0) {
            request.setCoach_grade(coachPoint);
        }
        // The check uses the trimmed text but the untrimmed text is sent: "  ok " is sent as
        // typed, while only spaces sends no feedback at all.
        if (!evaluationEditText.getText().toString().trim().equals("")) {
            request.setUser_feedback(evaluationEditText.getText().toString());
        }

        // The result comes back through getEvaluationState, which initViewModel observes.
        mViewModel.sendEva(request);
    }

    private void showEvaluationView() {
        // Swaps the input form for the summary and hides confirm so the rating cannot be sent
        // twice from this view.
        evaluationLayout.setVisibility(View.GONE);
        evaluationSelectLayout.setVisibility(View.VISIBLE);
        resultConfirmTextView.setVisibility(View.GONE);
        // Copies the typed text as it is, so empty feedback leaves an empty summary line.
        evaluationTextView.setText(evaluationEditText.getText().toString());
        // The flags are exclusive, so at most one branch runs; confirm requires feel to be set, so
        // one always runs when called from there.
        if (isHARD) {
            // getActivity() must still be attached here, as its drawable lookup is called
            // directly.
            resultExpressionSelectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_hard));
        }
        if (isGOOD) {
            resultExpressionSelectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_good));
        }
        if (isEASY) {
            resultExpressionSelectImg.setImageDrawable(getActivity().getDrawable(R.drawable.ic_icon_easy));
        }
        // The read-only stars fill from pentagram_select_5 backwards: a score of 1 shows only
        // select_5 and a score of 3 shows select_3 to select_5. The editable stars in setCoachPoint
        // fill from pentagram_1 forwards instead.
        switch (coachPoint) {
            case COACH_POINT_ONE:
                pentagram_select_1.setVisibility(View.GONE);
                pentagram_select_2.setVisibility(View.GONE);
                pentagram_select_3.setVisibility(View.GONE);
                pentagram_select_4.setVisibility(View.GONE);
                pentagram_select_5.setVisibility(View.VISIBLE);
                break;
            case COACH_POINT_TWO:
                pentagram_select_1.setVisibility(View.GONE);
                pentagram_select_2.setVisibility(View.GONE);
                pentagram_select_3.setVisibility(View.GONE);
                pentagram_select_4.setVisibility(View.VISIBLE);
                pentagram_select_5.setVisibility(View.VISIBLE);
                break;
            case COACH_POINT_THREE:
                pentagram_select_1.setVisibility(View.GONE);
                pentagram_select_2.setVisibility(View.GONE);
                pentagram_select_3.setVisibility(View.VISIBLE);
                pentagram_select_4.setVisibility(View.VISIBLE);
                pentagram_select_5.setVisibility(View.VISIBLE);
                break;
            case COACH_POINT_FOUR:
                pentagram_select_1.setVisibility(View.GONE);
                pentagram_select_2.setVisibility(View.VISIBLE);
                pentagram_select_3.setVisibility(View.VISIBLE);
                pentagram_select_4.setVisibility(View.VISIBLE);
                pentagram_select_5.setVisibility(View.VISIBLE);
                break;
            case COACH_POINT_FIVE:
                pentagram_select_1.setVisibility(View.VISIBLE);
                pentagram_select_2.setVisibility(View.VISIBLE);
                pentagram_select_3.setVisibility(View.VISIBLE);
                pentagram_select_4.setVisibility(View.VISIBLE);
                pentagram_select_5.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 教练评分赋值
     */
    public void setCoachPoint(int coachPoint) {
        switch (coachPoint) {
            case COACH_POINT_FIVE:
                pentagram_1.setSelected(true);
                pentagram_2.setSelected(true);
                pentagram_3.setSelected(true);
                pentagram_4.setSelected(true);
                pentagram_5.setSelected(true);
                break;
            case COACH_POINT_FOUR:
                pentagram_1.setSelected(true);
                pentagram_2.setSelected(true);
                pentagram_3.setSelected(true);
                pentagram_4.setSelected(true);
                pentagram_5.setSelected(false);
                break;
            case COACH_POINT_THREE:
                pentagram_1.setSelected(true);
                pentagram_2.setSelected(true);
                pentagram_3.setSelected(true);
                pentagram_4.setSelected(false);
                pentagram_5.setSelected(false);
                break;
            case COACH_POINT_TWO:
                pentagram_1.setSelected(true);
                pentagram_2.setSelected(true);
                pentagram_3.setSelected(false);
                pentagram_4.setSelected(false);
                pentagram_5.setSelected(false);
                break;
            case COACH_POINT_ONE:
                pentagram_1.setSelected(true);
                pentagram_2.setSelected(false);
                pentagram_3.setSelected(false);
                pentagram_4.setSelected(false);
                pentagram_5.setSelected(false);
                break;
        }
    }

    private void showDialog() {
        // Cancelable both by back and by touching outside; the share bitmap is fully built before
        // show is called.
        shareDialog = new ShareDialog(getActivity());
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        shareDialog.setShareBitmap(getViewBitmap(R.layout.share_layout));
        shareDialog.show();
    }


    /**
     * 画分享信息
     */
    private Bitmap getViewBitmap(int layoutId) {
        // Inflated with no parent, so the view stays detached; it must be measured and laid out by
        // hand below before it can be drawn.
        View view = getLayoutInflater().inflate(layoutId, null);
        TextView shareCourseDate = view.findViewById(R.id.shareCourseDate);
        String upDate = SharedPreferenceUtils.get(getActivity(), "up_date", "");
        // An empty "up_date" falls back to DateUtil text; otherwise the formatted finish time gets
        // a fixed suffix.
        if ("".equals(upDate)) {
            shareCourseDate.setText(DateUtil.getDayTime() + " " + DateUtil.getDayTime());
        } else {
            shareCourseDate.setText(OtherUtils.sendDateAndTimeService(Long.parseLong(upDate)) + " 完成运动");
        }

        TextView shareTitle = view.findViewById(R.id.shareTitle);
        shareTitle.setText(ShareCourseTextResponse.getInstance().getCopy_txt());

        TextView shareName = view.findViewById(R.id.shareName);
        shareName.setText(ShareCourseTextResponse.getInstance().getCopy_author());


        TextView shareCourseLevel = view.findViewById(R.id.shareCourseLevel);
        shareCourseLevel.setText(detailResponse.getCourse_dod());

        TextView shareCourseName = view.findViewById(R.id.shareCourseName);
        shareCourseName.setText(detailResponse.getCourse_name());

        TextView shareCourseCalorie = view.findViewById(R.id.shareCourseCalorie);
        // Same empty-to-"0" rule as setDataView, but the stored string is shown as it is, without
        // parsing.
        shareCourseCalorie.setText("".equals(SharedPreferenceUtils.get(AppContext.getInstance(), "last_calorie", "")) ? "0" : SharedPreferenceUtils.get(AppContext.getInstance(), "last_calorie", ""));

        TextView shareCourseTime = view.findViewById(R.id.shareCourseTime);

        // Unlike setDataView, a bad "last_time" is caught and logged and leaves lastTime at 0; the
        // seconds are turned into milliseconds, so "90" becomes 90000.
        String lastTimeStr = SharedPreferenceUtils.get(getActivity(), "last_time", "0");
        long lastTime = 0;
        try {
            lastTime = Long.parseLong(lastTimeStr);
        } catch (NumberFormatException e) {
            LogUtils.e(e.toString());
        }
        shareCourseTime.setText(DateUtil.getCountTimeByLong(lastTime * 1000));

        RoundImageView shareUserAvatar = view.findViewById(R.id.shareUserAvatar);
        String avatarUrl = UserInfoResponse.getInstance().getUser_avatar_url();
        // The avatar URL (with the host, as glideDownloadOnly stores it) is used as a key into
        // AppContext to look up a local file path. If no file decodes, the white circle placeholder is used.
        String headPath = (String) AppContext.getInstance().get(avatarUrl == null || avatarUrl.contains("http") ? avatarUrl : OtherUtils.getUrlWithHost(avatarUrl));
        // decodeFile gives null when no path was cached or the file does not decode, which selects
        // the white placeholder.
        Bitmap headBitmap = BitmapFactory.decodeFile(headPath);
        if (headBitmap != null) {
            LogUtils.e("有头像的");
            shareUserAvatar.setImageBitmap(headBitmap);
        } else {
            shareUserAvatar.setImageResource(R.drawable.circle_white);
        }
        TextView shareUserName = view.findViewById(R.id.shareUserName);
        shareUserName.setText(UserInfoResponse.getInstance().getUser_nickname());

        ImageView shareBg = view.findViewById(R.id.shareBg);
        // Uses the same two-step cache lookup as the avatar; a null bitmap falls back to the
        // bundled share_bg.
        Bitmap shareBitmap = pathToBitmap("share_img");
        if (shareBitmap != null) {
            shareBg.setImageBitmap(shareBitmap);
        } else {
            shareBg.setImageResource(R.drawable.share_bg);
        }
        // EXACTLY specs force the share layout to the full display size whatever its own layout
        // params say.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(OtherUtils.getDisplayWidth(getActivity()), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(OtherUtils.getDisplayHeight(getActivity()), View.MeasureSpec.EXACTLY);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        // Layout at the origin gives the detached view real bounds; without measure and layout the
        // drawing cache would be empty.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        // The returned bitmap is the view's own drawing cache, handed straight to the dialog.
        return view.getDrawingCache();
    }

    //去掉背景的黑 纯白
    private Bitmap solve(Bitmap bitmap) {
        Bitmap bm = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bm.getWidth();
        int h = bm.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int color = bm.getPixel(x, y);
                if (color != 0) {
                    bm.setPixel(x, y, 0xffffffff);
                }
            }
        }
        return bm;
    }

    //捕捉路径的bitmap
    private Bitmap pathToBitmap(String key) {
        // Two lookups happen here: "share_img" gives a URL, and that URL (with the host) gives a local
        // file path. A null result makes the caller fall back to share_bg.
        String url = (String) AppContext.getInstance().get(key);
        // The host is prepended only when the URL lacks "http", matching how the avatar key is
        // built in getViewBitmap.
        String path = (String) AppContext.getInstance().get(url == null || url.contains("http") ? url : OtherUtils.getUrlWithHost(url));
        return BitmapFactory.decodeFile(path);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.result_fragment;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the root view takes back focus and its key listener after
        // returning from another screen.
        getFocus();
    }

    private void getFocus() {
        // The root view must be focusable in touch mode and focused, or its OnKeyListener would
        // never receive key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the release of the back key is consumed; the press-down and all other keys
                // return false and pass through.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }
}
