/*
 * Shows one page of the home car pager. The page index picks a car from the application-wide
 * carInfos list, and the index equal to the list size shows the add-a-car placeholder instead. The
 * view is inflated once and kept. init fills it only when the base class's lazy-load hook finds
 * the fragment both resumed and visible. Tapping the label of a non-default car posts a
 * set-default request on a worker thread, and the reply comes back through mHandler, which updates
 * the label and rewrites every car's default flag in the shared list.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFragment extends BaseFragment {
	private View v;
	private static final int DEL_SUCESS = 5;
	private static final int DEL_FAIL = 6;
	private TextView TV_def;
	private List<CarInfo> data;// 用户下属的爱车
	private CarInfo carInfo = null;// 单个爱车的信息
	private AppRequestInfo appRequestInfo;
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int SET_FUCCESS = 3;
	private static final int SET_FAIL = 4;
	private boolean isPrepared;
	/**
	 * Index into appRequestInfo.carInfos, taken from the "page" argument, so it is set before any
	 * lazy load reaches init.
	 */
	private int page = 0;
	/**
	 * Stores the position under the same "page" key that setArguments reads back.
	 */
	public static DataFragment newInstance(int position) {
		DataFragment f = new DataFragment();
		Bundle b = new Bundle();
		b.putInt("page", position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		// Reading the index here means page is already set whenever init runs; a missing key gives
		// 0, the first car.
		page = args.getInt("page", 0);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only on the first call and returned again afterwards, so the views
		// init finds and the listeners it sets stay with this one view.
		if (v == null) {
			v = LayoutInflater.from(getActivity()).inflate(R.layout.home_car, null);
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume only marks the view as ready; setlazyLoad also checks the inherited visibility
		// flag, so init runs only when both hold.
		isPrepared = true;
		setlazyLoad();
	}

	public View getview() {
		return v;
	}

	/**
	 * Built with the looper of the thread that constructs the fragment, so messages sent from
	 * setdefault's worker thread are handled there and can touch views.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				TV_def.setBackgroundResource(R.drawable.shape_bg_comment4);
				break;
			case FAIL:

				break;
			// arg1 carries the id that was set. Each car's flag is recomputed by comparing ids, so
			// only cars with that id end up default and any earlier default is cleared. Example:
			// ids 7 and 9 with 9 set give false, true.
			case SET_FUCCESS:
				TV_def.setBackgroundResource(R.mipmap.label_moren);
				TV_def.setText("默认");
				for (int i = 0; i < appRequestInfo.carInfos.size(); i++) {
					appRequestInfo.carInfos.get(i).setDefFlat(appRequestInfo.carInfos.get(i).getId() == msg.arg1);
				}
				break;
			case DEL_SUCESS:
				break;
			case DEL_FAIL:

				break;
			default:
				break;
			}
			return false;
		}
	});

	private void init() {
		appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
		ImageView im = (ImageView) v.findViewById(R.id.img_car);
		RelativeLayout re = (RelativeLayout) v.findViewById(R.id.Re_car);
		RelativeLayout re_carinfo_null = (RelativeLayout) v.findViewById(R.id.re_carinfo_null);
		TextView TV_num = (TextView) v.findViewById(R.id.tv_num);

		// An index past the end has neither a car nor the placeholder, so nothing is filled in or
		// wired up.
		if (page > appRequestInfo.carInfos.size()){
			return;
		}
		// The page one past the last car is the add-a-car slot: with two cars, pages 0 and 1 show
		// cars and page 2 shows the placeholder.
		if (page == appRequestInfo.carInfos.size()) {
			re_carinfo_null.setVisibility(View.VISIBLE);
			re.setVisibility(View.GONE);
		} else {
			re_carinfo_null.setVisibility(View.GONE);
			re.setVisibility(View.VISIBLE);

			ImageView img_logo = (ImageView) v.findViewById(R.id.img_logo_fragment);

			if (appRequestInfo.carInfos.size() > 0) {
				String url = "";
				if (page < appRequestInfo.carInfos.size()) {
					// The brand logo path is appended to a fixed image host.
					url = "http://www.autoimg.example/" + appRequestInfo.carInfos.get(page).getLogoUri();
				}

				Log.d("jlj", "品牌logo图片："+url);
				LoadImageUtil.loadImage(url, img_logo);
			}

			TextView tv_km = (TextView) v.findViewById(R.id.tv_km);
			TV_def = (TextView) v.findViewById(R.id.TV_def);
			TextView tv_carName = (TextView) v.findViewById(R.id.tv_carName); // 车名字
			tv_carName.setText(appRequestInfo.carInfos.get(page).getType() + "");
			TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
			if (appRequestInfo.carInfos.get(page).getPlateNo() == null
					|| appRequestInfo.carInfos.get(page).getPlateNo().equals("")) {
				tv_km.setVisibility(View.GONE);
			} else {
				tv_km.setVisibility(View.VISIBLE);
				// A separator is inserted after the first two characters, so a plate ABC123 is
				// shown as AB·C123; the plate needs at least two characters for this insert.
				StringBuffer sb = new StringBuffer(appRequestInfo.carInfos.get(page).getPlateNo());
				sb.insert(2, "·");
				tv_km.setText(sb + "");

			}
			tv_time.setText(appRequestInfo.carInfos.get(page).getMileage() + " km");

			// The label follows the flag stored in the shared list, which mHandler rewrites after
			// a successful set-default.
			if (appRequestInfo.carInfos.get(page).isDefFlat()) {
				TV_def.setBackgroundResource(R.mipmap.label_moren);
				TV_def.setText("默认");
			} else {
				TV_def.setBackgroundResource(R.mipmap.label_morenno);
				TV_def.setText("非默认");
			}

			TV_def.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the default car's label only resets its text; only a non-default car
					// sends a request, with that car's id.
					if (appRequestInfo.carInfos.get(page).isDefFlat()) {
						TV_def.setText("默认");
					} else {
						setdefault(appRequestInfo.carInfos.get(page).getId());
					}
				}
			});

			re.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), MyCarInfoListActivity.class);
					intent.putExtra("flag", "首页");
					intent.putExtra("data", "");
					startActivity(intent);
				}
			});

			String url = appRequestInfo.carInfos.get(page).getPic_url() + "";
			UiUtils.log("车辆图片地址：" + url);
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(url, im, getDisplayOptions());
			}
		}

		// The cap is six cars: at a count of six a toast is shown, otherwise the brand picker
		// opens with type 1 to start adding a car.
		re_carinfo_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = appRequestInfo.carInfos.size();
				if(count==6){
					Toast.makeText(getActivity(),"最多只能添加六个爱车",Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(getActivity(), BrandActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("data", "");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs the request off the main thread. The reply is read as a status and a JSON body
	 * separated by '|'. Status 0 with a JSON code of 0 sends SET_FUCCESS with the car id in arg1.
	 * A non-zero code or unparsable JSON sends SET_FAIL, and a non-zero status sends no message,
	 * so the label stays as it was.
	 */
	private void setdefault(final int userCarId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
					params.add(new BasicNameValuePair("userCarId", String.valueOf(userCarId)));

					String result = HttpUtil
							.formPost("http://192.168.10.122:9001/si//user/car/setdefault", params);
					String[] s = result.split("\\|");
					if (Integer.parseInt(s[0]) == 0) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(s[1]);
							String code = jsonObject.getString("code");
							if (Integer.parseInt(code) == 0) {
								msg.what = SET_FUCCESS;
								msg.arg1 = userCarId;
								msg.obj = code;
								mHandler.sendMessage(msg);
							} else {
								msg.what = SET_FAIL;
								msg.obj = code;
								mHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							msg.what = SET_FAIL;
							msg.obj = e.getMessage();
							mHandler.sendMessage(msg);
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					msg.what = SET_FAIL;
					msg.obj = e.getMessage();
					mHandler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Built anew on each call; the car_defa image covers loading, empty uri and failure, and
	 * images are cached in memory and on disk and decoded as RGB_565.
	 */
	private DisplayImageOptions getDisplayOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.car_defa).showImageForEmptyUri(R.mipmap.car_defa)
				.showImageOnFail(R.mipmap.car_defa).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
				.displayer(new RoundedBitmapDisplayer(20))// 是否设置为圆角，弧度为多少
				.displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
				.build();
		return options;
	}

	@Override
	protected void setlazyLoad() {
		super.setlazyLoad();
		if (!isPrepared || !isVisible) {
			return;
		}
		init();
	}
}
