/*
 * Builds a full-screen popup from violation_daiban_popupwindow that shows a reason text in text3
 * and closes itself when the tv area is tapped. Unlike the other popups alongside it, it takes no
 * listener from the caller, so nothing needs wiring up beyond showing it.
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

public class ViolationDaiBanPopupWindow extends PopupWindow {

    private TextView text3;
    private View mMenuView;
    private RelativeLayout tv;

    public ViolationDaiBanPopupWindow(Activity context, String reason) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.violation_daiban_popupwindow, null);

        text3 = (TextView) mMenuView.findViewById(R.id.text3);

        tv = (RelativeLayout) mMenuView.findViewById(R.id.tv);
        // A null or empty reason gets the fixed default message, and any other reason is shown as
        // given.
        if (reason == null || "".equals(reason) ) {
            text3.setText("该违章暂不支持代缴，需要本人亲自办理！");
        } else {
            text3.setText(reason + "");
        }

        // The window dismisses itself, so callers only have to create and show it.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViolationDaiBanPopupWindow.this.dismiss();
            }
        });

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
