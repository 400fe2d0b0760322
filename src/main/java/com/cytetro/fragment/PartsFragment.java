/*
 * Shows part categories for the user's default car as a grid and opens the product list for a
 * category that has matches. Each onResume logs an analytics event chosen by the entry label
 * stored in the application object, rereads the default car, rebinds the views and starts getData.
 * getData posts the car's type id on a background thread, keeps only entries with flagShow 1 and
 * hands the list to mHandler. mHandler fills the grid adapter and copies the same list into the
 * application's shopTypes. Header taps go to login when no token is stored and to the car list
 * otherwise.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.CarInfo;
import com.cytetro.bean.ShopType;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.ShopingListActivity;
import com.cytetro.godcar.userCenter.MyCarInfoListActivity;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UmeUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配件分类列表
 * FlagShow == 1 显示
 * FlagShow == 0 不显示
 */
public class PartsFragment extends Fragment implements View.OnClickListener {
	/**
	 * Message codes for mHandler: SUCCESS carries the parsed list and FAIL carries text to show in
	 * a toast.
	 */
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private GridView grid;
	private Activity activity;

	private RelativeLayout relativeAdd, re_car_mode;
	private ShopType shopType;
	/**
	 * The fragment's own copy of the shown categories; item clicks read from it by position, and
	 * it matches the adapter's copy in content and order.
	 */
	private ArrayList<ShopType> types = new ArrayList<ShopType>();
	private MyShopTypedapter typedapter;
	private TextView tvCarName;
	private ImageView imgLogo;
	private AppRequestInfo appRequestInfo;

	/**
	 * Read from AppRequestInfo on each resume; null means there is no default car, and the request
	 * then sends autoTypeId 0.
	 */
	private CarInfo carInfo = null;
	private String dataFlag = "";

	private View view;
	private String data;

