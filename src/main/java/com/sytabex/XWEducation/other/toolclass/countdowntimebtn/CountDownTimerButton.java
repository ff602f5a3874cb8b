/*
 * The "获取验证码" button of the login and modify-info forms. startCountDownTimer shows the seconds
 * left on the button and ignores clicks until the time is up, then shows the start text set with
 * setStartCountDownText (e.g. "重新发送") and takes clicks again.
 */
package com.sytabex.XWEducation.other.toolclass.countdowntimebtn;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * CountDownTimerButton:
 * 倒计时按钮
 */
public class CountDownTimerButton extends AppCompatTextView {

    // 倒计时结束后显示的文字
    private String startText;
    private CountDownTimer timer;
    private boolean counting;

    public CountDownTimerButton(Context context) {
        super(context);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartCountDownText(String startText) {
        this.startText = startText;
    }

    /**
     * 开始倒计时：millis 总时长，interval 刷新间隔，单位毫秒
     */
    public void startCountDownTimer(long millis, long interval) {
        if (timer != null) {
            timer.cancel();
        }
        counting = true;
        setClickable(false);
        timer = new CountDownTimer(millis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 向上取整，60 秒的倒计时从 "60秒" 开始
                setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                timer = null;
                finishCountDown();
            }
        };
        timer.start();
    }

    private void finishCountDown() {
        counting = false;
        setClickable(true);
        if (startText != null) {
            setText(startText);
        }
    }

    // 倒计时中不响应点击
    @Override
    public boolean performClick() {
        return !counting && super.performClick();
    }
}
