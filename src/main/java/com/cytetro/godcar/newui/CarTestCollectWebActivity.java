/*
 * Shows a product's web page in a WebView with a favorite toggle in the header. onCreate registers
 * the activity in the application's activity list, then reads the Product passed under the "part"
 * extra for its URL, title and collected flag before the icon is set and the page loaded. Tapping
 * the icon with no token opens a login prompt. Otherwise a background thread posts an add or
 * remove request and reports SUCCESS or FAIL to mHandler, which updates the icon, the product's
 * collected flag and a toast.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.bean.Product;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 带收藏按钮的商品网页
 */
public class CarTestCollectWebActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout relativeBack;
	private WebView webView;
	private TextView tvtitle;
	private String url;
	private String title = "商品标题";

	private AppRequestInfo appRequestInfo;
	private ImageView imgCollection;
	private Product part;
	/**
	 * Target state of the pending request: 1 means adding to favorites and 0 means removing;
	 * mHandler reads it to pick the icon and message.
	 */
	private int collectionType = 0;
	/**
	 * Message codes sent from the request thread to mHandler.
	 */
	final int SUCCESS = 1;
	final int FAIL = 0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_product_web);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		appRequestInfo.activities.add(CarTestCollectWebActivity.this);
		initData();
		initViews();
		addEvent();
	}

	private void initData() {
		// The intent must carry a Product under the "part" extra, and its URL and full name feed
		// the WebView and the title.
		part = (Product) getIntent().getExtras().get("part");
		url = part.getUri();
		title = part.getFullname();
	}



	private void initViews() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		webView = (WebView) findViewById(R.id.webView);
		tvtitle = (TextView) findViewById(R.id.tvTitle);
		tvtitle.setText(title);
		imgCollection = (ImageView) findViewById(R.id.imgCollection);
		if (part != null) {
			// A collected flag of 1 shows the selected icon; any other value shows the plain icon
			// and sets collectionType to 0.
			if (part.getCollected() == 1) {
				imgCollection.setImageResource(R.mipmap.nav_fav_selected);
				collectionType = 1;
			} else {
				imgCollection.setImageResource(R.mipmap.icon_header_soucang);
				collectionType = 0;
			}
		}
	}

	private void addEvent() {
		relativeBack.setOnClickListener(this);
		imgCollection.setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportMultipleWindows(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);// 设置缩放
		webSettings.setDomStorageEnabled(true);
		webSettings.setTextZoom(100);
		//设置编码格式
		webSettings.setDefaultTextEncodingName("utf-8");

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(url);

		// URLs starting with http, which covers https, are loaded in this same WebView and
		// reported handled; any other URL returns false and is left to the WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http") || url.startsWith("https")) {
					view.loadUrl(url);
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * The product's current collected flag, not collectionType, picks the endpoint: 0 sends an add
	 * request and any other value a remove request. collectionType is set to the requested state
	 * before the thread starts.
	 */
	private void addOrDelCollection() {
		final String url;
		if (part.getCollected() == 0) {
			DialogUtil.showProgressDialog(this, "收藏中");
			collectionType = 1;
			url = "http://192.168.10.122:9001/si//collections/add";
		} else {
			DialogUtil.showProgressDialog(this, "取消收藏中");
			collectionType = 0;
			url = "http://192.168.10.122:9001/si//collections/detailRemove";
		}
		// The request runs off the main thread, and its outcome reaches the views only through
		// mHandler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("typeId", "" + part.getPartProductId()));
				params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
				params.add(new BasicNameValuePair("collectionType", "proshop"));

				try {
					String json = HttpUtil.postHttp(url, params);
					JSONObject jo = new JSONObject(json);
					// Only a JSON code of 0 counts as success; any other code, a parse error or a
					// network exception sends FAIL.
					if (jo.getInt("code") == 0) {
						mHandler.sendEmptyMessage(SUCCESS);
					} else {
						mHandler.sendEmptyMessage(FAIL);
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(FAIL);
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.relativeBack:
				finish();
				break;
			case R.id.imgCollection:
				// An empty or null token means no login, so the prompt is shown instead of the
				// request.
				if (TextUtils.isEmpty(appRequestInfo.getToken())) {
					show();
				} else {
					addOrDelCollection();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 返回键优先让网页后退
	 *
	 * @param keyCode 按下的是那个按键
	 * @param event   事件
	 * @return 是否已处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Confirming starts LoginActivity without finishing this page; both buttons dismiss the
	 * dialog.
	 */
	private void show() {
		final CustomPromptDialog dialog = new CustomPromptDialog(this,
				"温馨提示",
				"您使用的功能需要登录，是否前去登录？",
				"确定",
				"取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				Intent intent = new Intent(CarTestCollectWebActivity.this, LoginActivity.class);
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
	 * Built during activity construction, so messages are handled on that thread, and the progress
	 * dialog is cleared first. On SUCCESS the new state is copied into part's collected flag, so
	 * the next tap sends the opposite request. On FAIL the flag and icon stay as they were and
	 * only a failure message matching the attempted action is shown.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			DialogUtil.cancelProgressDialog();
			switch (msg.what) {
				case SUCCESS:
					if (collectionType == 1) {
						imgCollection.setImageResource(R.mipmap.nav_fav_selected);
						part.setCollected(1);
						Toast.makeText(CarTestCollectWebActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
					} else {
						part.setCollected(0);
						imgCollection.setImageResource(R.mipmap.icon_header_soucang);
						Toast.makeText(CarTestCollectWebActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
					}
					break;
				case FAIL:
					if (collectionType == 1) {
						Toast.makeText(CarTestCollectWebActivity.this, "添加收藏失败", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(CarTestCollectWebActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
					}
					break;

			}
			return false;
		}
	});
}
