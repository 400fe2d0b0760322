/*
 * Binds AutoOrder records to list rows, reusing each row's child views through a ViewHolder kept
 * in the view's tag. getView fills in the insurer icon, name, total, city and order code. It then
 * builds an HTML gift line from the order state and the package fields. Last, it picks a status
 * label, text colour and background from the order state string. setdata swaps in a new list, but
 * the caller must call notifyDataSetChanged for the rows to redraw.
 */
package com.mirodor.adapter;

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

/**
 * 车险订单列表
 */
public class AutoInsuranceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<AutoOrder> data;
    private Bitmap bitmap;
    private String packageText = "";
    private DisplayImageOptions op = Options.getListOptions();
    /**
     * The list is kept by reference, so changes the caller makes to it show up the next time rows
     * are drawn.
     */
    public AutoInsuranceAdapter(Context context,List<AutoOrder> data){
        this.context=context;
        this.data=data;
    }
    @Override
    public int getCount() {
        // A null list gives zero rows, so the adapter can be built before data arrives; getItem
        // and getView still need a non-null list.
        return data==null?0:data.size();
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
        final ViewHolder holder;
        View view;
        // Inflating only when there is no recycled view, and caching the child lookups in the
        // holder, stops every scrolled row from repeating the findViewById calls.
        if(convertView==null){
            holder=new ViewHolder();
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.auto_insurance_item, null);
            holder.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.tvSales = (TextView) view.findViewById(R.id.tvSales);
            holder.tv_shenhetype = (TextView) view.findViewById(R.id.tv_shenhetype);
            holder.tv_city = (TextView) view.findViewById(R.id.tv_city);
            holder.tv_order_id = (TextView) view.findViewById(R.id.tv_order_id);
            holder.tv_happy = (TextView) view.findViewById(R.id.tv_happy);
            view.setTag(holder);
        }else {
            view=convertView;
            holder=(ViewHolder)view.getTag();
        }
        // String concatenation turns the image value into text, so a null becomes the string
        // "null" instead of a null argument.
        LoadImageUtil.loadImage(""+data.get(position).getInsurerImg(), holder.imgIcon);
        holder.title.setText(data.get(position).getInsurerName());
        holder.tvSales.setText(""+data.get(position).getInsurerTotal());
        holder.tv_city.setText(data.get(position).getInsurerCity());
        holder.tv_order_id.setText(data.get(position).getDsOrderCode());
        holder.tv_happy.setVisibility(View.VISIBLE);
        // packageText is a field shared by all rows, so it is reset here; otherwise a row with no
        // gift text would show the previous row's text.
        packageText = "";
        // In state "4" the voucher text opens with a congratulation. If otherPackage is set, it is
        // shown only when otherRules is also non-empty; otherwise the line stays empty. Example:
        // otherPackage empty, voucher 20, cash 5 gives the grey congratulation, "20元", grey
        // "和现金红包", then "5元".
        if (data.get(position).getOrderState() !=null && data.get(position).getOrderState().equals("4")){
            if (!StringUtils.isEmpty(data.get(position).getOtherPackage())){
                if (!StringUtils.isEmpty(data.get(position).getOtherPackage()) && !StringUtils.isEmpty(data.get(position).getOtherRules())){
                    packageText = "礼包赠品:"+
                            "<font color='#666666'>"+data.get(position).getOtherPackage()+"</font>";
                }
            }else {
                packageText = "<font color='#666666'>"+"恭喜获得违章代缴券"+"</font>"+
                        data.get(position).getDsIllegalVoucher()+"元"+
                        "<font color='#666666'>"+"和现金红包"+"</font>"+
                        data.get(position).getDsCashPackage()+"元";
            }
        }else {
            // Every other state, including null, follows the same rules but labels the voucher
            // text with "礼包赠品:" instead of the congratulation.
            if (!StringUtils.isEmpty(data.get(position).getOtherPackage())){
                if (!StringUtils.isEmpty(data.get(position).getOtherPackage()) && !StringUtils.isEmpty(data.get(position).getOtherRules())){
                    packageText = "礼包赠品:"+
                            "<font color='#666666'>"+data.get(position).getOtherPackage()+"</font>";
                }
            }else {
                packageText ="礼包赠品:"+ "<font color='#666666'>"+"违章代缴券"+"</font>"+
                        data.get(position).getDsIllegalVoucher()+"元"+
                        "<font color='#666666'>"+"和现金红包"+"</font>"+
                        data.get(position).getDsCashPackage()+"元";
            }
        }
        // Html.fromHtml renders the font tags, so labels come out grey (#666666) and the amounts
        // use the view's own text colour.
        holder.tv_happy.setText(Html.fromHtml(packageText));
        // A cash-package value of "-1" hides the gift line, overriding the VISIBLE set above. Any
        // other value shows it, even when packageText is empty.
        if(data.get(position).getDsCashPackage().equals("-1")){
            holder.tv_happy.setVisibility(View.GONE);
        }else {
            holder.tv_happy.setVisibility(View.VISIBLE);
        }
        // Status codes map as follows: "0" to 失败, "1" to 审核成功, "2" to 审核中, "3" to 未审核, "4" to 已付款
        // and "5" to 保单生成中. For null or any other value no branch runs, so a recycled row keeps
        // the label, colour and background of the order it showed last.
        if (data.get(position).getOrderState() !=null&&!data.get(position).getOrderState().equals("")&&data.get(position).getOrderState().equals("0")){
            holder.tv_shenhetype.setText("失败");
            holder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_d2));
            holder.tv_shenhetype.setBackgroundResource(R.mipmap.label_shibai_kong);
        }else if (data.get(position).getOrderState() !=null&&data.get(position).getOrderState().equals("1")){
            holder.tv_shenhetype.setText("审核成功");
            holder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_orage));
            holder.tv_shenhetype.setBackgroundResource(R.mipmap.btn_shenhechenggong);
        }else if (data.get(position).getOrderState() !=null&&data.get(position).getOrderState().equals("2")){
            holder.tv_shenhetype.setText("审核中");
            holder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_lanse));
            holder.tv_shenhetype.setBackgroundResource(R.mipmap.btn_shenghezhong);
        }else if (data.get(position).getOrderState() !=null&&data.get(position).getOrderState().equals("3")){
            holder.tv_shenhetype.setText("未审核");
            holder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_orage));
            holder.tv_shenhetype.setBackgroundResource(R.mipmap.btn_shenhechenggong);
        }else if (data.get(position).getOrderState() !=null&&data.get(position).getOrderState().equals("4")){
            holder.tv_shenhetype.setText("已付款");
            holder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_orage));
            holder.tv_shenhetype.setBackgroundResource(R.mipmap.btn_shenhechenggong);
        }
        else if (data.get(position).getOrderState() !=null&&data.get(position).getOrderState().equals("5")){
            holder.tv_shenhetype.setText("保单生成中");
            holder.tv_shenhetype.setTextColor(context.getResources().getColor(R.color.m_orage));
            holder.tv_shenhetype.setBackgroundResource(R.mipmap.btn_shenhechenggong);
        }

        return view;
    }
    /**
     * Holds the child views looked up once per inflated row; getView reads it back from the tag on
     * reuse.
     */
    class ViewHolder{
        ImageView imgIcon;
        TextView title;
        TextView tvSales;
        TextView tv_shenhetype;
        TextView tv_city;
        public TextView tv_happy;
        TextView tv_order_id;

    }
    /**
     * Only replaces the reference; the rows change once the adapter is notified.
     */
    public void setdata(List<AutoOrder> list){
        this.data = list;
    }
}
