/*
 * Bottom payment-choice popup that shows the amount with a ￥ prefix and passes both payment rows
 * to the caller's listener. The cancel row dismisses it, and a touch listener on the root view
 * dismisses it when a finger is lifted above the top edge of pop_layout.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;

/**
 * 自定义的弹出框类
 */
public class SelectPayPopupWindow extends PopupWindow {

    /**
     * Root of the inflated layout; the touch listener reads pop_layout's position through it on
     * every event.
     */
    private View mMenuView;
    private LinearLayout tv_zhifubao_pay;
    private LinearLayout tv_weixin_pay;
    private RelativeLayout tv_pay_cancel;
    private TextView pay_mony;

    public SelectPayPopupWindow(Activity context, View.OnClickListener itemsOnClick,String mony) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pay_popupwindow, null);
        tv_zhifubao_pay = (LinearLayout) mMenuView.findViewById(R.id.tv_zhifubao_pay);
        tv_weixin_pay = (LinearLayout) mMenuView.findViewById(R.id.tv_weixin_pay);
        tv_pay_cancel = (RelativeLayout) mMenuView.findViewById(R.id.tv_pay_cancel);
        pay_mony = (TextView) mMenuView.findViewById(R.id.tv_pay_mony);
        // mony is shown exactly as given with no formatting; a null value displays as "￥null".
        pay_mony.setText("￥"+mony);
        tv_pay_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
            //设置按钮监听
        tv_zhifubao_pay.setOnClickListener(itemsOnClick);
        tv_weixin_pay.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is pop_layout's offset within its parent, read on each event so it
                // follows the current layout.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only ACTION_UP decides: with the panel top at 800 px, lifting at y = 300
                // dismisses, while lifting at y = 900 inside the panel does not.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, including those
                // that do not dismiss.
                return true;
            }
        });

    }

}
