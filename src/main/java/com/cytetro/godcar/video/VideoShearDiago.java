/*
 * Shows a bottom share popup. The caller's listener is attached to all five share text views, so
 * the caller must tell them apart by view id, and the close image dismisses the popup. The popup
 * is full-width, sized to its content, focusable and outside-touchable, slides in with AnimBottom,
 * and has a fully transparent background.
 */
package com.cytetro.godcar.video;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.R;

public class VideoShearDiago extends PopupWindow {

    private View mMenuView;

    private ImageView img_delete;
    private TextView text_wx_quan;
    private TextView text_wx;
    private TextView tv_qq;
    private TextView text_qoze;
    private TextView text_sina;

    public VideoShearDiago(Activity context, View.OnClickListener clickListener) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.video_shear_dialog, null);

        text_wx_quan = (TextView)mMenuView.findViewById(R.id.text_wx_quan);
        text_wx = (TextView)mMenuView.findViewById(R.id.text_wx);
        // The field tv_qq is bound to the id text_qq; the caller's listener sees only that id.
        tv_qq = (TextView)mMenuView.findViewById(R.id.text_qq);
        text_qoze = (TextView)mMenuView.findViewById(R.id.text_qoze);
        text_sina = (TextView)mMenuView.findViewById(R.id.text_sina);
        // One listener serves all five views, and nothing here dismisses the popup after a share
        // tap, so the caller decides that.
        text_wx_quan.setOnClickListener(clickListener);
        text_wx.setOnClickListener(clickListener);
        tv_qq.setOnClickListener(clickListener);
        text_qoze.setOnClickListener(clickListener);
        text_sina.setOnClickListener(clickListener);

        img_delete = (ImageView)mMenuView.findViewById(R.id.img_delete);
        // Only the close image dismisses the popup from inside this class.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);//设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);//设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);// 透明背景
        // 0x00000000 is fully transparent, unlike the half-transparent drawable the withdrawal
        // popup uses.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }
}
