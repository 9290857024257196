/*
 * Counts down the get-code button on the password screen. The constructor disables the button and
 * shows a waiting label, each tick shows the seconds left, and onFinish re-enables the button with
 * another label.
 */
package com.ellatro.doit;

import android.os.CountDownTimer;

import com.sellelia.app.R;

class VerifyCodeTimer extends CountDownTimer {

    final ReGetPasswordActivity activity;

    public VerifyCodeTimer(ReGetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        activity.getCodeButton.setClickable(false);
        activity.getCodeButton.setText(
                activity.getString(R.string.text_register_vercode_tips1));
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText(
                activity.getString(
                        R.string.text_register_vercode_tips2));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down: 59999 ms left shows 59.
        long secondsLeft = millisUntilFinished / 1000;
        activity.getCodeButton.setText(secondsLeft + activity.getString(
                R.string.text_register_vercode_tips3));
    }
}
