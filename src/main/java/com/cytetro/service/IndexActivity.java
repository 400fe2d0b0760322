/*
 * Shows a pull-to-refresh list of services for the ServiceInfo handed in by the launching intent,
 * with four tabs that each reorder the list. getData posts a query that includes the current tabId
 * from a new thread, parses each JSON entry into a WaresDetail and passes the list, or null, to
 * mHandler on the main thread. The handler copies that list into MyNearAdapter and rebinds the
 * ListView. Tab clicks restyle the tabs and refetch, a pull-down sets mDownRefresh so the handler
 * closes the refresh header, and tapping a row opens ServiceDetailedActivity with both the
 * ServiceInfo and the chosen WaresDetail.
 */
package com.cytetro.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.ServiceInfo;
import com.cytetro.bean.WaresDetail;
import com.cytetro.godcar.R;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.Options;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class IndexActivity extends Activity {
	/**
	 * Values of Message.what sent from the worker thread in getData and switched on in mHandler.
	 */
	private final static int SUCCESS = 1;
	private final static int FAIL = 2;
	private RelativeLayout relativeBack;
	private TextView tvTitle;

	private RelativeLayout relativeNear, relativeSales, relativeScore,
			relativePrice;
	/**
	 * Sent as orderType on every request. The relativeNear, relativeSales, relativeScore and
	 * relativePrice clicks set it to 0, 1, 2 and 3; it starts at 0, so the first load uses the
	 * first tab.
	 */
	private int tabId=0;

	// 门店列表
	private PullToRefreshListView list;// 获取商户列表来源
	/**
	 * True only while a pull-down load is in flight, so the handler knows whether to call
	 * onRefreshComplete; tab clicks leave it false.
	 */
	private boolean mDownRefresh = false;
	private MyNearAdapter nearAdapter;
	/**
	 * List read by the row click handler; the handler replaces it with the parsed list, while the
	 * adapter keeps its own clone.
	 */
	private ArrayList<WaresDetail> waresInfos = new ArrayList<WaresDetail>();
	private TextView tvRight;
	private TextView tvNear, tvSales, tvScore, tvPrice;
	private LinearLayout linearNear, linearSales, linearScore, linearPrice;
	private int page=0;

	private AppRequestInfo appRequestInfo;
	/**
	 * Read from the worker thread in getData; if it is null, info.getId() throws inside the try,
	 * and the user sees the failure toast instead of a list.
	 */
	private ServiceInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_index);
		info = (ServiceInfo) getIntent().getSerializableExtra("ServiceInfo");
		// The cast throws ClassCastException unless the running Application object is an
		// AppRequestInfo.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		initView();
		// Starts the first load at once with tabId 0; the list stays empty until mHandler receives
		// the reply.
		getData();
	}

	private void initView() {
		relativeNear = (RelativeLayout) findViewById(R.id.relativeNear);
		relativeSales = (RelativeLayout) findViewById(R.id.relativeSales);
		relativeScore = (RelativeLayout) findViewById(R.id.relativeScore);
		relativePrice = (RelativeLayout) findViewById(R.id.relativePrice);
		tvNear = (TextView) findViewById(R.id.tvNear);
		tvSales = (TextView) findViewById(R.id.tvSales);
		tvScore = (TextView) findViewById(R.id.tvScore);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		linearNear = (LinearLayout) findViewById(R.id.linearNear);
		linearSales = (LinearLayout) findViewById(R.id.linearSales);
		linearScore = (LinearLayout) findViewById(R.id.linearScore);
		linearPrice = (LinearLayout) findViewById(R.id.linearPrice);
		// One listener class dispatches all tab and back clicks by view id.
		relativeNear.setOnClickListener(new MyOnClickListener());
		relativeSales.setOnClickListener(new MyOnClickListener());
		relativeScore.setOnClickListener(new MyOnClickListener());
		relativePrice.setOnClickListener(new MyOnClickListener());

		// 门店列表
		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Set before getData so the reply, success or failure, retracts the refresh
				// header.
				mDownRefresh = true;
				getData();
			}
		});
		// Looks rows up in the activity's waresInfos with position minus one: tapping the first
		// data row, position 1, opens entry 0.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the pull-to-refresh header
				WaresDetail waresInfo = waresInfos.get(position - 1);
				Intent intent = new Intent(IndexActivity.this,ServiceDetailedActivity.class);
				intent.putExtra("ServiceInfo", info);
				intent.putExtra("WaresDetail", waresInfo);
				startActivity(intent);
			}
		});
		list.setItemsCanFocus(true);

		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);

		tvRight.setText("定位");
		tvRight.setBackgroundResource(R.drawable.icon_map_high);

		relativeBack.setOnClickListener(new MyOnClickListener());

	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Builds the form fields; tabId and the token are read on the worker thread when
				// run executes, not when the click happened.
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				// Fixed value, sent unchanged on every request.
				params.add(new BasicNameValuePair("cityId", "4403"));
				params.add(new BasicNameValuePair("serveType", info.getId()+""));
				params.add(new BasicNameValuePair("orderType", tabId+""));
				params.add(new BasicNameValuePair("orderAs", "0"));
				// Always sent as 0, so every load replaces the whole list instead of appending a
				// further page.
				params.add(new BasicNameValuePair("page", "0"));
				params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
				try {
					// Blocking call, which is why it runs off the main thread; any exception here
					// or in the parsing below goes to the catch and ends as a FAIL message.
					String result = HttpUtil.postHttp("http://www.carservice.example:8080/si/service/getServiceListByServeType", params);
					
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");

					// Stays null when code is not 0, and the handler then keeps showing the
					// previous list.
					ArrayList<WaresDetail> loaded = null;
					if (code == 0) {
						loaded = new ArrayList<WaresDetail>();
						// 如果成功、获取data中的各项数据
						String strData = object.getString("data");
						// data is read as a string and parsed again, so it must hold a JSON array;
						// anything else throws and becomes FAIL.
						JSONArray arrData = new JSONArray(strData);
						for (int i = 0; i < arrData.length(); i++) {
							JSONObject objData = arrData.getJSONObject(i);
							// This local named info hides the ServiceInfo field for the rest of
							// the loop body.
							WaresDetail info = new WaresDetail();
							info.setId(objData.getInt("id"));
							// getInt, getDouble and getString throw when a key is absent, so one
							// incomplete entry discards the whole reply rather than skipping that
							// entry.
							info.setDistance(objData.getDouble("distance"));
							info.setLogoPath(objData.getString("logoPath"));
							info.setCategory(objData.getString("category"));
							info.setCategoryName(objData.getString("categoryName"));
							info.setCategorySub(objData.getString("categorySub"));
							info.setCategorySubName(objData.getString("categorySubName"));
							info.setServeCarType(objData.getString("serveCarType"));
							info.setServeType(objData.getString("serveType"));
							info.setServeTypeName(objData.getString("serveTypeName"));
							info.setMerchantId(objData.getString("merchantId"));
							info.setName(objData.getString("name"));
							info.setDetail(objData.getString("detail"));
							info.setCityId(objData.getString("cityId"));
							info.setPrice(objData.getString("price"));
							info.setPlatPrice(objData.getString("platPrice"));
							info.setFlagServeStatus(objData.getString("flagServeStatus"));
							info.setTimeShelves(objData.getString("timeShelves"));
							info.setTimeOffShelves(objData.getString("timeOffShelves"));
							info.setFlagServeType(objData.getString("flagServeType"));
							info.setServeTime(objData.getDouble("serveTime"));
							info.setFlagUp(objData.getString("flagUp"));
							info.setFlagGroup(objData.getString("flagGroup"));
							info.setPriceGroup(objData.getString("priceGroup"));
							info.setFlagAnyBack(objData.getString("flagAnyBack"));
							info.setFlagExpiredBack(objData.getString("flagExpiredBack"));
							info.setFlagNoReserve(objData.getString("flagNoReserve"));
							info.setReserveInfo(objData.getString("reserveInfo"));
							info.setUseRule(objData.getString("useRule"));
							info.setTimeUseBegin(objData.getString("timeUseBegin"));
							info.setTimeUseEnd(objData.getString("timeUseEnd"));
							info.setGroupStock(objData.getString("groupStock"));
							info.setSellOut(objData.getString("sellOut"));
							info.setGroupUseCount(objData.getString("groupUseCount"));
							info.setGroupStatus(objData.getString("groupStatus"));
							info.setGroupAuditUserId(objData.getString("groupAuditUserId"));
							info.setGroupAuditInfo(objData.getString("groupAuditInfo"));
							info.setGroupAuditTime(objData.getString("groupAuditTime"));
							info.setFlagDelete(objData.getString("flagDelete"));
							info.setLocationX(objData.getDouble("locationX"));
							info.setLocationY(objData.getDouble("locationY"));
							info.setScore(objData.getString("score"));
							info.setEvaluationCount(objData.getString("evaluationCount"));
							info.setShopName(objData.getString("shopName"));
							info.setAddr(objData.getString("addr"));
							info.setMerchantType(objData.getString("merchantType"));
							info.setCollected(objData.getString("collected"));
							info.setShopLogo(objData.getString("shopLogo"));
							info.setServeSequences(objData.getString("serveSequences"));
							loaded.add(info);
						}
					}

					// Posts the list, or null for a non-zero code, to mHandler; the message
					// carries no status beyond SUCCESS.
					mHandler.obtainMessage(SUCCESS, loaded).sendToTarget();

				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(FAIL);
				}
			}
		}).start();
	}

	/**
	 * Built while the activity is constructed on the main thread, so it is bound to the main
	 * looper and handleMessage may touch views.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Only a pull-down refresh opened the header, so only then is it closed.
				if (mDownRefresh) {
					list.onRefreshComplete();
					mDownRefresh = false;
				}
				// A null payload keeps the current waresInfos: if code is 1 after ten rows are
				// shown, the same ten rows are bound again.
				if (msg.obj != null) {
					waresInfos = (ArrayList<WaresDetail>) msg.obj;
				}

				if (nearAdapter == null) {
					nearAdapter = new MyNearAdapter();
				}
				// Empties the adapter's old clone, then setList swaps in a fresh clone, so the
				// rows no longer share a list with waresInfos.
				nearAdapter.clearList();
				nearAdapter.setList(waresInfos);
				// The adapter is attached again on every reply, including the first, when no
				// adapter is attached yet.
				list.setAdapter(nearAdapter);
				nearAdapter.notifyDataSetChanged();

				break;
			case FAIL:
				if (mDownRefresh) {
					list.onRefreshComplete();
					mDownRefresh = false;
				}
				Toast.makeText(IndexActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
			// Returning false lets Handler also run its own handleMessage after this callback.
			return false;
		}
	});

	/**
	 * Every tab branch sets tabId, draws its own label and underline in the highlight colour,
	 * turns the other three black with a transparent underline, then refetches without setting
	 * mDownRefresh.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeBack:// 返回
				finish();
				break;
			case R.id.relativeNear:
				tabId = 0;
				tvNear.setTextColor(Color.parseColor("#f76846"));
				linearNear.setBackgroundColor(Color.parseColor("#f76846"));
				tvSales.setTextColor(Color.parseColor("#000000"));
				// #00000000 is ARGB with zero alpha, so the underline becomes fully transparent.
				linearSales.setBackgroundColor(Color.parseColor("#00000000"));
				tvScore.setTextColor(Color.parseColor("#000000"));
				linearScore.setBackgroundColor(Color.parseColor("#00000000"));
				tvPrice.setTextColor(Color.parseColor("#000000"));
				linearPrice.setBackgroundColor(Color.parseColor("#00000000"));
				getData();
				break;
			case R.id.relativeSales:
				tabId = 1;
				tvNear.setTextColor(Color.parseColor("#000000"));
				linearNear.setBackgroundColor(Color.parseColor("#00000000"));
				tvSales.setTextColor(Color.parseColor("#f76846"));
				linearSales.setBackgroundColor(Color.parseColor("#f76846"));
				tvScore.setTextColor(Color.parseColor("#000000"));
				linearScore.setBackgroundColor(Color.parseColor("#00000000"));
				tvPrice.setTextColor(Color.parseColor("#000000"));
				linearPrice.setBackgroundColor(Color.parseColor("#00000000"));
				getData();
				break;
			case R.id.relativeScore:
				tabId=2;
				tvNear.setTextColor(Color.parseColor("#000000"));
				linearNear.setBackgroundColor(Color.parseColor("#00000000"));
				tvSales.setTextColor(Color.parseColor("#000000"));
				linearSales.setBackgroundColor(Color.parseColor("#00000000"));
				tvScore.setTextColor(Color.parseColor("#f76846"));
				linearScore.setBackgroundColor(Color.parseColor("#f76846"));
				tvPrice.setTextColor(Color.parseColor("#000000"));
				linearPrice.setBackgroundColor(Color.parseColor("#00000000"));
				getData();
				break;
			case R.id.relativePrice:
				tabId=3;
				tvNear.setTextColor(Color.parseColor("#000000"));
				linearNear.setBackgroundColor(Color.parseColor("#00000000"));
				tvSales.setTextColor(Color.parseColor("#000000"));
				linearSales.setBackgroundColor(Color.parseColor("#00000000"));
				tvScore.setTextColor(Color.parseColor("#000000"));
				linearScore.setBackgroundColor(Color.parseColor("#00000000"));
				tvPrice.setTextColor(Color.parseColor("#f76846"));
				linearPrice.setBackgroundColor(Color.parseColor("#f76846"));
				getData();
				break;

			}
		}

	}

	/**
	 * 门店列表
	 */
	private class MyNearAdapter extends BaseAdapter {

		/**
		 * Clone owned by the adapter; it is null until the first setList, which getCount handles
		 * by returning 0.
		 */
		private ArrayList<WaresDetail> waresInfos;
		private LayoutInflater inflater;

		/**
		 * A null argument is ignored and the previous rows stay.
		 */
		public void setList(ArrayList<WaresDetail> waresInfos) {
			if (waresInfos != null) {
				this.waresInfos = (ArrayList<WaresDetail>) waresInfos.clone();
				notifyDataSetChanged();
			}
		}

		/**
		 * Clears the list in place; this is safe only because setList cloned it, so the activity's
		 * list is left intact.
		 */
		public void clearList() {
			if (waresInfos != null) {
				waresInfos.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return waresInfos == null ? 0 : waresInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// Throws for an index outside the current list; the ListView only asks within
			// getCount.
			return waresInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new inflater is fetched on every call, even when the row is recycled.
			inflater = LayoutInflater.from(IndexActivity.this);
			final ViewHolderWares holder;
			// A recycled row keeps its ViewHolderWares in its tag, so the findViewById lookups run
			// only for newly inflated rows.
			if (convertView == null) {
				holder = new ViewHolderWares();
				convertView = inflater.inflate(R.layout.collect_wares_item,
						null);
				holder.imgWaresIcon = (ImageView) convertView
						.findViewById(R.id.imgWaresIcon);
				holder.tvCnName = (TextView) convertView
						.findViewById(R.id.tvCnName);
				holder.imgStart = (ImageView) convertView
						.findViewById(R.id.imgStart);
				holder.tvRange = (TextView) convertView
						.findViewById(R.id.tvRange);
				holder.tvAddress = (TextView) convertView
						.findViewById(R.id.tvAddress);
				holder.tvSales = (TextView) convertView
						.findViewById(R.id.tvSales);
				holder.tvFunction = (TextView) convertView
						.findViewById(R.id.tvFunction);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderWares) convertView.getTag();
			}

			WaresDetail info = waresInfos.get(position);

			
			// Wraps the price in an HTML font tag so Html.fromHtml colours it; a price of 30 shows
			// as ￥30 in red.
			String strPrice = "<font color=#ed2929>￥" + info.getPrice()
					+ "</font>";
			holder.tvFunction.setText(Html.fromHtml(strPrice));
			holder.tvCnName.setText(info.getShopName());
			holder.tvAddress.setText(info.getAddr());
			// The logo URL is the fixed image host followed by the entry's logoPath; it is also
			// the tag checked when the image arrives.
			final String logoUrl = "http://www.carservice.example/" + info.getLogoPath();
			holder.imgWaresIcon.setTag(logoUrl);
			// loadImage does not bind to a view, so the listener below sets the bitmap by hand.
			ImageLoader.getInstance().loadImage(
					logoUrl, options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// A recycled row may have been rebound to another URL before this load
							// finished; the tag check stops a late image from landing on the wrong
							// row.
							if (logoUrl.equals(holder.imgWaresIcon.getTag())) {
								holder.imgWaresIcon
										.setImageBitmap(loadedImage);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});

			// Only the exact strings 0 to 5 select a star drawable; any other value, such as 4.5
			// or null, falls through to zero stars.
			if ("0".equals(info.getScore())) {
				holder.imgStart.setImageResource(R.drawable.icon_star_0);
			} else if ("1".equals(info.getScore())) {
				holder.imgStart.setImageResource(R.drawable.icon_star_1);
			} else if ("2".equals(info.getScore())) {
				holder.imgStart.setImageResource(R.drawable.icon_star_2);
			} else if ("3".equals(info.getScore())) {
				holder.imgStart.setImageResource(R.drawable.icon_star_3);
			} else if ("4".equals(info.getScore())) {
				holder.imgStart.setImageResource(R.drawable.icon_star_4);
			} else if ("5".equals(info.getScore())) {
				holder.imgStart.setImageResource(R.drawable.icon_star_5);
			} else {
				holder.imgStart.setImageResource(R.drawable.icon_star_0);
			}

			// Converts the raw distance by dividing by 1000: 2500 becomes 2.5 and shows as 2.50千米.
			double distance = (info.getDistance() / 1000);
			String result = "";
			// Values of zero or below take the other branch with the same divided number, so a
			// distance of 0 shows 0.00米.
			if (distance > 0) {
				result = String.format("%.2f", distance) + "千米";
			} else {
				result = String.format("%.2f", distance) + "米";
			}
			holder.tvRange.setText(result);
			return convertView;
		}

	}

	/**
	 * Caches the row's child views so that getView can rebind a recycled row without searching the
	 * layout again.
	 */
	class ViewHolderWares {
		ImageView imgWaresIcon;
		TextView tvCnName;
		TextView tvRange;
		TextView tvAddress;
		TextView tvSales;
		TextView tvFunction;
		ImageView imgStart;
	}

	// Universal-Image-Loader加载
	private DisplayImageOptions options = Options.getListOptions();
	private ImageLoader imageLoader = ImageLoader.getInstance();

}
