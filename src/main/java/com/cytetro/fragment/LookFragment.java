/*
 * Hosts a list of sponsored rows and a banner area, with both fed by the ad SDK. onCreateView
 * inflates the layout, logs a usage event with the user id, and keeps the inflater, list and
 * banner container for later calls. initData seeds mItemList with one hidden placeholder row and
 * binds the adapter. loadAd wraps a template view as an SDK list ad; on success it stores that
 * view in mAdViews and replaces the rows with one whose type indexes it, and on failure it empties
 * the rows. loadMore fills the banner container with whatever views the SDK loader returns.
 */
package com.cytetro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.feelwx.ubk.sdk.api.ADLoaderListener;
import com.feelwx.ubk.sdk.api.AdListener;
import com.feelwx.ubk.sdk.api.AdRequest;
import com.feelwx.ubk.sdk.update.SDKClassFactory;
import com.feelwx.ubk.sdk.update.imple.IADLoader;
import com.feelwx.ubk.sdk.update.imple.IBannerListItemView;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;

import java.util.ArrayList;
import java.util.List;

public class LookFragment extends Fragment{
	
	/**
	 * Shows mItemList through adapter once initData has run.
	 */
	private ListView list;

	/**
	 * Set in onCreateView from the activity; getView and loadAd both inflate with it, so they rely
	 * on onCreateView having run first.
	 */
	private LayoutInflater inflater;//加载器

	private Activity activity;

	// 样式一：横幅广告，用布局显示
	private LinearLayout mBannerContainer;
	private AppRequestInfo appRequestInfo;
	// 数据项 声明
	private List<Item> mItemList = new ArrayList<Item>();

	// 原生广告展示项
	private List<IBannerListItemView> mAdViews = new ArrayList<IBannerListItemView>();


	// 列表适配器，自定义适配器 声明
	BaseAdapter adapter = new BaseAdapter() {
		// Caches the placeholder row's two text views on the row itself via setTag, so a recycled
		// row skips findViewById.
		class ViewHolder
		{
			TextView title;
			TextView content;
		}
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// The placeholder uses view type -1; every ad row shares view type 0.
			return mItemList.get(position).type == -1 ? -1 : 0;
		}

		@Override
		public int getCount() {
			return mItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return mItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = mItemList.get(position);
			if(getItemViewType(position)==-1)
			{
				// The placeholder layout is inflated only when no recycled view is supplied; a
				// recycled one is reused through its tag.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_list_1, null);

					ViewHolder vh = new ViewHolder();
					vh.title = (TextView) convertView.findViewById(R.id.ItemTitle);
					vh.content = (TextView) convertView.findViewById(R.id.ItemTip);

					convertView.setTag(vh);
				}
				ViewHolder vh = (ViewHolder) convertView.getTag();
				vh.title.setText(item.title);
				vh.content.setText(item.content);
				// The text is set but the row is hidden, so it takes up space without being seen.
				convertView.setVisibility(View.INVISIBLE);
			}
			else
			{
				if (convertView != mAdViews.get(item.type)) {
					// An ad row gets its view from mAdViews at index item.type. A recycled
					// convertView is replaced unless it is already that view.
					convertView = mAdViews.get(item.type);
				}
			}

