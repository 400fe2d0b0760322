/*
 * Displays one flash-sale violation-payment coupon, received as a serialized SeckillPayList extra.
 * For an order in shopping state 1, it counts the remaining time down once per second. The
 * countdown keeps no number of its own: message 1 on mHandler calls modifyRecylerData, which
 * parses the HH:MM:SS text in tv_timer, subtracts one second, writes it back and then queues the
 * next tick. Ticks start in onResume and are removed in onPause and onDestroy. Every exit returns
 * result code 124.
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

import com.cytetro.application.BaseActivity;
import com.cytetro.bean.SeckillPayList;
import com.cytetro.godcar.R;

/**
 * 秒杀代拼详情
 */
public class SeckillListDetailActivity extends BaseActivity{
    private TextView cou_money;
    private TextView pay_money;
    private TextView usetime;
    private Intent intent;
    private SeckillPayList seckillPayList;
    private TextView tv_timer;
    private RelativeLayout top_icon,relactiveRegistered;
    private TextView utitle,uguize,useTime,tvRight,tvTitle;
    private RelativeLayout relativeBack;
    /**
     * Each message queues the next one a second later, after the text has been updated, so one
     * message keeps the countdown going. At zero, modifyRecylerData removes pending messages, but
     * this handler queues a new one right afterwards. Later ticks then return early without
     * changing the text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            modifyRecylerData();
            sendEmptyMessageDelayed(1,1000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seckill_pay_detail);
        intent = getIntent();
        // This is null when the extra is absent. In that case initView leaves every field at its
        // layout default and sets no back-button listener.
        seckillPayList = (SeckillPayList) intent.getSerializableExtra("seckillpay");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts ticking one second after the screen becomes visible. onPause removes the tick, so
        // resuming restarts the countdown from whatever time is currently displayed.
        mHandler.sendEmptyMessageDelayed(1,1000);
    }


    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("违章券详情");
        tvRight.setVisibility(View.GONE);
        cou_money = (TextView) findViewById(R.id.cou_money);
        pay_money = (TextView) findViewById(R.id.pay_money);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        usetime = (TextView) findViewById(R.id.usetime);
        top_icon = (RelativeLayout) findViewById(R.id.top_icon);
        utitle = (TextView) findViewById(R.id.utitle);
        uguize = (TextView) findViewById(R.id.uguize);
        useTime = (TextView) findViewById(R.id.useTime);
        if (seckillPayList!=null){
            // Picks the large artwork for the face value. A price other than 200, 150, 100, 50 or
            // 30 falls back to the 200 artwork.
            if ("200".equals(seckillPayList.getGoods_price())){
                top_icon.setBackgroundResource(R.mipmap.pic_200_big);
            }else if ("150".equals(seckillPayList.getGoods_price())){
                top_icon.setBackgroundResource(R.mipmap.pic_150_big);
            }else if ("100".equals(seckillPayList.getGoods_price())){
                top_icon.setBackgroundResource(R.mipmap.pic_100_big);
            }else if ("50".equals(seckillPayList.getGoods_price())){
                top_icon.setBackgroundResource(R.mipmap.pic_50_big);
            }else if ("30".equals(seckillPayList.getGoods_price())){
                top_icon.setBackgroundResource(R.mipmap.pic_30_big);
            }else {
                top_icon.setBackgroundResource(R.mipmap.pic_200_big);
            }
            // Only state 1 shows a live remaining time, taken from getMinute_time. States 0 and 2
            // to 5 show zero, and any other state keeps the layout's text.
            if ("0".equals(seckillPayList.getShopping_state())) {
                tv_timer.setText(("00:00:00"));
            } else if ("1".equals(seckillPayList.getShopping_state())) {
                tv_timer.setText(seckillPayList.getMinute_time());
            } else if ("2".equals(seckillPayList.getShopping_state())) {
                tv_timer.setText(("00:00:00"));
            } else if ("3".equals(seckillPayList.getShopping_state())) {
                tv_timer.setText(("00:00:00"));
            } else if ("4".equals(seckillPayList.getShopping_state())) {
                tv_timer.setText(("00:00:00"));
            } else if ("5".equals(seckillPayList.getShopping_state())){
                tv_timer.setText(("00:00:00"));
            }
            cou_money.setText("￥"+seckillPayList.getGoods_price()+"元");
            pay_money.setText(seckillPayList.getGoods_active_price());
            usetime.setText(seckillPayList.getStart_time()+"至"+seckillPayList.getEnd_time());
            utitle.setText("大神养车违章代缴券"+seckillPayList.getGoods_price()+"元");
            uguize.setText("在违章代缴的订单支付时，进行勾选（默认勾选）代金券，即可抵价"+seckillPayList.getGoods_price()+"元");
            String st=seckillPayList.getStart_time();
            // The start and end times need at least three dash-separated parts, or the array
            // indexing throws. A value like a-b-c becomes a年b月c日.
            String[] starttime=st.split("-");
            String gotime=starttime[0]+"年"+starttime[1]+"月"+starttime[2]+"日";
            String et=seckillPayList.getEnd_time();
            String[] endttime=et.split("-");
            String cometime=endttime[0]+"年"+endttime[1]+"月"+endttime[2]+"日";
            useTime.setText(gotime+"-"+cometime);

            relativeBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    // The header back button reports result 124 to the caller before closing, the
                    // same as the hardware back key.
                    setResult(124,intent);
                    finish();
                }
            });
        }
    }
    //处理页面回退功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent();
            setResult(124,intent);
            finish();
        }
        // Returns false for every key. Other keys are therefore reported as unhandled, while back
        // has already finished the screen.
        return false;
    }

    // 倒计时减一秒
    private void modifyRecylerData() {
        // Spaces are stripped before splitting. Each of the three colon-separated fields must
        // parse as an integer, or parseInt throws.
        String minute_time = tv_timer.getText().toString().trim();
        minute_time = minute_time.replaceAll(" ", "");
        String[] parts = minute_time.split(":");
        long totalSeconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
        // Stops at zero without writing anything, so the display never goes negative.
        if (totalSeconds < 1) {
            return;
        }

        totalSeconds--;

        // Worked example: 01:00:00 is 3600 seconds, which becomes 3599. Then hours = 0, min =
        // 3599/60 - 0 = 59 and sec = 3599 - 59*60 = 59, giving 00:59:59.
        long hours = totalSeconds / 3600;
        long min = totalSeconds / 60 - hours * 60;
        long sec = totalSeconds - min * 60 - hours * 3600;
        String hoursStr = "";
        String minStr = "";
        String secondStr = "";
        // Each field is zero-padded to at least two digits. Hours of 100 or more print with all
        // their digits.
        if (hours < 10) {
            hoursStr = "0" + hours;
        } else {
            hoursStr = hours + "";
        }
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = min + "";
        }
        if (sec < 10) {
            secondStr = "0" + sec;
        } else {
            secondStr = sec + "";
        }
        tv_timer.setText(hoursStr + ":" + minStr + ":" + secondStr);
        String string=tv_timer.getText().toString().trim();
        if ("00:00:00".equals(string)){
            mHandler.removeMessages(1);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(1);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeMessages(1);
    }
}
