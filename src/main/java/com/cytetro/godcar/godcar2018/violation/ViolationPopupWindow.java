/*
 * Builds a full-screen popup from violation_popupwindow showing a reason, the qq_calls text and
 * two contact lines, with parts of the contact texts coloured differently through HTML font tags.
 * qq_calls1 is split at "机" into text4, and qq_calls2 is split at "群" and then at "+" into both
 * qq_call and qq_call1, only one of which is visible. Every clickable view, including the tv area,
 * goes to the caller's listener, which must tell them apart by id and dismiss the window itself.
 */
package com.cytetro.godcar.godcar2018.violation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;

public class ViolationPopupWindow extends PopupWindow {


    private TextView text3, call, text4, qq_call, qq_call1;
    private View mMenuView;
    private RelativeLayout tv;
    /**
     * Pieces of the split contact texts; each stays empty unless its marker character is found.
     */
    private String mobilePrefix = "", mobileSuffix = "", groupPrefix = "", groupSuffix = "";
    private String groupHead = "", groupTail = "";

    public ViolationPopupWindow(Activity context, View.OnClickListener itemsOnClick, String reason, String qq_calls, String qq_calls1, String qq_calls2) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.violation_popupwindow, null);

        text3 = (TextView) mMenuView.findViewById(R.id.text3);
        call = (TextView) mMenuView.findViewById(R.id.call);
        text4 = (TextView) mMenuView.findViewById(R.id.text4);
        qq_call = (TextView) mMenuView.findViewById(R.id.qq_call);
        qq_call1 = (TextView) mMenuView.findViewById(R.id.qq_call1);
        tv = (RelativeLayout) mMenuView.findViewById(R.id.tv);

        text3.setText(reason + "");
        call.setText(qq_calls + "");
        // qq_call1 is shown when either qq_calls1 or qq_calls is empty, otherwise qq_call. Both
        // receive the same text below, so this choice only decides which view appears.
        if ("".equals(qq_calls1) || "".equals(qq_calls)) {
            qq_call1.setVisibility(View.VISIBLE);
            qq_call.setVisibility(View.GONE);
        } else {
            qq_call1.setVisibility(View.GONE);
            qq_call.setVisibility(View.VISIBLE);
        }

        //号码部分用不同颜色显示
        if (!"".equals(qq_calls1)) { // 判断是否是空 ""
            // For example, "xx机123" gives markIndex 2, mobilePrefix "xx机" and mobileSuffix "123".
            // The prefix is drawn in #666666 and the suffix in #f76846, or only the suffix is
            // drawn when qq_calls is empty. Without "机", text4 keeps its layout text. qq_calls1
            // and qq_calls2 must not be null, since only the empty string is tested before
            // indexOf.
            int markIndex = qq_calls1.indexOf("机");
            if (markIndex != -1) {
                mobilePrefix = qq_calls1.substring(0, markIndex + 1);
                mobileSuffix = qq_calls1.substring(markIndex + 1, qq_calls1.length());
                if (!"".equals(qq_calls)) {
                    text4.setText(Html.fromHtml("<font color=#666666>" + mobilePrefix + "</font><font color=#f76846>" + mobileSuffix + "</font>"));
                } else {
                    text4.setText(Html.fromHtml("<font color=#f76846>" + mobileSuffix + "</font>"));
                }
            }
        }
        if (!"".equals(qq_calls2)) { // 判断是否是空 ""
            int markIndex = qq_calls2.indexOf("群");
            if (markIndex != -1) {
                groupPrefix = qq_calls2.substring(0, markIndex + 1);
                groupSuffix = qq_calls2.substring(markIndex + 1, qq_calls2.length());

                // For example, "ab+cd群99" gives groupPrefix "ab+cd群" and groupSuffix "99". The "+"
                // at index 2 then yields groupHead "ab+" in #666666 and "cd群99" in #f76846.
                // Without "群", or without a "+" before it, both views keep their layout text.
                int plusIndex = groupPrefix.indexOf("+");

                if (plusIndex != -1) {
                    groupHead = groupPrefix.substring(0, plusIndex + 1);
                    groupTail = groupPrefix.substring(plusIndex + 1, groupPrefix.length());

                    qq_call.setText(Html.fromHtml("<font color=#666666>" + groupHead + "</font>" + "<font color=#f76846>" + groupTail + groupSuffix + "</font>"));
                    qq_call1.setText(Html.fromHtml("<font color=#666666>" + groupHead + "</font>" + "<font color=#f76846>" + groupTail + groupSuffix + "</font>"));

                }
            }
        }

        //设置按钮监听事件
        call.setOnClickListener(itemsOnClick);
        qq_call.setOnClickListener(itemsOnClick);
        qq_call1.setOnClickListener(itemsOnClick);
        text4.setOnClickListener(itemsOnClick);
        // The tv area shares the listener, so the caller also receives taps on it and must handle
        // them, for example by dismissing the window.
        tv.setOnClickListener(itemsOnClick);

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