	public PartsFragment() {

	}
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_parts, container,false);
		// The cast assumes the application class is AppRequestInfo.
		appRequestInfo = (AppRequestInfo) this.activity.getApplicationContext();
		return view;
	}

	public void onStop() {
		super.onStop();
		System.gc();

	}

	public void onResume() {
		super.onResume();

		Log.v("jlj", "mes===" + appRequestInfo.getTuch());
		// Each of the four entry labels maps to its own event id and name, logged with the user
		// id; any other label logs nothing.
		if (appRequestInfo.getTuch().equals("首页无车新增车")) {

			UmeUtils.ADDLOG(activity, "60", "HnewcarBPROCOUNT", appRequestInfo.userInfo.getId()+"");
		} else if (appRequestInfo.getTuch().equals("首页有车")) {

			UmeUtils.ADDLOG(getActivity(), "62", "HoldcarBPROCOUNT", appRequestInfo.userInfo.getId()+"");
		} else if (appRequestInfo.getTuch().equals("导航有车")) {
			UmeUtils.ADDLOG(getActivity(), "69", "DoldcarProductNUM", appRequestInfo.userInfo.getId()+"");
		} else if (appRequestInfo.getTuch().equals("导航无车新增车")) {
			UmeUtils.ADDLOG(getActivity(), "67", "DnewcarProductNUM", appRequestInfo.userInfo.getId()+"");
		}

		CrashReport
				.setUserSceneTag(activity.getBaseContext(), 18442);
		// Read before initView and getData because both depend on it.
		carInfo = appRequestInfo.getDefCar();
		initView();
		getData();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (typedapter == null) {
					typedapter = new MyShopTypedapter();
				}
				// Clears the adapter's private copy and then refills the fragment's list; setList
				// clones it, so later changes to types do not reach the adapter until the next
				// setList.
				typedapter.clearList();
				types.clear();
				types.addAll((ArrayList<ShopType>) msg.obj);
				typedapter.setList(types);
				grid.setAdapter(typedapter);
				typedapter.notifyDataSetChanged();

				appRequestInfo.shopTypes.clear();
				// Mirrors the same categories into the application-wide list.
				appRequestInfo.shopTypes.addAll(types);

				break;
			case FAIL:
				String strJson = String.valueOf(msg.obj);
				Toast.makeText(activity, strJson, Toast.LENGTH_SHORT).show();
				break;
			}

			// Returning false lets Handler.handleMessage run as well, and that method does nothing
			// by default.
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.re_car_mode:
			// A null or empty token sends the user to login; otherwise the car list opens with
			// data set to "" here and to "first" for relativeAdd.
			if(null == appRequestInfo.getToken() || "".equals(appRequestInfo.getToken())){
				intent = new Intent(activity, LoginActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(activity, MyCarInfoListActivity.class);
				intent.putExtra("data", "");
				startActivity(intent);
			}
			
			break;
			default:
				break;
		case R.id.imgTip:
			intent = new Intent(activity, ShopSearchActivity.class);
			startActivity(intent);
			break;
			
			
		case R.id.relativeAdd:
			if(null == appRequestInfo.getToken() || "".equals(appRequestInfo.getToken())){
				intent = new Intent(activity, LoginActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(activity, MyCarInfoListActivity.class);
				intent.putExtra("data", "first");
				startActivity(intent);
			}
			
			break;
		}
	}

	private void show() {
		final CustomPromptDialog dialog = new CustomPromptDialog(activity,
				"温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				Intent intent = new Intent(activity, LoginActivity.class);
				startActivity(intent);
				dialog.dismiss();

			}

			@Override
			public void doCancel() {
				dialog.dismiss();

			}
		});
	}

	private void initView() {

		grid = (GridView) this.view.findViewById(R.id.grid);
		relativeAdd = (RelativeLayout) this.view
				.findViewById(R.id.relativeAdd);
		re_car_mode = (RelativeLayout) this.view.findViewById(R.id.re_car_mode);
		tvCarName = (TextView) this.view.findViewById(R.id.tvCarName);
		imgLogo = (ImageView) this.view.findViewById(R.id.imgLogo);
		grid.setFocusable(false);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the fragment's types list; categories with no matching parts ignore the
				// tap.
				shopType = types.get(position);
				if(shopType.getMatchCount() > 0){
					// Cleared before the shopping list opens for the chosen type.
					appRequestInfo.hashMapTypes.clear();
					Intent intent = new Intent(activity, ShopingListActivity.class);
					intent.putExtra("title", shopType.getNameChn());
					intent.putExtra("ShopType", shopType);
					startActivity(intent);
				}
			}
		});

		relativeAdd.setOnClickListener(this);
		re_car_mode.setOnClickListener(this);

		// The name and logo are set only when the user has cars and a default car exists;
		// otherwise these views are left unchanged.
		if (appRequestInfo.carInfos.size() > 0 && carInfo != null) {
			tvCarName
					.setText(String.valueOf(carInfo.getType()));
			LoadImageUtil.loadImage("http://www.carservice.example/"
					+ carInfo.getLogoUri(), imgLogo);
		}
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

				if (carInfo == null) {
					params.add(new BasicNameValuePair("autoTypeId", "0"));
				} else {
					params.add(new BasicNameValuePair("autoTypeId", String
							.valueOf(carInfo.getAutoTypeId())));
				}
				// Any network or JSON exception is printed and no message is posted, so the grid
				// keeps its previous contents.
				try {
					String result = HttpUtil.postHttp(
							"http://www.carservice.example:8080/si//part/getPartMatchCountByAutoTypeId",
							params);
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("code");
					// A nonzero code also posts nothing.
					if (code == 0) {
						ArrayList<ShopType> newTypes = new ArrayList<ShopType>();
						String strJson = jsonObject.getString("data");
						JSONArray Array_list = new JSONArray(strJson);
						for (int i = 0; i < Array_list.length(); i++) {
							JSONObject ObjData = Array_list.getJSONObject(i);
							//flagShow == 1 显示
							//flagShow == 0 不显示
							int flagShow = ObjData.getInt("flagShow");
							// Only entries with flagShow 1 are kept; 0 hides the category.
							if(flagShow == 1){
								ShopType carInfo = new ShopType();
								carInfo.setAutoTypeId(ObjData.getInt("autoTypeId"));
								carInfo.setPartTypeId(ObjData.getString("partTypeId"));
								carInfo.setNameChn(ObjData.getString("nameChn"));
								carInfo.setMatchCount(ObjData.getInt("matchCount"));
								carInfo.setImageUrl(ObjData.getString("imageUrl"));
								carInfo.setFlagShow(flagShow);
								newTypes.add(carInfo);
							}
						}
						// Posted to mHandler because the grid may only be changed on its own
						// thread.
						mHandler.obtainMessage(SUCCESS, newTypes).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	private class MyShopTypedapter extends BaseAdapter {
		private ArrayList<ShopType> types;
		private LayoutInflater inflater;

		public void setList(ArrayList<ShopType> types) {

			if (types != null) {
				// Keeps a shallow clone, so clearing or refilling the fragment's list does not
				// change what the adapter shows; null input is ignored.
				this.types = (ArrayList<ShopType>) types.clone();
				notifyDataSetChanged();
			}

		}

		public void clearList() {
			if (types != null) {
				types.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list before the first setList gives an empty grid.
			return types == null ? 0 : types.size();
		}

		@Override
		public Object getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			inflater = LayoutInflater.from(activity);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_shop, null);
				holder.tvMatchCount = (TextView) convertView
						.findViewById(R.id.tvMatchCount);
                holder.relativeMatchCount = (RelativeLayout) convertView
                        .findViewById(R.id.relativeMatchCount);
				holder.imageDrawable = (ImageView) convertView
						.findViewById(R.id.imageDrawable);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ShopType type = types.get(position);
			// The count badge is hidden for zero matches.
			if (type.getMatchCount() == 0) {
				holder.relativeMatchCount.setVisibility(View.GONE);

			} else {
				holder.relativeMatchCount.setVisibility(View.VISIBLE);
			}

			int count = type.getMatchCount();
			// Counts above 999 display as 999, so 1500 shows "999" and 999 itself also shows
			// "999".
			if (count > 999) {
				holder.tvMatchCount.setText("999");
			} else {
				holder.tvMatchCount.setText(String.valueOf(count));
			}

			if (type.getMatchCount() > 0) {
				LoadImageUtil.jiugonggeImage(
						"http://www.carservice.example/" + type.getImageUrl() + "_high@3x.png",
						holder.imageDrawable);
			} else {
				LoadImageUtil.jiugonggeImage("http://www.carservice.example/"
						+ type.getImageUrl() + "@3x.png", holder.imageDrawable);
			}
			return convertView;
		}
	}

	/**
	 * Keeps each cell's views in the cell tag so that recycled cells skip findViewById.
	 */
	class ViewHolder {
		ImageView imageDrawable;
		TextView tvMatchCount;
        RelativeLayout relativeMatchCount;
	}
}
