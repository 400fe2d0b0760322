/*
 * Shows comments with author name, time, HTML text, avatar, like count and an optional nested list
 * of replies, and turns taps into messages on the Handler given by the caller. Taps on the name,
 * time or text send what=20, a tap on a reply sends what=10 with the reply's id and author, and a
 * tap on the like count posts a like request and sends what=30. When a like response arrives, the
 * adapter reloads the comments for the related info id, refills its list in place and redraws. The
 * list and the Handler are shared with the caller.
 */
package com.mirodor.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.TimeUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class NextCommentAdapter extends BaseAdapter {
	private Context context;
	private List<AutobaseComment> data;
	private LayoutInflater layoutInflater;
	/**
	 * Holder of the row most recently bound; getView reassigns it on every call, so it only refers
	 * to the current row during that call.
	 */
	private ViewHolder vh;
	private AppRequestInfo appRequestInfo;
	private Handler handler;
	/**
	 * Id of the comment last liked, rewritten on each like tap just before the request is sent.
	 */
	private String CommendId;
	/**
	 * Reassigned for each bound row; each row's views keep their own listener instance.
	 */
	private LinearLayoutClickListener linearLayoutClickListener;

	public NextCommentAdapter(Context context, List<AutobaseComment> data,
			Handler handler) {
		super();
		this.context = context;
		this.data = data;
		this.handler = handler;
		// The cast requires the app's Application object to be an AppRequestInfo; its userInfo
		// supplies the user id sent with like and reload requests.
		appRequestInfo = (AppRequestInfo) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// There is no null check here, so the list passed in must not be null.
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
		if (convertView == null) {
			vh = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(R.layout.item_comment, null);
			vh.text_name = (TextView) convertView.findViewById(R.id.text_name);
			vh.text_time = (TextView) convertView.findViewById(R.id.text_time);
			vh.text_count = (TextView) convertView
					.findViewById(R.id.text_count);
			vh.text_content = (TextView) convertView
					.findViewById(R.id.text_content);
			vh.img_head = (CircleImageView) convertView
					.findViewById(R.id.img_head);
			vh.mListview = (NoScrollListView) convertView
					.findViewById(R.id.mListview_commit_Level);
			
			vh.text_next = (TextView) convertView
					.findViewById(R.id.text_next);
			vh.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.mLinearLayout);
			
			
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String user_name = data.get(position).getUser_name();
		// The literal text "null" is treated like an empty name, so both fall back to the
		// anonymous label.
		if (!TextUtils.isEmpty(user_name) && !"null".equals(user_name)) {
			vh.text_name.setText(""+user_name);
		} else {
			vh.text_name.setText("匿名");
		}

		String create_time = data.get(position).getCreate_time();
		if (!TextUtils.isEmpty(create_time)) {

			// create_time is parsed as a long; when getTime2 of it equals getSystemTimeY the row
			// shows getSystemTimeHM, otherwise getTime2. A non-numeric value throws
			// NumberFormatException.
			if (TimeUtil.getTime2(Long.parseLong(create_time)).equals(
					TimeUtil.getSystemTimeY())) {
				vh.text_time.setText(""+TimeUtil.getSystemTimeHM(Long.parseLong(create_time)));
			} else {
				vh.text_time.setText(""+TimeUtil.getTime2(Long.parseLong(create_time)));
			}

		}

		// Appending "" turns a null comment into the text "null" instead of passing null to
		// fromHtml.
		Spanned spanned = Html.fromHtml(data.get(position).getComment() + "");
		vh.text_content.setText(spanned);
		String imgpath = data.get(position).getImg_path();

		if (!TextUtils.isEmpty(imgpath)) {
			Log.d("jlj", position+"  即时评论区图像: "+imgpath);
			// A path that already contains "http" is used as it is; any other path is treated as
			// relative and prefixed with the server base.
			if(imgpath.contains("http")){
				LoadImageUtil.loadImage(imgpath, vh.img_head);
			}else{
				LoadImageUtil.loadImage("http://192.168.10.122:8080/"+imgpath, vh.img_head);
			}
		} else {
			LoadImageUtil.loadImage("", vh.img_head);
		}
		if (data.get(position).getList() != null
				&& data.get(position).getList().size() > 0) {

			vh.mListview.setVisibility(View.VISIBLE);
			// A new CommentLevelAdapter is built on every bind, so the reply list always matches
			// the item now shown in this recycled row.
			CommentLevelAdapter levelAdapter = new CommentLevelAdapter(context, data.get(position)
					.getList());
			vh.mListview.setAdapter(levelAdapter);
		} else {
			vh.mListview.setVisibility(View.GONE);
		}
		
		// The liked flag chooses both the right-hand icon and the text color; both branches set
		// them, so recycled rows never keep the other state.
		if(data.get(position).getGood()){
			//已经点赞，颜色改变
			vh.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_h, 0);
			vh.text_count.setTextColor(context.getResources().getColor(R.color.line));
		}else{
			vh.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_dianzan_n, 0);
			vh.text_count.setTextColor(context.getResources().getColor(R.color.black_line));
		}
		
		vh.text_count.setText(""+data.get(position).getGood_count());
	
		//和列表下面的回复隐藏
		vh.text_next.setVisibility(View.GONE);
		
		
		// The listener is attached only when the comment has an id, and that id must parse as an
		// int or parseInt throws.
		String info_id = data.get(position).getId();
		if(!TextUtils.isEmpty(info_id)){
			linearLayoutClickListener = new LinearLayoutClickListener(position,Integer.parseInt(info_id));
			vh.text_content.setOnClickListener(linearLayoutClickListener);
			vh.text_name.setOnClickListener(linearLayoutClickListener);
			vh.text_time.setOnClickListener(linearLayoutClickListener);
			vh.text_count.setOnClickListener(linearLayoutClickListener);
		}
		// The listener captures position, so a reply tap sends what=10 with the reply's parsed id
		// as arg1, the parent row's position as arg2 and the author name, or the anonymous label,
		// as obj.
		vh.mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int _position, long id) {
				if (data != null && data.size() > 0) {
					String string = data.get(position).getList().get(_position)
							.getId();
					String user_name = data.get(position).getList().get(_position)
							.getUser_name();
					if(TextUtils.isEmpty(user_name)){
						user_name = "匿名";
					}
					int Id = Integer.parseInt(string);
					handler.sendMessage(handler.obtainMessage(10,Id,position,user_name));
				}
			}
		});
		return convertView;
	}

	// 点赞**********************start
	private void getSendMassage(final String commend_id,final String Info_id) {
		// Posts a like for commend_id on behalf of the current user. On status 200 with code 0, a
		// null data field counts as a new like and a data of false as a repeated one; both reload
		// comments for Info_id, send what=30 with the comment id and show a toast. A data of true
		// does nothing more, and any failure only shows a network error toast.
		RequestParams params = new RequestParams();
		params.put("commentId", commend_id);
		params.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://192.168.10.122:9001/si//add/comment2/good", params, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Toast.makeText(context, "网络异常，请稍后再试!",Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if(statusCode==200&&response.optInt("code")==0){
					if(!response.isNull("data")){
						boolean isGood = response.optBoolean("data");
						if(!isGood){
							//评论不能重复点赞
							
							getComment(Info_id);
														
							handler.sendMessage(handler.obtainMessage(30,Integer.parseInt(commend_id),0));
							Toast.makeText(context, "不能重复点赞！",Toast.LENGTH_SHORT).show();
						}
					}else{
						
						getComment(Info_id);
						
						handler.sendMessage(handler.obtainMessage(30,Integer.parseInt(commend_id),0));
						Toast.makeText(context, "您已成功点赞！",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	// 获取评论列表
	private void getComment(String Info_id) {
		// Requests the comments for Info_id with data set to "1"; only a code 0 reply that parses
		// to a non-empty list replaces the rows, so an empty or failed reply leaves the current
		// rows as they are.
		RequestParams params = new RequestParams();
		params.put("id", Info_id);
		params.put("userID", appRequestInfo.userInfo.getId());
		params.put("data", "1");
		HttpUtils.post("http://192.168.10.122:9001/si//getComment", params, new JsonHttpResponseHandler() {
			@Override            
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (statusCode == 200) {
					int code = response.optInt("code");
					if (code == 0) {
						String string = response.toString();
						List<AutobaseComment> list = JsonParse.getNextComments(string);
						if(list!=null&&list.size()>0){
							setData(list);
						}	
					}
				}
			}
			
		});
	}
	
	//设置新的评论之后刷新数据
	private void setData(List<AutobaseComment> datas){
		// The list given to the constructor is cleared and refilled rather than replaced, so the
		// caller holding the same list sees the new comments too.
		data.clear();
		data.addAll(datas);
		notifyDataSetChanged();
	}
	// 点赞********************end

	/**
	 * 内部类,自定义监听器
	 */
	private final class LinearLayoutClickListener implements View.OnClickListener {
		private int id;
		private int position;

		public LinearLayoutClickListener(int position, int commend_Id) {
			this.position = position;
			this.id = commend_Id;

		}

		@Override
		public void onClick(View v) {
			// Name, time and text all send what=20 with the comment id as arg1 and the row
			// position as arg2; the like count instead starts the like request and sends what=30
			// with the same two arguments.
			switch (v.getId()) {
			case R.id.text_content: // 评论内容
				handler.sendMessage(handler.obtainMessage(20, id,position));
				break;
			case R.id.text_name: // 名称
				handler.sendMessage(handler.obtainMessage(20, id,position));
				break;
			case R.id.text_count: // 点赞
				// Both ids are read from the list at click time, so they follow whatever the list
				// holds at this position when the tap happens.
				String Info_id = data.get(position).getInfo_id();
				CommendId = "" + data.get(position).getId();
				// 发送点赞的Id
				getSendMassage(CommendId,Info_id);
				handler.sendMessage(handler.obtainMessage(30,id,position));
				break;
			case R.id.text_time: // 时间
				handler.sendMessage(handler.obtainMessage(20, id,position));
				break;
			}
		}
	}

	/**
	 * Caches each row's views; text_next is hidden on every bind.
	 */
	public class ViewHolder {

		// 头像
		CircleImageView img_head;
		// 名称
		TextView text_name;
		// 时间
		TextView text_time;
		// 点赞数
		TextView text_count;
		// 评论内容
		TextView text_content;
		// 下面的ListView集合
		NoScrollListView mListview;

		TextView text_next;
		
		LinearLayout mLinearLayout;

	}
}
