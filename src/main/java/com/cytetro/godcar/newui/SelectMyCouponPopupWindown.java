/*
 * Bottom popup offering two coupon actions, zengsong and tuikuan, both handed to the caller's
 * single listener, while a tap on pop_layout dismisses it.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;

public class SelectMyCouponPopupWindown extends PopupWindow {
    private View mMenuView;
    private TextView zengsong;
    private TextView tuikuan;
    private RelativeLayout tv_pay_cancel;
    private RelativeLayout pop_layout;

    public SelectMyCouponPopupWindown(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.mycoupon_popupwindow, null);
        zengsong = (TextView) mMenuView.findViewById(R.id.zengsong);
        tuikuan = (TextView) mMenuView.findViewById(R.id.tuikuan);
        pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        pop_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        // Both views share one listener, which receives the clicked view, so its id is what
        // separates the two actions; neither tap dismisses the popup here.
        tuikuan.setOnClickListener(itemsOnClick);
        zengsong.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        // With focusable and the non-null background below, outside taps and the back key close
        // the window.
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x89000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
}
