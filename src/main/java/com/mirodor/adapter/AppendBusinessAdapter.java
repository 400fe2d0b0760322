/*
 * Lists rider insurance items (FData), each with a name, an optional first amount and a checkbox.
 * Checked rows are kept in map, keyed by Business id and exposed by getmap, and every checkbox
 * change sends message 111 to the handler. setmap supplies the selected main coverages in map2;
 * while map2 holds any entry, a rider whose risk_paren matches none of their ids is unchecked and
 * disabled. That filter is applied only inside getView, so rows already drawn change only after
 * the list redraws them.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.bean.Business;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有的附险
 * 
 * 
 */

public class AppendBusinessAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	/**
	 * Held by reference; a null list gives zero rows in getCount.
	 */
	private List<Business> FData = new ArrayList<Business>();
	private PopupWindow popupWindow;
	/**
	 * Overwritten by each bind with the split amounts of the row being drawn.
	 */
	private String[] moneys;
	private LinearLayout linear;
	/**
	 * Checked riders by id; because it outlives the recycled views, getView restores each checkbox
	 * from it.
	 */
	private Map<String, Business> map = new HashMap<String, Business>();
	/**
	 * Selected main coverages set by setmap; while empty, no rider is filtered.
	 */
	private Map<String, Business> map2 = new HashMap<String, Business>();
	private Context context;
	private GridView mGridView;
	private Handler handle;

	public AppendBusinessAdapter(Context context, List<Business> data,
			Handler handle) {
		this.context = context;
		this.FData = data;
		this.handle = handle;
	}

	@Override
	public int getCount() {

		return FData == null ? 0 : FData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return FData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public class ViewHolder {
		private CheckBox chooserImage;
		private TextView title;
		private TextView aoAD;
		private TextView money;

	}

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

			viewHolder.aoAD = (TextView) convertView.findViewById(R.id.no_AoAD);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.aoAD.setVisibility(View.GONE);
		final Business business = FData.get(position);
		viewHolder.title.setText(business.getRisk_name());

		/**
		 * 可选择金额 （选出推荐的）
		 */
		if (business.getInsured_amount().equals("Y")) {
			// "Y" marks a rider with no amount to show, so the amount view is hidden.
			viewHolder.money.setVisibility(View.GONE);
		} else {
			// Any other value is split on commas and only the first part shown, e.g. "5000,10000"
			// shows "5000"; a null amount throws NullPointerException.
			moneys = business.getInsured_amount().split(",");
			viewHolder.money.setVisibility(View.VISIBLE);
			viewHolder.money.setText(moneys[0]);
		}

		// The old listener is removed first so setChecked, while restoring a recycled view, does
		// not run the previous row's listener and alter map.
		viewHolder.chooserImage.setOnCheckedChangeListener(null);
		viewHolder.chooserImage.setChecked(map.containsKey(business.getId()));
		// Re-enabled on every bind because the filter below may have disabled this recycled view
		// for another row.
		viewHolder.chooserImage.setClickable(true);
		viewHolder.chooserImage.setEnabled(true);
		viewHolder.chooserImage
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Sent on both check and uncheck, before map is changed.
						handle.sendEmptyMessage(111);
						if (isChecked) {
							map.put(FData.get(position).getId(),
									FData.get(position));
						} else {
							if (map.containsKey(FData.get(position).getId())) {
								map.remove(FData.get(position).getId());
							}

						}
					}
				});

		if (map2.size() != 0) {
			boolean matched = false;
			// A rider is allowed when its risk_paren equals the id of any selected main coverage;
			// e.g. risk_paren "A1" stays enabled if map2 holds a Business with id "A1". A null
			// risk_paren throws NullPointerException.
			for (Map.Entry<String, Business> entry : map2.entrySet()) {
				if (FData.get(position).getRisk_paren()
						.equals(entry.getValue().getId())) {
					matched = true;
					break;
				}
			}
			{
				if (matched) {
					viewHolder.chooserImage.setClickable(true);
					viewHolder.chooserImage.setEnabled(true);
				} else {
					// The listener is already attached here, so unchecking a filtered row also
					// removes it from map and sends 111.
					viewHolder.chooserImage.setChecked(false);
					viewHolder.chooserImage.setClickable(false);
					viewHolder.chooserImage.setEnabled(false);
				}
			}

		} else {
			// With no main coverage selected every row stays enabled; the aoAD view was hidden
			// above and only gets a background.
			viewHolder.aoAD.setBackgroundResource(R.mipmap.btn_xuanzhe);
		}

		return convertView;
	}

	/**
	 * 已选中的附险的Map
	 * 
	 * @return
	 */
	public Map<String, Business> getmap() {
		// Returns the live map, so the caller sees later checkbox changes and can alter it.
		return map;
	}

	public void setmap(Map<String, Business> map) {
		// Keeps the caller's map by reference; the loop only builds a log line of risk codes, e.g.
		// codes A and B give ",A,B" in HashMap iteration order.
		this.map2 = map;

		String maps = "";

		for (Map.Entry<String, Business> entry : map2.entrySet()) {
			maps += ("," + entry.getValue().getRisk_code());
		}
		UiUtils.log("主险选中的map:" + maps);
	}
}
