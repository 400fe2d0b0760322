/*
 * Shows a bottom popup menu with cancel, camera and album buttons, all wired to one click listener
 * supplied by the caller, who tells them apart by view id. The popup spans the full width, wraps
 * its height, takes focus, animates with AnimBottom and sits on a translucent dark background. A
 * touch released above the menu panel closes it.
 */
package com.cytetro.centerpersonal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cytetro.godcar.R;

/**
 * 个人中心编辑图片
 */
public class UserImgMenuPopupWindow  extends PopupWindow {
    private View mMenuView;
    private Button btnCancle,btnPhoto,btnPictures;
    public UserImgMenuPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so its size comes from the setWidth and setHeight
        // calls below.
        mMenuView = inflater.inflate(R.layout.user_img_menu,null);
        btnCancle = (Button) mMenuView.findViewById(R.id.btnCancle);
        btnPhoto = (Button) mMenuView.findViewById(R.id.btnPhoto);
        btnPictures = (Button)mMenuView.findViewById(R.id.btnPictures);
        //取消按钮
        btnCancle.setOnClickListener( itemsOnClick);
        //拍照
        btnPhoto.setOnClickListener(itemsOnClick);
        //相册
        btnPictures.setOnClickListener( itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of relativePicMenu inside the root view marks where the menu panel
                // begins. For example, with a top of 600, a release at y 320 dismisses the popup,
                // while a release at y 700 keeps it open.
                int height = mMenuView.findViewById(R.id.relativePicMenu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height)
                        dismiss();
                }
                // Returning true consumes every touch that reaches the root view, including
                // touches inside the panel that no button handled.
                return true;
            }
        });
    }
}