			return convertView;
		}

	};// end of adapter 列表适配器

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity=getActivity();
		appRequestInfo= (AppRequestInfo) activity.getApplicationContext();
		View view=inflater.inflate(R.layout.look_activity,container,false);
		// The user id is turned into a string by appending an empty string before it is sent with
		// the event.
		UmeUtils.ADDLOG(getActivity(),"55","lookSomethingTUCH",appRequestInfo.userInfo.getId()+"");
		this.inflater = getActivity().getLayoutInflater();



		list = (ListView) view.findViewById(R.id.list);

		// 显示横幅广告
		mBannerContainer = (LinearLayout) view.findViewById(R.id.ad_container);

		return view;


	}

	// 扩展 加载更多逻辑（展示Banner广告）
	public void loadMore() {

		// 广告加载器可能为空，需判空
		IADLoader adLoader = (new SDKClassFactory()).getADLoader(); // SDK版本获取ADLoader方式
		// The SDK factory may yield no loader, and loadMore then does nothing.
		if (adLoader == null) {
			return;
		}

		adLoader.loadAD(getActivity(), 7, 2,
				new ADLoaderListener() {
					@Override
					public void onAdLoaded(List adList) {
						UiUtils.log("加载原生banner   成功-----");

						// Old banner views are removed first, so a repeated load replaces the
						// banner instead of stacking a second one.
						mBannerContainer.removeAllViews();
						// 加载成功，添加view
						for (Object adView : adList) {
							// Each returned entry is cast to View, so any entry that is not a View
							// throws ClassCastException.
							mBannerContainer.addView((View) adView);
						}
					}

					@Override
					public void onNoAD(int i) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// 加载失败

							}
						});
					}
				});
	}
	// 初始化列表与广告项
	private void initData() {
		// init adapter 初始化列表初试条目
		Item item = new Item();
		// A type of -1 marks the placeholder, which getView renders from item_list_1 instead of
		// from mAdViews.
		item.type = -1;
		item.title = "大神养车";
		item.content = "大数据，神养车";
		mItemList.add(item);

		list.setAdapter(adapter);
	}

	/**
	 * 加载广告
	 */
	@SuppressLint("InflateParams")
	private void loadAd() {
		UiUtils.log("开始    加载自定义图文广告流 -----");
		View itemView = null;
		try {
			// If the template cannot be inflated, the stack trace is printed and no ad is
			// requested.
			itemView = inflater.inflate(R.layout.item_list_banner_template, null);		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// The SDK wraps the inflated template; setIDs then tells it which child views hold the
		// image, title, tip, download button and banner.
		final IBannerListItemView adView = (new SDKClassFactory())
				.getBannerListItemView(itemView); // 返回IBannerListItemView广告流布局
		// 设置广告内布局id
		adView.setIDs(R.id.ItemImage, R.id.ItemTitle, R.id.ItemTip,
				R.id.ItemDownload, R.id.ItemBanner);
		// 设置广告交互监听
		adView.setAdListener(new AdListener() {

			@Override
			public void onNoAD(final int error_code) { // 广告请求失败，在此处理
				Activity host = getActivity();
				// Once the fragment is detached there is no activity to post to, so the result is
				// dropped.
				if (host == null) {
					return;
				}
				host.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Clearing removes the placeholder too, so the list ends up empty.
						mItemList.clear();
						adapter.notifyDataSetChanged();//推广SDK 加载失败时 不显示Listview的positon=0项的空白布局
						UiUtils.log("加载自定义图文广告流   没有广告 -----");
					}
				});
			}

			@Override
			public void onADLoaded() { // 广告请求成功
				UiUtils.log("加载自定义图文广告流   成功-----");
				final Item item = new Item();
				// The type is read before the add, so it equals the new view's index; the first ad
				// gets type 0 and is stored at mAdViews[0].
				item.type = mAdViews.size();
				mAdViews.add(adView);
				Activity host = getActivity();
				if (host == null) {
					return;
				}
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clearing before inserting leaves exactly one row, the newest ad, while
						// earlier ad views stay in mAdViews.
						mItemList.clear();
						mItemList.add(
								0, item);
						adapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onADClicked() { // 广告点击回调
			}

			@Override
			public void onADShowed(AdRequest data, int width, int height) { // 广告图片展示回调
			}

			@Override
			public void onADClosed(AdRequest data, int width, int height) { // 广告关闭回调
			}
		});
		adView.loadAD(); // 加载广告

	}

	/** 实体类 列表元数据 */
	class Item {
		public int type; // -1 为默认列表，其余为广告项在mAdViews中的下标
		public String title;
		public String content;
	}

	/** 推广SDK回调事件 */
	private AdListener mListener = new AdListener() {
		// Log tag used by the two logging callbacks below.
		private String TAG = "jlj";

		@Override
		public void onNoAD(int code) { // 请求广告失败
		}

		@Override
		public void onADLoaded() { // 广告数据加载成功
		}

		@Override
		public void onADShowed(AdRequest data, int width, int height) { // 广告图片展示成功
			Log.i(TAG, "show width:" + width + " height:" + height);
		}

		@Override
		public void onADClicked() {
		}

		@Override
		public void onADClosed(AdRequest data, int width, int height) { // 当广告为关闭按钮型且广告关闭时回调
			// The close size is logged only when both getType and getBannerType return 1.
			if((data.getType()==1&&data.getBannerType()==1)){
				// banner对象
				Log.i(TAG, "close width:" + width + " height:" + height);
			}
		}
	};
}
