/*
 * Full-screen payment prompt for one SpikeActive: it shows the original and active prices and a
 * remaining-time string, and routes both the background area and the submit button to the caller's
 * listener. The remaining time arrives as colon-separated hours, minutes and seconds; the
 * constructor converts it to milliseconds and starts a CountTimer that rewrites pay_time every
 * second and dismisses the popup when time runs out. dismiss cancels the timer, so a close by the
 * caller also ends the countdown.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.bean.SpikeActive;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

public class SelectCouponPopupWindown extends PopupWindow {
    private View mMenuView;
    private TextView tv_sumbit;
    private RelativeLayout tv_pay_cancel;
    private TextView pay_time;
    private RelativeLayout pop_layout;
    /**
     * Countdown length in milliseconds, derived once from getMinute_time in the constructor.
     */
    private Long recLen;
    private CountTimer countTimer;
    private TextView mmoney;
    private TextView pay_momey;

    public SelectCouponPopupWindown(Activity context, View.OnClickListener itemsOnClick,SpikeActive active) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.sckill_coupon_popupwindow, null);
        tv_sumbit = (TextView)mMenuView.findViewById(R.id.tv_sumbit);
        pay_time = (TextView) mMenuView.findViewById(R.id.pay_time);
        mmoney = (TextView) mMenuView.findViewById(R.id.money);
        pay_momey = (TextView) mMenuView.findViewById(R.id.pay_momey);
        pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        mmoney.setText(active.getGoods_price()+"元");
        pay_momey.setText(active.getGoods_active_price()+"元");
        // Raw value shown until the first tick replaces it with the formatted time.
        pay_time.setText(active.getMinute_time()+"");
        // Neither view dismisses the popup here; the caller's listener decides what a tap does.
        pop_layout.setOnClickListener(itemsOnClick);
        tv_sumbit.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x89000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        UiUtils.log("支付倒计时："+active.getMinute_time());
        // Expects at least three integer fields; fewer parts throw ArrayIndexOutOfBoundsException
        // and non-numeric ones NumberFormatException.
        String[] split = active.getMinute_time().split(":");
        // Example: "00:15:30" gives (0*3600 + 15*60 + 30) * 1000 = 930000 ms.
        recLen = (long) ((Integer.parseInt(split[0]) * 60 * 60 + Integer.parseInt(split[1]) * 60 + Integer.parseInt(split[2])) * 1000);
        // One tick per second, each reformatting the remaining time.
        countTimer = new CountTimer(recLen, 1000);
        countTimer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        countTimer.cancel();
    }

    class CountTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
         */
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            dismiss();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 929500 ms gives 929.
            int recLen = (int) (millisUntilFinished / 1000);
            UiUtils.log("弹窗倒计时：" + millisUntilFinished);
            // Example with 929 s: hour = 929/3600 = 0, minute = 929/60 - 0 = 15, second = 929 - 0
            // - 900 = 29, shown as "00:15:29".
            int hour = recLen / 3600;
            //时计算
            int minute = recLen / 60 - hour * 60;
            //分计算
            int second = recLen - hour * 3600 - minute * 60;
            //秒计算
            String hh, mm, ss;
            // Each part is zero-padded to two digits; values of 10 or more, including hours of 100
            // and up, are printed unchanged.
            if (hour < 10) {
                hh = "0" + hour;
            } else {
                hh = hour + "";
            }
            if (minute < 10) {
                mm = "0" + minute;
            } else {
                mm = minute + "";
            }
            if (second < 10) {
                ss = "0" + second;
            } else {
                ss = second + "";
            }
            pay_time.setText(hh + ":" + mm + ":" + ss);
        }
    }
}
