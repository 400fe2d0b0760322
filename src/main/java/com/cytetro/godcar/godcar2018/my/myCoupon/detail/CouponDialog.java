/*
 * An AlertDialog that shows a claimed coupon's amount and validity period in a custom layout. The
 * strings passed to the constructor are held until onCreate runs when the dialog is first shown.
 * init then inflates the layout and writes them unchanged into its two text views.
 */
package com.cytetro.godcar.godcar2018.my.myCoupon.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;

public class CouponDialog extends AlertDialog {

    private Context context;
    private String money;
    private String time;

    public CouponDialog(Context context, String money, String time) {
        super(context);
        this.context = context;
        this.money = money;
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_dialog_activity, null);
        setContentView(view);
        TextView money_text = (TextView) view.findViewById(R.id.dialog_money);
        TextView time_text = (TextView) view.findViewById(R.id.dialod_time);
        money_text.setText(money);
        time_text.setText(time);
    }
}
