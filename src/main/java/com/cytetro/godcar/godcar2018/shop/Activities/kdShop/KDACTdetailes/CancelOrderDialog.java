/*
 * Shows a two-button confirmation dialog whose message depends on the time passed in: -1 and -2
 * pick fixed texts, and any other value is read as a creation time in epoch milliseconds that
 * drives a countdown. The layout is built in init, which onCreate calls, so nothing is inflated
 * until the dialog is first shown. Both buttons and the end of the countdown report through the
 * single ClickListenerInterface set with setClicklistener. The owner should call cancelDownTimer
 * when it closes the dialog so the timer stops.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.TimeUtil;

public class CancelOrderDialog extends AlertDialog {
    private String title;
    private long time;
    private String confirmButtonText;
    private String cacelButtonText;
    private Activity context;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Stays null in the two fixed-text modes, which is why cancelDownTimer checks it.
     */
    private CountDownTimer countDownTimer=null;
    public interface ClickListenerInterface {
        void doCancel();
        void doConfirm();
    }
    public CancelOrderDialog(Activity context, String title, long time, String confimrButtonText, String cacelButtonText) {
        super(context);
        this.context = context;
        this.title = title;
        this.time=time;
        this.confirmButtonText=confimrButtonText;
        this.cacelButtonText=cacelButtonText;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_order_dialog, null);
        setContentView(view);
        final TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView)view.findViewById(R.id.tvTitle);
        TextView tvCancel = (TextView)view.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView)view.findViewById(R.id.tvConfirm);
        RelativeLayout relativeCancel = (RelativeLayout)view.findViewById(R.id.relativeCancel);
        RelativeLayout relativeConfirm = (RelativeLayout)view.findViewById(R.id.relativeConfirm);
        tvTitle.setText(title);
        tvConfirm.setText(confirmButtonText);
        tvCancel.setText(cacelButtonText);
        relativeCancel.setOnClickListener(new clickListener());
        relativeConfirm.setOnClickListener(new clickListener());
        // The values -1 and -2 are checked before the countdown branch, so they are never treated
        // as timestamps.
        if(time==-1) {

            tvContent.setText(Html.fromHtml("是否确定取消订单，关闭交易"));

        }else if (time==-2){
            tvContent.setText(Html.fromHtml("是否确实申请退款"));
        }else {
            // unpaid orders are cancelled 20 minutes after creation
            this.time=this.time+ 1200000L-System.currentTimeMillis();
            // With a zero or negative duration, CountDownTimer.start calls onFinish at once, so an
            // expired order triggers doConfirm immediately.
            countDownTimer=new CountDownTimer(this.time,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvContent.setText("您的订单"+ TimeUtil.parseTime(millisUntilFinished)+"小时"+TimeUtil.parseMin(millisUntilFinished)+"分内未支付将被取消，请尽快完成支付");

                }

                @Override
                public void onFinish() {
                    // Expiry is reported as doConfirm, the same callback the confirm button uses.
                    if (clickListenerInterface!=null){
                        clickListenerInterface.doConfirm();
                    }

                }
            }.start();

        }



    }

public void cancelDownTimer(){
    if (countDownTimer!=null){
        countDownTimer.cancel();
    }
}



    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Unlike onFinish, this does not null-check the listener, so setClicklistener must be
            // called before the user can tap a button.
            switch (v.getId()) {
                case R.id.relativeCancel:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.relativeConfirm:
                    clickListenerInterface.doConfirm();
                    break;
            }
        }
    };
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
