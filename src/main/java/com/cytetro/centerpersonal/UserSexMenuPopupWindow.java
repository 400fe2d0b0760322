/*
 * A bottom popup with two sex buttons and a cancel button. All three go to the caller's listener,
 * which tells them apart by view id and dismisses the popup itself. Tapping the area above the
 * relativePicMenu block also dismisses it.
 */
package com.cytetro.centerpersonal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cytetro.godcar.R;

public class UserSexMenuPopupWindow extends PopupWindow {
    private Button btnBoy, btnGirl, btnCancle;
    private View mMenuView;

    public UserSexMenuPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.menu_sex, null);
        btnCancle = (Button) mMenuView.findViewById(R.id.btnCancle);
        btnBoy = (Button) mMenuView.findViewById(R.id.btnBoy);
        btnGirl = (Button) mMenuView.findViewById(R.id.btnGirl);
        //取消按钮
        btnCancle.setOnClickListener(itemsOnClick);
        btnBoy.setOnClickListener(itemsOnClick);
        btnGirl.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key input, so the back key closes it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // On ACTION_UP, a touch above the top of relativePicMenu dismisses the popup. For example,
        // with the menu top at 600px, a release at y=300 dismisses it and a release at y=700 does
        // not. Every touch is consumed.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.relativePicMenu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
