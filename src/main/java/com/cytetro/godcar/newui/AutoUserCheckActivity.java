/*
 * Shows an "insurance review" screen that counts down and then returns the user to the insurance
 * home. A Timer posts what 16 to mHandler once a second. mHandler shows the remaining seconds and,
 * once the counter falls below zero, stops the timer, finishes every activity in the shared
 * InsuranceActivitys list, clears the list and broadcasts the insurance-home action. The goBack
 * text and the back key run the same teardown at once. The one flag ensures the broadcast and
 * finish happen at most once, whichever path gets there first.
 */
package com.cytetro.godcar.newui;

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
    private RelativeLayout relactiveRegistered;
    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight,goBack,tvMoving;
    private AppRequestInfo appRequestInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_checkinpurse_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
        // The first tick comes after 1 s, then one each second. The Timer thread keeps running
        // until mHandler cancels it.
        timer2.schedule(task2, 1000, 1000);
    }

    private void initView() {
        relativeBack=(RelativeLayout)findViewById(R.id.relativeBack);
        relactiveRegistered=(RelativeLayout)findViewById(R.id.relactiveRegistered);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        tvRight=(TextView)findViewById(R.id.tvRight);
        goBack=(TextView)findViewById(R.id.goBack);
        tvMoving=(TextView)findViewById(R.id.tv_moving);
        tvTitle.setText("保险审核");
        tvRight.setVisibility(View.GONE);

        goBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goBack:
                for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                    appRequestInfo.InsuranceActivitys.get(i).finish();
                }
                appRequestInfo.InsuranceActivitys.clear();
                // The timer is not cancelled on this path, so it can still reach its own teardown
                // later; the flag stops that from broadcasting and finishing a second time.
                if(one){
                    one = false;
                    Intent intent= new Intent();
                    intent.setAction("com.dsyc.insurance.home");
                    sendBroadcast(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Runs on the Timer's background thread; runOnUiThread hands the message off so mHandler's
     * work, including the TextView update, happens on the main thread.
     */
    TimerTask task2 = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 16;
                    mHandler.sendMessage(message);
                }
            });
        }
    };
    /**
     * All field initializers run at construction, before onCreate, so timer2, task2 and mHandler
     * all exist when schedule is called.
     */
    private Timer timer2 = new Timer();
    private int tim = 5;
    /**
     * Cleared by whichever of goBack, the back key or the countdown ends the screen first.
     */
    private boolean one = true;
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    // Trace starting at 5: ticks 1 to 4 show 4, 3, 2, 1; tick 5 drops the count to
                    // 0 without changing the text; tick 6 drops it to -1; tick 7 sees -1 and tears
                    // down. The screen therefore closes about 7 s after opening.
                    if (recLena < 0) {
                        timer2.cancel();
                        // Finishes every registered insurance screen, then empties the list, so a
                        // later path finds nothing left to close.
                        for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                            appRequestInfo.InsuranceActivitys.get(i).finish();
                        }
                        appRequestInfo.InsuranceActivitys.clear();
                        if(one){
                            one = false;
                            Intent intent= new Intent();
                            intent.setAction("com.dsyc.insurance.home");
                            sendBroadcast(intent);
                            finish();
                        }


                    }
                    recLena--;
                    if (recLena > 0) {
                        tvMoving.setText( "(" + recLena + "秒钟后自动跳转回大神车险页面......)");
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    /**
     * Counted in seconds and decremented on every tick, including the tick that triggers teardown.
     */
    private int recLena = 5;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same teardown as goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                appRequestInfo.InsuranceActivitys.get(i).finish();
            }
            appRequestInfo.InsuranceActivitys.clear();
            if(one){
                one = false;
                Intent intent= new Intent();
                intent.setAction("com.dsyc.insurance.home");
                sendBroadcast(intent);
                finish();
            }
            // Returns false for every key without calling super, so the default back handling
            // never runs.
            return false;
        }
        return false;
    }
}
