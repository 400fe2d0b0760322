/*
 * Renders SuggestList replies into item_suggest_re rows through a cached ViewHolder. Each row
 * shows a nickname, with a fixed anonymous label when it is null, plus the content, a formatted
 * time and an avatar. The tv_mons layout is hidden for the first row and shown for every other
 * row. The avatar source depends on the stored path: full URLs load directly, paths containing
 * "qws" use the saved "icon" preference or the signed-in user's image path, and anything else is
 * appended to a fixed server base.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.SuggestList;
import com.cytetro.godcar.R;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能 - 回复列表
 */
public class ReplyAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<SuggestList> list = new ArrayList<SuggestList>();
	private AppRequestInfo appRequestInfo;
	public ReplyAdapter(Context context,List<SuggestList>list) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.list=list;
		// The cast requires the application object to be an AppRequestInfo; any other application
		// class throws ClassCastException when the adapter is built.
		appRequestInfo = (AppRequestInfo) this.context.getApplicationContext();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder=null;
		if (view==null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_suggest_re, null);
			holder=new ViewHolder();
			holder.img_head = (CircleImageView) view.findViewById(R.id.img_head);
			holder.name = (TextView) view.findViewById(R.id.text_name);
			holder.time= (TextView) view.findViewById(R.id.text_time);
			holder.content=(TextView) view.findViewById(R.id.text_content);
			holder.tv_mons= (LinearLayout) view.findViewById(R.id.tv_mons);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Both branches set visibility because a recycled row keeps whatever state its previous
		// position left behind.
		if(i==0){
			holder.tv_mons.setVisibility(View.GONE);
		}else {
			holder.tv_mons.setVisibility(View.VISIBLE);
		}
		if (list.get(i).getNick_name()!=null){
			holder.name.setText(list.get(i).getNick_name());
		}else {
			holder.name.setText("匿名用户");
		}
		holder.content.setText(list.get(i).getContent());
		String time = list.get(i).getCreateTime();
		// createTime must be a numeric string for Long.parseLong; a non-numeric value throws
		// NumberFormatException, while a null or empty one leaves the time view unchanged.
		if (!TextUtils.isEmpty(time)){
			// When getTime2 of this timestamp equals getSystemTimeY, the row shows the
			// getSystemTimeHM form; otherwise it shows the getTime2 form.
			if (TimeUtil.getTime2(Long.parseLong(time)).equals(TimeUtil.getSystemTimeY())){
				holder.time.setText(""+TimeUtil.getSystemTimeHM(Long.parseLong(time)));
			}else {
				holder.time.setText(""+TimeUtil.getTime2(Long.parseLong(time)));
			}
		}

		String img = list.get(i).getImg_path();
		if (!TextUtils.isEmpty(img)){


			// These are substring checks tried in order, so a path containing both "http" and
			// "qws" takes this first branch.
			if (img.contains("http")) {
				UiUtils.log("网络图像：" + img);
				LoadImageUtil.loadImage(img, holder.img_head);
			} else if (img.contains("qws")) {
				// The preference defaults to "", which contains no "http", so with no saved icon
				// the code falls through to the user's stored image path.
				String icon = PreferenceUtils.getPrefString(context, "icon", "");
				UiUtils.log(" 第三方 图像地址： " + icon);
				if (icon.contains("http")) {
					LoadImageUtil.loadImage(icon, holder.img_head);
				} else {

					// Both the application object and the static userInfo must be present;
					// otherwise no avatar is loaded for this row.
					if (appRequestInfo != null && AppRequestInfo.userInfo != null) {
						LoadImageUtil.loadImage("http://192.168.10.122:8080/" + AppRequestInfo.userInfo.getImgPath(), holder.img_head);
					}
				}
			} else {
				UiUtils.log(" 其他 图像地址： " + img);
				LoadImageUtil.loadImage("http://192.168.10.122:8080/" + img, holder.img_head);
			}

		}

		return view;
	}

	public class ViewHolder {
		CircleImageView img_head;
		TextView name,time,content;
		LinearLayout tv_mons;
	}
}
