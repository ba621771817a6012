/*
 * Exercises the home tab and the course screens reached from it under Robolectric, with
 * BackendServer holding each user's favourites, history, trainings and devices; most tests sign in
 * a new user through StartLoginTest.loggedInMain. Tests reach screens by tapping views and waiting
 * for fragments by tag. They read what a user sees through text, which joins the visible TextViews
 * under a view, or through names, which reads a catalogue adapter's data in order. Checks compare
 * these with the course names the backend serves, the backend user record and the Room search
 * history. upload posts a finished training, and drawnAll reads the texts the clock-in calendar
 * draws.
 */
package com.privedex.tifit.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privedex.tifit.AppContext;
import com.privedex.tifit.AppTestBase;
import com.privedex.tifit.R;
import com.privedex.tifit.adapter.SelectBodyTypeAdapter;
import com.privedex.tifit.adapter.SelectClassAdapter;
import com.privedex.tifit.net.bean.input.UploadDataRequest;
import com.privedex.tifit.net.bean.output.FirstTypeResponse;
import com.privedex.tifit.net.bean.output.HotSearchResponse;
import com.privedex.tifit.net.bean.output.ProjectCourseDetailResponse;
import com.privedex.tifit.peers.BackendServer;
import com.privedex.tifit.ui.activity.ActionActivity;
import com.privedex.tifit.ui.activity.MainActivity;
import com.privedex.tifit.ui.fragment.connect.control.MirrorControlViewModel;
import com.privedex.tifit.ui.fragment.home.HomeFragment;
import com.privedex.tifit.ui.fragment.home.course.ItemCourseFragment;
import com.privedex.tifit.ui.fragment.mine.ItemMyCourseFragment;
import com.privedex.tifit.ui.fragment.mine.MineFragment;
import com.privedex.tifit.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Home, search, subjects, catalogue, course detail, my courses and the clock-in month. */
public class HomeCoursesTest extends AppTestBase {
    /**
     * Counts the users made so far, shared across tests and never reset; main() raises it before
     * use and me() reads it, so me() always means the user from the latest main().
     */
    private static int users;

    /** A new user signed in through the app (goal 减脂), on MainActivity's home tab. */
    private MainActivity main() {
        // The pre-increment makes the first phone 13900000001, and its nickname is the prefix plus
        // the last four digits, 0001.
        String phone = "1390000" + String.format("%04d", ++users);
        MainActivity m = StartLoginTest.loggedInMain(phone, "课程" + phone.substring(7));
        // Gives the home tab time to load its lists before the test reads them.
        idleFor(2500);
        return m;
    }

    /**
     * Rebuilds the phone from the current counter, so it must be called only after main() in the
     * same test.
     */
    private static BackendServer.User me() {
        return backend.user("1390000" + String.format("%04d", users));
    }

    private static View home(MainActivity m) {
        // Takes the first HomeFragment with a view, searching nested child managers too.
        return all(m.getSupportFragmentManager(), HomeFragment.class).get(0).getView();
    }

