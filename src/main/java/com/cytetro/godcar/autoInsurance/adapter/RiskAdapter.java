/*
 * Shows one row per AreasRisk quote and switches the row between three layouts by its state. State
 * 0 shows a loading panel; state 1 shows the full quote with price, compulsory premium, gifts and
 * a coverage list; any other value shows a disabled not-supported button. Taps leave the adapter
 * in three ways: the choose button posts a message with what 100 and the row position to the
 * Handler given to the constructor, the instruction link starts WEBActivity with the row's content
 * URL, and changeIn calls the caller's shared listener. The detail toggle keeps its expanded flag
 * as a Boolean in the look view's tag.
 */
package com.cytetro.godcar.autoInsurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirodor.adapter.BusinessChooserAdapter;
import com.cytetro.bean.CoverageAllList;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.bean.AreasRisk;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.GifView;
import com.cytetro.widget.NoScrollListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看更多报价结果的适配器
 */
public class RiskAdapter extends  BaseAdapter{
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * One listener instance is attached to the changeIn view of every quoted row, so the listener
     * itself must tell the rows apart.
     */
    private View.OnClickListener listener;

    /**
     * Recreated on every state-1 bind, so it refers only to the coverage list of the row bound
     * most recently.
     */
    private BusinessChooserAdapter businessAdapter;
    private Handler hand;
    /**
     * Position of the last row whose choose button was tapped. It is written after the message is
     * sent.
     */
    private int check;

    private List<AreasRisk> mmdata = new ArrayList<AreasRisk>();

