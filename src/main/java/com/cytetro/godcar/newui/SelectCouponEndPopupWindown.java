/*
 * Full-screen notice popup that shows the server message passed in, falling back to the layout's
 * own text when that message is null or empty. It closes either when pop_layout is tapped or by
 * itself after two seconds: the constructor starts a CountTimer whose onFinish calls dismiss, and
 * dismiss in turn cancels the timer so a manual close stops the pending countdown.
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

import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;
import com.ta.utdid2.android.utils.StringUtils;

public class SelectCouponEndPopupWindown extends PopupWindow {
    private View mMenuView;
    private TextView tv_toast;
    private RelativeLayout tv_pay_cancel;
    private RelativeLayout pop_layout;
    /**
     * Started in the constructor, so the two-second countdown begins when the popup is built, not
     * when it is shown.
     */
    private CountTimer countTimer;

    public SelectCouponEndPopupWindown(Activity context, String s) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.sckill_end_popupwindow, null);
        pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        tv_toast = (TextView) mMenuView.findViewById(R.id.tv_toast);
        UiUtils.log("秒杀活动未开始 后台返回message："+s);
        // StringUtils.isEmpty treats null the same as empty, so either case keeps the layout's
        // default text.
        if(!StringUtils.isEmpty(s)){
            tv_toast.setText(s);
        }
        pop_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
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
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 2000 ms in total with a tick every 200 ms: about ten ticks that only log, then onFinish.
        countTimer = new CountTimer(2000, 200);
        countTimer.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops a pending onFinish after a manual close; when onFinish itself calls
        // dismiss, cancelling the finished timer has no further effect.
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
            // CountTimer is an inner class and CountDownTimer has no dismiss, so this call
            // resolves to the enclosing popup's dismiss.
            dismiss();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            UiUtils.log("弹窗倒计时：" + millisUntilFinished);
        }
    }
}