    /**
     * Walks the fragment tree depth first. A fragment is listed when it has the type and a view,
     * and child managers are searched only under added fragments.
     */
    private static <T extends Fragment> List<T> all(FragmentManager fm, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) found.add(type.cast(f));
            if (f.isAdded()) found.addAll(all(f.getChildFragmentManager(), type));
        }
        return found;
    }

    /** The text a user reads under v. */
    private static String text(View v) {
        // Each TextView ends in a bar so that texts next to each other stay apart, e.g. two rows
        // give "A|B|". A view that is neither TextView nor ViewGroup adds nothing, and a hidden
        // child is skipped together with its subtree.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /**
     * Waits until the list's visible text holds shows, then returns the list. On timeout the error
     * carries the text that was shown, which tells what did load.
     */
    private static RecyclerView list(View root, int id, String shows) {
        RecyclerView rv = root.findViewById(id);
        try {
            waitFor(shows, () -> text(rv).contains(shows));
        } catch (AssertionError e) {
            throw new AssertionError(shows + " not in " + text(rv), e);
        }
        return rv;
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(RecyclerView rv, String shows) {
        // Only laid-out children are searched, so the row must be on screen. The first match is
        // clicked, and a missing row fails with the list's text.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i)).contains(shows)) {
                rv.getChildAt(i).performClick();
                idleFor(100);
                return;
            }
        }
        throw new AssertionError("no row " + shows + " in " + text(rv));
    }

    /**
     * Clicks the nearest clickable ancestor of each TextView whose text equals shows exactly, the
     * view itself included. The descent goes on after a match, so every equal text gets its own
     * click.
     */
    private static void tapText(View v, String shows) {
        if (v instanceof TextView && shows.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable()) {
                    p.performClick();
                    idleFor(100);
                    return;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tapText(((ViewGroup) v).getChildAt(i), shows);
    }

    private static View screen(FragmentActivity a, String tag) {
        // Waits until the fragment with this tag is shown, then returns its view.
        return waitShown(a, tag).getView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images are decoded for real
    public void homeShowsBannersActivityImageAndTheRecommendationsForTheGoal() {
        MainActivity m = main();
        View home = home(m);
        // The backend stores target 1 for this user. The recommended list must hold three of the
        // course names and not the fourth.
        assertEquals(Integer.valueOf(1), me().target);
        list(home, R.id.homeRecommendRecyclerView, "划船机燃脂入门");
        String courses = text(home.findViewById(R.id.homeRecommendRecyclerView));
        assertTrue(courses, courses.contains("核心塑形") && courses.contains("划船机间歇冲刺") && !courses.contains("哑铃上肢力量"));
        list(home, R.id.homeRecommendProjectRecyclerView, "划船机训练营");
        assertTrue(text(home.findViewById(R.id.homeRecommendProjectRecyclerView)).contains("体态改善"));
        com.youth.banner.Banner banner = home.findViewById(R.id.homeBanner);
        // The backend serves two banners.
        waitFor("banners", () -> banner.getRealCount() == 2);
        android.widget.ImageView activity = home.findViewById(R.id.homeEnrollmentImg);
        // A drawable alone is not enough, because the placeholder is set first; the wait ends only
        // when the drawable comes from some other resource.
        waitFor("activity image", () -> activity.getDrawable() != null
                && shadowOf(activity.getDrawable()).getCreatedFromResId() != R.drawable.grey_big_corners); // not the placeholder
        click(home, R.id.homeEnrollmentImg); // the activity image opens its page
        waitShown(m, "WebViewFragment");
    }

    @Test
    public void searchShowsTheMatchingCoursesAndKeepsTheTermInHistory() {
        MainActivity m = main();
        click(home(m), R.id.homeSearchLayout);
        View search = screen(m, "SearchFragment");
        // The hot search terms load with the page, before anything is typed.
        list(search, R.id.hotSearchImgRecyclerView, "划船机");
        type(search, R.id.searchEditText, "划船机");
        // The 1.1 s idle after typing outlasts the typing pause the search waits for, which the
        // next test measures.
        idleFor(1100);
        RecyclerView rows = list(search, R.id.searchRecyclerView, "划船机燃脂入门");
        assertTrue(text(rows).contains("划船机间歇冲刺"));
        assertFalse(text(rows).contains("核心塑形"));
        // The searched term is saved once in the Room history and then shown in the records list.
        List<HotSearchResponse> history = AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData();
        assertEquals(1, history.size());
        assertEquals("划船机", history.get(0).getSearch_history_cont());
        list(search, R.id.searchRecordsRecyclerView, "划船机");
    }

    @Test
    public void searchWaitsForAPauseInTypingKeepsTheCursorAndShowsTheNewestFourTerms() {
        MainActivity m = main();
        // Four older terms go into the history first, so the limit of four shown terms can be
        // seen.
        for (String term : new String[]{"跑步", "瑜伽", "拉伸", "哑铃"}) {
            HotSearchResponse h = new HotSearchResponse();
            h.setSearch_history_cont(term);
            AppContext.getInstance().getDataBase().getSearchHistoryDao().insert(h);
        }
        click(home(m), R.id.homeSearchLayout);
        View search = screen(m, "SearchFragment");
        EditText box = search.findViewById(R.id.searchEditText);
        box.setText("核");
        // The first character is replaced 600 ms after it was typed. 600 ms after the second edit
        // nothing has been searched yet, because the history still holds only the four inserted
        // terms. After 500 ms more, 1100 ms past the last edit, the search has run.
        idleFor(600);
        box.setText("核心");
        // The cursor is put after both characters, and it must still be there once the results
        // come in.
        box.setSelection(2);
        idleFor(600); // typing went on: no search yet
        assertEquals(4, AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData().size());
        idleFor(500);
        list(search, R.id.searchRecyclerView, "核心塑形");
        assertEquals(2, box.getSelectionStart());
        StringBuilder terms = new StringBuilder();
        // Reads the records adapter's data instead of its views, newest first: the new term and
        // then three inserted ones, while the oldest inserted term is left out.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.searchRecordsRecyclerView)).getAdapter()).getData()) {
            terms.append(((HotSearchResponse) o).getSearch_history_cont()).append('|');
        }
        assertEquals("核心|哑铃|拉伸|瑜伽|", terms.toString());
    }

    @Test
    public void subjectsAndDeviceSubjectsOpenTheirCourses() {
        MainActivity m = main();
        // Opens the subject list, then the chosen subject's course list, then one course's detail.
        click(home(m), R.id.homeCourseProject);
        tapRow(list(screen(m, "ProjectFragment"), R.id.projectDetailRecyclerView, "居家力量"), "居家力量");
        View detail = screen(m, "ProjectDetailFragment");
        RecyclerView courses = list(detail, R.id.projectDetailRecyclerView, "哑铃上肢力量");
        assertTrue(text(courses).contains("核心塑形"));
        tapRow(courses, "哑铃上肢力量");
        waitFor("course", () -> text(screen(m, "CourseDetailsFragment")).contains("哑铃上肢力量"));

        // With no bound device the device subjects list is empty; the back click closes the page
        // so that it can be opened again.
        click(home(m), R.id.homeDeviceTrain);
        RecyclerView none = screen(m, "DeviceTrainingFragment").findViewById(R.id.deviceTrainRecyclerView);
        waitFor("device subjects", () -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount()); // no device bound yet
        click(shown(m, "DeviceTrainingFragment").getView(), R.id.back_title_img);
        // A device with facility_type 2, the value a rower bind records in DeviceCentreTest, is
        // added straight to the backend user; after reopening, the page lists only the rower
        // subjects.
        com.google.gson.JsonObject rower = new com.google.gson.JsonObject();
        rower.addProperty("facility_type", 2);
        me().devices.put("rower-1", rower);
        click(home(m), R.id.homeDeviceTrain);
        RecyclerView subjects = screen(m, "DeviceTrainingFragment").findViewById(R.id.deviceTrainRecyclerView);
        waitFor("device subjects", () -> text(subjects).contains("划船机训练营"));
        assertFalse(text(subjects).contains("居家力量"));
    }

    @Test
    public void catalogueByGoalFiltersAndSorts() {
        MainActivity m = main();
        click(home(m), R.id.homeCourseCollection);
        View collect = screen(m, "CourseCollectFragment");
        waitFor("goal tabs", () -> text(collect).contains("拉伸修复"));
        View tab = all(m.getSupportFragmentManager(), ItemCourseFragment.class).get(0).getView();
        RecyclerView rows = list(tab, R.id.itemRecyclerView, "划船机燃脂入门"); // rows are tall: the first fills the screen
        // names reads the adapter data, so the order of all three courses is checked even though
        // only one row is on screen.
        assertEquals("划船机燃脂入门|核心塑形|划船机间歇冲刺|", names(rows));

        click(tab, R.id.smartSortLayout);
        ((RecyclerView) tab.findViewById(R.id.smartSortRecyclerView)).getChildAt(1).performClick(); // 时长
        // Sorting by shortest duration swaps the first two courses.
        waitFor("sorted", () -> names(rows).equals("核心塑形|划船机燃脂入门|划船机间歇冲刺|"));
        list(tab, R.id.itemRecyclerView, "核心塑形");
        click(tab, R.id.smartSortLayout);
        RecyclerView sorts = tab.findViewById(R.id.smartSortRecyclerView);
        assertEquals("智能排序|时长最短|消耗最高|", text(sorts)); // each option the backend sorts by
        // The third option orders by energy, highest first.
        sorts.getChildAt(2).performClick();
        waitFor("sorted by kcal", () -> names(rows).equals("划船机间歇冲刺|划船机燃脂入门|核心塑形|"));

        // In the filter panel, picking the 高级 level and confirming leaves only 划船机间歇冲刺.
        click(tab, R.id.selectLayout);
        RecyclerView levels = tab.findViewById(R.id.levelRecyclerView);
        waitFor("levels", () -> text(levels).contains("高级"));
        tapRow(levels, "高级");
        click(tab, R.id.selectConfirmTextView);
        waitFor("filtered", () -> names(rows).equals("划船机间歇冲刺|"));
    }

    @Test
    public void aSingleChoiceFilterRowStaysChosenWhenItsListIsBoundAgain() {
        // Two levels are parsed through a TypeToken, since a generic list type cannot be passed as
        // a class; row 1 is the second of them.
        List<FirstTypeResponse.FirstType> types = new com.google.gson.Gson().fromJson("[{\"id\":1,\"name\":\"初级\"},{\"id\":2,\"name\":\"中级\"}]",
                new com.google.gson.reflect.TypeToken<List<FirstTypeResponse.FirstType>>() {}.getType());
        // A bare FragmentActivity with the two lists stacked vertically lets both adapters bind
        // outside the app's screens.
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        LinearLayout lists = new LinearLayout(a);
        lists.setOrientation(LinearLayout.VERTICAL);
        a.setContentView(lists);
        SelectClassAdapter levels = new SelectClassAdapter(types);
        SelectBodyTypeAdapter parts = new SelectBodyTypeAdapter(types);
        RecyclerView levelRows = new RecyclerView(a);
        RecyclerView partRows = new RecyclerView(a);
        for (RecyclerView rv : new RecyclerView[]{levelRows, partRows}) {
            rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(a));
            lists.addView(rv);
        }
        levelRows.setAdapter(levels);
        partRows.setAdapter(parts);
        // setPosition(1) chooses the second row in each adapter, and the choice must survive a
        // full rebind.
        levels.setPosition(1);
        parts.setPosition(1);
        idleFor(100);
        levels.notifyDataSetChanged(); // a refresh binds the rows again
        parts.notifyDataSetChanged();
        idleFor(100);
        // The level adapter marks the row view itself as selected, while the body-type adapter
        // marks its bodyName child.
        assertTrue(levelRows.getChildAt(1).isSelected());
        assertTrue(partRows.getChildAt(1).findViewById(R.id.bodyName).isSelected());
        levels.setPosition(1); // the same row again takes the choice back
        idleFor(100);
        assertFalse(levelRows.getChildAt(1).isSelected());
    }

    /** The courses a catalogue list holds, in order. */
    private static String names(RecyclerView rv) {
        // Reads the adapter's data, not the views, so rows off screen count too. Each name ends in
        // a bar, and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            sb.append(((ProjectCourseDetailResponse) o).getCourse_name()).append('|');
        }
        return sb.toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // images are decoded for real
    public void courseDetailCollectsAndUncollects() {
        MainActivity m = main();
        tapRow(list(home(m), R.id.homeRecommendRecyclerView, "核心塑形"), "核心塑形");
        View detail = screen(m, "CourseDetailsFragment");
        // The detail has loaded once a text from the fetched detail appears.
        waitFor("detail", () -> text(detail).contains("陈静"));
        RecyclerView appliances = detail.findViewById(R.id.recommendDeviceImg);
        // Waits for exactly one appliance row whose image has been set.
        waitFor("appliance icon", () -> appliances.getChildCount() == 1
                && ((android.widget.ImageView) appliances.getChildAt(0).findViewById(R.id.detailDeviceImg)).getDrawable() != null);
        // The tap must open only one detail page.
        assertEquals(1, all(m.getSupportFragmentManager(), com.privedex.tifit.ui.fragment.home.course.CourseDetailsFragment.class).size());
        click(detail, R.id.detailCollectImg);
        // 1003 is this course's id on the backend. The star switches to ic_collect_black once the
        // course is collected, and a second tap removes it again.
        waitFor("collected", () -> me().favourites.contains("1003"));
        android.widget.ImageView star = detail.findViewById(R.id.detailCollectImg);
        waitFor("collected icon", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_collect_black);
        click(detail, R.id.detailCollectImg);
        waitFor("uncollected", () -> !me().favourites.contains("1003"));
    }

    @Test
    public void myCoursesListFavouritesAndHistoryAndDeleteThem() {
        MainActivity m = main();
        // A favourite is put on the backend directly, and a 600 s training of course 1001 is
        // uploaded so that the course enters the history.
        me().favourites.add("1002");
        upload("1001", 600);
        waitFor("history", () -> me().history.containsKey("1001"));
        click(m, R.id.navigation_mine);
        idleFor(500);
        View mine = all(m.getSupportFragmentManager(), MineFragment.class).get(0).getView();
        click(mine, R.id.myCourse);
        screen(m, "MyCourseFragment");
        // Tab 0 lists favourites and tab 1 the history. The history title is tapped so that tab
        // shows its rows before its list is read.
        List<ItemMyCourseFragment> tabs = all(m.getSupportFragmentManager(), ItemMyCourseFragment.class);
        RecyclerView favourites = list(tabs.get(0).getView(), R.id.itemCourseRecyclerView, "哑铃上肢力量");
        tapText(screen(m, "MyCourseFragment"), "历史课程");
        RecyclerView history = list(tabs.get(1).getView(), R.id.itemCourseRecyclerView, "划船机燃脂入门");

        tapRow(favourites, "哑铃上肢力量");
        waitFor("detail", () -> shown(m, "CourseDetailsFragment") != null);
        // Opening a course from the course list gives one detail page, and back then closes it.
        assertEquals(1, all(m.getSupportFragmentManager(), com.privedex.tifit.ui.fragment.home.course.CourseDetailsFragment.class).size());
        click(shown(m, "CourseDetailsFragment").getView(), R.id.detailBack);

        // Row 0 of each tab is deleted through its delete text. Both backend lists must become
        // empty, and the rows must leave the views.
        favourites.getChildAt(0).findViewById(R.id.my_course_item_delete_txt).performClick();
        history.getChildAt(0).findViewById(R.id.my_course_item_delete_txt).performClick();
        waitFor("deleted", () -> me().favourites.isEmpty() && me().history.isEmpty());
        waitFor("rows gone", () -> !text(favourites).contains("哑铃上肢力量") && !text(history).contains("划船机燃脂入门"));
    }

    @Test
    public void clockInMonthMarksTheDaysWithUploadedTraining() {
        MainActivity m = main();
        // 600 s is 10 minutes, so the calendar marks today with clock_minute_text for 10, and the
        // clock-in count shows 1.
        upload("1001", 600);
        waitFor("training", () -> me().trainings.size() == 1);
        click(home(m), R.id.homeClockImg);
        View clock = screen(m, "SportClockInFragment");
        waitFor("count", () -> "1".equals(((TextView) clock.findViewById(R.id.clock_in_num)).getText().toString()));
        String mark = m.getString(R.string.clock_minute_text, 10);
        ViewPager months = ((com.haibin.calendarview.CalendarView) clock.findViewById(R.id.calendarView)).getMonthViewPager();
        // Only the month pages the pager has loaded are drawn.
        assertTrue(drawnAll(months).contains(mark));

        click(clock, R.id.clock_in_per);
        // The previous month draws no mark, and its count shows 0.
        waitFor("previous month", () -> !drawnAll(months).contains(mark));
        waitFor("its count", () -> "0".equals(((TextView) clock.findViewById(R.id.clock_in_num)).getText().toString()));
    }

    @Test
    public void searchWithoutMatchShowsNothingFoundAndHistoryKeepsEachTermOnceUntilCleared() {
        MainActivity m = main();
        click(home(m), R.id.homeSearchLayout);
        View search = screen(m, "SearchFragment");
        type(search, R.id.searchEditText, "没有这门课");
        idleFor(1100);
        // A term with no match shows the nothing-found layout and hides the result list.
        waitFor("nothing found", () -> search.findViewById(R.id.search_nothing_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.searchRecyclerView).getVisibility());

        type(search, R.id.searchEditText, "核心");
        idleFor(1100);
        RecyclerView rows = list(search, R.id.searchRecyclerView, "核心塑形");
        assertEquals(View.GONE, search.findViewById(R.id.search_nothing_layout).getVisibility());
        type(search, R.id.searchEditText, "核心");
        idleFor(1100);
        idleFor(500); // page 2 comes back empty: the rows stay as they are
        assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // Searching the same term a second time adds no history entry, so two different terms give
        // two rows.
        assertEquals(2, AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData().size());

        // Clearing empties both the Room history and the records adapter at once, with no wait.
        click(search, R.id.deleteRecordsLayout);
        assertTrue(AppContext.getInstance().getDataBase().getSearchHistoryDao().loadData().isEmpty());
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.searchRecordsRecyclerView)).getAdapter()).getData().isEmpty());
    }

    @Test
    public void catalogueRowOpensDetailItsIconTogglesCollectAndAFilterWithoutMatchEmptiesTheList() {
        MainActivity m = main();
        click(home(m), R.id.homeCourseCollection);
        screen(m, "CourseCollectFragment");
        View tab = all(m.getSupportFragmentManager(), ItemCourseFragment.class).get(0).getView();
        RecyclerView rows = list(tab, R.id.itemRecyclerView, "划船机燃脂入门");

        // The row's own star turns the backend favourite for course 1001 on, and a second tap
        // turns it off.
        rows.getChildAt(0).findViewById(R.id.itemCollectImage).performClick();
        waitFor("collected", () -> me().favourites.contains("1001"));
        rows.getChildAt(0).findViewById(R.id.itemCollectImage).performClick();
        waitFor("uncollected", () -> me().favourites.isEmpty());

        tapRow(rows, "划船机燃脂入门");
        View detail = screen(m, "CourseDetailsFragment");
        waitFor("detail", () -> text(detail).contains("林涛"));
        click(detail, R.id.detailCollectImg);
        android.widget.ImageView star = detail.findViewById(R.id.detailCollectImg);
        waitFor("collected icon", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_collect_black);
        click(detail, R.id.detailBack);
        // After the course is collected on the detail page and the user goes back, the catalogue
        // row's data must show isfavorite 1.
        waitFor("row collected", () -> ((ProjectCourseDetailResponse) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getItem(0)).getIsfavorite() == 1);

        click(tab, R.id.selectLayout);
        RecyclerView levels = tab.findViewById(R.id.levelRecyclerView);
        waitFor("levels", () -> text(levels).contains("专业"));
        // No course has the 专业 level here, so the list's data ends empty.
        tapRow(levels, "专业");
        click(tab, R.id.selectConfirmTextView);
        idleFor(500);
        waitFor("emptied", () -> names(rows).isEmpty());
    }

    /** Uploads a training the way the player does at its end. */
    private static void upload(String courseId, int seconds) {
        // Builds the request with the session id saved in preferences, 100 kcal and the current
        // time, and posts it through a new MirrorControlViewModel.
        UploadDataRequest r = new UploadDataRequest();
        r.setSession_id(SharedPreferenceUtils.get(AppContext.getInstance(), "session_id", ""));
        r.setCourse_id(courseId);
        r.setCourse_length(seconds);
        r.setCourse_kcal(100);
        r.setTimestamp(System.currentTimeMillis());
        new MirrorControlViewModel().upLoad(r);
    }

    /** The texts the loaded month pages draw. */
    private static List<String> drawnAll(ViewPager months) {
        // The Canvas subclass records each drawText call instead of drawing, so the 1x1 bitmap is
        // only there to give the canvas a target. Every loaded month page adds its texts, in child
        // order.
        List<String> texts = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
        for (int i = 0; i < months.getChildCount(); i++) months.getChildAt(i).draw(canvas);
        return texts;
    }
}
