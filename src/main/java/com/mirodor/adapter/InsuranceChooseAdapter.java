/*
 * Shows one card per CoverageList quote: insurer logo and name, total price, gift text, premium
 * subtotals and a nested list of main coverages. Taps are passed outward. The select button posts
 * a message to the given Handler, the collapse control uses the given click listener, and the
 * instruction link opens WEBActivity with the quote's content URL. Rows are reused through a
 * ViewHolder kept as the view's tag, and every listener is reattached on each getView so it
 * captures the current position.
 */
package com.mirodor.adapter;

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

import com.cytetro.bean.CoverageList;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.GifView;
import com.cytetro.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class InsuranceChooseAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor argument, which may be null; getCount then reports 0 rows.
	 */
	private List<CoverageList> data = new ArrayList<CoverageList>();
	private Context context;
	private LayoutInflater layoutInflater;
	private View.OnClickListener listener;
	/**
	 * Holds only the adapter built for the most recently bound row, because each getView creates a
	 * new one.
	 */
	private BusinessChooserAdapter businessAdapter;
	/**
	 * Receives a message with what 100 and arg1 set to the row position when a select button is
	 * tapped.
	 */
	private Handler hand;
	public InsuranceChooseAdapter(Context context, List<CoverageList> all_data,
			View.OnClickListener listener,Handler hand) {
		this.context = context;
		data = all_data;
		this.listener = listener;
		this.hand=hand;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
		final ViewHolder viewHolder;
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.carinfo_choose_activity,null);
				
			viewHolder.title = (TextView) view.findViewById(R.id.title);
			viewHolder.money = (TextView) view.findViewById(R.id.money);
			viewHolder.chooserImage = (TextView) view.findViewById(R.id.chooser_image);
			viewHolder.image = (ImageView) view.findViewById(R.id.image);
			viewHolder.gifts = (TextView) view.findViewById(R.id.gifts);
			viewHolder.look = (TextView) view.findViewById(R.id.look);
			//收起的容器
			viewHolder.count_lay = (RelativeLayout) view.findViewById(R.id.count_lay);
			viewHolder.stroe_title = (RelativeLayout) view.findViewById(R.id.stroe_title);
			viewHolder.business_title = (RelativeLayout) view.findViewById(R.id.business_title);
			viewHolder.business_addpend_title = (RelativeLayout) view.findViewById(R.id.business_addpend_title);
			viewHolder.changeIn=(TextView) view.findViewById(R.id.changeIn);
			//保险小计
			viewHolder.store_money = (TextView) view.findViewById(R.id.store_money);
			viewHolder.business_money = (TextView) view.findViewById(R.id.business_money);
			viewHolder.business_addpend_money = (TextView) view.findViewById(R.id.business_addpend_money);
			viewHolder.count_money = (TextView) view.findViewById(R.id.count_money);
			viewHolder.tv_instruction=(TextView) view.findViewById(R.id.tv_instruction);
			//主险列表
			viewHolder.listView=(NoScrollListView) view.findViewById(R.id.listView);
			viewHolder.addpendlistView=(NoScrollListView) view.findViewById(R.id.addpendlistView);
			
			// The look toggle keeps its expanded state as a Boolean tag, starting false
			// (collapsed) on inflation; the tag stays with the view when it is recycled for
			// another position.
			viewHolder.look.setTag(false);
			viewHolder.imgview_progress=(GifView) view.findViewById(R.id.imgview_join1);
			viewHolder.re_loading=(RelativeLayout) view.findViewById(R.id.re_loading);
			viewHolder.li_complete=(LinearLayout) view.findViewById(R.id.li_complete);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
			
		// The URL is read from the list at click time, not at bind time, and a null URL is sent as
		// the text null because of the appended empty string.
		viewHolder.tv_instruction.setOnClickListener(new View.OnClickListener() {//购保说明
			public void onClick(View arg0) {
				UiUtils.log(position+"   购保说明url:"+data.get(position).getContentUrl());
				Intent intent = new Intent();
				intent.setClass(context,WEBActivity.class);
				intent.putExtra("url", data.get(position).getContentUrl()+"");
				context.startActivity(intent);
			}
		});
		// This listener changes no adapter state and does not redraw the row; only the message
		// goes out.
		viewHolder.chooserImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what=100;
				msg.arg1=position;
				hand.sendMessage(msg);
			}
		});//点击事件 通过handler重选保险

		CoverageList pro = data.get(position);
		
		// Both panels get a visibility on every bind, so a recycled view does not keep the loading
		// state of the row it showed before.
		if(pro.isLoading()){
			viewHolder.li_complete.setVisibility(View.GONE);
			viewHolder.re_loading.setVisibility(View.VISIBLE);
		}else{
			viewHolder.li_complete.setVisibility(View.VISIBLE);//没有加载的保险
			viewHolder.re_loading.setVisibility(View.GONE);
		}
			
			//加载图片更新UI
			LoadImageUtil.loadImage(pro.getInsurerImg(), viewHolder.image);
			// A getSeclect value of 1 shows the selectable button; any other value, including 0,
			// shows the chosen style.
			if(pro.getSeclect()==1){//未选中
				viewHolder.chooserImage.setBackgroundResource(R.mipmap.btn_xuanzhe);
				viewHolder.chooserImage.setText("选择");
			}else{//已选中
				viewHolder.chooserImage.setBackgroundResource(R.mipmap.btn_yixuanzhe);
				viewHolder.chooserImage.setText("已选择");
			}
			
			viewHolder.title.setText(pro.getInsurerName() + "");
			// A null, an empty string or the literal text null all count as having no quote, so a
			// total of "null" never appears as ￥null.
			if (pro.getDsTotal()==null||pro.getDsTotal().equals("")||pro.getDsTotal().equals("null")) {
				//无报价时显示“暂无报价”
				viewHolder.money.setText("暂无报价");
			} else {
				viewHolder.money.setText("￥"+pro.getDsTotal() + "");
			}
				/*取值 dsIllegalVoucher dsCashPackage*/
				String actStr="违章代金券<font color='#f9673e'>"+pro.getDsIllegalVoucher()+"元</font>"+"+现金红包<font color='#f9673e'>"+pro.getDsCashPackage()+"元</font>";
				// The voucher and cash amounts sit inside HTML font tags, so Html.fromHtml draws
				// them in the tag's color; a null amount shows as null元.
				viewHolder.gifts.setText(Html.fromHtml(actStr));
				
			viewHolder.business_money.setText("￥" + pro.getBiPremium());
			viewHolder.count_money.setText("￥" + pro.getInsurerTotal());
			viewHolder.store_money.setText("￥" + pro.getCiTotal());

			// A new BusinessChooserAdapter on each bind makes the nested list show this quote's
			// coverages even when the row view is reused.
			businessAdapter=new BusinessChooserAdapter(context, pro.getCoverageList());//显示主险
			viewHolder.listView.setAdapter(businessAdapter);
			
		// Every row gets the same listener from the constructor; unlike the other handlers, it is
		// given no position.
		viewHolder.changeIn.setOnClickListener(listener);//收起下合计信息

		// 显示合计的按钮
		viewHolder.look.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the tag set at inflation: false expands count_lay and switches to the
				// ic_jinexiala arrow, and true collapses it and switches to ic_jinegouxan. The
				// final viewHolder ties the change to the clicked row.
				if (!((Boolean) v.getTag())) {
					viewHolder.look.setTag(true);
					viewHolder.look.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_jinexiala, 0);//上字右图
					viewHolder.count_lay.setVisibility(View.VISIBLE);
				} else {
					viewHolder.look.setTag(false);
					viewHolder.look.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_jinegouxan, 0);//上字右图
					viewHolder.count_lay.setVisibility(View.GONE);
				}

			}
		});
		return view;
	}

	/**
	 * Caches a row's child views, filled once when getView inflates a view, so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		ImageView image;
		TextView title;
		TextView money;
		NoScrollListView listView;
		NoScrollListView addpendlistView;
		TextView chooserImage;
		TextView look;
		TextView changeIn;
		TextView gifts;//主险下方的文字内容
	    RelativeLayout count_lay;// 计算结果(包含主险小计和附加险小计)
		RelativeLayout stroe_title; //  收起来的主险小计
		RelativeLayout business_title; // 收起来的附加险小计
		RelativeLayout business_addpend_title; // 收起来的附加险小计
		TextView store_money; // 主险合计
		TextView business_money; // 附加险合计
		TextView business_addpend_money;
		TextView count_money; // 收起来的合计
        TextView tv_instruction;// 购保说明
        RelativeLayout re_loading;
        LinearLayout li_complete;
        GifView imgview_progress;
        int progress=0;
	}
	
}
