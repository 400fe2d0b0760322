/*
 * ListView adapter for bill entries, where each row shows an entry's name and its deal date.
 * setdata keeps the caller's list object instead of copying it, so rows appended by
 * MyPurseDetailActivity appear once notifyDataSetChanged is called.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.godcar.godcar2018.R;

import java.util.ArrayList;
import java.util.List;

public class PurseDetailAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater layoutInflater;

	private List<PurseDetail> data= new ArrayList<PurseDetail>();
	
	public PurseDetailAdapter(Context context) {
		super();
		this.context = context;
		
		Log.d("jlj", "获取到的数据444");
	}
	/**
	 * Replaces the backing list reference and does not notify; the caller must call
	 * notifyDataSetChanged for a list that is already shown.
	 */
	public void setdata(List<PurseDetail> data){
		this.data=data;
		Log.d("jlj", "获取到的数据444==="+data.size());
	}
	public int getCount() {
		// A null list is reported as zero rows.
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		// A new row is inflated only when there is no recycled view; its TextViews are cached in a
		// ViewHolder stored as the view's tag, so reused rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			Log.d("jlj", "获取到的数据555");
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.mypause_detail_item, null);
			viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
		
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
    Log.d("jlj","获取到的数据purse==="+ String.valueOf(data.get(position)));
	// Every bind sets both text fields, so a recycled row never keeps text from an earlier entry.
	PurseDetail purse = data.get(position);
		Log.d("jlj","获取到的数据purse==="+ purse.toString());
		viewHolder.tv_content.setText(purse.getName());
		viewHolder.tv_time.setText(purse.getDealDate());
		Log.d("jlj","获取到的数据"+purse.getName());
		return view;
	}
	public class ViewHolder {
		private TextView tv_content;
		private TextView tv_time;
	}

}
