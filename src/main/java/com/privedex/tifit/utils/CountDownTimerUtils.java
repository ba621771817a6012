package com.privedex.tifit.utils;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.privedex.tifit.AppContext;
import com.privedex.tifit.R;

/**
 * 倒计时工具类
 */

public class CountDownTimerUtils extends CountDownTimer {
    /**
     * Static, so every running countdown shares this flag; it turns false only once a countdown
     * has finished.
     */
    public static boolean isOK = true;//false 过了验证码发送时间

    private TextView mTextView;

    /**
     * @param textView            The TextView
     * @param millisInFuture      The number of millis in the future from the call
     *                            to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                            is called.
     * @param countDownInterval   The interval along the way to receive
     *                            {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    /**
     * Leaves mTextView null, so onTick and onFinish throw unless the other constructor is used.
     */
    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }




    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        isOK=true;
        // Seconds are truncated, e.g. 59999 ms left shows as 59.
        String retry_send_txt = AppContext.getInstance().getString(R.string.retry_send_txt);
        mTextView.setText(millisUntilFinished / 1000 + retry_send_txt);

        SpannableString subSsb = new SpannableString(mTextView.getText().toString());
        // Colours only the first two characters, which covers the seconds only when they have two
        // digits; a text shorter than two characters makes setSpan throw.
        subSsb.setSpan(new ForegroundColorSpan(AppContext.getInstance().getColor(R.color.tifit_red)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(subSsb);
    }

    @Override
    public void onFinish() {
        mTextView.setText(AppContext.getInstance().getString(R.string.retry_code_txt));
        mTextView.setClickable(true);
        isOK=false;
    }
}
