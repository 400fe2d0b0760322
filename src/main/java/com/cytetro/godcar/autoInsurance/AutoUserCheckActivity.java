/*
 * Shows a review-pending screen that counts down and then returns to the insurance home. A Timer
 * fires once per second on its own thread, hops to the UI thread and sends what=16 to mHandler.
 * mHandler decrements recLena and updates the countdown text. Once recLena is below zero it
 * cancels the timer and runs the exit path: finish every activity in InsuranceActivitys, clear
 * that list, broadcast the home action and finish. A tap on goBack and the back key run the same
 * exit path, and the one flag keeps the broadcast and finish from running twice.
 */
package com.cytetro.godcar.autoInsurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.godcar.R;

import java.util.Timer;
import java.util.TimerTask;

public class AutoUserCheckActivity extends WhiteBaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView goBack;
    private TextView tvMoving;
    private Timer timer2 = new Timer();
    private int tim = 5;

    /**
     * Countdown value; the exit path runs once it is below zero when a tick arrives.
     */
    private int recLena = 5;
    private AppRequestInfo appRequestInfo;
    /**
     * The task runs on the Timer thread, so it posts to the UI thread before sending; mHandler is
     * read at run time, after field initialization has created it.
     */
    TimerTask task2 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() { // UI thread
                    Message msg = new Message();
                    msg.what = 16;
                    mHandler.sendMessage(msg);
                }
            });
        }
    };

    /**
     * Guards the broadcast and finish so that a tap, a back press and the countdown together
     * trigger them only once.
     */
    private boolean one = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_checkinpurse_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
        // 每秒倒计时，结束后跳转到车险首页
        timer2.schedule(task2, 1000, 1000);
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        goBack = (TextView) findViewById(R.id.goBack);
        tvMoving = (TextView) findViewById(R.id.tv_moving);

        tvTitle.setText("保险审核");
        tvRight.setVisibility(View.GONE);

        goBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View vb) {
        switch (vb.getId()) {
            case R.id.goBack:
                // Each registered insurance screen is finished, and the list is then cleared so it
                // no longer holds them.
                for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                    appRequestInfo.InsuranceActivitys.get(i).finish();
                }
                appRequestInfo.InsuranceActivitys.clear();
                if (one) {
                    one = false;
                    Intent intent = new Intent();
                    // Only receivers registered elsewhere for this action string react to it;
                    // nothing here listens.
                    intent.setAction("com.dsyc.insurance.home");
                    AutoUserCheckActivity.this.sendBroadcast(intent);
                    finish();
                }
                break;

        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 16) {
                // Trace from 5: ticks 1 to 4 leave 4, 3, 2, 1 and show them; tick 5 leaves 0 and
                // shows no new text; tick 6 leaves -1; tick 7 sees -1 and exits, about 7 seconds
                // after start.
                if (recLena < 0) {
                    // Cancelling stops further ticks; the decrement below still runs once more on
                    // this tick.
                    timer2.cancel();
                    for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                        appRequestInfo.InsuranceActivitys.get(i).finish();
                    }
                    appRequestInfo.InsuranceActivitys.clear();
                    if (one) {
                        one = false;
                        Intent intent = new Intent();
                        intent.setAction("com.dsyc.insurance.home");
                        AutoUserCheckActivity.this.sendBroadcast(intent);
                        finish();
                    }
                }
                recLena--;
                // The text updates only while the count is positive, so 0 and below never appear.
                if (recLena > 0) {
                    tvMoving.setText("(" + recLena + "秒钟后自动跳转回大神车险页面......)");
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;

        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same exit path as the goBack tap, and every key event is reported
        // as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                appRequestInfo.InsuranceActivitys.get(i).finish();
            }
            appRequestInfo.InsuranceActivitys.clear();
            if (one) {
                one = false;
                Intent intent = new Intent();
                intent.setAction("com.dsyc.insurance.home");
                AutoUserCheckActivity.this.sendBroadcast(intent);
                finish();
            }
        }
        return false;
    }

}
