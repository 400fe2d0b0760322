/*
 * Lists main insurance coverages (ZData) on the quote screen. Each row has a checkbox for the
 * coverage, a second checkbox (aoAD) for its attached extra from getFujia, and an amount text.
 * Checked coverages and checked extras share one map keyed by Business id, exposed by getmap.
 * Changes go to the Handler as messages with the row position in arg1: 112 coverage checked, 115
 * unchecked, 113 and 114 extra checked and unchecked, 222 amount tapped. The extra can change only
 * while the record's canCheck is 1, which the coverage checkbox sets.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cytetro.bean.Business;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/*
 * 车险报价
 */
public class BusinessAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private List<Business> ZData = new ArrayList<Business>();
	private List<Business> FData = new ArrayList<Business>();
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * Holds both checked coverages and checked extras by id; it outlives recycled views, so
	 * getView restores both checkboxes from it.
	 */
	private Map<String, Business> map = new HashMap<String, Business>();
	private Map<String, Business> map2 = new HashMap<String, Business>();
	private String[] moneys;
	private Context context;
	private Handler handle;

	public BusinessAdapter(Context context, List<Business> ZData,
			List<Business> FData, Handler handle) {
		this.context = context;
		this.ZData = ZData;
		this.FData = FData;
		this.handle = handle;
	}

	@Override
	public int getCount() {

		// A null list yields zero rows instead of throwing.
		return ZData == null ? 0 : ZData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return ZData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public class ViewHolder {
		CheckBox chooserImage;
		CheckBox aoAD;
		TextView title;
		TextView money;

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.carinfo_plan_activity, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.money = (TextView) convertView.findViewById(R.id.money);
			viewHolder.chooserImage = (CheckBox) convertView
					.findViewById(R.id.chooser_image);

			viewHolder.aoAD = (CheckBox) convertView.findViewById(R.id.no_AoAD);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Business business = ZData.get(position);
		viewHolder.title.setText(business.getRisk_name());

		// A tap only reports message 222 with the row position; this adapter does not change the
		// amount itself.
		viewHolder.money.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiUtils.log(position+"   、、、、、、、、、、、要弹窗了 ");
					Message message = new Message();
					message.what = 222;
					message.arg1 = position;
					handle.sendMessage(message);
			}
		});

		/**
		 * 单一金额
		 */
		if (!business.getInsured_amount().contains(",") & !business.getInsured_amount().equals("Y")) {
			// A single amount, with no comma and not "Y", must be a whole number. Above 9999 it is
			// shown in 万 using integer division: "150000" shows "15万" and "12345" shows "1万".
			// Smaller values get "元". Non-numeric text throws NumberFormatException.
			int insuredAmont = Integer.parseInt(business.getInsured_amount());
			viewHolder.money.setVisibility(View.VISIBLE);
			if(insuredAmont>9999) {
				viewHolder.money.setText(insuredAmont / 10000+"万");
			} else {
				viewHolder.money.setText(business.getInsured_amount()+"元");
			}
			
		} 
		/**
		 * 可选择金额 （选出推荐的）
		 */
		else if (business.getInsured_amount().contains(",")) {
			viewHolder.money.setVisibility(View.VISIBLE);
			moneys = business.getInsured_amount().split(",");
			viewHolder.money.setText(moneys[0]);
			// Writes the first option back into the record. On the next bind the amount has no
			// comma and takes the single-amount branch, so "5000,10000" first shows "5000" and
			// later "5000元".
			ZData.get(position).setInsured_amount("" + moneys[0]);
		}
		/**
		 * 不可选择金额
		 */
		if (business.getInsured_amount().equals("Y")) {
			// Checked separately because "Y" enters neither branch above and only needs the view
			// hidden.
			viewHolder.money.setVisibility(View.GONE);
		}
		
		if (business.getRisk_code().equals("F")) {
			// Risk code "F" overrides the amount with getFlag and shows the view even when the
			// amount is "Y".
			viewHolder.money.setText("" + business.getFlag());
			viewHolder.money.setVisibility(View.VISIBLE);
		}

		// Cleared before setChecked so that restoring a recycled view's state does not run the
		// previous row's listener.
		viewHolder.chooserImage.setOnCheckedChangeListener(null);
		viewHolder.chooserImage.setChecked(map.containsKey(business.getId()));
		viewHolder.chooserImage
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Message message = new Message();
						if (isChecked) {
							map.put(ZData.get(position).getId(),
									ZData.get(position));
							// canCheck is stored on the record, so aoAD is enabled only when
							// getView binds this row again.
							ZData.get(position).setCanCheck(1);
							message.what = 112;
							message.arg1 = position;
							handle.sendMessage(message);
						} else {
							if (map.containsKey(ZData.get(position).getId())) {
								map.remove(ZData.get(position).getId());
								ZData.get(position).setCanCheck(0);
							}
							// Unchecking a coverage also removes its extra's id from map, so the
							// extra is dropped together with it.
							if (ZData.get(position) != null
									&& ZData.get(position).getFujia() != null
									&& ZData.get(position).getFujia().getId() != null
									&& map.containsKey(ZData.get(position)
											.getFujia().getId())) {
								map.remove(ZData.get(position).getFujia()
										.getId());
							}
							
							message.what = 115;
							message.arg1 = position;
							handle.sendMessage(message);

						}
					}
				});

		viewHolder.aoAD.setOnCheckedChangeListener(null);
		// When canCheck is 1, aoAD shows the extra as checked if its id is in map. Otherwise it is
		// forced unchecked and disabled, with the listener detached so this does not count as a
		// change.
		if (ZData.get(position).getCanCheck() == 1) {
			viewHolder.aoAD.setChecked(business.getFujia() != null
					&& map.containsKey(business.getFujia().getId()));
			viewHolder.aoAD.setEnabled(true);
		} else {
			viewHolder.aoAD.setChecked(false);
			viewHolder.aoAD.setEnabled(false);
		}
		viewHolder.aoAD
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Message message = new Message();
						// Rechecked at callback time; when canCheck is not 1 the change is only
						// logged, with no map update and no message.
						if (ZData.get(position).getCanCheck() == 1) {
							if (isChecked) {
								// getFujia is used without a null check; aoAD is visible only for
								// rows whose getFujia is non-null.
								map.put(ZData.get(position).getFujia().getId(),
										ZData.get(position).getFujia());
								message.what = 113;
								message.arg1 = position;
								handle.sendMessage(message);
							} else {
								// Message 114 is sent before the extra's id is removed from map.
								message.what = 114;
								message.arg1 = position;
								handle.sendMessage(message);
								if (map.containsKey(ZData.get(position)
										.getFujia().getId())) {
									map.remove(ZData.get(position).getFujia()
											.getId());
								}
							}
						} else {
							UiUtils.log("主险没选 不能选-----");

						}

					}
				});

		// 有附险时显示
		if (ZData.get(position).getFujia() != null) {
			viewHolder.aoAD.setVisibility(View.VISIBLE);
		} else {
			viewHolder.aoAD.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Returns the live map with coverages and extras together, keyed by their ids.
	 */
	public Map<String, Business> getmap() {
		return map;
	}

}