    /**
     * Stores the caller's list reference, so changes the caller later makes to that list show up
     * on the next bind.
     */
    public RiskAdapter(Context context,List<AreasRisk> data,View.OnClickListener listener,Handler hand) {
        this.context = context;
        mmdata = data;
        this.listener = listener;
        this.hand = hand;

    }
    /**
     * 数据源的大小
     *
     * */
    @Override
    public int getCount() {
        return null == mmdata ? 0 : mmdata.size();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public Object getItem(int position) {
        return mmdata.get(position);
    }
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.carinfo_choose_activity, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.chooserImage = (TextView) convertView.findViewById(R.id.chooser_image);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.gifts = (TextView) convertView.findViewById(R.id.gifts);
            viewHolder.look = (TextView) convertView.findViewById(R.id.look);
            viewHolder.count_lay = (RelativeLayout) convertView.findViewById(R.id.count_lay);
            viewHolder.stroe_title = (RelativeLayout) convertView.findViewById(R.id.stroe_title);
            viewHolder.business_title = (RelativeLayout) convertView.findViewById(R.id.business_title);
            viewHolder.business_addpend_title = (RelativeLayout) convertView.findViewById(R.id.business_addpend_title);
            viewHolder.changeIn = (TextView) convertView.findViewById(R.id.changeIn);
            viewHolder.store_money = (TextView) convertView.findViewById(R.id.store_money);
            viewHolder.business_money = (TextView) convertView.findViewById(R.id.business_money);
            viewHolder.business_addpend_money = (TextView) convertView.findViewById(R.id.business_addpend_money);
            viewHolder.count_money = (TextView) convertView.findViewById(R.id.count_money);
            viewHolder.tv_instruction = (TextView) convertView.findViewById(R.id.tv_instruction);
            viewHolder.listView = (NoScrollListView) convertView.findViewById(R.id.listView);
            viewHolder.addpendlistView = (NoScrollListView) convertView.findViewById(R.id.addpendlistView);
            // The tag holds the expanded flag that the look click listener reads and flips. It is
            // set to false only when the row view is first created.
            viewHolder.look.setTag(false);
            //loadingview
            viewHolder.imgview_progress = (GifView) convertView.findViewById(R.id.imgview_join1);
            viewHolder.re_loading = (RelativeLayout) convertView.findViewById(R.id.re_loading);
            //限额大盘
            viewHolder.re_dss = (RelativeLayout) convertView.findViewById(R.id.re_dss);
            viewHolder.limit_money =  (TextView) convertView.findViewById(R.id.limit_money);
            viewHolder.re_dss2 = (RelativeLayout) convertView.findViewById(R.id.re_dss2);
            viewHolder.limit_money1 =  (TextView) convertView.findViewById(R.id.limit_money1);
            viewHolder.li_complete = (LinearLayout)convertView.findViewById(R.id.li_complete);
            viewHolder.li_package= (LinearLayout)convertView.findViewById(R.id.li_package);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind so that it captures this row's position. The URL is
        // read from the list at click time, and a null URL is passed as the text "null".
        viewHolder.tv_instruction.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.log(position+"   购保说明url:"+mmdata.get(position).getContentUrl());
                Intent intent  = new Intent();
                intent.setClass(context, WEBActivity.class);
                intent.putExtra("url",""+mmdata.get(position).getContentUrl());
                context.startActivity(intent);
            }
        });
        viewHolder.chooserImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The receiving handler recognises a selection by what == 100 and the chosen row
                // by arg1. The button is enabled only in state 1, so other states never send this
                // message.
                Message message = new Message();
                message.what = 100;
                message.arg1 = position;

                hand.sendMessage(message);
                check = position;
            }
        });
        AreasRisk  data = mmdata.get(position);

        LoadImageUtil.loadImageNoOptions(data.getInsurerImg(), viewHolder.image);
        viewHolder.title.setText(""+ data.getInsurerName());
        int state = data.getState();
        // Hide and disable the button first so a view recycled from a state-1 row does not keep an
        // active button; only state 1 enables it again.
        viewHolder.chooserImage.setEnabled(false);
        viewHolder.chooserImage.setVisibility(View.GONE);
        // State 0 means the quote is still loading, so the result panel is hidden and the loading
        // panel is shown.
        if (state==0){
            viewHolder.li_complete.setVisibility(View.GONE);
            viewHolder.re_loading.setVisibility(View.VISIBLE);
        }else if(state==1){
            viewHolder.chooserImage.setVisibility(View.VISIBLE);
            viewHolder.chooserImage.setEnabled(true);
            //有报价的页面显示
            viewHolder.chooserImage.setText("选择");
            viewHolder.chooserImage.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.chooserImage.setTextSize(10);
            viewHolder.chooserImage.setBackground(context.getResources().getDrawable(R.mipmap.btn_xuanzhe));
            viewHolder.chooserImage.setEnabled(true);
            viewHolder.look.setText("保单详情");
            viewHolder.look.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_jinegouxan, 0);

            viewHolder.li_complete.setVisibility(View.VISIBLE);
            viewHolder.re_loading.setVisibility(View.GONE);

            // Only the first entry of the row's datas is shown, so a state-1 row needs at least
            // one entry.
            final CoverageAllList list = data.getDatas().get(0);
            // Null, empty and the literal string "null" all count as no total, and each shows the
            // no-quote text.
            if (list.getInsurerTotal()!=null&&!list.getInsurerTotal().equals("")&&!list.getInsurerTotal().equals("null")){
                viewHolder.money.setText("￥" + list.getInsurerTotal());
            }else {
                viewHolder.money.setText("暂无报价");
            }

            // A compulsory premium written as "0", "0.0" or "0.00" hides both compulsory sections.
            // Any other text, such as "0.000", shows them with the premium and the car-ship tax.
            // The premium must not be null here.
            if (list.getCiPremium().equals("0")||list.getCiPremium().equals("0.0")||list.getCiPremium().equals("0.00")){
                viewHolder.re_dss.setVisibility(View.GONE);
                viewHolder.re_dss2.setVisibility(View.GONE);
            }else{
                viewHolder.re_dss.setVisibility(View.VISIBLE);
                viewHolder.re_dss2.setVisibility(View.VISIBLE);
                viewHolder.limit_money.setText("￥"+list.getCiPremium());
                viewHolder.limit_money1.setText("￥"+list.getCarshipTax());
            }
            String gifts = "";
            String dsIllegalVoucher =list.getDsIllegalVoucher();//违章代缴券
            String dsCashPackage = list.getDsCashPackage();//现金红包
            // A non-empty other package is shown as plain text, with its rules on the next line.
            // Otherwise the voucher and cash amounts are rendered as HTML: for example, "20" and
            // "10" give 违章代金券20元+现金红包10元 with both amounts in orange.
            if(!StringUtils.isEmpty(list.getOtherPackage())){
                gifts= list.getOtherPackage()+" \n"+list.getOtherRules();
                viewHolder.gifts.setText(gifts);
            }else{
                gifts ="违章代金券<font color='#f9673e'>" + dsIllegalVoucher + "元</font>+现金红包<font color='#f9673e'>" + dsCashPackage + "元</font>";
                viewHolder.gifts.setText(Html.fromHtml(gifts));
            }
            // A voucher of "-1" hides the whole package block, whatever text was set above. The
            // voucher value must not be null here.
            if (dsIllegalVoucher.equals("-1")){
                viewHolder.li_package.setVisibility(View.GONE);
            }else {
                viewHolder.li_package.setVisibility(View.VISIBLE);
            }

            viewHolder.business_money.setText("￥" + list.getBiPremium());
            viewHolder.count_money.setText("￥" + list.getInsurerTotal());
            viewHolder.store_money.setText("￥" + list.getCiTotal());

            // A new coverage adapter is built on each bind and set on the nested non-scrolling
            // list.
            businessAdapter = new BusinessChooserAdapter(context, list.getCoverageList());
            viewHolder.listView.setAdapter(businessAdapter);

            //折叠标题
            viewHolder.changeIn.setOnClickListener(listener);
            // Final copy of the holder so that the anonymous listener can reach this row's views.
            final ViewHolder holder = viewHolder;
            viewHolder.look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the tag that was set when the view was created; true means the
                    // detail panel is open. Each tap flips the flag, the arrow icon and the
                    // visibility of count_lay.
                    if ((Boolean) v.getTag() == false) {
                        holder.look.setTag(true);
                        holder.look.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_jinexiala, 0);
                        holder.count_lay.setVisibility(View.VISIBLE);
                    } else {
                        holder.look.setTag(false);
                        holder.look.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_jinegouxan, 0);
                        holder.count_lay.setVisibility(View.GONE);
                    }
                }
            });

            // A getSeclect value of 1 means the row is not yet chosen and shows the plain button.
            // Any other value shows the chosen background and text, replacing the background set
            // above.
            if (data.getSeclect()==1){
                holder.chooserImage.setBackgroundResource(R.mipmap.btn_xuanzhe);
                holder.chooserImage.setText("选择");
            }else{
                holder.chooserImage.setBackgroundResource(R.mipmap.btn_yixuanzhe);
                holder.chooserImage.setText("已选择");
            }
        }else {//暂不支持投保
            // Shows the result panel with placeholder texts and a greyed, disabled button.
            viewHolder.li_complete.setVisibility(View.VISIBLE);
            viewHolder.re_loading.setVisibility(View.GONE);
            viewHolder.chooserImage.setText("暂不支持投保");
            viewHolder.chooserImage.setTextColor(context.getResources().getColor(R.color.m_hui));
            viewHolder.chooserImage.setTextSize(12);
            viewHolder.chooserImage.setBackgroundColor(context.getResources().getColor(R.color.smssdk_white));
            viewHolder.chooserImage.setEnabled(false);
            viewHolder.chooserImage.setVisibility(View.VISIBLE);
            viewHolder.money.setText("暂无报价");
            viewHolder.look.setText("暂无保险详情");
            // Removing the listener stops a row recycled from state 1 from still toggling the
            // detail panel.
            viewHolder.look.setOnClickListener(null);
            viewHolder.gifts.setText("暂无礼包");
            viewHolder.look.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }
    /**
     * Holds the views of one inflated row. It is stored in the row's tag and reused whenever the
     * list recycles that row.
     */
    public class ViewHolder {

        TextView title;
        TextView money;
        TextView chooserImage;
        ImageView image;
        TextView gifts;
        TextView look;
        RelativeLayout count_lay;
        RelativeLayout stroe_title;
        RelativeLayout business_title;
        RelativeLayout business_addpend_title;

        TextView changeIn;
        TextView store_money;
        TextView business_money;
        TextView business_addpend_money;
        TextView count_money;
        TextView tv_instruction;
        NoScrollListView listView;
        NoScrollListView addpendlistView;

        GifView imgview_progress;
        RelativeLayout re_loading;
        RelativeLayout re_dss;
        RelativeLayout re_dss2;

        TextView limit_money;

        TextView limit_money1;
        LinearLayout li_complete;
        LinearLayout li_package;
        int progress = 0;

    }

}
