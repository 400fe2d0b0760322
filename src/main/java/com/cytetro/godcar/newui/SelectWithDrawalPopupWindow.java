/*
 * Shows a bottom popup for withdrawing one red packet. The constructor inflates the layout, shows
 * the packet's withdrawal date, and uses the packet's flags to choose whether the live submit
 * button or the disabled one is visible. Tapping either payment icon swaps both icon images and
 * stores the choice in isman. The submit listener later reads isman and either sends message 30 to
 * the caller's handler, or sends message 40 and opens MyPurseWithdrawalActivity with the packet's
 * data. The disabled button only shows a toast chosen by toa.
 */
package com.cytetro.godcar.newui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.myPurse.MyPurseWithdrawalActivity;
import com.cytetro.godcar.godcar2018.my.myPurse.RedPacket;
import com.cytetro.util.UmeUtils;

public class SelectWithDrawalPopupWindow extends PopupWindow {

    /**
     * Root of the inflated layout; every child view is looked up in it, and it becomes the popup's
     * content view.
     */
    private View mMenuView;
    private TextView pay_mony;
    private Intent intent;
    /**
     * Payment choice read by the submit listener: 0 until an icon is tapped, 1 after
     * tv_zhifubao_pay, 2 after tv_weixin_pay; the last tap wins.
     */
    private int isman =0;
    private TextView w_time;
    private ImageView tv_zhifubao_pay;
    private ImageView tv_weixin_pay;
    private RelativeLayout tv_pay_cancel;
    private RelativeLayout pop_layout;
    private TextView tv_cancel;
    private TextView tv_sumbit;
    private Long nowTime=0L;
    private Long historyTime=0L;
    /**
     * Selects the toast the disabled button shows: 0 when getIsWith is "0", 1 when
     * getWithdrawals_not is "0"; it stays 0 when the live submit button is shown.
     */
    private int  toa=0;
    private TextView tv_no_sumbit;
    private AppRequestInfo appRequestInfo;
    private Context context;

    public SelectWithDrawalPopupWindow(final Context context, final RedPacket go, final Handler mhandel) {
        super(context);
        // Requires the application object to be an AppRequestInfo, otherwise the cast throws; its
        // userInfo id is logged on each submit tap.
        appRequestInfo = (AppRequestInfo)context.getApplicationContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the popup's size comes from setWidth and setHeight further
        // down.
        mMenuView = inflater.inflate(R.layout.withdrawal_popupwindow, null);

        tv_zhifubao_pay = (ImageView)mMenuView.findViewById(R.id.tv_zhifubao_pay);
        tv_weixin_pay = (ImageView)mMenuView.findViewById(R.id.tv_weixin_pay);
        tv_pay_cancel = (RelativeLayout)mMenuView.findViewById(R.id.tv_pay_cancel);
        pop_layout = (RelativeLayout)mMenuView.findViewById(R.id.pop_layout);
        w_time = (TextView)mMenuView.findViewById(R.id.w_time);
        tv_cancel = (TextView)mMenuView.findViewById(R.id.tv_cancel);
        tv_sumbit = (TextView)mMenuView.findViewById(R.id.tv_sumbit);
        tv_no_sumbit = (TextView)mMenuView.findViewById(R.id.tv_no_sumbit);

        w_time.setText("提现时间: "+go.getWithdrawalsDate());
        this.context = context;

        // The checks run in order, so a packet whose getIsWith is "0" gets toa 0 even if
        // getWithdrawals_not is also "0". Calling equals on the literal means null flags do not
        // throw; they fall through to the else and show the live button.
        if("0".equals(go.getIsWith())){
            tv_no_sumbit.setVisibility(View.VISIBLE);
            tv_sumbit.setVisibility(View.GONE);
            toa=0;

        }else if("0".equals(go.getWithdrawals_not())){
            tv_no_sumbit.setVisibility(View.VISIBLE);
            tv_sumbit.setVisibility(View.GONE);
            toa=1;
        }else{
            tv_no_sumbit.setVisibility(View.GONE);
            tv_sumbit.setVisibility(View.VISIBLE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Clicks on pop_layout dismiss the popup just like tv_cancel.
        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_zhifubao_pay.setImageResource(0);
                tv_weixin_pay.setImageResource(0);
                // The chosen icon gets its selected image and the other icon gets its plain one,
                // so exactly one icon looks selected.
                tv_zhifubao_pay.setImageResource(R.mipmap.ic_zhifubao_xuanzhong);
                tv_weixin_pay.setImageResource(R.mipmap.ic_wechatpay);
                isman=1;
            }
        });


        tv_weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_zhifubao_pay.setImageResource(0);
                tv_weixin_pay.setImageResource(0);
                tv_zhifubao_pay.setImageResource(R.mipmap.ic_zhifubao);
                tv_weixin_pay.setImageResource(R.mipmap.ic_wechatpay_xuanzhong);
                isman=2;
            }
        });


        tv_sumbit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The log is written on every tap, even when no payment method has been chosen
                // yet; appRequestInfo.userInfo must be non-null at this point.
                UmeUtils.ADDLOG(context,"94","MyRedEnvelope",""+appRequestInfo.userInfo.getId());
                if(2==isman){
                    // For choice 2 only the handler message is sent; no activity is started from
                    // here.
                    mhandel.sendMessage(mhandel.obtainMessage(30));
                }else if(1==isman) {
                    // For choice 1 the handler message goes out first, then the activity starts
                    // with string extras; openid and wName are empty, and the "" + concatenation
                    // turns null values into the text "null".
                    mhandel.sendMessage(mhandel.obtainMessage(40));
                    intent = new Intent(context, MyPurseWithdrawalActivity.class);
                    intent.putExtra("id",""+go.getId());
                    intent.putExtra("openid", "");
                    intent.putExtra("wName","");
                    intent.putExtra("money", "" + go.getMoney());
                    intent.putExtra("history", "" + go.getWithdrawalsDate());
                    intent.putExtra("type","支付宝");
                    context.startActivity(intent);
                }else{
                    // With no choice made, the user sees a toast and the popup stays open.
                    Toast.makeText(context,"你还没有选择支付方式", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_no_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toa is set only to 0 or 1 in the constructor, so the final else does not run for
                // any value set here.
                if(toa==0){
                    Toast.makeText(context,"还没有到提现时间，请到时间再提现", Toast.LENGTH_SHORT).show();
                }else if(1==toa){
                    Toast.makeText(context,"该红包不支持提现", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context,"还不能提现", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.setContentView(mMenuView);

        // Full screen width, with height sized to the content.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x89000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener
        // ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);

    }
}
