/*
 * Lists product sites behind a leading All entry, so list positions are shifted by one against
 * data. Position 0 shows the total product count taken from the first data item. Any position p
 * above 0 shows the site name and count of data[p-1]. setSelectedItem keeps one position marked in
 * the selected map, and getView reads that map to color the text red.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.R;

import java.util.List;
import java.util.Vector;

public class MyAdapter2 extends BaseAdapter {
	private List<Product> data;
	private Context context;
	private LayoutInflater layoutInflater;
	private boolean isSingle = true;
	private int old = -1;// 第一次在点击之前已经是-1
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();;
	private SparseBooleanArray selected;
	/**
	 * single choice or multi choice.
	 */
	private boolean multiChoose;
	private int lastPosition = -1;

	public MyAdapter2(Context context, List<Product> data) {
		this.context = context;
		this.data = data;
		selected = new SparseBooleanArray();
		multiChoose = false;
	}

	@Override
	public int getCount() {
		// An empty list shows no rows at all, not even the All entry; otherwise there is one extra
		// row, e.g. 3 sites give 4 rows.
		if (data.size() == 0) {
			return 0;
		} else {
			return data.size() + 1;
		}

	}

	@Override
	public Object getItem(int position) {
		// Uses the same shift as getView, so positions 0 and 1 both return data[0].
		return data.get(position == 0 ? 0 : position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String str;
	private String name;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater
					.inflate(R.layout.item_key_product, null);
			viewHolder.text_title = (TextView) convertView
					.findViewById(R.id.text_bg);
			viewHolder.li_kuang = (LinearLayout) convertView
					.findViewById(R.id.li_kuang);
			viewHolder.tv_choose = (TextView) convertView
					.findViewById(R.id.tv_choose);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 第一项显示“全部”，其余项对应 data 中前移一位的站点
		if (position == 0) {
			// The All count comes from getProductCount of the first item, e.g. a productCount of
			// 25 gives 全部(25).
			name = "全部" + "(" + data.get(position).getProductCount() + ")";
		} else {
			name = data.get(position - 1).getSiteName() + "("
					+ data.get(position - 1).getSiteCount() + ")";
		}

		viewHolder.text_title.setText(name);

		if (selected.get(position)) {
			viewHolder.text_title.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			viewHolder.text_title.setTextColor(context.getResources().getColor(
					R.color.black));
		}

		final ViewHolder vh = viewHolder;
		// These handlers change only the clicked view's selected state or background and leave the
		// selected map alone, so the change stays on the view when it is reused for another
		// position.
		viewHolder.text_title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vh.text_title.setSelected(true);
			}
		});

		viewHolder.tv_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vh.tv_choose.setBackgroundResource(R.mipmap.ic_shangla);
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout li_kuang;
		TextView text_title, tv_choose;
	}

	/**
	 * Clears the previous position before marking the new one, so at most one position is true:
	 * selecting 2 and then 5 leaves 2 false and 5 true. On the first call old is -1, so nothing is
	 * cleared.
	 */
	public void setSelectedItem(int position) {

		this.isSingle = (old != -1) ? true : false;

		if (this.isSingle == true) {
			this.selected.put(old, false);
		}
		this.selected.put(position, true);
		old = position;
	}

}
