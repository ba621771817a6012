/*
 * Second step of new-user setup: picking a date of birth. initSomething preselects a default date,
 * shows it, and builds a date picker limited to the span from UserInfoRequest.START_YEAR up to
 * now. Picking a date overwrites birthday and the label. The next button writes birthday into the
 * shared UserInfoRequest and posts an event to show the height page. initSomething must run before
 * any click, because onClick uses pvTime.
 */
package com.privedex.tifit.ui.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.privedex.tifit.R;
import com.privedex.tifit.event.UIEvent;
import com.privedex.tifit.net.bean.input.UserInfoRequest;
import com.privedex.tifit.ui.fragment.NoBottomFragment;
import com.privedex.tifit.utils.OtherUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 新用户资料第二步：出生日期。The birthday is kept as epoch milliseconds in a string, the form
 * UserInfoFragment reads back.
 */
public class UserBirthFragment extends NoBottomFragment {

    @BindView(R.id.birthText)
    TextView birthText;

    private TimePickerView pvTime;
    /**
     * Epoch milliseconds of the chosen date. It starts as the preselected default, so pressing
     * next without opening the picker still stores a value.
     */
    private long birthday;

    @Override
    protected void initSomething() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // Only year, month and day are set, so startDate keeps the current time of day; month 0 is
        // January.
        startDate.set(UserInfoRequest.START_YEAR, 0, 1);
        // Preselects 1 January of the year 25 years back, the same default UserInfoRequest uses.
        selectedDate.set(UserInfoRequest.NOW_YEAR - 25, 0, 1, 0, 0, 0);
        // Clearing milliseconds, which the six-field set leaves untouched, makes the default
        // exactly local midnight.
        selectedDate.set(Calendar.MILLISECOND, 0);
        birthday = selectedDate.getTimeInMillis();
        birthText.setText(OtherUtils.getDate(birthday));

        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = date.getTime();
                birthText.setText(OtherUtils.getDate(birthday));
            }
        }).setLabel(getString(R.string.year_label), getString(R.string.month_label), getString(R.string.day_label), getString(R.string.hour_label), getString(R.string.min_label), getString(R.string.sec_label))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .isCenterLabel(false)
                .build();
    }

    @OnClick({R.id.birthText, R.id.birth_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birthText:
                pvTime.show();
                break;
            case R.id.birth_next:
                // Stored as the decimal string of the milliseconds; for example, a long of
                // 123456789000 is stored as "123456789000".
                UserInfoRequest.getInstance().setDate_of_birth(String.valueOf(birthday));
                EventBus.getDefault().post(new UIEvent(UIEvent.ACTION_SHOW_HEIGHT_PAGE));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getRootViewLayoutId() {
        return R.layout.fragment_user_birth;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }
}
