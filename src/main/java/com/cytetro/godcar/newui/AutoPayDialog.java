/*
 * Shows a full-screen popup that announces the cash and coupon rewards after an insurance payment,
 * and turns the user's taps into Handler messages for the owning activity. The constructor
 * inflates the layout, writes both amounts into the title and routes taps on the wallet, coupon
 * and backdrop views to onClick. onClick always dismisses first, then sends what 1 for the wallet
 * or 2 for the coupons. The activity's Handler maps those codes to screens.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.bean.CarBrands;
import com.cytetro.godcar.R;

import java.util.ArrayList;

public class AutoPayDialog extends PopupWindow implements View.OnClickListener {
    private TextView  tv_my_wallet;
    private TextView  tv_my_ticket;
    private TextView tvTitle;
    private LayoutInflater inflater;
    private Activity content;
    private View view;
    /**
     * Receives the 1 and 2 codes; it must be non-null, because both taps send to it.
     */
    private Handler mhandel;
    private RelativeLayout re_dialog;
    private ArrayList<CarBrands> result;
    /**
     * The amounts are concatenated as given. For example, "20" and "50" put 20 and 50 into the two
     * slots of the title, and a null shows as "null".
     */
    public AutoPayDialog(Activity context, Handler mHandler,String packget,String coupon) {
        super(context);
        this.content = context;
        this.mhandel = mHandler;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dilog_auto_pay, null);
        tvTitle =(TextView) view.findViewById(R.id.tv_title);
        tv_my_wallet = (TextView) view.findViewById(R.id.tv_my_wallet);
        tv_my_ticket = (TextView) view.findViewById(R.id.tv_my_ticket);
        re_dialog = (RelativeLayout) view.findViewById(R.id.re_dialog);
        tvTitle.setText("恭喜您获得"+packget+"元现金红包 "+coupon+"元违章代缴券");
        tv_my_wallet.setOnClickListener(this);
        tv_my_ticket.setOnClickListener(this);

        this.setContentView(view);
        // MATCH_PARENT on both axes lets the translucent background cover the whole screen behind
        // the dialog content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // An ARGB color of black with partial alpha, which dims the page below. Setting a
        // background drawable also lets outside touches dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x89000000);
        this.setBackgroundDrawable(dw);
        // re_dialog has no case of its own in onClick, so tapping it only dismisses.
        re_dialog.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // A fresh Message is made for each tap. dismiss runs before the switch, so every tap
        // closes the popup, even a tap that sends nothing.
        Message msg = new Message();
        dismiss();
        switch (v.getId()) {
            case R.id.tv_my_wallet:
                msg.what = 1;
                mhandel.sendMessage(msg);
                break;
            case R.id.tv_my_ticket:
                msg.what = 2;
                mhandel.sendMessage(msg);
                break;
            default:
                break;
        }
    }
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty. getItem and getView index result directly, so they are
            // only valid for positions below getCount.
            return result == null ? 0 : result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder;
            // Child views are looked up once per inflated row; recycled rows reuse the ViewHolder
            // stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.brands_item, null);
                viewHolder.tv_1 = (TextView) convertView
                        .findViewById(R.id.tv_1);
                viewHolder.tv_3 = (TextView) convertView
                        .findViewById(R.id.tv_3);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CarBrands brand = result.get(position);
            if (brand != null) {
                // Text is set only when the standard name is non-empty; otherwise the row keeps
                // the text of the view it was recycled from.
                if (brand.getStandardName() != null
                        && !brand.getStandardName().equals("")) {
                    viewHolder.tv_1.setText(""+brand.getStandardName());
                    viewHolder.tv_3.setText(""+brand.getBrand_name());
                }

            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_1;
            TextView tv_3;
        }
    }
}
