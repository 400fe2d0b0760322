/*
 * Shows the comments for one item, whose id comes from the launching Intent, and lets the user
 * post a top-level comment or a reply to another comment. onCreate reads id, tag and pathid, wires
 * the views, then getComment loads the list in the order held by orderId; setData rebuilds the
 * adapter and hands it the handler. A message with what == 10 from the adapter switches the screen
 * into reply mode. When the user presses send, onEditorAction posts through getSecond (reply) or
 * getAddComment (top level); on success the list is reloaded and addInfo reports a statistics
 * event whose type depends on tag.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.CommentAdapters;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.CustomProgressDialog;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddCommentActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private TextView text_title_right;
    private TextView text_title_left;
    private AppRequestInfo appRequestInfo;
    /**
     * false while the left header tab (orderId "2") is selected and true while the right one
     * (orderId "1") is, so onClick can skip clicks on the tab already selected.
     */
    private boolean flg = false;
    /**
     * Chooses the send path in onEditorAction: true sends a reply through getSecond. The handler
     * sets it, and only setData clears it, after a reload that returned at least one comment.
     */
    private boolean isReply = false;
    private RelativeLayout relativeBack;
    private EditText commentEdit;
    private NoScrollListView mListview;
    private List<AutobaseComment> comments = new ArrayList<>();
    private CommentAdapters commentAdapter;
    private CustomProgressDialog mProgressView;
    private TextView text_title;
    private TextView tvTitle;
    private TextView tvRight;
    private String id;
    /**
     * Index into comments of the row being replied to, taken from msg.arg2.
     */
    private int position;
    /**
     * Id of the comment being replied to, taken from msg.arg1; getSecond sends it as "data".
     */
    private int handId;
    /**
     * Trimmed text from the last isEditEmply check; onEditorAction passes it to the send request.
     */
    private String content;
    /**
     * Extra "tag" from the Intent; it may be null, so every test on it goes through
     * TextUtils.isEmpty first.
     */
    private String tag = "";
    /**
     * The Intent's "pathid" extra, or id when that extra is absent; addInfo sends it.
     */
    private String pathid = "";


    /**
     * Runs on the thread that created the activity. The adapter built in setData posts what == 10
     * with arg1 = comment id and arg2 = row index to start a reply.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every other message code is ignored.
            if (msg.what == 10) {
                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                // The list may be empty if no reload has succeeded yet; then the hint stays as it
                // was, but the keyboard is still shown.
                if (comments.size() > 0) {
                    String user_name = comments.get(position).getUser_name();
                    if (!TextUtils.isEmpty(user_name)) {
                        // A name that came back as the literal text "null" is shown as "匿名"
                        // instead, so the hint reads "@匿名:".
                        if (user_name.equals("null")) {
                            user_name = "匿名";
                        }
                        commentEdit.setHint("@" + user_name + ":");
                    }
                }
                // Shows the keyboard about 100 ms later so the user can type the reply straight
                // away.
                onFocusChange(true);
            }
        }
    };
    /**
     * Sort or filter value sent as "data" by getComment; "2" matches the left tab, which is
     * selected at start, and onClick sets "1" for the right tab.
     */
    private String orderId = "2";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to AppRequestInfo; its userInfo supplies the user id for
        // every request here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_comment_new);
        id = getIntent().getStringExtra("id");
        tag = getIntent().getStringExtra("tag");
        if (getIntent().getStringExtra("pathid") != null) {
            pathid = getIntent().getStringExtra("pathid");
        } else {
            // With no pathid extra, the item id itself is reported as the path in addInfo.
            pathid = id;//传过来的id
        }
        // Views must be bound before getComment, because its callbacks write to text_title and
        // mListview.
        initview();
        getComment();
    }

    private void initview() {
        mProgressView = new CustomProgressDialog(this);
        text_title = findViewById(R.id.text_title);
        relativeBack = findViewById(R.id.relativeBack);
        commentEdit = findViewById(R.id.et_content);
        mListview = findViewById(R.id.mListview_commit);
        text_title_right = findViewById(R.id.text_title_right);
        text_title_left = findViewById(R.id.text_title_left);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tvRight);
        tvTitle.setText("全部评论");
        tvRight.setVisibility(View.GONE);
        text_title_left.setOnClickListener(this);
        text_title_right.setOnClickListener(this);
        commentEdit.setOnEditorActionListener(this);
        relativeBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("全部评论");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全部评论");
        MobclickAgent.onPause(this);
    }


    /**
     * Only shows the dialog when it is not already showing, so overlapping calls from getComment
     * do not stack dialogs.
     */
    @Override
    public void showProgress() {
        if (mProgressView != null) {
            if (!mProgressView.isShowing()) {
                mProgressView.show();
                mProgressView.mySetVisibility();
            }
        }
    }

    /**
     * Mirrors showProgress: it dismisses only a dialog that is showing, so a second callback does
     * nothing.
     */
    @Override
    public void hideProgress() {
        if (mProgressView != null) {
            if (mProgressView.isShowing()) {
                mProgressView.dismiss();
                mProgressView.mySetGone();
            }
        }
    }

    /**
     * Posts a top-level comment; "data" = "-1" marks it as new, where getSecond sends the parent
     * comment id to the same endpoint. The item id is read again from the Intent, not from the id
     * field.
     */
    public void getAddComment(String content) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", getIntent().getStringExtra("id"));
        params.put("data", "-1");
        HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params,
                new JsonHttpResponseHandler() {
                    // This failure overload receives a JSON error body and the next receives a
                    // plain-text body; both put the text back into the box.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,
                                          org.json.JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        sendFailed(content);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        sendFailed(content);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          org.json.JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Only code 0 counts as success; a failure puts the text back and says so.
                        // The stats type depends on tag: "车品" gives 12, "精选" gives 30 but only
                        // when the caller passed a pathid, and no tag gives 4. Any other tag reports
                        // nothing.
                        if (statusCode == 200 && response.optInt("code") == 0) {
                            // The list is reloaded so the new comment appears and the "number"
                            // preference is refreshed.
                            getComment();
                            getComment();
                            if (!TextUtils.isEmpty(tag)&&tag.equals("车品")) {
                                addInfo("12");
                            }else if(!TextUtils.isEmpty(tag)&&tag.equals("精选")){
                                if (getIntent().getStringExtra("pathid") != null) {
                                    addInfo("30");
                                }
                            }else if(TextUtils.isEmpty(tag)){
                                addInfo("4");
                            }
                            show("评论已完成~~");
                        } else {
                            sendFailed(content);
                        }
                    }
                });
    }

    public void show(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** A comment that was not taken goes back into the box, and the user is told. */
    private void sendFailed(String content) {
        commentEdit.setText(content);
        show("评论发送失败，请稍后重试");
    }

    /*
    获取评论列表
     */
    private void getComment() {
        // The dialog is hidden again in onSuccess and in the JSON-body onFailure.
        showProgress();
        RequestParams params = new RequestParams();
        // The user id key here is "userID", while the add-comment requests use "userId".
        params.put("id", id);
        params.put("data", orderId);
        params.put("userID", appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//order/getComment", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,
                                          org.json.JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          org.json.JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        hideProgress();
                        if (statusCode == 200 && response.optInt("code") == 0) {
                            // The list is replaced by a fresh parse each time, so the handler's
                            // position always indexes the latest result.
                            comments = JsonParse.getComments(response.toString());
                            if (comments != null && comments.size() > 0) {
                                setData();
                            } else {
                                // With no comments the title and adapter are not touched; only the
                                // stored count becomes "0".
                                PreferenceUtils.setPrefString(AddCommentActivity.this, "number", "0");
                            }
                        }
                    }
                });
    }

    private void setData() {
        // For example, 5 comments give the title "共5条评论" and store "5" under "number".
        text_title.setText("共" + comments.size() + "条评论");
        PreferenceUtils.setPrefString(AddCommentActivity.this, "number", comments.size() + "");
        mListview.setFocusable(true);
        // A successful reload ends any pending reply, so the next send is top-level again.
        isReply = false;
        // A new adapter is built on each load rather than notifying the old one; passing handler
        // lets its rows start a reply.
        commentAdapter = new CommentAdapters(this, comments, handler);
        mListview.setAdapter(commentAdapter);
    }

    /*
    评论二级
     */
    public void getSecond(String content) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("infoId", getIntent().getStringExtra("id"));
        params.put("data", handId);
        HttpUtils.post("http://192.168.10.122:9001/si//add/Comment2", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,
                                          org.json.JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        sendFailed(content);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        sendFailed(content);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          org.json.JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (statusCode == 200 && response.optInt("code") == 0) {
                            getComment();
                            if (!TextUtils.isEmpty(tag)&&tag.equals("车品")) {
                                addInfo("12");
                            }else if(TextUtils.isEmpty(tag)){
                                addInfo("4");
                            }else if(!TextUtils.isEmpty(tag)&&tag.equals("精选")){
                                if (getIntent().getStringExtra("pathid") != null) {
                                    addInfo("30");
                                }
                            }
                            show("评论已完成~~");
                        } else {
                            sendFailed(content);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to the left order ("2") only when the right one is active, swaps the two
            // tabs' backgrounds and text colours, and reloads.
            case R.id.text_title_left:
                if (flg == true) {
                    flg = false;
                    text_title_left.setBackgroundResource(R.drawable.shape_bg_comment1);
                    text_title_right.setBackgroundResource(R.drawable.shape_bg_comment3);
                    text_title_left.setTextColor(this.getResources().getColor(R.color.white));
                    text_title_right.setTextColor(this.getResources().getColor(R.color.line));
                    orderId = "2";
                    getComment();
                }
                break;
            case R.id.text_title_right:
                // Switches to the right order ("1") only when the left one is active.
                if (flg == false) {
                    flg = true;
                    text_title_left.setBackgroundResource(R.drawable.shape_bg_comment);
                    text_title_right.setBackgroundResource(R.drawable.shape_bg_comment2);
                    text_title_right.setTextColor(this.getResources().getColor(R.color.white));
                    text_title_left.setTextColor(this.getResources().getColor(R.color.line));
                    orderId = "1";
                    getComment();

                }
                break;
            case R.id.relativeBack:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 软件盘焦点变化
     */
    private void onFocusChange(final boolean isFocus) {
        // A new Handler on the calling main thread delays the change by 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state instead of forcing it open, so if it
                // is already up this hides it.
                if (isFocus) {
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * Returns true when the box holds text after trimming, and stores that text in content for the
     * caller; an empty or all-space box shows a toast and returns false.
     */
    private boolean isEditEmply() {
        content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the IME Send action or a hardware Enter key; event is null for many IME
        // actions, hence the null check.
        if ((actionId == EditorInfo.IME_ACTION_SEND)
                || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The event is consumed (returns true) even when the box is empty, so Enter never
            // inserts a line break here.
            if (isEditEmply()) {
                if (isReply) {
                    getSecond(content);
                } else {
                    getAddComment(content);
                }
                // Hides the keyboard 100 ms later.
                onFocusChange(false);
                // The box is cleared as soon as the request starts, before any reply arrives; a
                // failed send puts the text back.
                commentEdit.setText("");
            }
            return true;
        }
        return false;
    }

    /**
     * 上报用户行为统计
     */
    public void addInfo(final String type) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        // Sent as a fixed "1".
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(AddCommentActivity.this));
        // The device value comes from StringUtil.getPhoto and the address from
        // StringUtil.getLocalIpAddress, both given this activity as context.
        params.put("idfaorimei", StringUtil.getPhoto(AddCommentActivity.this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(AddCommentActivity.this));
        params.put("pathid", pathid);
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // The reply's code is read but not acted on, so a failed report is neither retried
                // nor shown to the user.
                if (statusCode == 200) {
                    response.optInt("code");
                }
            }
        });
    }
}
