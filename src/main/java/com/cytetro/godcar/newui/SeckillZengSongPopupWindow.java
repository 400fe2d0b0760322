/*
 * Bottom popup built for one coupon: two option rows each post a Message to the caller's Handler
 * with a fixed what code and the coupon as obj, while the cancel row and the outer pop_lay area
 * dismiss it. The option rows do not dismiss the popup themselves, so closing it after a choice is
 * left to whoever handles the message.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.myCoupon.Coupon;

public class SeckillZengSongPopupWindow extends PopupWindow {
    private View mMenuView;
    private LinearLayout tv_qq;
    private LinearLayout tv_weixin;
    private RelativeLayout tv_pay_cancel;
    private TextView pay_mony;
    private RelativeLayout pop_lay;

    /**
     * coupon and mhandel are final because the click listeners below capture them; mhandel must be
     * non-null or a tap on either option throws NullPointerException.
     */
    public SeckillZengSongPopupWindow(Activity context, final Coupon coupon,final Handler mhandel) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.seckill_zengsong_popupwindow, null);
        tv_qq = (LinearLayout) mMenuView.findViewById(R.id.tv_qq);
        tv_weixin = (LinearLayout) mMenuView.findViewById(R.id.tv_weixin);
        tv_pay_cancel = (RelativeLayout) mMenuView.findViewById(R.id.tv_pay_cancel);
        pop_lay = (RelativeLayout) mMenuView.findViewById(R.id.pop_lay);
        //取消按钮
        tv_pay_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }

        });
        pop_lay.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }

        });
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage(what, obj) returns a pooled Message with what 40 and obj set to
                // the coupon, delivered on the handler's thread.
                mhandel.sendMessage(mhandel.obtainMessage(40, coupon));
            }
        });
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the other row but with what 30, so the handler tells the two rows apart
                // only by this code.
                mhandel.sendMessage(mhandel.obtainMessage(30, coupon));
            }
        });
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Together with focusable and the non-null background set below, this lets taps outside
        // the window and the back key close it.
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
