// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served): a dialog with
// year / month / day wheels (NumberPickers) kept within the range, and 取消 / 确定 buttons; 确定 hands the wheels'
// date to OnTimeSelectListener. A test drives it with select(date): the wheels turn to the date (kept within the
// range) and 确定 is tapped.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Unlike the library's picker, which draws its own wheel views, this one is built from platform
 * NumberPickers, and select(Date) exists only in this stub.
 */
public class TimePickerView {
    private final Dialog mDialog;
    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final TextView mConfirm;

    public TimePickerView(Context context, OnTimeSelectListener listener, String[] labels, Calendar startDate,
                          Calendar endDate, Calendar date, boolean centerLabel) {
        mListener = listener;
        mStart = startDate != null ? startDate : new GregorianCalendar(1900, 0, 1);
        mEnd = endDate != null ? endDate : new GregorianCalendar(2100, 11, 31);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        mYear = addWheel(wheels, labels[0], centerLabel);
        mMonth = addWheel(wheels, labels[1], centerLabel);
        mDay = addWheel(wheels, labels[2], centerLabel);
        mYear.setMinValue(mStart.get(Calendar.YEAR));
        mYear.setMaxValue(mEnd.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        mYear.setOnValueChangedListener(onChange);
        mMonth.setOnValueChangedListener(onChange);
        setWheels(date != null ? date : Calendar.getInstance());

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = addButton(buttons, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mConfirm = addButton(buttons, "确定");
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date selected = new GregorianCalendar(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue()).getTime();
                // The listener gets the 确定 button as its view, whereas the library passes the view
                // given to show(View), which this stub does not take.
                mListener.onTimeSelect(selected, v);
                mDialog.dismiss();
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(wheels);
        // The stub always opens a platform Dialog; the library by default adds its picker to the
        // activity's decor view and uses a dialog only when set to.
        mDialog = new Dialog(context);
        mDialog.setContentView(root);
    }

    private static NumberPicker addWheel(LinearLayout parent, final String label, boolean centerLabel) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        parent.addView(wheel);
        if (centerLabel) {
            TextView text = new TextView(parent.getContext());
            text.setText(label);
            parent.addView(text);
        } else {
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
        }
        return wheel;
    }

    private static TextView addButton(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(32, 24, 32, 24);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void setWheels(Calendar date) {
        // NumberPicker wraps a value outside its range, so the date is brought into the range first
        date = date.before(mStart) ? mStart : date.after(mEnd) ? mEnd : date;
        mYear.setValue(date.get(Calendar.YEAR));
        updateRanges();
        mMonth.setValue(date.get(Calendar.MONTH) + 1);
        updateRanges();
        mDay.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /** Limits the month and day wheels to the range and to the days of the chosen month. */
    private void updateRanges() {
        int year = mYear.getValue();
        boolean firstYear = year == mStart.get(Calendar.YEAR);
        boolean lastYear = year == mEnd.get(Calendar.YEAR);
        mMonth.setMinValue(firstYear ? mStart.get(Calendar.MONTH) + 1 : 1);
        mMonth.setMaxValue(lastYear ? mEnd.get(Calendar.MONTH) + 1 : 12);
        int month = mMonth.getValue();
        boolean firstMonth = firstYear && month == mStart.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == mEnd.get(Calendar.MONTH) + 1;
        mDay.setMinValue(firstMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1);
        mDay.setMaxValue(lastMonth ? mEnd.get(Calendar.DAY_OF_MONTH)
                : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        mDialog.show();
    }

    /** Turns the wheels to the date (kept within the range) and taps 确定, as a user would. */
    public void select(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        setWheels(c);
        mConfirm.performClick();
    }
}
