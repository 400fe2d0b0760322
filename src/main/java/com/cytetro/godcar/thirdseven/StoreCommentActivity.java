/*
 * Shows a paged, pull-to-refresh list of comments for the shop whose id arrives in the "shopId"
 * intent extra, and lets the user like a comment or open a scoring screen. Every load goes through
 * getData, which posts shopId, userId and a page index num. On success, page 0 clears the shared
 * list and each non-empty page is appended through setviolation into the adapter. A like posts the
 * comment id and then reloads from page 0. The adapter reads the same list object the activity
 * fills, so clearing or appending in the activity changes what the list shows.
 */
package com.cytetro.godcar.thirdseven;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ShopComment;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class StoreCommentActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshListView listview;
	private RelativeLayout relativeBack, relactiveRegistered;
	private TextView tvTitle, tvRight,tv_notext;
	/**
	 * Holds only the most recently parsed page; it is replaced on every successful response, while
	 * the accumulated rows live in data.
	 */
	private List<ShopComment> listData = new ArrayList<ShopComment>();
	private String weal = "";
	private Intent intent;
	/**
	 * Page index sent as "num": reset to 0 on resume, on pull-down and after a successful like,
	 * and raised by one on each pull-up.
	 */
	private int num = 0;
	/**
	 * Message text of the last successful response, later shown as the release label of the
	 * refresh header.
	 */
	private String lastdata = "";
	private boolean frist = true;
	private AppRequestInfo appRequestInfo;
	/**
	 * Accumulated rows across pages; the adapter is given this same list object, so mutations here
	 * are what the ListView renders.
	 */
	private List<ShopComment> data = new ArrayList<ShopComment>();
	private String shopid="";
	private ShopCommentAdapter shopCommentAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_comment_activity);
		intent = getIntent();
		shopid = intent.getStringExtra("shopId");
		Log.v("jlj", "评论打分" + shopid);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		initView();

	}

	/**
	 * Reloads from the first page every time the activity returns to the foreground, including the
	 * first start and coming back from the scoring or login screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		num = 0;
		getData();
	}

	private void initView() {
		listview = (PullToRefreshListView) findViewById(R.id.coupon_listview);
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tv_notext = (TextView) findViewById(R.id.tv_notext);
		tvTitle.setText("更多评论");
		tvRight.setText("评论打分");
		// BOTH enables pull-down (reload from page 0) and pull-up (next page) on the same list.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getUpdataTime();
				num = 0;
				getData();
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getUpdataTime();
				// For example, after pages 0 and 1 have loaded, num becomes 2 and getData asks for
				// the third page.
				num++;
				getData();
			}
		});
		relactiveRegistered.setOnClickListener(this);
		relativeBack.setOnClickListener(this);
	}

	/**
	 * Copies the last server message into the header's release label before a refresh starts.
	 */
	protected void getUpdataTime() {
		listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
	}

	// 设置适配器
	protected void setviolation() {
		// Appends the new page to the accumulated list, e.g. 10 existing rows plus a page of 10
		// gives 20. The first call creates the adapter around data; later calls hand it the same
		// list and trigger a redraw.
		data.addAll(listData);
		if (shopCommentAdapter == null) {
			shopCommentAdapter = new ShopCommentAdapter(this, data);
			listview.setAdapter(shopCommentAdapter);
		} else {
			shopCommentAdapter.setdata(data);
		}
	}

	// 请求更多数据
	private void getData() {
		// The progress indicator is hidden on failure, on code 0 and on any other code, and the
		// pull-to-refresh spinner is always completed in those branches.
		showProgress();
		RequestParams params = new RequestParams();
		params.put("shopId", shopid);
		// Concatenating with "" sends the user id as a string.
		params.put("userId",appRequestInfo.userInfo.getId()+"");
		params.put("num", num);
		Log.v("jlj", " 更多评论" + "response=" + params.toString());
		HttpUtils.post("http://api.shopapp.example:8080/si//shop/commentMore", params,
				new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						hideProgress();
						listview.onRefreshComplete();
					}

					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Log.v("jlj", " response=" + response);
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								hideProgress();
								// A page-0 response replaces rather than extends: the shared list
								// is emptied and the adapter notified before the new rows are
								// added.
								if (num == 0) {
									data.clear();
									if (shopCommentAdapter != null) {
										shopCommentAdapter.notifyDataSetChanged();
									}
								}
								// Parses the comment rows out of the whole response body; the
								// result may be null or empty.
								listData = JsonParse.getShopComment(response
										.toString());
								lastdata = response.optString("message");
								if (listData != null && listData.size() > 0) {
									setviolation();
									Log.v("jlj", "有数据" + num);
									listview.onRefreshComplete();
								} else {
									Toast.makeText(getBaseContext(), "没有更多评论！",
											Toast.LENGTH_LONG).show();
									listview.onRefreshComplete();
									Log.v("jlj", "wu数据" + num);
								}

							} else {
								hideProgress();
								Toast.makeText(getBaseContext(),
										response.optString("message"),
										Toast.LENGTH_LONG).show();
								listview.onRefreshComplete();
							}
						}

					}

				});
	}

	/**
	 * 点赞
	 * 
	 * @param id
	 *            点赞的id
	 */
	private void getSendMassage(String id) {
		RequestParams p = new RequestParams();
		p.put("commentId", id);
		p.put("userId", appRequestInfo.userInfo.getId());
		HttpUtils.post("http://api.shopapp.example:8080/si//shop/commentUp", p,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);

						Toast.makeText(context, "网络异常，请稍后再试!",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							int code = response.optInt("code");
							if (code == 0) {
								num = 0;
								getData();
								Toast.makeText(context, "您已成功点赞！",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBack:
			finish();
			break;
		case R.id.relactiveRegistered:
			// An empty token means no logged-in session, so a login prompt is shown instead of
			// opening the scoring screen.
			if ("".equals(appRequestInfo.getToken())) {
				show();
			} else {
				Intent intent = new Intent(this, StroreCommentScore.class);
				intent.putExtra("shopId", shopid);
				startActivity(intent);
			}
			break;
		}

	}

	private void show() {
		// Not cancelable, so the user has to choose one of the two buttons to close the dialog.
		final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示",
				"您使用的功能需要登录，是否前去登录？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				Intent intent = new Intent(StoreCommentActivity.this,
						LoginActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}

			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Binds ShopComment rows to item_shop_comment views, recycling them through a ViewHolder kept
	 * in the view's tag.
	 */
	public class ShopCommentAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private List<ShopComment> couponData;
		private Handler handler;

		public ShopCommentAdapter(Context context, List<ShopComment> couponData) {
			this.context = context;
			this.couponData = couponData;

		}

		@Override
		public int getCount() {
			// A null list is treated as empty rather than failing.
			return null == couponData ? 0 : couponData.size();
		}

		@Override
		public Object getItem(int position) {
			return couponData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflater = LayoutInflater.from(context);
			ViewHolder holder;
			// Views are looked up only when a row is first inflated; recycled rows reuse the
			// holder from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_shop_comment, null);

				holder.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.shop_rb = (TextView) convertView
						.findViewById(R.id.shop_rb);
				holder.bar = (RatingBar) convertView.findViewById(R.id.list_rb);
				holder.xian = (LinearLayout) convertView
						.findViewById(R.id.xian);
				holder.text_count = (TextView) convertView
						.findViewById(R.id.text_count);
				holder.ping_context = (TextView) convertView
						.findViewById(R.id.ping_context);
				holder.pin_time = (TextView) convertView
						.findViewById(R.id.pin_time);
				holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ShopComment coupon = couponData.get(position);
			// Hides the divider on the last row only; with 5 rows, position 4 hides it and
			// positions 0–3 show it.
			if (position == couponData.size() - 1) {
				holder.xian.setVisibility(View.GONE);
			} else {
				holder.xian.setVisibility(View.VISIBLE);
			}
			LoadImageUtil.loadImage(coupon.getImg_path(),holder.img_head);
			holder.user_name.setText(coupon.getUser_name());
			// A null or empty score is shown as "0.0"; otherwise the text is parsed and reprinted
			// as a float, e.g. "4" becomes "4.0".
			holder.shop_rb.setText(coupon.getUser_score()==null||"".equals(coupon.getUser_score())?0.0F+"":Float.parseFloat(coupon.getUser_score())+"");
			holder.bar.setRating(coupon.getUser_score()==null||"".equals(coupon.getUser_score())?0:Float.parseFloat(coupon.getUser_score()));
			holder.ping_context.setText(coupon.getComment());
			// An isgood value of "1" marks a comment this user already liked, with the highlighted
			// icon and color; any other value gets the plain style.
			if ("1".equals(coupon.getIsgood())) {
				holder.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_dianzan_h, 0);
				holder.text_count.setTextColor(context.getResources().getColor(
						R.color.line));
			} else {
				holder.text_count.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_dianzan_n, 0);
				holder.text_count
						.setTextColor(context.getResources().getColor(
								R.color.black_line));
			}
			holder.text_count.setText(coupon.getGood_count());
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy.MM.dd  HH:mm:ss");
			// create_time holds epoch milliseconds
			String start_date = coupon.getCreate_time();

			long l = Long.parseLong(start_date);

			Date date = new Date(l);
			holder.pin_time.setText(sdf.format(date));
			// The listener is set again on every bind because a recycled view may now show a
			// different comment.
			holder.text_count.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Already-liked comments only get a toast; otherwise the comment id is sent
					// through getSendMassage.
					if("1".equals(coupon.getIsgood())){
						Toast.makeText(context, "不能重复点赞！", Toast.LENGTH_SHORT)
						.show();
					}else{
					String commendId = coupon.getId();
					getSendMassage(commendId);}
				}

			});

			return convertView;
		}

		/**
		 * Swaps in a list and redraws; from setviolation this is the same data list, so only the
		 * notify has an effect.
		 */
		public void setdata(List<ShopComment> data) {
			this.couponData = data;
			notifyDataSetChanged();
		}

		public class ViewHolder {
			ImageView img_head;
			RatingBar bar;
			TextView user_name, shop_rb;
			TextView text_count, ping_context, pin_time;
			LinearLayout xian;

		}
	}
}
