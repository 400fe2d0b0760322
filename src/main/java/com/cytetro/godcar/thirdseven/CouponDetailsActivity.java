/*
 * Shows the details of one coupon and lets the user claim it. The intent supplies the coupon id, a
 * state string and a user type. Each onResume posts the id to the details endpoint and parses the
 * reply into a Coupon. changeData then styles the header and footer by user type and state, and
 * loads the coupon's detail into the WebView. A footer tap opens the coupon's jump URL, shows a
 * login prompt, or posts a claim, depending on the status text. That status text is shared state:
 * changeData writes it, onClick reads it, and stampSave overwrites it after a successful claim.
 */
package com.cytetro.godcar.thirdseven;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.Coupon;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡券详情
 */
public class CouponDetailsActivity extends BaseActivity implements View.OnClickListener{
	private WebView webView;
	private TextView tv_name;//名字
	private TextView tv_money;//金额
	/**
	 * Read from the "id" extra. It is sent to the details endpoint, appended to the detail URL for
	 * higher coupon types, and logged after a claim.
	 */
	private String stampId;//id
	/**
	 * Stays null until a details request returns code 0, which is why onClick checks it first.
	 */
	private Coupon coupon;//卡券对象
	private AppRequestInfo appRequestInfo;
	private TextView text_black;
	private TextView tv_zhuangtai;//状态
	/**
	 * Compared against "1", "2" and "3" in changeData, and set to "3" once a claim succeeds.
	 */
	private String state;
	private Resources resources;
	private String usertype;
	private RelativeLayout re_top2;
	private LinearLayout li_boot;//底部
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_details_activity);
		Intent intent=getIntent();
		stampId=intent.getStringExtra("id");//优惠券id
		state=intent.getStringExtra("state");
		usertype=intent.getStringExtra("usertype");
		// Assumes the Application object is an AppRequestInfo; the cast supplies the login token
		// and userInfo used when claiming.
		appRequestInfo=(AppRequestInfo) getApplicationContext();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume redraws the coupon after returning from the login screen or
		// the jump page.
		getData();
	}
	private void initView() {
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_money=(TextView) findViewById(R.id.tv_money);
		text_black=(TextView)findViewById(R.id.text_black);
		//状态的更改
		tv_zhuangtai=(TextView)findViewById(R.id.tv_zhuangtai);
		text_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView=(WebView) findViewById(R.id.webView);
		re_top2=(RelativeLayout) findViewById(R.id.re_top2);
		// The footer uses id tv_boot, the id onClick switches on.
		li_boot=(LinearLayout) findViewById(R.id.tv_boot);
		WebSettings webSettings = webView.getSettings();
		// A later call to setSupportMultipleWindows(true) on the same settings object replaces
		// this false.
		webSettings.setSupportMultipleWindows(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);//打开本地缓存提供JS调用
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.requestFocusFromTouch();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);//自适应屏幕
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。
		settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
		settings.supportMultipleWindows();
		// Serves a cached copy whenever one exists, even a stale one, before using the network.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setAllowFileAccess(true);
		settings.setNeedInitialFocus(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDefaultTextEncodingName("utf-8");// 设置编码格式
		settings.setTextZoom(100);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持js页面弹出功能
		li_boot.setOnClickListener(this);
	}
	private void getData() {
		// The progress indicator shown here is hidden by the response callbacks, and again by the
		// WebView client once the page finishes.
		showProgress();
		RequestParams params = new RequestParams();
		params.put("stampId",stampId);//获取卡券id
		HttpUtils.post("http://www.app-server.example:8080/si//cdkey/details", params,new JsonHttpResponseHandler() {
			//失败时调用的方法
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
			}
			//成功时调用的方法
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				UiUtils.log("response==" + response);
				if (statusCode == 200) {
					// Only code 0 counts as success; on any other code the previous coupon and
					// screen stay as they were.
					if (response.optInt("code") == 0) {
						hideProgress();
						coupon = JsonParse.stampDetails(response.toString());
						changeData();
					} else {
						hideProgress();
					}
				}
			}
		});
	}
	/**
	 * 根据用户类型和卡券状态展示对应的界面
	 */
	@SuppressLint("ResourceAsColor")
	public void changeData(){
		// The amount gets the yuan suffix, so a money value of 50 shows as "50元".
		tv_money.setText(coupon.getMoney()+"元");
		tv_name.setText(coupon.getName());
		resources=this.getResources();
		//车主
		if("1".equals(usertype)){
			UiUtils.log(usertype+"   state"+state);
			tv_money.setTextColor(getResources().getColor(R.color.m_hui));
			tv_name.setTextColor(getResources().getColor(R.color.m_hui));
			re_top2.setBackgroundResource(R.mipmap.bg_count_no);
			li_boot.setBackgroundResource(R.drawable.bg_count_not_botem);
			if(state.equals(1+"")){
				tv_zhuangtai.setText("已过期 ");
			}else if(state.equals(2+"")){
				tv_zhuangtai.setText("立即领取");
				tv_money.setTextColor(getResources().getColor(R.color.white));
				tv_name.setTextColor(getResources().getColor(R.color.white));
				re_top2.setBackgroundResource(R.mipmap.bg_count_yes);
				li_boot.setBackgroundResource(R.drawable.bg_count_yes_botem);
			}else if(state.equals(3+"")){
				tv_zhuangtai.setText("已领取");
			}
		}else if("2".equals(usertype)){//店铺
			UiUtils.log("state"+state);
			tv_money.setTextColor(getResources().getColor(R.color.m_hui));
			tv_name.setTextColor(getResources().getColor(R.color.m_hui));
			li_boot.setBackgroundResource(R.mipmap.bg_baise);
			if(state.equals(1+"")){
				tv_money.setTextColor(getResources().getColor(R.color.white));
				tv_name.setTextColor(getResources().getColor(R.color.white));
				re_top2.setBackgroundResource(R.mipmap.bg_count_my1);
			}else if(state.equals(2+"")){
				re_top2.setBackgroundResource(R.mipmap.bg_count_my3);
			}else if(state.equals(3+"")){
				re_top2.setBackgroundResource(R.mipmap.bg_count_my2);
			}
		}
		//更改卡券主要内容
		if(Integer.parseInt(coupon.getType())>=5){
			Log.i("jlj", "详情Type="+coupon.getType()+"    url:   "+coupon.getDetail()+stampId);
			webView.loadUrl(coupon.getDetail()+stampId);
		}else{
			Log.i("jlj", "直接返回的详情="+coupon.getType());
			webView.loadDataWithBaseURL(null,coupon.getDetail(),"text/html", "utf-8", null);
		}
		// The client drives the progress indicator during page loads and keeps followed links
		// inside this WebView.
		webView.setWebViewClient(new webViewClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBack:
			finish();
			break;
		case R.id.tv_boot:
			if(coupon==null){
				break;
			}
			// With a non-empty jump URL, the claim label opens that URL in WEBActivity and returns
			// without any claim request.
			if(tv_zhuangtai.getText().equals("立即领取")){
				if(coupon.getJumpUrl()!=null&&!"".equals(coupon.getJumpUrl())){
					Intent bootIntent=new Intent();
					bootIntent.setClass(this, WEBActivity.class);
					bootIntent.putExtra("url",""+coupon.getJumpUrl());
					startActivity(bootIntent);
					return;
				}
			}
			// Reached when the label is not the claim label, or when the jump URL is empty; only
			// the second case goes on to claim.
			if(!"立即领取".equals(tv_zhuangtai.getText().toString())){
				break;//非可领取状态不发起领取
			}
			// A missing or empty token means the user is not logged in, so they are asked to log
			// in instead of claiming.
			if(appRequestInfo.getToken() == null|| "".equals(appRequestInfo.getToken())){
				show();
			}else{
				// Start and end dates are strings of epoch milliseconds. Each is formatted with
				// this pattern and the two are joined with "——" into the validity range shown
				// after claiming.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				long start=Long.parseLong(coupon.getStart_date());
				Date d1=new Date(start);
				String time1=sdf.format(d1);
				long end=Long.parseLong(coupon.getEnd_date());
				Date d2=new Date(end);
				String time2=sdf.format(d2);
				String time=time1+"——"+time2;
				// Only the coupon id and user id reach the server; money and the range are kept
				// for the success dialog.
				stampSave(coupon.getId(), coupon.getMoney(),time);
			}
			break;
		default:
			break;
		}
	}
	private void show() {
		// Not cancelable, so only the confirm or cancel button closes it.
		final CustomPromptDialog dialog = new CustomPromptDialog(CouponDetailsActivity.this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				// When the user comes back from login, onResume refetches the details.
				Intent intent=new Intent(CouponDetailsActivity.this,LoginActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
	}
	private void stampSave(String vouchersId,final String money,final String time){
		showProgress();
		RequestParams params = new RequestParams();
		// Assumes userInfo is set, which the non-empty token check before this call is relied on
		// to imply.
		params.put("userId",appRequestInfo.userInfo.getId());//用户id
		params.put("vouchersId",vouchersId);//卡券id
		HttpUtils.post("http://www.app-server.example:8080/si//stamp/save", params,new JsonHttpResponseHandler() {
			//失败时调用的方法
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
			}
			//成功时调用的方法
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				UiUtils.log("response==" + response);
				if (statusCode == 200) {
					if (response.optInt("code") == 0) {
						// Records an analytics event through UmeUtils, carrying stampId and the
						// user id.
						UmeUtils.ADDLOGhaveid(CouponDetailsActivity.this, "53", "UgetCount", stampId,
								"", appRequestInfo.userInfo.getId() + "");
						// Updating the field and the label makes later footer taps stop at the
						// label check. Because changeData reads this field, a reload on resume
						// also keeps the claimed look.
						state=3+"";
						tv_zhuangtai.setText("已领取");
						hideProgress();
						showCustomDialog(money,time);

					} else {
						hideProgress();
						// Shows the server's message, or the generic "领取失败" toast if the reply has
						// no message key.
						try {
							Toast.makeText(CouponDetailsActivity.this,response.getString("message"),Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							Toast.makeText(CouponDetailsActivity.this,"领取失败",Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}

					}
				}
			}
		});
	}

	public void showCustomDialog(String money,String time){
		// The dialog receives the claimed amount and the formatted validity range.
		CouponDialog customDialog=new CouponDialog(this,money,time);
		customDialog.show();
	}
	/**
	 * 支持加载
	 */
	class webViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			// Hides the indicator that onPageStarted showed, once the page is done.
			hideProgress();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showProgress();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Web links reload in this same WebView. Any URL starting with "java" is swallowed,
			// and other schemes fall back to the default handling.
			if (url.startsWith("http") || url.startsWith("https")) {
				view.loadUrl(url);
				return true;
			} else if (url.startsWith("java")) {
				return true;
			} else {
				return false;
			}

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling makes the WebView drop any page whose certificate fails, rather than show
			// it.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}
}
