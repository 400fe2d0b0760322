/*
 * Builds a full-screen popup from order_popupwindow whose two buttons, oCannael and oQueDing, both
 * report to the listener the caller passes in, so the caller decides what each button does and
 * when to dismiss the window.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;

public class RulesOrderPopupWindow extends PopupWindow {

    private TextView oCannael, oQueDing;
    private View mMenuView;
    private RelativeLayout tv;

    public RulesOrderPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout root's own size is ignored, and the width and
        // height set below decide the window's size.
        mMenuView = inflater.inflate(R.layout.order_popupwindow, null);

        oCannael = mMenuView.findViewById(R.id.oCannael);
        oQueDing = mMenuView.findViewById(R.id.oQueDing);

        //设置按钮监听事件
        oCannael.setOnClickListener(itemsOnClick);
        // One listener serves both buttons and must tell them apart by view id.
        oQueDing.setOnClickListener(itemsOnClick);

        //设置外部View
        this.setContentView(mMenuView);
        //设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口可退出
        this.setOutsideTouchable(true);

        //设置弹出窗口的动画
        this.setAnimationStyle(R.style.AnimBottom);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x89000000);
        //设置弹出窗口的背景
        this.setBackgroundDrawable(dw);


    }

}
