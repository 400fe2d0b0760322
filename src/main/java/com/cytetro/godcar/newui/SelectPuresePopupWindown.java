/*
 * Confirmation popup for withdrawing a RedPacket: it shows the amount, the transfer-out time and
 * one of two submit buttons chosen by the packet's isOut flag. A tap on pop_layout dismisses it,
 * tv_sumbit and tv_cancel go to the caller's listener, and the alternate button only shows a
 * toast. With a null packet the amount reads 0 and the time and button visibility keep the
 * layout's defaults.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.myPurse.RedPacket;

public class SelectPuresePopupWindown extends PopupWindow {
    private View mMenuView;
    private TextView tv_sumbit;
    private TextView tv_cancel;
    private TextView tv_no_sumbit;
    private RelativeLayout tv_pay_cancel;
    private TextView pay_mony;
    private RelativeLayout pop_layout;
    private TextView w_time;
    /**
     * Copy of the constructor's activity; inside the constructor the parameter of the same name
     * shadows it.
     */
    private Context context;

    public SelectPuresePopupWindown(Activity context, View.OnClickListener itemsOnClick, RedPacket redPacket) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.withpurse_popupwindow, null);
        pay_mony = (TextView) mMenuView.findViewById(R.id.money);
        tv_sumbit = (TextView) mMenuView.findViewById(R.id.tv_sumbit);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_no_sumbit = (TextView) mMenuView.findViewById(R.id.tv_no_sumbit);
        pop_layout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);
        w_time = (TextView) mMenuView.findViewById(R.id.w_time);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        pop_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        // Default used when no packet is given, so the amount reads "0元".
        String mony = "0";
        if (redPacket != null) {
            mony = redPacket.getMoney();
        }
        pay_mony.setText(mony + "元");

        tv_sumbit.setOnClickListener(itemsOnClick);
        // A View holds a single OnClickListener, so from here on tv_cancel taps go to itemsOnClick
        // instead of the dismiss listener set above.
        tv_cancel.setOnClickListener(itemsOnClick);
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
        ColorDrawable dw = new ColorDrawable(0x89000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        if (redPacket != null) {
            Log.e("jlj", "可否转出：" + redPacket.getIsOut() + "  转出时间：  " + redPacket.getShowTime());

            w_time.setText("转出时间: " + redPacket.getShowTime());
            // Only the exact string "0" blocks withdrawal and swaps in tv_no_sumbit; any other
            // value, null included, shows the real submit button.
            if ("0".equals(redPacket.getIsOut())) {
                tv_no_sumbit.setVisibility(View.VISIBLE);
                tv_sumbit.setVisibility(View.GONE);
            } else {
                tv_no_sumbit.setVisibility(View.GONE);
                tv_sumbit.setVisibility(View.VISIBLE);
            }
        }
        // Set even when redPacket is null, in which case this button's visibility comes from the
        // layout.
        tv_no_sumbit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "未到可转出时间，还不能转出！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
