/*
 * Shows a full-screen popup for the case where no car model is found. Tapping its frame layout
 * sends a message with `what` 2 to the caller's `Handler`, and the receiver decides what happens
 * next. The popup does not dismiss itself on that tap. It closes only through the focusable,
 * outside-touchable window setup, which uses the same half-transparent black backdrop and bottom
 * animation as the model list popup.
 */
package com.cytetro.godcar.autoInsurance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cytetro.godcar.R;

public class AutoCarTypeNoDataDialog extends PopupWindow {
    private Activity content;
    private View view;
    private LayoutInflater inflater;

    private Handler mhandel;

    //品牌型号
    public AutoCarTypeNoDataDialog(Activity activity, Handler mhandel) {
        super(activity);
        this.content = activity;
        inflater = (LayoutInflater) content.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_brands_no, null);
        this.mhandel = mhandel;
        // The frame is the only view given a click listener; its listener is attached after the
        // window is configured.
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fr_no_cartypr);
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0x89000000);
        this.setBackgroundDrawable(dw);

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No `arg1` or `obj` is set, so `what` 2 is the entire signal.
                Message msg = new Message();
                msg.what = 2;
                mhandel.sendMessage(msg);
            }
        });
    }


}
