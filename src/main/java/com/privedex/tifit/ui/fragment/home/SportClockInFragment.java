/*
 * Shows a month calendar of check-ins. The label under the calendar holds the shown year and
 * month. Refreshing or paging sends that year and month to the view model, and its LiveData result
 * fills the check-in count and marks each trained day. Paging the month clears the old marks
 * first, so they stay empty until the new month's response arrives. Tapping a marked day posts an
 * event carrying that day's key. Dragging the month pager turns pull-to-refresh off until the
 * pager is idle again.
 */
package com.privedex.tifit.ui.fragment.home;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.output.ClockInResponse;
import com.privedex.tifit.ui.fragment.RefreshFragment;
import com.privedex.tifit.utils.OtherUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SportClockInFragment extends RefreshFragment<SportClockInViewModel> implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener {

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.clock_in_num)
    TextView clock_in_num;
    @BindView(R.id.clock_in_day)
    TextView clock_in_day;
    @BindView(R.id.clock_tips)
    TextView clock_tips;

    @BindView(R.id.back_title_txt)
    TextView title;


    public static SportClockInFragment newInstance() {
        return new SportClockInFragment();
    }


    @Override
    protected int getRootViewLayoutId() {
        return R.layout.sport_clock_in_fragment;
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The label is written as year + "/" + month, so removing the slash leaves the year's four
        // digits followed by a one- or two-digit month. Month 7 gives a trailing "7" and month 12
        // a trailing "12". This relies on the year having exactly four digits.
        String timeStr=clock_in_day.getText().toString().replace("/","");
        int year=Integer.parseInt(timeStr.substring(0,4));
        int month=Integer.parseInt(timeStr.substring(4));
        mViewModel.refreshPunch(year,month);
    }

    @Override
    protected void initView() {
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.personal_sport_clock_in_text));

        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        // refreshData parses this label, so it must hold a year/month before any refresh runs.
        clock_in_day.setText(year + "/" + month);
        ((ViewGroup.MarginLayoutParams) clock_tips.getLayoutParams()).bottomMargin = OtherUtils.getDisplayHeight(getContext()) / 30;
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.getMonthViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging (1) and settling (2) disable pull-to-refresh so a sideways swipe is not
                // taken as a pull; idle (0) enables it again.
                if(state>=1){
                    setRefreshEnable(false);
                }else{
                    setRefreshEnable(true);
                }
            }
        });

    }

    @Override
    protected void initViewModel() {
        mViewModel = ViewModelProviders
                .of(this).get(SportClockInViewModel.class);
        mViewModel.getPunchData().observe(this, response -> setData(response));
    }

    private void setData(ClockInResponse response) {
        // When a month has no check-ins, the schemes already cleared by onCalendarSelect stay
        // empty and the count shows that month's own card_count.
        if(response==null)return;
        clock_in_num.setText(String.valueOf(response.getCard_count()));
        if(response.getCard_list().size()>0) {
            Map<String, Calendar> map = new HashMap<>();
            for (ClockInResponse.DayTrainTime item : response.getCard_list()) {
                // The scheme text is sport_length divided by 60 with integer division, so 150
                // becomes "2" and 59 becomes "0".
                Calendar calendar = getSchemeCalendar(OtherUtils.getYear(item.getSport_timeLong()), OtherUtils.getMonth(item.getSport_timeLong()), OtherUtils.getDay(item.getSport_timeLong()), String.valueOf(item.getSport_length() / 60));
                // Entries are keyed by the calendar's string form, so two entries on the same day
                // leave only the later one.
                map.put(calendar.toString(), calendar);
            }
            mCalendarView.setSchemeDate(map);
        }
    }

    /**
     * Builds a calendar day carrying a black mark whose text is shown on that day;
     * onCalendarSelect later treats a non-empty scheme as a day with data.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(Color.BLACK);
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        Log.e("month", calendar.toString() + "\n" + isClick);
        // A selection that is not a click is handled as a month change, so the label, the request
        // and the cleared marks all follow the newly shown year and month.
        if (!isClick) {
            clock_in_day.setText(calendar.getYear() + "/" + calendar.getMonth());
            mViewModel.refreshPunch(calendar.getYear(),calendar.getMonth());
            mCalendarView.setSchemeDate(null);
        } else {
            // Only marked days, which are days with training data, post the day-detail event with
            // the day's string key.
            if (calendar.getScheme() != null && !"".equals(calendar.getScheme())) {//有数据时跳出日介绍数据
                EventBus.getDefault().post(new UIEvent<>(UIEvent.ACTION_SHOW_DATA_DAY,calendar.toString()));
            }
        }
    }

    @Override
    public void onYearChange(int i) {

    }


    @OnClick({R.id.back_title_img,R.id.clock_in_per,R.id.clock_in_next})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_title_img:
                getParentFragmentManager().popBackStack();
                break;
            case R.id.clock_in_per:
                // Passing false moves to the previous month without smooth scrolling.
                mCalendarView.scrollToPre(false);
                break;
            case R.id.clock_in_next:
                mCalendarView.scrollToNext(false);
                break;
        }
    }
}
