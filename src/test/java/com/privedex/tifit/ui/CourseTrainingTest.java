/*
 * Drives the app under Robolectric from a logged-in main screen into a course: it taps a
 * recommended course, opens its details, starts the player, lets it play by advancing the main
 * looper's clock, then finishes or exits and checks what BackendServer recorded (trainings,
 * records, history) and what the result, share and training-data screens show. The custom runner
 * maps java.util.Timer inside CourseVideoFragment to LooperTimer, so the player's seconds advance
 * only while the test idles the main looper, and progress is read from the "last_time" preference.
 * The remaining tests call CalculateCalories and DateUtil directly.
 */
package com.privedex.tifit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.AppTestBase;
import com.privedex.tifit.R;
import com.privedex.tifit.net.bean.output.CourseDetailResponse;
import com.privedex.tifit.net.bean.output.RecommendCourseResponse;
import com.privedex.tifit.peers.BackendServer;
import com.privedex.tifit.ui.activity.ActionActivity;
import com.privedex.tifit.ui.activity.MainActivity;
import com.privedex.tifit.ui.fragment.player.CourseVideoFragment;
import com.privedex.tifit.utils.CalculateCalories;
import com.privedex.tifit.utils.DateUtil;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/** Course video on the phone, result and rating, training data charts. */
@RunWith(CourseTrainingTest.LooperTimerRunner.class)
public class CourseTrainingTest extends AppTestBase {

