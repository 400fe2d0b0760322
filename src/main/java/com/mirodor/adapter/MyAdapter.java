/*
 * Shows TypeLabel property names as tappable tags and tracks which ones are chosen in two separate
 * records. The first is the selected map plus replacement texts in strs; setSelectedItem writes
 * them and getView reads them. The second is the Boolean vector mImage_bs, which changeState
 * toggles in single or multi choice mode and which callers read through its getters.
 * setSelectedItem does not call notifyDataSetChanged, so callers refresh the list afterwards.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.TypeLabel;
import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyAdapter extends BaseAdapter {
	private List<TypeLabel> data;
	private Context context;
	private LayoutInflater layoutInflater;
	private boolean isSingle = true;
	private int old = -1;// 第一次在点击之前已经是-1
	/**
	 * Holds one Boolean per item once setVector has run; changeState does nothing while it is
	 * empty.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * Maps a position to its chosen flag; positions never put read as false.
	 */
	private SparseBooleanArray selected;
	/**
	 * single choice or multi choice.
	 */
	private boolean multiChoose;
	private int lastPosition = -1;

	public MyAdapter(Context context, List<TypeLabel> data) {
		this.context = context;
		this.data = data;
		selected = new SparseBooleanArray();
		multiChoose = false;
		// strs starts as a copy of every property name in order, so its indexes line up with data
		// and setSelectedItem can replace single entries.
		for (int i = 0; i < data.size(); i++) {
			strs.add(data.get(i).getPropertyName());
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String str;// 指代的文字
	private List<String> strs = new ArrayList<>();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_key, null);
			viewHolder.text_title = (TextView) convertView
					.findViewById(R.id.text_bg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The name is trimmed before the emptiness check, so a name made only of spaces hides the
		// tag.
		String propertyName = data.get(position).getPropertyName().trim();// 去掉空格
		if (TextUtils.isEmpty(propertyName)) {
			viewHolder.text_title.setVisibility(View.GONE);
		} else {
			viewHolder.text_title.setVisibility(View.VISIBLE);
		}
			viewHolder.text_title.setText(propertyName);

		// With a non-empty last text and this position selected, the text from strs is shown on
		// the delete background in red. Selected without text only turns the text red and keeps
		// the view's current background. Unselected resets to black on bg_main_shape2. str is
		// shared, so one call with text switches every selected row to the first style.
		if (!TextUtils.isEmpty(str) && selected.get(position)) {
			viewHolder.text_title.setText(strs.get(position));
			viewHolder.text_title.setBackgroundResource(R.mipmap.ic_tab_delete);
			viewHolder.text_title.setTextColor(context.getResources().getColor(
					R.color.red));
		} else if (selected.get(position)) {
			viewHolder.text_title.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			viewHolder.text_title.setTextColor(context.getResources().getColor(
					R.color.black));
			viewHolder.text_title
					.setBackgroundResource(R.drawable.bg_main_shape2);
		}
		return convertView;
	}

	public void setmImage_bs(Vector<Boolean> mImage_bs2) {
		mImage_bs = mImage_bs2;
		setVector();
	}

	/**
	 * Appends one entry per data item to the vector's current contents, true only at lastPosition;
	 * with 3 items and lastPosition 1, an empty vector becomes [false, true, false].
	 */
	public void setVector() {
		for (int i = 0; i < data.size(); i++) {
			if (i == lastPosition)// 设置当前选中
				getmImage_bs().add(true);
			else
				getmImage_bs().add(false);
		}
	}

	public void clear() {
		// 初始化
		if (getmImage_bs() != null)
			getmImage_bs().clear();
	}

	/**
	 * Single-choice example: with lastPosition 1 and a tap on 2, index 1 becomes false, index 2
	 * flips, and lastPosition becomes 2. Tapping 2 again clears it and then flips it back to true.
	 */
	public void changeState(int position, String str) {
		if (getmImage_bs().size() > 0) {
			if (multiChoose == true) {
				getmImage_bs().setElementAt(
						!getmImage_bs().elementAt(position), position);
			} else {
				if (lastPosition != -1) {
					getmImage_bs().setElementAt(false, lastPosition);
					getmImage_bs().setElementAt(
							!getmImage_bs().elementAt(position), position);
					lastPosition = position;
				} else {
					getmImage_bs().setElementAt(
							!getmImage_bs().elementAt(position), position);
					lastPosition = position;
				}
			}
			this.str = str;
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		TextView text_title;
	}

	public Vector<Boolean> getSelectedVector() {
		return mImage_bs;
	}

	public Vector<Boolean> getmImage_bs() {
		return mImage_bs;
	}

	/*
	 * 
	 * @MethodName: setSelectedItem
	 * 
	 * @Description:将当前的item标识为给定的选中状态，并替换其显示文字
	 * 
	 * @param position 当前点击的position
	 */
	public void setSelectedItem(int position, String str, boolean SingleSelect) {
		// Removing and then adding at the same index replaces strs[position] in place and keeps
		// every other index aligned with data; a position outside strs makes the list calls throw
		// IndexOutOfBoundsException.
		selected.put(position, SingleSelect);
		strs.remove(position);
		strs.add(position, str);
		old = position;
		this.str = str;
	}

}
