/*
 * Animates a number on a TextView from 0 up to a target by riding CountDownTimer ticks. Each tick
 * shows the target scaled by the elapsed fraction, and onFinish writes the target itself.
 * getTotalExecuteTime gives a duration to pass in, so larger numbers run longer.
 */
package com.cytetro.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 数字跳动：在 TextView 上把数字从 0 逐步增加到目标值，每个间隔刷新一次，结束时显示目标值
 */
public class DanceWageTimer extends CountDownTimer {

    private final long total;
    private final TextView textView;
    private final float target;

    /**
     * @param millisInFuture    总时长（毫秒），见 getTotalExecuteTime
     * @param countDownInterval 刷新间隔（毫秒）
     * @param textView          显示数字的控件
     * @param target            最终显示的数
     */
    public DanceWageTimer(long millisInFuture, long countDownInterval, TextView textView, float target) {
        super(millisInFuture, countDownInterval);
        this.total = millisInFuture;
        this.textView = textView;
        this.target = target;
    }

    /**
     * 跳动总时长：目标值每有一位数字，跳动 speed 个 20 毫秒，位数越多跳得越久
     */
    public static long getTotalExecuteTime(float target, int speed) {
        // The cast to long drops sign and fraction, and max with 1 makes 0 count as one digit.
        // Example: 1234.5 with speed 3 gives 4 digits, so 4 * 3 * 20 = 240 ms.
        int digits = String.valueOf(Math.max(1L, (long) Math.abs(target))).length();
        return digits * speed * 20L;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed fraction, where a non-positive total counts as done. Example: total 1000 with
        // 750 left and target 200 gives 0.25, showing "50".
        float done = total <= 0 ? 1f : (float) (total - millisUntilFinished) / total;
        textView.setText(String.valueOf((long) (target * done)));
    }

    @Override
    public void onFinish() {
        // The cast drops the fraction, so 99.9 ends as "99".
        textView.setText(String.valueOf((long) target));
    }
}
