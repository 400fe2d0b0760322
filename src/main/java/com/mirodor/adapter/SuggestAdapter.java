/*
 * Binds feedback threads to rows, each row holding a NoScrollListView whose ReplyAdapter lists
 * that thread's messages. The handler passed in is the only link back to the screen: the inner
 * list's click listener, rebuilt on every bind, sends it what was tapped.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.cytetro.bean.SuggestCommoitys;
import com.cytetro.bean.SuggestList;
import com.cytetro.godcar.R;
import com.cytetro.widget.NoScrollListView;

import java.util.List;

/**
 * 功能 - 反馈记录: one feedback thread per row, its messages listed by ReplyAdapter. Tapping a
 * message posts 10 to the handler (arg1 the thread id, arg2 the row, obj the writer's name), which
 * opens the reply input for that thread.
 */
public class SuggestAdapter extends BaseAdapter {
	private Context context;
	private List<SuggestCommoitys> data;
	private Handler handler;

	public SuggestAdapter(Context context, List<SuggestCommoitys> data, Handler handler) {
		this.context = context;
		this.data = data;
		this.handler = handler;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_suggest, null);
			holder.mListView = (NoScrollListView) convertView.findViewById(R.id.mListView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SuggestCommoitys suggest = data.get(position);
		// A new ReplyAdapter is made on each bind, so a recycled row always shows the messages of
		// the thread now at this position.
		holder.mListView.setAdapter(new ReplyAdapter(context, suggest.getCommodityList()));
		holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				SuggestList message = suggest.getCommodityList().get(i);
				// The thread id is parsed from its String form to fit the int arg1 slot; for
				// example, id "42" is sent as arg1 42.
				handler.sendMessage(handler.obtainMessage(10, Integer.parseInt(suggest.getId()), position,
						message.getNick_name()));
			}
		});
		return convertView;
	}

	class ViewHolder {
		NoScrollListView mListView;
	}
}
