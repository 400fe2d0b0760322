/*
 * Renders a list of violations, each row showing place, behaviour, points, fine, time and a status
 * label. The label text and colour come from the row's state code: "0" to "3" each have their own
 * text, and any other code is shown as processed, with points and fine in black instead of red.
 * For state "3", a prompt type of "2" also reveals an error marker and the prompt reasons. The
 * list can be swapped with setdata, and a null list counts as empty.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytetro.bean.Violation;
import com.cytetro.godcar.R;
import com.cytetro.util.Options;

import java.util.List;

public class VoilationAdapter extends BaseAdapter {
	private List<Violation> data;
	private Context context;
	private LayoutInflater layoutInflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private Bitmap b;
	public VoilationAdapter(Context context, List<Violation> data) {
		this.context = context;
		this.data = data;
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view asks for no items; getItem and getView do
		// not check for null themselves.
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

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		Log.v("jlj", "getview次数                             +1");
		if (convertView == null) {
			vh = new ViewHolder();
			layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_violation, null);
			vh.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			vh.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
			vh.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			vh.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_error = (TextView) convertView.findViewById(R.id.tv_error);
			vh.tv_updown=(TextView) convertView.findViewById(R.id.tv_updown);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 复用的行可能还显示着上一条的提示
		vh.tv_error.setVisibility(View.GONE);
		vh.tv_updown.setVisibility(View.GONE);
		// The state is read with equals on the returned String, so each row needs a non-null
		// state; e.g. "4" matches none of the tests and falls to the last branch.
		if (data.get(position).getDaShenState().equals("0")) {
			vh.tv_status.setText("不支持");
			vh.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
			// Every branch sets both the points and fine colours, because a recycled row may still
			// carry the black set by the last branch.
			vh.tv_score.setTextColor(context.getResources().getColor(R.color.m_red));
			vh.tv_money.setTextColor(context.getResources().getColor(R.color.m_red));
		} else if (data.get(position).getDaShenState().equals("1")) {
			vh.tv_status.setText("去处理");
			vh.tv_status.setTextColor(context.getResources().getColor(R.color.m_big_red));
			vh.tv_score.setTextColor(context.getResources().getColor(R.color.m_red));
			vh.tv_money.setTextColor(context.getResources().getColor(R.color.m_red));
		} else if (data.get(position).getDaShenState().equals("2")) {
			vh.tv_status.setText("待支付");
			vh.tv_status.setTextColor(context.getResources().getColor(R.color.m_orage));
			vh.tv_score.setTextColor(context.getResources().getColor(R.color.m_red));
			vh.tv_money.setTextColor(context.getResources().getColor(R.color.m_red));
		} else if (data.get(position).getDaShenState().equals("3")) {
			vh.tv_status.setText("代缴中");
			vh.tv_status.setTextColor(context.getResources().getColor(R.color.m_blue));
			vh.tv_score.setTextColor(context.getResources().getColor(R.color.m_red));
			vh.tv_money.setTextColor(context.getResources().getColor(R.color.m_red));
			// Checked only for state "3", where promptType must be non-null; any value other than
			// "2" keeps the prompt hidden.
			if(data.get(position).getPromptType().equals("2")){
				vh.tv_error.setVisibility(View.VISIBLE);
				vh.tv_updown.setVisibility(View.VISIBLE);
				vh.tv_updown.setText(data.get(position).getPromptReasons());
			}else{
				vh.tv_error.setVisibility(View.GONE);
				vh.tv_updown.setVisibility(View.GONE);
			}
		} else {
			vh.tv_status.setText("已处理");
			vh.tv_status.setTextColor(context.getResources().getColor(R.color.m_huise));
			vh.tv_score.setTextColor(context.getResources().getColor(R.color.smssdk_black));
			vh.tv_money.setTextColor(context.getResources().getColor(R.color.smssdk_black));
		}
		// These texts are filled after the branch for every state, so recycled rows always show
		// the current item's values.
		vh.tv_location.setText(data.get(position).getAddress());
		vh.tv_text.setText(data.get(position).getBehavior());
		vh.tv_score.setText(data.get(position).getScore());
		vh.tv_money.setText(data.get(position).getMoney());
		vh.tv_time.setText(data.get(position).getTime());
		return convertView;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must do that for the
	 * rows to change; getCount reads the new list at once.
	 */
	public void setdata(List<Violation> data) {
		this.data = data;
	}

	class ViewHolder {
		TextView tv_city;
		TextView tv_location;
		TextView tv_text;
		TextView tv_score;
		TextView tv_time;
		TextView tv_status;
		TextView tv_money;
		TextView tv_error;//错误
		TextView tv_updown;
	}
}
