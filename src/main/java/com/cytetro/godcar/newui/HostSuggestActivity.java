/*
 * Lists the user's feedback records and lets them post a reply to one entry. Each onResume posts
 * the token to the list endpoint and, on a code of 0, rebuilds the SuggestAdapter with the parsed
 * records and the handler field. The adapter reaches back through that handler: what 10 opens the
 * input footer and stores the target id and position, and what 12 hides the footer. Sending from
 * the keyboard checks the text and posts it with that id as upId, and a successful reply reloads
 * the list.
 */
package com.cytetro.godcar.newui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.SuggestAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.SuggestCommoitys;
import com.cytetro.bean.SuggestList;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.PasteEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HostSuggestActivity extends BaseActivity implements TextView.OnEditorActionListener {
	private RelativeLayout relativeBack;

	private RelativeLayout relactiveRegistered;

	private TextView tvTitle;
	private TextView tvRight;

	private PasteEditText commentEdit;
	private ListView list;
	private RelativeLayout re_foot;
	/**
	 * Id of the record being replied to, taken from arg1 of a what 10 message; it stays 0 until
	 * such a message arrives and is sent as upId.
	 */
	int handId;
	private AppRequestInfo appRequestInfo;
	private ArrayList<SuggestCommoitys> data = new ArrayList<SuggestCommoitys>();
	/**
	 * The handler changes the input hint only when this list has entries.
	 */
	private List<SuggestList> comments = new ArrayList<SuggestList>();
	String username;
	private boolean isReply = false;
	private RelativeLayout relativeTell;
	private String name;
	private int position;
	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_suggest);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle.setText("反馈记录");
		tvRight.setText("");
		relativeBack.setOnClickListener(new MyOnClickListener());
		list = (ListView) findViewById(R.id.yiji_list);
		re_foot = (RelativeLayout) findViewById(R.id.re_foot);
		commentEdit = (PasteEditText) findViewById(R.id.et_content);
		commentEdit.setOnEditorActionListener(this);

	}


	/**
	 * 获取数据
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("token", appRequestInfo.getToken());
		HttpUtils.post("http://192.168.10.122:9001/si//addFeedBackList", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable throwable, JSONObject errResponse) {
						super.onFailure(statusCode, headers, throwable,
								errResponse);
						showToast("网络出错，请稍后重试...");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Both HTTP 200 and a body code of 0 are needed; otherwise the old list
						// and adapter stay as they are and no message is shown.
						if (statusCode == 200 && response.optInt("code") == 0) {
							data.clear();
							data = JsonParse.getSuggest(response.toString());
							SuggestAdapter adapter = new SuggestAdapter(HostSuggestActivity.this, data, handler);
							list.setAdapter(adapter);
						}
					}
				});
	}

	/**
	 * 当焦点出现的时候软键盘弹出 当焦点消失的时候软键盘自动隐藏
	 *
	 * @param focus 是否获得焦点
	 */
	private void onFocusChange(final boolean focus) {
		// Runs 100 ms later on a Handler bound to the calling thread's looper. With focus true the
		// footer is shown and toggleSoftInput flips the keyboard's state. With false the keyboard
		// is hidden for commentEdit's window and the footer is made invisible, keeping its space.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
				if (focus) {
					re_foot.setVisibility(View.VISIBLE);
					keyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					keyboard.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
					re_foot.setVisibility(View.INVISIBLE);
				}
			}
		}, 100);
	}

	private boolean isEditEmply(){
		// Stores the trimmed text in content as a side effect, which onEditorAction then passes
		// on; returns true only when that text is not empty.
		content = commentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 捕捉软键盘的回车事件
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Only the IME send action or an Enter key event gets through, and anything else returns
		// false so the default editor handling runs. Past this check the event is consumed even
		// when the text is empty.
		if (actionId != EditorInfo.IME_ACTION_SEND
				&& (keyEvent == null || (keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER))) {
			return false;
		}
		if (isEditEmply()) {
			MobclickAgent.onEvent(HostSuggestActivity.this, "Comment_userID");
			getSecond(content);
			onFocusChange(false);
			commentEdit.setHint("@大神:");
			commentEdit.setText("");
		}
		return true;
	}

	/**
	 * 反馈二级接口
	 *
	 * @param content 回复内容
	 */
	public void getSecond(String content) {
		Log.i("fx", "userid=" + handId + "----" + content);
		RequestParams params = new RequestParams();

		params.put("content", content);
		params.put("token", appRequestInfo.getToken());
		// upId ties the reply to the record chosen through the handler, and phone is always sent
		// empty.
		params.put("upId", handId);
		Log.i("fx", "id==" + handId);

		params.put("phone", "");
		HttpUtils.post("http://192.168.10.122:9001/si//addFeedBackTwo", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						showToast("网络出错，请稍后重试...");
					}

					@Override
					public void onSuccess(int code, Header[] headers, JSONObject response) {
						super.onSuccess(code, headers, response);
						if (code == 200 && response.optInt("code") == 0) {
							getData();
						}
					}
				});

	}


	@SuppressLint("HandlerLeak")
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For what 10, arg1 carries the record id, arg2 its position and obj a username
			// string. When obj is empty the hint takes the nickname at that position in comments,
			// showing 匿名 for the literal text "null"; otherwise the username itself is used.
			if (msg.what == 10) {
				onFocusChange(true);
				commentEdit.requestFocus();
				position = msg.arg2;
				handId = msg.arg1;
				username = (String) msg.obj;
				if (comments != null && comments.size() > 0) {
					if (TextUtils.isEmpty(username)) {
						String nickName = comments.get(position).getNick_name();
						if (!TextUtils.isEmpty(nickName)) {
							String shownName = nickName.equals("null") ? "匿名" : nickName;
							commentEdit.setHint("@" + shownName + ":");
						}
					} else {
						if (username.equals("null"))
							name = "匿名";
						commentEdit.setHint("@" + username + ":");
					}
				}
			}
			// what 12 uses GONE, which removes the footer from the layout, unlike the INVISIBLE
			// used elsewhere, which keeps its space.
			if (msg.what == 12) {
				re_foot.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each press, a touch outside the focused EditText hides the keyboard and footer before
		// the event is passed on as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//获得当前得到焦点的View
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					re_foot.setVisibility(View.INVISIBLE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}


	/**
	 * Compares the event coordinates with the view's window bounds using strict inequalities, so a
	 * touch exactly on an edge counts as outside. Example: an EditText at left 20, top 1000, 600
	 * wide and 80 high spans x 20 to 620 and y 1000 to 1080, and a touch at (300, 500) fails y >
	 * top, so the method returns true. A null or non-EditText view returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left) || !(event.getX() < right)
					|| !(event.getY() > top) || !(event.getY() < bottom);
		}
		return false;
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.relativeBack:
					finish();
					break;
				default:
					break;
			}
		}

	}
}
