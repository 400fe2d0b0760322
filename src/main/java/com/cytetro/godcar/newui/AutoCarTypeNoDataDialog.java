/*
 * Shows a full-screen, semi-transparent placeholder popup for when there are no car models to
 * offer insurance for. Its only action is a tap on fr_no_cartypr, which sends message 2 to the
 * caller's Handler.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cytetro.godcar.R;

/**
 * 描述 购买车险没有数据好的时候缺省布局
 */

public class AutoCarTypeNoDataDialog extends PopupWindow{

    private Activity content;
    private View view;
    private LayoutInflater inflater;
    private Handler mhandel;
    /**
     * The handler is stored in a field and also captured by the click listener below, so it must
     * not be null.
     */
    public AutoCarTypeNoDataDialog(final Activity context, final Handler mhandel) {
        super(context);
        content = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_brands_no, null);
        this.mhandel = mhandel;
        FrameLayout fr_no_cartypr = (FrameLayout) view.findViewById(R.id.fr_no_cartypr);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x89000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        fr_no_cartypr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 2 carries no arguments, and the popup does not dismiss itself. The
                // receiver must close it or otherwise act on the tap.
                Message msg = new Message();
                msg.what = 2;
                mhandel.sendMessage(msg);
            }
        });

    }
}
