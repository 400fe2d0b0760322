/*
 * Bottom popup that offers two payment choices and a cancel row. All three rows share the single
 * click listener passed in by the caller, which must tell them apart by view id. The window does
 * not dismiss itself when a row is clicked, so the listener has to close it.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;

/**
 * 支付方式
 *
 */
public class SeckillPayPopupWindow extends PopupWindow{

    private View mMenuView;
    private LinearLayout tv_zhifubao_pay;
    private LinearLayout tv_weixin_pay;
    private TextView pay_mony;
    private RelativeLayout tv_pay_cancel;

    public SeckillPayPopupWindow(Activity context, View.OnClickListener itemsOnClick, String money) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the width and height set below decide the popup's size.
        mMenuView = inflater.inflate(R.layout.seckill_pay_popupwindow, null);
        tv_zhifubao_pay = (LinearLayout) mMenuView.findViewById(R.id.tv_zhifubao_pay);
        tv_weixin_pay = (LinearLayout) mMenuView.findViewById(R.id.tv_weixin_pay);
        tv_pay_cancel = (RelativeLayout) mMenuView.findViewById(R.id.tv_pay_cancel);
        tv_zhifubao_pay.setOnClickListener(itemsOnClick);
        tv_weixin_pay.setOnClickListener(itemsOnClick);
        tv_pay_cancel.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 点击窗体外部可关闭
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 0000000000 is an octal literal equal to 0, which is a fully transparent color. A
        // background drawable is also needed for the outside-touch dismissal set above to take
        // effect on older platforms.
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
    }
}