    /** The player counts its seconds with java.util.Timer: here the timer runs on the main looper's clock. */
    public static class LooperTimerRunner extends RobolectricTestRunner {
        /**
         * Only passes the test class on; all behaviour is in createClassLoaderConfig.
         */
        public LooperTimerRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * Adds CourseVideoFragment to the instrumented classes and maps the class name
         * java.util.Timer to LooperTimer there, so the fragment's timer runs on the looper instead
         * of a real thread.
         */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedClass(CourseVideoFragment.class.getName())
                    .addClassNameTranslation("java.util.Timer", LooperTimer.class.getName())
                    .build();
        }
    }

    /**
     * Provides the Timer methods the player calls, and posts every task to one Handler on the main
     * looper, so tasks run only inside idle and idleFor on Robolectric's clock.
     */
    public static class LooperTimer {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * A TimerTask is a Runnable, so a one-shot schedule is a single delayed post.
         */
        public void schedule(TimerTask task, long delay) {
            handler.postDelayed(task, delay);
        }

        /**
         * Repeating form: for delay 0 and period 1000, the task runs at 0, 1000, 2000 ms of looper
         * time, and so on.
         */
        public void schedule(TimerTask task, long delay, long period) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The next run is posted before the task runs, so the period counts from the
                    // start of each run; a cancel inside the task also removes that new post.
                    handler.postDelayed(this, period);
                    task.run();
                }
            }, delay);
        }

        /**
         * A null token removes every pending post of this handler; each LooperTimer owns its
         * Handler, so only this timer's tasks are dropped.
         */
        public void cancel() {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The nickname is "划船" plus the last four digits of the 11-digit phone, for example "0101" for
     * 13800000101.
     */
    private MainActivity loggedIn(String phone) {
        MainActivity m = StartLoginTest.loggedInMain(phone, "划船" + phone.substring(7));
        idle();
        return m;
    }

    /** Home → tap the recommended course → its details → start: the player opens. */
    private CourseVideoFragment startCourse(MainActivity m, String courseId) {
        RecyclerView list = m.findViewById(R.id.homeRecommendRecyclerView);
        waitFor("recommended courses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<?> courses = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int pos = 0;
        while (!courseId.equals(((RecommendCourseResponse) courses.get(pos)).getCourse_id())) pos++;
        // Scrolling binds a view holder at pos; findViewHolderForAdapterPosition returns null for
        // a position that is not laid out.
        list.scrollToPosition(pos);
        idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        View details = waitShown(m, "CourseDetailsFragment").getView();
        // A filled title shows the details response has arrived before start is pressed.
        waitFor("course details", () -> ((TextView) details.findViewById(R.id.detail_course_title)).length() > 0);
        click(details, R.id.detailStart);
        return (CourseVideoFragment) waitShown(m, "CourseVideoFragment");
    }

    /** Runs the player's clock until it has counted this many seconds (the banner beneath takes frames too). */
    private static void playUntilCounted(int seconds) {
        idleFor(1000); // a new player's first count replaces the last one's
        // Each pass idles the remaining seconds' worth and reads the count again, for example 230
        // counted of 239 idles 9000 ms, until the stored count reaches the target.
        for (int n; (n = Integer.parseInt(SharedPreferenceUtils.get(AppContext.getInstance(), "last_time", "0"))) < seconds; ) {
            idleFor((seconds - n) * 1000L);
        }
    }

    /**
     * Taps stop, expects the reason dialog, picks its first reason and waits for the player to
     * close.
     */
    private static void exitWithReason(CourseVideoFragment player) {
        click(player.getView(), R.id.coursePlayerStop);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView reasons = dialog.findViewById(R.id.mirror_control_dialog_recycler);
        // Reasons are filled in after the dialog shows, so a row is only clicked once one exists.
        waitFor("exit reasons", () -> reasons.getChildCount() > 0);
        reasons.getChildAt(0).performClick();
        idleFor(1100); // the player leaves a second after the reason is picked
    }

    @Test
    public void courseIsPlayedToItsEndUploadedAndRatedOnTheResultScreen() {
        MainActivity m = loggedIn("13800000101");
        // The step view's parent holds several TextViews whose texts together form the section
        // header.
        ViewGroup step = (ViewGroup) startCourse(m, "1001").getView().findViewById(R.id.coursePlayerStep).getParent();
        // One second of looper time lets the player bind its first section before the header is
        // read.
        idleFor(1000);
        StringBuilder header = new StringBuilder();
        for (int i = 0; i < step.getChildCount(); i++) header.append(((TextView) step.getChildAt(i)).getText());
        // The joined header reads section 1 of 3.
        assertEquals("第1/3节", header.toString());
        idleFor(600_500); // the 10-minute video plays to its end
        BackendServer.User user = backend.user("13800000101");
        waitFor("upload", () -> user.trainings.size() == 1);
        BackendServer.Training t = user.trainings.get(0);
        assertEquals("1001", t.courseId);
        // Length is in seconds; a few seconds of the 600 may go uncounted, so 591 to 600 is
        // accepted.
        assertTrue(t.length > 590 && t.length <= 600);
        // 减脂/初级: 180 s warm-up at 4 kcal/min, then the formal act at 6 kcal/min
        assertEquals(12 + Math.round(6f * (t.length - 180) / 60), t.kcal);
        // history counts completed runs per course id, so one full play gives 1.
        assertEquals(Integer.valueOf(1), user.history.get("1001"));
        // Playing to the end closes the player itself, before the result screen is read.
        assertNull(shown(m, "CourseVideoFragment"));

        View result = waitShown(m, "ResultFragment").getView();
        assertEquals("林涛教练", ((TextView) result.findViewById(R.id.resultCourseCacheName)).getText().toString());
        assertEquals(String.valueOf(t.kcal), ((TextView) result.findViewById(R.id.resultCourseCalorie)).getText().toString());
        // The result shows minutes and seconds, zero-padded, for example 600 s as "10:00".
        assertEquals(String.format("%02d:%02d", t.length / 60, t.length % 60),
                ((TextView) result.findViewById(R.id.resultCourseTime)).getText().toString());
        click(result, R.id.resultCourseGood);
        click(result, R.id.pentagram_4);
        type(result, R.id.evaluationEditText, "很好练");
        click(result, R.id.resultConfirmTextView);
        // The rating is only sent on confirm, so the test waits for the backend to record it.
        waitFor("estimat", () -> !user.records.isEmpty());
        Map<String, String> estimat = user.records.get(0);
        assertEquals("estimat", estimat.get("api"));
        // The "good" button is sent as feel "2" and the fourth star as coach_grade "4".
        assertEquals("2", estimat.get("feel"));
        assertEquals("4", estimat.get("coach_grade"));
        assertEquals("很好练", estimat.get("user_feedback"));
        assertEquals(String.valueOf(t.kcal), estimat.get("course_kcal"));
        assertEquals(String.valueOf(t.length), estimat.get("course_length"));
        // After confirming, the typed feedback is shown back on the result screen as text.
        assertEquals("很好练", ((TextView) result.findViewById(R.id.evaluationTextView)).getText().toString());

        click(result, R.id.resultShareTv);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // Tapping the moments entry starts a share, which then fails with a toast on this device.
        share.findViewById(R.id.we_chat_moments_layout).performClick();
        idleFor(1000);
        assertEquals("分享失败", lastToast()); // no WeChat signed in on this phone
    }

    @Test
    public void exitUploadsOnlyFrom240CountedSeconds() {
        MainActivity m = loggedIn("13800000102");
        BackendServer.User user = backend.user("13800000102");
        CourseVideoFragment player = startCourse(m, "1003");
        // One counted second below the 240 threshold.
        playUntilCounted(239);
        exitWithReason(player);
        waitFor("exit cause", () -> !user.records.isEmpty());
        // Under 240 seconds only the exit cause is recorded: no training and no result screen.
        assertEquals("exit/cause", user.records.get(0).get("api"));
        assertNull(shown(m, "CourseVideoFragment"));
        assertNull(shown(m, "ResultFragment"));
        assertTrue(user.trainings.isEmpty());

        // Backing out of details must return the bottom navigation bar to view before the second
        // run.
        click(shown(m, "CourseDetailsFragment").getView(), R.id.detailBack);
        assertEquals(View.VISIBLE, m.findViewById(R.id.nav_view).getVisibility());
        player = startCourse(m, "1003");
        // At exactly 240 counted seconds the exit does upload.
        playUntilCounted(240);
        exitWithReason(player);
        waitFor("upload", () -> user.trainings.size() == 1);
        assertEquals(240, user.trainings.get(0).length);
        // 塑形/中级: the first act at 4.2 kcal/min
        assertEquals(Math.round(4.2f * 240 / 60), user.trainings.get(0).kcal);
        waitShown(m, "ResultFragment");
    }

    @Test
    public void aPausedCourseStaysPausedWhenTheAppComesBack() {
        MainActivity m = loggedIn("13800000104");
        CourseVideoFragment player = startCourse(m, "1001");
        playUntilCounted(3);
        AliyunVodPlayerView video = player.getView().findViewById(R.id.courseVideoPlayer);
        // The first tap on the state image pauses playback.
        click(player.getView(), R.id.coursePlayerSateImg);
        Instrumentation background = InstrumentationRegistry.getInstrumentation();
        // Pause, stop, restart, start and resume replay the app going to the background and coming
        // back.
        background.callActivityOnPause(m);
        background.callActivityOnStop(m);
        background.callActivityOnRestart(m);
        background.callActivityOnStart(m);
        background.callActivityOnResume(m);
        idleFor(3000);
        // After coming back and three seconds of looper time the video must still be paused.
        assertFalse(video.isPlaying());
        // The count taken while paused is the baseline; it must grow only after playback resumes.
        int counted = Integer.parseInt(SharedPreferenceUtils.get(AppContext.getInstance(), "last_time", "0"));
        click(player.getView(), R.id.coursePlayerSateImg);
        idleFor(3000);
        assertTrue(video.isPlaying());
        assertTrue(Integer.parseInt(SharedPreferenceUtils.get(AppContext.getInstance(), "last_time", "0")) > counted);
        exitWithReason(player); // the pages that hide the bottom bar are closed again
        // Returns from details so the home screen, with its bottom bar, is left as found.
        click(shown(m, "CourseDetailsFragment").getView(), R.id.detailBack);
    }

    @Test
    public void caloriesPerMinuteFollowTargetLevelAndAct() {
        CourseDetailResponse c = new CourseDetailResponse();
        c.setTarget_type("减脂");
        c.setCourse_dod("中级");
        // Rates are compared with delta 0, so they must equal these float literals exactly; the
        // second argument selects the act.
        assertEquals(4.8f, CalculateCalories.getCalculateCalorie(c, 0), 0);
        assertEquals(9f, CalculateCalories.getCalculateCalorie(c, 2), 0);
        c.setCourse_dod("专业");
        assertEquals(4f, CalculateCalories.getCalculateCalorie(c, 1), 0);
        c.setTarget_type("拉伸修复");
        assertEquals(2f, CalculateCalories.getCalculateCalorie(c, 1), 0);
        // every goal and level the backend offers has its rates
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(
                BackendServer.class.getResourceAsStream("backend-data.json"), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        // Every target in backend-data.json, paired with each diffi_flag level, must give a
        // positive act-0 rate, and the assertion message names the failing pair.
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("targets")) {
            c.setTarget_type(e.getAsJsonObject().get("name").getAsString());
            for (com.google.gson.JsonElement level : seed.getAsJsonObject("filters").getAsJsonArray("diffi_flag")) {
                c.setCourse_dod(level.getAsJsonObject().get("name").getAsString());
                assertTrue(c.getTarget_type() + c.getCourse_dod(), CalculateCalories.getCalculateCalorie(c, 0) > 0);
            }
        }
    }

    /** The share image's training time (ResultFragment draws it into a bitmap) shows hours from one hour on. */
    @Test
    public void shareTimeShowsHoursFromOneHour() {
        // The hour field appears only from 3,600,000 ms: 3599 s prints as mm:ss and 3600 s as
        // hh:mm:ss.
        assertEquals("59:59", DateUtil.getCountTimeByLong(3599 * 1000L));
        assertEquals("01:00:00", DateUtil.getCountTimeByLong(3600 * 1000L));
    }

    @Test
    public void chartsShowTheUploadedTraining() {
        MainActivity m = loggedIn("13800000103");
        startCourse(m, "1001");
        // 600.5 s of looper time plays the 10-minute course to its end.
        idleFor(600_500);
        List<BackendServer.Training> done = backend.user("13800000103").trainings;
        waitFor("upload", () -> done.size() == 1);
        waitShown(m, "ResultFragment");
        // The result screen is closed so the mine tab can be opened from the main screen.
        click(shown(m, "ResultFragment").getView(), R.id.resultCloseImg);

        BottomNavigationView nav = m.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_mine);
        idle();
        click(m, R.id.data_layout);
        View charts = waitShown(m, "TrainingDataFragment").getView();
        // The expected total is built from the uploaded training: whole minutes (length / 60), its
        // kcal and a count of 1.
        String total = m.getString(R.string.training_total_txt, done.get(0).length / 60, done.get(0).kcal, 1);
        TextView totalText = charts.findViewById(R.id.bestTotalTextView);
        // getText returns a CharSequence, so contentEquals compares its text with the formatted
        // String.
        waitFor("week totals", () -> total.contentEquals(totalText.getText()));
        assertEquals(View.VISIBLE, charts.findViewById(R.id.bestLayout).getVisibility());
        assertEquals(m.getString(R.string.training_kcal_txt, done.get(0).kcal), ((TextView) charts.findViewById(R.id.bestCalorieTv)).getText().toString());

        // an older week tapped, then the weeks loaded again: the current week's bar is drawn chosen
        ViewPager pager = charts.findViewById(R.id.trainingViewPager);
        // The week page sits at left 0 and the month page one pager width to its right; the
        // pager's children are not read by index.
        View week = null, month = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) week = pager.getChildAt(i);
            if (pager.getChildAt(i).getLeft() == pager.getWidth()) month = pager.getChildAt(i);
        }
        // week.getWidth() / 7 is integer division; for a width of 700 the tap lands at 700 - 100 ×
        // 1.5 = 550, inside the second-to-last of seven columns.
        float x = week.getWidth() - week.getWidth() / 7 * 1.5f;
        // A bar drawn with alpha 255 marks the chosen week.
        assertTrue(drawn(week).contains("bar 255")); // drawn as the screen shows it, the current week chosen
        // Both events share the same x and y, so the view reads them as a tap on that column.
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        // The tapped week has no training, so its totals read zero minutes, kcal and count.
        assertEquals(m.getString(R.string.training_total_txt, 0, 0, 0), totalText.getText().toString());
        pager.setCurrentItem(1);
        View months = month;
        // Moving to the month page loads the months; seeing "本月" drawn shows they have loaded.
        waitFor("months", () -> drawn(months).contains("本月"));
        pager.setCurrentItem(0);
        View weeks = week;
        // After switching back, the weeks are loaded again and the current week's bar must be
        // drawn chosen once more.
        waitFor("the current week chosen", () -> drawn(weeks).contains("bar 255"));

        nav.setSelectedItemId(R.id.navigation_sports);
        idle();
        // The sports tab's total is looked up inside nav_host_fragment, where that tab's fragment
        // is shown.
        TextView sportsTotal = m.findViewById(R.id.nav_host_fragment).findViewById(R.id.bestTotalTextView);
        assertNotNull(sportsTotal);
        waitFor("sports tab totals", () -> total.contentEquals(sportsTotal.getText()));
    }

    /** What a view draws: its texts, and "bar <alpha>" for each bar. */
    private static List<String> drawn(View v) {
        // Drawing onto a 1×1 bitmap through a Canvas subclass records calls instead of pixels;
        // only drawText(String, float, float, Paint) and drawLine are overridden, so other draw
        // calls leave no entry.
        List<String> seen = new java.util.ArrayList<>();
        v.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                seen.add(text);
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                seen.add("bar " + paint.getAlpha());
            }
        });
        return seen;
    }
}
