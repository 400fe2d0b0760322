/*
 * Shows one video's detail screen. On creation it reads the video id from the launching intent and
 * fires two asynchronous POSTs: one fills the title, play count, like and favourite state, comment
 * count and cover image, and the other fills the comment list through a CommentAdapter. The
 * videoInfo field set by the detail response is shared state that play, share, like, favourite and
 * comment sending all read, and most of them return early while it is still null. The comment
 * adapter reaches back into the activity through a Handler, with message 10 preparing a reply and
 * message 30 reloading comments. Playback uses MediaHelp's shared player, and every loadAndPlay
 * call here is preceded by MediaHelp.release().
 */
package com.cytetro.godcar.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.bean.AutobaseComment;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.video.adapter.CommentAdapter;
import com.cytetro.godcar.video.bean.VideoInfo;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.NetUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MediaHelp;
import com.cytetro.widget.MyScrollView;
import com.cytetro.widget.NoScrollListView;
import com.cytetro.widget.PasteEditText;
import com.cytetro.widget.VideoSuperPlayer;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;


/**
 * 正在播放
 */
public class VideoInfoActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    private RelativeLayout relativeBack, relactiveRegistered, re_null;
    private TextView tv_video_title, tv_lable, tv_count, tv_zan_count, tv_shoucang, tv_pl_count;
    private MyScrollView scrollview;
    private NoScrollListView mListview;
    private PasteEditText et_content;
    private CommentAdapter commentAdapter;
    private TextView text_praise;
    private ImageView mPlayBtnView;
    private VideoSuperPlayer mSuperVideoPlayer;
    /**
     * Set true when playback starts from this screen, and false when the details load or the video
     * closes.
     */
    private boolean isPlaying = false;
    /**
     * Video id from the launching intent, sent as videoId in every request; "" + id turns a
     * missing extra into the text "null".
     */
    private String id = "";
    private AppRequestInfo appRequestInfo;
    /**
     * One list instance, cleared and refilled on each comment response, and handed to each new
     * CommentAdapter built in setData.
     */
    private List<AutobaseComment> comments = new ArrayList<>();
    private ImageView icon;

    /**
     * Set true by the mobile-network dialog's doCancel and false by doConfirm; while true, play
     * taps off Wi-Fi skip the prompt.
     */
    private boolean wifiPlay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //使状态栏与应用主色调颜色一致
        StatusBarUtil.setColor2(this, getResources().getColor(R.color.m_titlebar));
        setContentView(R.layout.activity_feed5);
        // The application object is an AppRequestInfo; its userInfo supplies the userId for every
        // request below.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // initViews must run before addEvent, since addEvent sets listeners on the views that
        // initViews looks up.
        initViews();
        addEvent();
        id = getIntent().getStringExtra("id");
        UiUtils.log("接收到的视频id--" + id);
        // Both requests are asynchronous, so details and comments may arrive in either order.
        getdata();
        getComment();
    }

    private void addEvent() {
        relativeBack.setOnClickListener(this);
        tv_zan_count.setOnClickListener(this);
        tv_shoucang.setOnClickListener(this);
        text_praise.setOnClickListener(this);
        et_content.addTextChangedListener(new EditChangedListener());
        et_content.setOnEditorActionListener(this);

    }

    private void initViews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        re_null = (RelativeLayout) findViewById(R.id.re_null);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_lable = (TextView) findViewById(R.id.tv_lable);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_zan_count = (TextView) findViewById(R.id.tv_zan_count);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        tv_pl_count = (TextView) findViewById(R.id.tv_pl_count);
        scrollview = (MyScrollView) findViewById(R.id.scrollview);
        mListview = (NoScrollListView) findViewById(R.id.mListview_commit2);
        et_content = (PasteEditText) findViewById(R.id.et_content);
        text_praise = (TextView) findViewById(R.id.text_praise);
        // The send button starts disabled; EditChangedListener enables it once the cursor moves
        // past the start of the field.
        text_praise.setEnabled(false);
        text_praise.setBackground(getResources().getDrawable(R.mipmap.ic_fasong));
        mSuperVideoPlayer = (VideoSuperPlayer) findViewById(R.id.video);
        mPlayBtnView = (ImageView) findViewById(R.id.play_btn);
        // Tapping the play button goes through MyOnclick, which does nothing until videoInfo has
        // loaded.
        mPlayBtnView.setOnClickListener(new MyOnclick(mPlayBtnView, mSuperVideoPlayer, 0));
        icon = (ImageView) findViewById(R.id.icon);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes the shared player at the position returned by the full-screen activity, or at 0
        // if the extra is absent; requestCode and resultCode are not checked.
        MediaHelp.getInstance().seekTo(data.getIntExtra("position", 0));
        MediaHelp.getInstance().start();
    }


    //获取视频详情
    private void getdata() {

        RequestParams params = new RequestParams();
        // The response's is_up and is_sc flags, read below, are applied to the like and favourite
        // buttons.
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("videoId", "" + id);
        Log.d("jlj", "获取视频详情参数==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//video/info", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取视频详情  结果==" + response.toString());
                // Only HTTP 200 with code 0 updates the screen; optInt returns 0 when "code" is
                // absent, so a reply without it is also treated as success.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // Replaces the shared videoInfo that play, share, like, favourite and comment
                    // sending all read.
                    videoInfo = JsonParseHomepage.parseVideoInfos(response.toString());
                    // Stops anything the shared player was playing before the new details are
                    // shown.
                    MediaHelp.release();
                    if (videoInfo != null) {
                        isPlaying = false;
                        tv_video_title.setText(videoInfo.getTitle());
                        tv_count.setText(videoInfo.getPlay());
                        tv_lable.setText(videoInfo.getTypename());
                        tv_zan_count.setText(videoInfo.getUp());// 点赞
                        // is_up "1" paints the like button orange with the filled icon; any other
                        // value only greys the text and leaves the icon as the layout set it.
                        if (videoInfo.getIs_up().equals("1")) {
                            tv_zan_count.setTextColor(getResources().getColor(R.color.m_orage));
                            tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dadianz_video1, 0, 0);
                        } else {
                            tv_zan_count.setTextColor(getResources().getColor(R.color.m_huise));
                        }
                        if (videoInfo.getIs_sc().equals("1")) {
                            tv_shoucang.setTextColor(getResources().getColor(R.color.m_orage));
                            tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_dayisongc, 0, 0);
                        } else {
                            tv_shoucang.setTextColor(getResources().getColor(R.color.m_huise));
                        }

                        // The count is shown as HTML so the number gets the accent color inside
                        // grey brackets.
                        tv_pl_count.setText(Html.fromHtml("<font color='#666666'>热门评论（</font><font color='#f9673e'>" + videoInfo.getCountComments() + "</font><font color='#666666'>）</font>"));

                        LoadImageUtil.vivobannerImage(videoInfo.getCover_path(), icon);

                    }
                }

            }
        });
    }

    //评论
    private void getComment() {
        // Hides any progress indicator before the request as well as in both response handlers.
        hideProgress();
        RequestParams params = new RequestParams();
        params.put("videoId", "" + id);
        params.put("userId", appRequestInfo.userInfo.getId());//请求参数

        HttpUtils.post("http://192.168.10.122:9001/si//video/comments", params, new JsonHttpResponseHandler() {
            private List<AutobaseComment> autobaseComments;

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                UiUtils.log("视频的评论：" + response.toString());
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // The list is cleared and refilled in place rather than replaced, so the same
                    // instance keeps being passed to the adapter.
                    comments.clear();
                    autobaseComments = JsonParse.paseVideoComments(response.toString());
                    comments.addAll(autobaseComments);
                    // A non-empty result shows the list and hides the empty placeholder; an empty
                    // one does the reverse.
                    if (comments != null && comments.size() > 0) {
                        re_null.setVisibility(View.GONE);
                        mListview.setVisibility(View.VISIBLE);
                        // Builds a fresh adapter on every successful load, including reloads after
                        // posting a comment or on message 30.
                        setData();
                    } else {
                        re_null.setVisibility(View.VISIBLE);
                        mListview.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    private void setData() {
        mListview.setFocusable(true);
        // Clears the reply mode that handler message 10 turns on.
        isReply = false;
        // The adapter receives the handler and the video id, which gives it the channel for
        // messages 10 and 30 below.
        commentAdapter = new CommentAdapter(this, comments, handler, id);
        mListview.setAdapter(commentAdapter);
    }

    /**
     * Index into comments taken from arg2 of the last reply message.
     */
    private int position;

    /**
     * Taken from arg1 of the last reply message.
     */
    private int handId;
    private String username;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        private String name;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10 starts a reply: arg2 is the comment index, arg1 goes to handId, and obj
            // is an optional user name; the keyboard opens and the input hint becomes "@name:".
            if (msg.what == 10) {
                isReply = true;
                position = msg.arg2;
                handId = msg.arg1;
                username = (String) msg.obj;
                onFocusChange(true);
                if (comments != null && comments.size() > 0) {
                    // With no name in obj, the name comes from the comment at position, and if
                    // that is empty the hint is left unchanged.
                    if (TextUtils.isEmpty(username)) {
                        String user_name = comments.get(position).getUser_name();
                        if (!TextUtils.isEmpty(user_name)) {
                            // The literal text "null" is replaced by an anonymous label; for
                            // example, obj "null" gives the hint "@匿名:".
                            if (user_name.equals("null")) {
                                name = "匿名";
                            } else {
                                name = user_name;
                            }
                            et_content.setHint("@" + name + ":");
                        }
                    } else {
                        if (username.equals("null")) {
                            name = "匿名";
                        } else {
                            name = username;
                        }
                        et_content.setHint("@" + name + ":");
                    }
                }
            }
            // Message 30 reloads the comment list from the server.
            if (msg.what == 30) {
                getComment();
            }


        }
    };

    /*
* 一级回复
* */
    private boolean isReply;

    /**
     * Runs 100 ms later on a new Handler bound to the calling thread's looper. true calls
     * toggleSoftInput, which hides the keyboard if it is already showing, and false hides it using
     * the input field's window token.
     */
    private void onFocusChange(final boolean isFocus) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_content.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (isFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
                }
            }
        }, 100L);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Sends on the keyboard's send action or on any Enter key event, and returns true so the
        // editor does not handle it further.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

            sendCoent();
            return true;
        }
        return false;
    }

    /**
     * Enables or disables the send button from the cursor position, not from the text length.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 10;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();
            // A selection start of 0 counts as empty input. For example, typing "a" puts the
            // cursor at 1 and enables sending, while moving the cursor to the start of existing
            // text disables it.
            if (editStart == 0) {
                UiUtils.log("没有输入     输入-----");

                text_praise.setEnabled(false);
                text_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_fasong, 0, 0, 0);
            } else {
                UiUtils.log("输入了文字-----");
                text_praise.setEnabled(true);
                text_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_fasong1, 0, 0, 0);
            }

        }
    }

    private VideoInfo videoInfo;

    /**
     * Warns that the device is on a carrier network. The dialog cannot be cancelled, so one of its
     * two callbacks always decides.
     */
    private void wifi() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您现在使用的是运营商网络，继续播放可能产生超额流量费", "取消播放", "继续播放");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                wifiPlay = false;
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                // Records the choice so later play taps skip this dialog, then starts playback the
                // same way MyOnclick does.
                wifiPlay = true;
                MediaHelp.release();
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                isPlaying = true;
                //点击回调
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles back, like, favourite and send taps, plus a share case that does nothing until
        // videoInfo has loaded.
        switch (v.getId()) {
            case R.id.relactiveRegistered://分享
                UiUtils.log("分享");
                if (videoInfo == null) {
                    break;
                }
                // Each share-sheet item maps to a platform name string passed to shareHtmlView.
                showShare(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.QQ_item_onclick:
                                shareHtmlView("QQ");
                                break;
                            case R.id.Qzone_item_onclick:
                                shareHtmlView("QZone");
                                break;
                            case R.id.SinaWeibo_item_onclick:
                                shareHtmlView("SinaWeibo");
                                break;
                            case R.id.WechatMoments_item_onclick:
                                shareHtmlView("WechatMoments");
                                break;
                            case R.id.Wechat_item_onclick:
                                shareHtmlView("Wechat");
                                break;
                        }
                    }
                });
                break;
            case R.id.relativeBack://返回
                // Releases the shared player before finishing so playback does not continue after
                // the screen closes.
                MediaHelp.release();
                finish();
                break;
            case R.id.tv_zan_count://点赞
                UiUtils.log("点赞");
                if (videoInfo == null) {
                    break;
                }
                // Toggles the like: opt "2" if already liked (is_up "1"), otherwise opt "1".
                if (videoInfo.getIs_up().equals("1")) {//已经点赞,则取消
                    isgod(videoInfo.getId(), "2");
                } else {
                    isgod(videoInfo.getId(), "1");
                }

                break;
            case R.id.tv_shoucang://收藏
                UiUtils.log("收藏");
                if (videoInfo == null) {
                    break;
                }
                // Same toggle for favourites, keyed on is_sc.
                if (videoInfo.getIs_sc().equals("1")) {
                    collect(videoInfo.getId(), "2");
                } else {
                    collect(videoInfo.getId(), "1");
                }

                break;

            case R.id.text_praise:
                sendCoent();
                break;

        }
    }

    private void shareHtmlView(String sharePlatform) {
        // Appends the video id to the share page address, so videoInfo must already be loaded; the
        // callers check this.
        String urlString = "http://192.168.10.122:8081/dsycManage/insurancePayController.do?videoInfo&videoId=" + videoInfo.getId();
        shareHtml(sharePlatform, this,
                "大神养车",
                urlString,
                videoInfo.getTitle() + "");
    }

    /*发送评论*/
    private void sendCoent() {
        UiUtils.log("发送");

        // Params are built before the empty check, and text that is only whitespace is rejected
        // with a toast.
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("videoId", "" + id);
        if (StringUtils.isEmpty(et_content.getText().toString().trim())) {
            showToast("评论不能为空！~~~");
            return;
        }
        // Hides the keyboard, then sends the untrimmed text and clears the field right away,
        // before the server answers.
        onFocusChange(false);
        params.put("content", "" + et_content.getText().toString());
        et_content.setText("");
        UiUtils.log("发布评论  参数==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//video/addComments", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("收藏结果==" + response.toString());
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // getCountComments must hold a decimal integer for parseInt. The shown count
                    // is that value plus one, so "12" displays 13.
                    int countComments = Integer.parseInt(videoInfo.getCountComments());
                    tv_pl_count.setText(Html.fromHtml("<font color='#666666'>热门评论（</font><font color='#f9673e'>" + (countComments + 1) + "</font><font color='#666666'>）</font>"));

                    // Reloads the list so the new comment appears.
                    getComment();
                }

            }
        });
    }

    /**
     * opt "1" adds the favourite and "2" removes it; the button and videoInfo change only after
     * the server reports success.
     */
    private void collect(String id, final String type) {
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("videoId", "" + id);
        params.put("opt", "" + type);
        UiUtils.log("收藏 参数==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//video/collect", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("收藏结果==" + response.toString());
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // Keeps videoInfo.is_sc in step with the button so the next tap in onClick
                    // sends the opposite opt.
                    if (type.equals("1")) {
                        videoInfo.setIs_sc("1");
                        tv_shoucang.setTextColor(getResources().getColor(R.color.m_orage));
                        tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_dayisongc, 0, 0);
                    } else if (type.equals("2")) {
                        videoInfo.setIs_sc("2");
                        tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dasongc_video, 0, 0);
                        tv_shoucang.setTextColor(getResources().getColor(R.color.m_huise));
                    }
                }

            }
        });

    }

    /**
     * opt "1" likes and anything else unlikes. getUp must hold a decimal integer, and the count is
     * adjusted locally rather than refetched.
     */
    private void isgod(String id, final String type) {
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("videoId", "" + id);
        params.put("opt", "" + type);
        UiUtils.log("点赞   参数==" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//video/goods", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("点赞结果==" + response.toString());
                if (statusCode == 200 && response.optInt("code") == 0) {
                    int ups = Integer.parseInt(videoInfo.getUp());
                    if (type.equals("1")) {
                        videoInfo.setIs_up("1");
                        String vcode = "112";
                        String gid = videoInfo.getId() + "";//传入的标示为绑定的ID
                        String groupName = "video_ClickGiveTheThumbsUp";
                        String sku = "";
                        String partyId = appRequestInfo.userInfo.getId() + "";
                        // On a like, logs an analytics event through UmeUtils with the fixed code
                        // and group name, the video id and the user id.
                        UmeUtils.ADDLOGhaveid(VideoInfoActivity.this, vcode, groupName, gid, sku, partyId + "");


                        tv_zan_count.setTextColor(getResources().getColor(R.color.m_orage));
                        tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dadianz_video1, 0, 0);
                        // For example, up "7" becomes 8 on a like, and unliking from 7 gives 6.
                        tv_zan_count.setText(ups + 1 + "");
                        videoInfo.setUp((ups + 1) + "");


                    } else {
                        // Any value other than "1" counts as not liked in onClick, so the next tap
                        // sends opt "1".
                        videoInfo.setIs_up("0");
                        tv_zan_count.setText(ups - 1 + "");
                        videoInfo.setUp((ups - 1) + "");
                        tv_zan_count.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dadianz_video, 0, 0);
                        tv_zan_count.setTextColor(getResources().getColor(R.color.m_huise));
                    }
                }

            }
        });

    }

    /**
     * The stored position is not read by onClick; playback always starts at 0 from videoInfo's
     * path.
     */
    class MyOnclick implements View.OnClickListener {
        int position;
        VideoSuperPlayer mSuperVideoPlayer;
        ImageView mPlayBtnView;

        public MyOnclick(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            this.mPlayBtnView = mPlayBtnView;
        }

        @Override
        public void onClick(View v) {
            if (videoInfo == null) {
                return;
            }
            // Off Wi-Fi, the first tap shows the carrier-network dialog, and taps after the user
            // agreed play directly.
            if (!NetUtil.isWifi(VideoInfoActivity.this)) {
                if (!wifiPlay) {
                    wifi();
                } else {
                    // Releases the shared player, swaps the play button for the player view,
                    // starts from 0 and registers the callback that handles close, finish and full
                    // screen.
                    MediaHelp.release();
                    mPlayBtnView.setVisibility(View.GONE);
                    mSuperVideoPlayer.setVisibility(View.VISIBLE);
                    mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                    isPlaying = true;
                    //点击回调
                    mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
                }
            } else {
                MediaHelp.release();
                mPlayBtnView.setVisibility(View.GONE);
                mSuperVideoPlayer.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), videoInfo.getVideo_path(), 0, false);
                isPlaying = true;
                //点击回调
                mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer, videoInfo));
            }

        }
    }

    /**
     * Receives player events for one playback; oldtime persists across ontimeOver calls to tell
     * the first call from later ones.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {

        VideoSuperPlayer mSuperVideoPlayer;
        ImageView mPlayBtnView;
        VideoInfo info;
        int oldtime = 0;


        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer, VideoInfo info) {
            this.mPlayBtnView = mPlayBtnView;
            this.info = info;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
        }

        /**
         * 关闭视频的回调
         */
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        /**
         * 切换到全屏的回调
         */
        @Override
        public void onSwitchPageType() {
            // Opens full screen only while this activity's requested orientation is portrait; any
            // other value, including unspecified, does nothing.
            if (VideoInfoActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent();
                intent.setClass(VideoInfoActivity.this, FullVideoActivity.class);
                // Passes the video and the current position; the result comes back to
                // onActivityResult, which resumes the shared player at the returned position.
                intent.putExtra("video", info);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                startActivityForResult(intent, 1);

            }
        }

        /**
         * 播放完成的回调
         */
        @Override
        public void onPlayFinish() {
            closeVideo();
            Log.d("jlj", "播放完了  ");
        }

        /**
         * Returns the screen to its idle state: play button and cover shown, player hidden and the
         * shared player released.
         */
        private void closeVideo() {
            isPlaying = false;
            mSuperVideoPlayer.close();
            MediaHelp.release();
            mPlayBtnView.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.close();
            icon.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setVisibility(View.GONE);
        }


        @Override
        public void onPlayTime(int time) {

        }

        @Override
        public void ontimeOver(int time) {
            // The first call records the time and keeps the cover visible, and later calls hide
            // it. A first time of 0 leaves oldtime at 0, so the next call again counts as first.
            if (oldtime == 0) {//第一次
                oldtime = time;
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the shared player before finishing, then still passes the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MediaHelp.release();
            finish();
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }


}
