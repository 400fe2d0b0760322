/*
 * Shows a full-screen popup that displays a car type over a translucent background. It is built
 * from dialog_ruse, and either of its two text buttons closes it.
 */
package com.cytetro.godcar.autoInsurance.weight;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.R;

public class RuseDialog extends PopupWindow {

    private Activity content;
    private LayoutInflater inflater;
    private View view;

    //车型
    private TextView tv_car_type;
    //关闭键
    private TextView tv_cannl ;
    //返回键
    private TextView tv_back ;

    /**
     * A null car_type is shown as the text "null", because it is joined with an empty string
     * before being set.
     */
    public RuseDialog(Activity context, String car_type) {
        super(context);
        content = context;
        inflater = (LayoutInflater) content.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_ruse, null);

         tv_cannl = ( TextView)view.findViewById(R.id.tv_cannl);
         tv_back  = ( TextView)view.findViewById(R.id.tv_back);
         tv_car_type = ( TextView) view.findViewById(R.id.tv_car_type);
        tv_car_type.setText(car_type+"");


        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so the back key closes it instead of reaching the
        // activity underneath.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0x89000000);
        setBackgroundDrawable(dw);


        // Both buttons only dismiss the popup; the caller is not told which one was pressed.
        tv_cannl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


}
