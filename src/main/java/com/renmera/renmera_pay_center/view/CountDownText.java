package com.renmera.renmera_pay_center.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 支付倒计时：setTime(截止时间，秒) 后每秒显示剩余 "mm:ss"，到点回调 CountDownEndListener。
 */
public class CountDownText extends AppCompatTextView {

    private long endSec;
    private CountDownEndListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endSec - System.currentTimeMillis() / 1000;
            if (left <= 0) {
                setText("00:00");
                if (listener != null) {
                    listener.onCountDownEnd();
                }
                return;
            }
            setText(String.format(Locale.CHINA, "%02d:%02d", left / 60, left % 60));
            postDelayed(this, 1000);
        }
    };

    public CountDownText(Context context) {
        super(context);
    }

    public CountDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long endSec) {
        this.endSec = endSec;
        removeCallbacks(tick);
        tick.run();
    }

    public void stop() {
        removeCallbacks(tick);
    }

    public void setCountDownEndListener(CountDownEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }
}
