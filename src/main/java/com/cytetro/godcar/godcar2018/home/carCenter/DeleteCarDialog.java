/*
 * Full-screen popup that asks the user to confirm deleting one car, showing its logo, plate number
 * and type. Confirmation goes back through the passed Handler as a Message with what 9527 and no
 * payload, and then the popup closes; the other button only closes it. The caller must remember
 * which car the dialog was opened for.
 */
package com.cytetro.godcar.godcar2018.home.carCenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;

public class DeleteCarDialog extends PopupWindow {

    private View view;
    private LayoutInflater inflater;
    private Activity content;
    private TextView tv_cannl;
    private TextView tv_back;
    private TextView tv_chepai;
    private TextView tv_car_type;
    private CircleImageView imgLogo;



    public DeleteCarDialog(Activity content, final Handler mhandel, CarInfo info) {
        super(content);
        this.content = content;
        inflater = (LayoutInflater) content.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_car_delete, null);
        tv_cannl = (TextView) view.findViewById(R.id.tv_cannl);
        tv_back = (TextView) view.findViewById(R.id.tv_back);
        tv_chepai = (TextView) view.findViewById(R.id.tv_chepai);
        tv_car_type = (TextView) view.findViewById(R.id.tv_car_type);
        imgLogo = (CircleImageView) view.findViewById(R.id.imgLogo);
        LoadImageUtil.loadImageDefule(content, info.getLogoUri(), imgLogo);

        // A null or empty plate hides the plate row. Otherwise a middle dot is inserted after the
        // first two characters, so "AB1234" shows as "AB·1234"; the plate must have at least two
        // characters.
        if (info.getPlateNo()!=null&&!info.getPlateNo().equals("")){
            String date="";
            String cpcp = info.getPlateNo();
            StringBuilder sb = new StringBuilder(cpcp);
            sb.insert(2, "·");
            date = sb + "";
            tv_chepai.setVisibility(View.VISIBLE);
            tv_chepai.setText(""+date);
        }else{
            tv_chepai.setVisibility(View.GONE);
        }

        tv_car_type.setText(info.getType());

        this.mhandel = mhandel;

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB colour giving a translucent black backdrop behind the dialog content.
        ColorDrawable dw = new ColorDrawable(0x89000000);
        this.setBackgroundDrawable(dw);
        tv_cannl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 9527 must match the code that MyCarInfoListActivity's mHandler checks before
                // deleting.
                Message msg = new Message();
                msg.what = 9527;
                mhandel.sendMessage(msg);
                dismiss();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    private Handler mhandel;
}
