/*
 * Shows a full-screen popup over a dimmed backdrop that offers two choices and reports the tapped
 * one to the caller's Handler. The constructor inflates the layout and binds its views. It fills
 * in the title and a notice built from two day counts read through CacheUtils, and for some titles
 * it swaps the gift section for another text. Every click first dismisses the popup: the wallet
 * entry sends what=1, the ticket entry sends what=2, and a tap on the backdrop only closes it. The
 * inner adapter turns the CarBrands entries in result into rows of a two-text layout.
 */
package com.cytetro.godcar.autoInsurance;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.CarBrands;
import com.cytetro.util.CacheUtils;

import java.util.ArrayList;

public class AutoPayDialog extends PopupWindow implements View.OnClickListener {


    /**
     * Hosting activity, used to get the inflater and as the context for the cached day counts.
     */
    private Activity content;

    /**
     * Rows read by the inner adapter; while it is null the adapter reports zero rows.
     */
    private ArrayList<CarBrands> result;

    /**
     * Receives what=1 or what=2 from onClick, so it must be non-null before either entry is
     * tapped.
     */
    private Handler mhandel;
    private LayoutInflater inflater;
    private RelativeLayout re_dialog;
    private TextView tvTitle, tv_is_out_time;
    private TextView tv_my_wallet, tv_xiafa;
    private TextView tv_my_ticket;
    private LinearLayout li_libao;
    private View view;

    public AutoPayDialog(Activity content, Handler mhandel, String title) {
        super(content);
        this.content = content;
        this.mhandel = mhandel;
        inflater = (LayoutInflater) content
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's own width and height set below decide its
        // size.
        view = inflater.inflate(R.layout.dilog_auto_pay, null);
        //实例化控件
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tv_my_wallet = (TextView)view.findViewById(R.id.tv_my_wallet);
        tv_my_ticket = (TextView)view.findViewById(R.id.tv_my_ticket);
        tv_xiafa = (TextView)view.findViewById(R.id.tv_xiafa);
        tv_is_out_time = (TextView)view.findViewById(R.id.tv_is_out_time);
        re_dialog = (RelativeLayout) view.findViewById(R.id.re_dialog);
        li_libao = (LinearLayout)view.findViewById(R.id.li_libao);
        //设置内容
        tvTitle.setText(title);
        tv_my_wallet.setOnClickListener(this);
        tv_my_ticket.setOnClickListener(this);
        setContentView(view);
        //设置显示效果
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable plus outside-touchable lets the back key and outside touches close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Alpha 0x89 is 137 of 255, about 54 percent, over black, which dims the screen behind the
        // dialog.
        setBackgroundDrawable(new ColorDrawable(0x89000000));
        // The backdrop layout gets a listener only so that a tap on it runs onClick, which
        // dismisses without sending anything.
        re_dialog.setOnClickListener(this);
        // Both counts default to 0 when nothing is cached under their keys, so the notice then
        // reads 0 days.
        tv_is_out_time.setText("现金红包的提现和转出零钱在" + CacheUtils.getInt(content,"isOutDay",0 ) + "天后可以进行操作，违章代缴券" + CacheUtils.getInt(content,"isVouDay",0 ) + "天后可以使用。");
        // When the title contains this substring, the gift section is hidden and tv_xiafa is
        // shown; otherwise both keep their layout visibility.
        if(title.contains("京东")){
            //隐藏礼包卡券
            li_libao.setVisibility(View.GONE);
            tv_xiafa.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        Message msg = new Message();
        // Dismissing before the switch means every tap closes the popup, whatever view it came
        // from.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_my_wallet:
                msg.what = 1;
                mhandel.sendMessage(msg);
                break;
            case R.id.tv_my_ticket:
                msg.what = 2;
                mhandel.sendMessage(msg);
                break;
            case R.id.re_dialog:
                break;
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so an adapter with no data shows no rows instead of
            // throwing.
            return AutoPayDialog.this.result == null ? 0 : AutoPayDialog.this.result.size();
        }

        @Override
        public Object getItem(int position) {
            // No null check here; the list view only asks for positions below getCount.
            return AutoPayDialog.this.result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A fresh row is inflated and its text views cached in the tag; recycled rows reuse
            // that holder and skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.brands_item, null);
                holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CarBrands arr = result.get(position);
            // Rows whose item is null or has an empty name are not written, so a recycled row
            // keeps the text it showed before.
            if (arr != null && arr.getStandardName() != null && !arr.getStandardName().equals("")) {
                holder.tv_1.setText(arr.getStandardName() + "");
                holder.tv_3.setText(arr.getBrand_name() + "");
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
