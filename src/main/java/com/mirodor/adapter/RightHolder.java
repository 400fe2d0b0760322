/*
 * Holds one right-side list row that shows a String in tv_right and toggles a check image.
 * initView inflates shop_holder_rigght and sets both view fields, so it must run before
 * refreshView or setSelect. setSelect uses INVISIBLE, so the row's layout width stays the same
 * whether the check is shown or hidden.
 */
package com.mirodor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

/**
 * 重写 - 右边列表条目
 */
public class RightHolder extends BaseHolder<String> {
    private TextView tv_right;
    private ImageView img_select;

    @Override
    public View initView() {
        View view = UiUtils.inflate(R.layout.shop_holder_rigght);
        tv_right = (TextView) view.findViewById(cn.smssdk.gui.R.id.tv_right);
        img_select = (ImageView) view.findViewById(R.id.img_select);
        return view;
    }

    @Override
    public void refreshView() {
        tv_right.setText(getData());
    }
    public void setSelect(boolean is){
        if (is){
            img_select.setVisibility(View.VISIBLE);
        }else {
            img_select.setVisibility(View.INVISIBLE);
        }
    }
}
