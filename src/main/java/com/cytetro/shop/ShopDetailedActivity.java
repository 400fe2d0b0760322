/*
 * Shows a merchant's name and address from the WaresInfo passed in the intent, then loads its
 * detail on a worker thread and starts an image gallery. getData posts the merchant id and, on a
 * response code of 0, stores the mobile number in info and fills urlImageList and txtViewpager
 * with one entry per image. It then posts SUCCESS to mHandler, whose main-thread callback hands
 * both arrays to the gallery in doIsConnected.
 */
package com.cytetro.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.WaresInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.HttpUtil;
import com.cytetro.widget.MyPagerGalleryView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopDetailedActivity extends BaseActivity {
	private TextView tvTitle,tvCnName,tvDistance,adgallerytxt;
	private RelativeLayout relactiveRegistered,relativeBack;
	private AppRequestInfo appRequestInfo;
	private MyPagerGalleryView gallery;
	private LinearLayout ovalLayout;
	private String[] urlImageList;
	private String[] txtViewpager;
	private static final int SUCCESS=1;
	private static final int FAIL=2;
	private String title = "";

	private WaresInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appRequestInfo=(AppRequestInfo) getApplicationContext();
		setContentView(R.layout.activity_shop_detailed);
		// May be null when the extra is missing; initView and getData both check for that.
		info = (WaresInfo)getIntent().getSerializableExtra("WaresInfo");
		initView();
		getData();
	}
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		gallery = (MyPagerGalleryView) findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout1);
		adgallerytxt = (TextView) findViewById(R.id.adgallerytxt);
		tvCnName = (TextView) findViewById(R.id.tvCnName);
		tvDistance = (TextView) findViewById(R.id.tvDistance);

		if(info != null) {
			tvTitle.setText(info.getCnName());
			tvCnName.setText(info.getCnName());
			tvDistance.setText(info.getAddr());
		}

		relactiveRegistered.setVisibility(View.GONE);
		relativeBack.setOnClickListener(new MyOnClickListener());
	}
	
	private void getData(){
		// 没有商家信息时无法请求详情
		if (info == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				// The id is made a string by concatenation, so id 42 is sent as "42".
				pairs.add(new BasicNameValuePair("merchantId", "" + info.getId()));
				try {
					String jsonStr = HttpUtil.postHttp("http://192.168.10.122:9001/si//service/getShopDetailById", pairs);
					JSONObject jsonObject = new JSONObject(jsonStr);
					int code = jsonObject.getInt("code");
					// Any other code ends the thread without posting a message, so the gallery
					// never starts.
					if (code == 0) {
						// The data field is read as a string and parsed a second time into an
						// object.
						String d = jsonObject.getString("data");
						JSONObject data = new JSONObject(d);

						info.setMobile(data.getString("mobile"));

						String shopsImages = data.getString("shopsImages");
						JSONArray jsonArray = new JSONArray(shopsImages);
						urlImageList = new String[jsonArray.length()];
						// Both arrays get one slot per image, so the gallery receives a matching
						// url and caption at each index.
						txtViewpager=new String[jsonArray.length()];
						int sellOut = data.getInt("sellOut");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							urlImageList[i] = "http://www.shop-images.example/" + jsonObject2.getString("url");
							// Every caption carries the same total: with sellOut 12 and three
							// images, all three read 共售12单.
							txtViewpager[i] = "共售" + sellOut + "单";
						}
						// Sent only after both arrays are filled, so the handler reads them
						// complete.
						mHandler.sendEmptyMessage(SUCCESS);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void doIsConnected() {
		// Reached only from the SUCCESS branch, after urlImageList and txtViewpager are set; 3000
		// is the interval value passed with the focused and normal dot drawables.
		gallery.start(getApplicationContext(), urlImageList, 3000, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal,adgallerytxt,txtViewpager);
	}
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				doIsConnected();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	private class MyOnClickListener implements View.OnClickListener{
		public void onClick(View v) {
           if (v.getId() == R.id.relativeBack) {
               finish();
           }
		}
	}
}
