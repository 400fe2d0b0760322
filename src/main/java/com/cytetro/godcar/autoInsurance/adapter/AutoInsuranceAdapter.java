/*
 * Binds a list of AutoOrder records to the rows of an Android list and reuses recycled rows
 * through a ViewHolder kept in each row's tag. For each row, getView fills in the icon, insurer
 * name, price, city and order code. It then builds an HTML gift line from the package, voucher and
 * cash fields, and maps the order state code to a status label and colour. The adapter holds the
 * list by reference and reads it again on every bind, and setdata can swap the list.
 */
package com.cytetro.godcar.autoInsurance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cytetro.bean.AutoOrder;
import com.cytetro.godcar.R;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.Options;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class AutoInsuranceAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<AutoOrder> data;
    private Context context;
    /**
     * Scratch buffer for the current row's gift HTML. All rows share this one field, so getView
     * resets it to empty before it builds each row's text.
     */
    private String giftText = "";
    private Bitmap cachedBitmap;
    private DisplayImageOptions op= Options.getListOptions();
    public AutoInsuranceAdapter(Context context, List<AutoOrder> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing instead of failing. getItem
        // still assumes the list is not null.
        return null == data ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;


        // Only a newly inflated row looks up its child views. The holder is stored in the tag so
        // that recycled rows reuse those references.
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.auto_insurance_item, null);
            viewHolder.imgIcon = (ImageView)convertView.findViewById(R.id.imgIcon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvSales = (TextView) convertView.findViewById(R.id.tvSales);
            viewHolder.tv_shenhetype = (TextView) convertView.findViewById(R.id.tv_shenhetype);
            viewHolder.tv_city= (TextView) convertView.findViewById(R.id.tv_city);
            viewHolder.tv_order_id= (TextView) convertView.findViewById(R.id.tv_order_id);
            viewHolder.tv_happy = (TextView) convertView.findViewById(R.id.tv_happy);
            convertView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        LoadImageUtil.loadImageDefule(context,""+data.get(position).getInsurerImg(),viewHolder.imgIcon);
        viewHolder.title.setText(data.get(position).getInsurerName());
        viewHolder.tvSales.setText("￥"+data.get(position).getInsurerTotal());
        viewHolder. tv_city.setText(data.get(position).getInsurerCity());
        viewHolder. tv_order_id.setText(data.get(position).getDsOrderCode());
        viewHolder.tv_happy.setVisibility(View.VISIBLE);
        //礼包派送写在这里
        giftText = "";
        // Paid orders (state "4") and all other orders follow the same shape. A non-empty other
        // package is shown only when its rules are also non-empty; otherwise the text stays empty.
        // Without a package, the voucher and cash amounts are shown, and only paid orders get the
        // congratulation wording.
        if(null != data.get(position).getOrderState() && data.get(position).getOrderState().equals("4")){
            if(!StringUtils.isEmpty(data.get(position).getOtherPackage())) {
                if(!StringUtils.isEmpty(data.get(position).getOtherPackage())&&!StringUtils.isEmpty(data.get(position).getOtherRules())){
                    giftText = "礼包赠品:<font color='#666666'>" + data.get(position).getOtherPackage() + "</font>";
                }
            }else{
                // Example: voucher "20" and cash "10" give grey text around the amounts, ending in
                // 20元 and 10元. Html.fromHtml below renders this with the font colours.
                giftText = "<font color='#666666'>恭喜获得违章代缴券</font>"+ data.get(position).getDsIllegalVoucher() + "元<font color='#666666'>和现金红包</font>" + data.get(position).getDsCashPackage() + "元";
            }
        }else{
            if(!StringUtils.isEmpty(data.get(position).getOtherPackage())){
                if(!StringUtils.isEmpty(data.get(position).getOtherPackage())&&!StringUtils.isEmpty(data.get(position).getOtherRules())){
                    giftText = "礼包赠品:<font color='#666666'>" + data.get(position).getOtherPackage() + "</font>";
                }
            }else{
                giftText = "礼包赠品:<font color='#666666'>违章代缴券</font>"+ data.get(position).getDsIllegalVoucher() + "元<font color='#666666'>和现金红包</font>" + data.get(position).getDsCashPackage() + "元";
            }
        }
        viewHolder.tv_happy.setText(Html.fromHtml(giftText));
        // A cash package of "-1" hides the whole gift line, whatever text was built above. Any
        // other value, including null, leaves the line visible.
        if (null != data.get(position).getDsCashPackage() && data.get(position).getDsCashPackage().equals("-1")){
            viewHolder.tv_happy.setVisibility(View.GONE);
        }else{
            viewHolder.tv_happy.setVisibility(View.VISIBLE);
        }
        // The colour is reset on every bind because state "3" turns it red, and a recycled row
        // would otherwise keep that red colour.
        viewHolder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_969999));
        //订单状态 ：状态值 ：0-失败。1-审核成功、2-审核中 ，3-待审核，4-已付款，5-保单生成中
        if (null != data.get(position).getOrderState()&& !data.get(position).getOrderState().equals("") && data.get(position).getOrderState().equals("0")){
            viewHolder.tv_shenhetype.setText("失败");
        }else if(null != data.get(position).getOrderState() && data.get(position).getOrderState().equals("1")){
            viewHolder.tv_shenhetype.setText("审核成功");
        }else if(null != data.get(position).getOrderState() && data.get(position).getOrderState().equals("2")){
            viewHolder.tv_shenhetype.setText("审核中");
        }else if(null != data.get(position).getOrderState() && data.get(position).getOrderState().equals("3")){
            viewHolder.tv_shenhetype.setText("待审核");
            viewHolder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_fc5252));
        }else if(null != data.get(position).getOrderState() && data.get(position).getOrderState().equals("4")){
            viewHolder.tv_shenhetype.setText("已付款");
        }else if(null != data.get(position).getOrderState()  && data.get(position).getOrderState().equals("5")){
            viewHolder.tv_shenhetype.setText("保单生成中");
        }
        return convertView;
    }

    /**
     * Replaces only the list reference. The caller needs to call notifyDataSetChanged for the list
     * to redraw with the new data.
     */
    public void setdata(List<AutoOrder> data){
        this.data = data;
    }
    /**
     * Caches the child views of one inflated row so that binding skips repeated findViewById
     * lookups.
     */
    class ViewHolder
    {
        ImageView imgIcon;
        TextView title;
        TextView tvSales;
        TextView tv_shenhetype;
        TextView tv_city;
        TextView tv_order_id;
        public TextView tv_happy;
    }
}
