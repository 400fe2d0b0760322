/*
 * Shows a String array as a single-choice list. The row at defItem is drawn with m_orage text and
 * a visible check image, and every other row uses the selected colour with the image gone. defItem
 * starts at 0, the int default, so the first row is highlighted until setDefSelect is called. Rows
 * are recycled through a ViewHolder on the tag.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

/**
 * 商品分类的adapter
 */
@SuppressLint("ResourceAsColor") 
public class SortAdapter extends BaseAdapter {
	private String[] data;
	private Context context;
	/**记录默认选择条目的位置*/
	private int defItem;
	public SortAdapter(Context context,String[] data) {
		this.context=context;
		this.data=data;
	}
	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Stores the position and redraws. A value that matches no row, such as -1, leaves every row
	 * unhighlighted.
	 */
	public void setDefSelect(int position){
		defItem=position;
		notifyDataSetChanged();
	}
	@SuppressLint("ResourceAsColor") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=UiUtils.inflate(R.layout.item_listview_popwin);
			viewHolder.text_title=(TextView) convertView.findViewById(R.id.listview_popwind_tv);
			viewHolder.choose_img=(ImageView) convertView.findViewById(R.id.choose_img);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// Both branches set the colour and the image visibility, so a recycled row never keeps an
		// earlier highlight. After setDefSelect(2), only row 2 shows the check image.
		if(defItem==position){
			viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.m_orage));
			viewHolder.choose_img.setVisibility(View.VISIBLE);
		}else{
			viewHolder.text_title.setTextColor(context.getResources().getColor(R.color.selected));
			viewHolder.choose_img.setVisibility(View.GONE);
		}
		// Reading data[position] assumes the array is unchanged since getCount, because the array
		// reference is fixed at construction.
		String text=data[position];
		viewHolder.text_title.setText(text);
		
	return convertView;
	}

	class ViewHolder{
		TextView text_title;
		ImageView choose_img;

	}
	
}
