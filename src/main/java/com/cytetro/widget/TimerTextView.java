/*
 * Displays a countdown as HH:MM:SS, ticking once per second through a main-thread Handler.
 * setTimes converts an "H:M:S" string into a seconds count in Time and starts the loop. Each tick
 * shows the current value, decrements Time, reports the shown text to the TimeCallback and
 * schedules the next tick. The loop ends after 00:00:00 is shown, when stop() is called, or when
 * the view is detached.
 */
package com.cytetro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时控件
 *
 */

public class TimerTextView extends TextView {
    /**
     * Remaining seconds; -1 once the countdown has passed zero.
     */
    long Time = 0;
    /**
     * When false, the next tick hides the view instead of rescheduling.
     */
    private boolean run = true;

    private TimeCallback timeCallback;

    public interface TimeCallback {
        void ontimeOver(String time);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending tick so the loop does not keep running after the view leaves the
        // window.
        handler.removeMessages(0);
    }

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (TimerTextView.this.run) {

                    // After 00:00:00 is shown, Time becomes -1, so the next tick lands here, sends
                    // nothing and ends the loop.
                    if(Time>=0) {

                        int ho = (int) (Time / 3600);
                        // Example: Time=3725 gives ho=1, mi=62-60=2, sec=3725-120-3600=5, so the
                        // text is "01:02:05".
                        int mi = (int) (Time / 60 - ho * 60);
                        int sec = (int) (Time - mi * 60 - ho * 60 * 60);

                        String hou = "";
                        String min = "";
                        String sen = "";
                        if(String.valueOf(ho).length() == 1){
                            hou = "0"+ho;
                        }else {
                            hou = ho+"";
                        }
                        if(String.valueOf(mi).length() == 1){
                            min = "0"+mi;
                        }else {
                            min = mi+"";
                        }
                        if(String.valueOf(sec).length() == 1){
                            sen = "0"+sec;
                        }else {
                            sen = sec+"";
                        }
                        TimerTextView.this.setText(hou+":"+min+":"+sen);
                        Time--;
                        // Runs on every tick, not only at zero, and there is no null check, so
                        // setTimeCallback must be called before a positive setTimes.
                        timeCallback.ontimeOver(hou+":"+min+":"+sen);
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    TimerTextView.this.setVisibility(GONE);
                }
            }
        }
    };

    public void setTimeCallback(TimeCallback mtimeCallback) {
        this.timeCallback = mtimeCallback;
    }

    public long getTime() {
        return Time;
    }

    @SuppressLint("NewApi")
    public void setTimes(String times,int time) {
        // Expects at least three colon-separated integer fields; fewer throws
        // ArrayIndexOutOfBounds and non-numbers throw NumberFormatException.
        String[] tsp = times.split(":");
        int hour = Integer.parseInt(tsp[0]);    // 小时
        int min = Integer.parseInt(tsp[1]);    // 分钟
        int sec = Integer.parseInt(tsp[2]);    // 秒数

        long time1 = hour * 3600 + min * 60 + sec;    // 转化成秒
        this.Time = time1;
        if(this.Time > 0) {
            // Clears any running loop first, so a second setTimes does not start two ticks per
            // second.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }else {
            // A zero total shows the final text directly, with no callback.
            TimerTextView.this.setText("00:00:00");
        }
    }

    public void stop() {

            // Takes effect on the next pending tick; run is never reset to true here.
            this.run = false;

    }
}
