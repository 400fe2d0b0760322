/*
 * Builds a full-screen popup from violation_chose_pop with two buttons, oCannael and oQueDing,
 * both wired to the caller's listener, which tells them apart by view id and is responsible for
 * dismissing the window.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;

/**
 * 违章选择pop
 */

public class ViolationChooserPopupWindow extends PopupWindow {

    private TextView oCannael, oQueDing;
    private View mMenuView;

    public ViolationChooserPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the sizes set below decide the window's size rather than the
        // layout root's.
        mMenuView = inflater.inflate(R.layout.violation_chose_pop, null);

        oCannael = mMenuView.findViewById(R.id.oCannael);
        oQueDing = mMenuView.findViewById(R.id.oQueDing);

        //设置按钮监听事件
        oCannael.setOnClickListener(itemsOnClick);
        // A tap on either button only reaches the listener, and closing the window is left to it.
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
