package com.briravio.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down the SMS-code button: "59s", ...; restores its label and enables it at the end. */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView textView;
    private final CharSequence label;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.label = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(label);
        textView.setEnabled(true);
    }
}
