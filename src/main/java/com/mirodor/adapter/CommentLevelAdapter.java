/*
 * An adapter over AutobaseComment items that inflates one text row per item and reuses rows
 * through a tag-stored ViewHolder. Each row writes the user name and the comment as one line.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytetro.bean.AutobaseComment;
import com.cytetro.godcar.R;

import java.util.List;

/**
 * 功能 - 评论下的回复: one "name: reply" line per reply, an empty name shown as 匿名.
 */
public class CommentLevelAdapter extends BaseAdapter {
	private Context context;
	private List<AutobaseComment> data;

	public CommentLevelAdapter(Context context, List<AutobaseComment> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the caller must call notifyDataSetChanged after
		// changing it.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the XML root's layout params are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_level, null);
			holder.text_reply = (TextView) convertView.findViewById(R.id.text_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String user_name = data.get(position).getUser_name();
		// The literal string "null" counts as a missing name, the same as null or empty.
		if (TextUtils.isEmpty(user_name) || "null".equals(user_name)) {
			user_name = "匿名";
		}
		// A null comment shows as the word null, because of string concatenation.
		holder.text_reply.setText(user_name + ": " + data.get(position).getComment());
		return convertView;
	}

	class ViewHolder {
		TextView text_reply;
	}
}
