/*
 * Shows one car shop's detail screen. The shop id, distance and the user's coordinates come from
 * the launching Intent. onCreate asks the presenter for the shop record and the user's favourite
 * state, and every onResume posts two HTTP requests, one for the shop's photos and one for its
 * comments. The presenter's answers come back through the view-interface callbacks such as
 * setSHOPDETAILS and setIsCollect, which fill the header, phone list, favourite checkbox and
 * activity list. Click handlers that read shopInfo do nothing until setSHOPDETAILS has stored it,
 * and share results are routed through handleMessage and shown as toasts.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mapapi.map.BaiduMap;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.mirodor.adapter.ShopImageAdapter;
import com.mirodor.adapter.StoreDetailsAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.bean.ShopComment;
import com.cytetro.bean.ShopImage;
import com.cytetro.bean.StoreDetails;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.my.mycollect.activity.MyCollectActivityAdapter;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTdetailesActivity;
import com.cytetro.godcar.godcar2018.shop.details.moreComments.StoreCommentActivity;
import com.cytetro.godcar.godcar2018.shop.details.moreComments.StroreCommentScore;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.MapNavigationUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HorizontalScrollListView;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is itself the listener for its own clicks, for ShareSDK share callbacks, for
 * UIHandler messages, for the presenter's view calls and for taps in the activity list, so each of
 * these paths ends in a method of this class.
 */
public class StoreDetailsActivity extends MvpActivity<StoreDetailsPresenter> implements View.OnClickListener, PlatformActionListener, Handler.Callback, StoreDetailsMvpView, MyCollectActivityAdapter.OnItemClickListener {
    int handId;
    private NoScrollListView list_discuss;
    private RelativeLayout relativeBack,relactiveRegistered,btntodiscuss;
    private Platform platform;

    private RatingBar bar;
    private TextView tag_ds, tag_kd;
    String username;

    private ShopImageAdapter shopImageAdapter;
    private HorizontalScrollListView img_lv;

    private StoreDetailsAdapter shopCommentAdapter;

    private TextView shop_name, shop_address, shop_time, shop_rb, tvTitle;

    private RelativeLayout btn_nav;

    private TextView btn_look_more;

    private String shopid;

    /**
     * The "0" default is overwritten in onCreate by the "dis" extra and is shown in changeView as
     * "（距离<distance>m）".
     */
    private String distance = "0";

    /**
     * Replaced wholesale by each successful getComment parse; btn_look_more reads its size to
     * decide between a toast and the full comment screen.
     */
    private List<ShopComment> comments = new ArrayList<ShopComment>();

    /**
     * Cleared at the start of every getImage call and then replaced by the parsed list. The photo
     * tap passes it as a Serializable extra, and that cast only succeeds when the list object is
     * Serializable, as ArrayList is.
     */
    private List<ShopImage> shopImage = new ArrayList<ShopImage>();

    /**
     * User longitude from the "dwlng" extra; it is handed to navigation and returned to the caller
     * as "fdwlng" by back().
     */
    private String dwlng;

    /**
     * User latitude from the "dwlat" extra; it is handed to navigation and returned as "fdwlat".
     */
    private String dwlat;

    /**
     * Null until setSHOPDETAILS stores the presenter's result; changeView, showShare and the click
     * handlers all read it.
     */
    private StoreDetails shopInfo;
    private AppRequestInfo appRequestInfo;
    private BaiduMap mBaiduMap;

    /**
     * What codes for handleMessage. For MSG_ACTION_CCALLBACK, arg1 is 1 for success, 2 for error
     * and 3 for cancel, and arg2 carries the share action.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_ACTION_CCALLBACK = 2;
    /**
     * handleMessage expects a message with this code to carry a NotificationManager in obj and the
     * notification id in arg1.
     */
    private final int MSG_CANCEL_NOTIFY = 3;

    //电话号码集合
    List<String> all = new ArrayList<>();
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    //车店收藏按钮
    @BindView(R.id.btn_collect)
    CheckBox btnCollect;
    //车店分享按钮
    @BindView(R.id.btn_share)
    TextView btnShare;
    //距离文本
    @BindView(R.id.shop_location)
    TextView shopLocation;
    //更多活动按钮
    @BindView(R.id.btn_act_more)
    TextView btnActMore;
    @BindView(R.id.list_act)
    RecyclerView listAct;
    @BindView(R.id.re_act)
    LinearLayout reAct;
    //车店商家活动adapter
    MyCollectActivityAdapter actAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_details_activity2);
        // Binding must come before initviews, because initviews configures listAct, which is a
        // ButterKnife-bound field.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The cast requires the app's Application class to be AppRequestInfo; its userInfo and
        // token are read throughout this screen.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        shopid = intent.getStringExtra("shopid");
        initviews();
        distance = intent.getStringExtra("dis");
        dwlng = intent.getStringExtra("dwlng");
        dwlat = intent.getStringExtra("dwlat");
        initviews();
        // The favourite state returns through setIsCollect and the shop record through
        // setSHOPDETAILS. Neither is awaited here, so the views stay empty until those callbacks
        // run.
        mvpPresenter.isCollect(Integer.parseInt(shopid), appRequestInfo.userInfo.getId());
        mvpPresenter.SHOPDETAILS(shopid);
    }

    @Override
    protected StoreDetailsPresenter createPresenter() {
        return new StoreDetailsPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the rating or comment screens
        // refreshes both the photo strip and the comment list.
        getImage();
        getComment();
    }

    /**
     * Finds the views that are not bound by ButterKnife and wires their click listeners. The
     * comment list starts GONE, and only setcommentsData shows it once comments exist.
     */
    private void initviews() {

        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("");
        relativeBack.setOnClickListener(this);
        btntodiscuss = (RelativeLayout) findViewById(R.id.nima);
        img_lv = (HorizontalScrollListView) findViewById(R.id.img_lv);
        btntodiscuss.setOnClickListener(this);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_address = (TextView) findViewById(R.id.shop_address);

        tag_ds = (TextView) findViewById(R.id.tag_ds);
        tag_kd = (TextView) findViewById(R.id.tag_kd);
        shop_time = (TextView) findViewById(R.id.shop_time);

        bar = (RatingBar) findViewById(R.id.list_rb);
        shop_rb = (TextView) findViewById(R.id.shop_rb);
        btn_nav = (RelativeLayout) findViewById(R.id.btn_nav);
        btn_nav.setOnClickListener(this);

        btn_look_more = (TextView) findViewById(R.id.btn_look_more);
        btn_look_more.setOnClickListener(this);
        list_discuss = (NoScrollListView) findViewById(R.id.list_discuss);
        list_discuss.setVisibility(View.GONE);
        img_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Opens the photo viewer with the whole image list and the tapped index, so it can
                // start on the picture the user chose.
                Intent intent = new Intent(StoreDetailsActivity.this,
                        ShopPhotoActivity.class);
                intent.putExtra("imgs", (Serializable) shopImage);
                intent.putExtra("position", arg2);
                startActivity(intent);
            }
        });

        // The adapter starts empty; setShopActList fills it later, and item taps reach
        // onItemClickListener through the listener set on the next line.
        actAdapter = new MyCollectActivityAdapter(this);
        actAdapter.setOnItemClickListener(this);
        listAct.setLayoutManager(new LinearLayoutManager(this));
        listAct.setAdapter(actAdapter);
        // With nested scrolling off, the activity list scrolls along with the outer page instead
        // of on its own.
        listAct.setNestedScrollingEnabled(false);
        listAct.setHasFixedSize(true);
        listAct.setFocusable(false);
    }

    /**
     * Copies shopInfo into the views; its only caller is setSHOPDETAILS, so shopInfo is non-null
     * here. A null or empty score_num shows "0.0" and a rating of 0, while "4.5" shows "4.5" and
     * 4.5 stars. Any other non-numeric score throws NumberFormatException from parseFloat. A
     * shop_type or quickly_ser value of 1 hides the matching tag.
     */
    private void changeView() {
        shopLocation.setText("（距离" + distance + "m）");
        shop_name.setText(shopInfo.getName());
        shop_address.setText(shopInfo.getAddress());
        shop_rb.setText((shopInfo.getScore_num() == null || "".equals(shopInfo.getScore_num())) ? 0.0F + "" : (Float.parseFloat(shopInfo.getScore_num())) + "");
        bar.setRating((shopInfo.getScore_num() == null || "".equals(shopInfo.getScore_num())) ? 0 : (Float.parseFloat(shopInfo.getScore_num())));
        if (shopInfo.getShop_type() == 1)
            tag_ds.setVisibility(View.GONE);
        if (shopInfo.getQuickly_ser() == 1)
            tag_kd.setVisibility(View.GONE);
        shop_time.setText("营业时间：" + shopInfo.getShop_hours());
        tvIntro.setText("简介：" + shopInfo.getShop_introduce());
        // Splits the telephone field on ";" and sorts the entries into two groups by
        // StringUtil.getLocationBoolean, keeping their order within each group. For example, with
        // entries x, y, z where only y tests true, all becomes x, z, y.
        List<String> otheList = Arrays.asList(shopInfo.getTelephone().split(";"));
        List<String> asLocate = new ArrayList<>();
        List<String> notLocate = new ArrayList<>();
        for (int i = 0; i < otheList.size(); i++) {
            //有分割符
            if (StringUtil.getLocationBoolean(otheList.get(i))) {
                asLocate.add(otheList.get(i));
            } else {
                notLocate.add(otheList.get(i));
            }
        }
        // Clearing first means a repeated detail response replaces the phone list rather than
        // appending duplicates, which btn_call would otherwise draw from.
        all.clear();
        all.addAll(notLocate);
        all.addAll(asLocate);
        // TelAdapter receives the combined list, the size of the group that tested true and the
        // size of the one that tested false; the entries in all are ordered with the false group
        // first.
        new TelAdapter(this, all, asLocate.size(), notLocate.size());
    }

    /**
     * Fetches the shop's photos with the shop id. hideProgress runs in both the failure and the
     * success callback, so the spinner ends either way. A non-200 status or a non-zero "code"
     * leaves shopImage as the empty list cleared at the start.
     */
    private void getImage() {
        showProgress();
        shopImage.clear();
        RequestParams params = new RequestParams();
        params.put("id", shopid);
        UiUtils.log(" shopid" + "=" + shopid);
        HttpUtils.post("http://192.168.10.122:9001/si//shop/shopDetailsImgs", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    UiUtils.log("店铺图片集合 response" + "=" + response);
                    if (response.optInt("code") == 0) {
                        shopImage = JsonParse
                                .getShopImage(response.toString());
                        // A non-empty result builds a fresh adapter around the new list. An empty
                        // result only refreshes an adapter that already exists.
                        if (shopImage.size() > 0) {
                            shopImageAdapter = new ShopImageAdapter(
                                    StoreDetailsActivity.this,
                                    shopImage);
                            shopImageAdapter.setList(shopImage);
                            img_lv.setAdapter(shopImageAdapter);
                        } else {
                            if (shopImageAdapter != null) {
                                shopImageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

        });

    }

    /**
     * Fetches comments for this shop, and the user id is sent along with the shop id. Besides
     * onResume, the handler below calls it again when it receives message 30, and that handler is
     * passed to StoreDetailsAdapter.
     */
    private void getComment() {
        RequestParams params = new RequestParams();
        showProgress();
        params.put("shopId", shopid);
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://192.168.10.122:9001/si//shop/commentShop", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    UiUtils.log(" 评论response=" + response);
                    if (response.optInt("code") == 0) {
                        // setcommentsData shows a non-empty result. With zero comments it
                        // hides the list view.
                        comments = JsonParse.getShopComment(response
                                .toString());
                        UiUtils.log(" 评论长度comments.size()=" + comments.size());
                        setcommentsData();
                    }
                }
            }

        });

    }

    /**
     * Builds a new adapter on every call, passing it the handler so the adapter can ask for a
     * reload with message 30.
     */
    private void setcommentsData() {

        if (comments != null && comments.size() > 0) {
            shopCommentAdapter = new StoreDetailsAdapter(this, comments, handler);
            list_discuss.setAdapter(shopCommentAdapter);
            list_discuss.setVisibility(View.VISIBLE);
        } else {
            list_discuss.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.nima:
                // An empty token counts as logged out and opens the login prompt instead of the
                // rating screen.
                if("".equals(appRequestInfo.getToken())){
                    //用户未登录
                    show();
                }else {
                    //用户已登录
                    intent = new Intent(this, StroreCommentScore.class);
                    // shopInfo is null until setSHOPDETAILS runs. Every click that reads it does
                    // nothing until the detail response has arrived.
                    if (shopInfo == null) break;
                    intent.putExtra("shopId", shopInfo.getId());
                    intent.putExtra("shop_name", shopInfo.getName());
                    startActivity(intent);
                }
                break;
            case R.id.btn_look_more:// 更多
                // With no loaded comments the user gets a hint to rate the shop instead of an
                // empty comment screen.
                if (comments.size() == 0) {
                    toastShow("没有更多评分，快点击“我要评分”发表您的意见吧！");
                } else {
                    if (shopInfo == null) break;
                    intent = new Intent(this,
                            StoreCommentActivity.class);
                    intent.putExtra("shopId", shopInfo.getId());
                    intent.putExtra("shopname", shopInfo.getName());
                    startActivity(intent);
                }
                break;
            case R.id.btn_nav:// 导航按钮
                UiUtils.log("店铺详情------导航");
                if (shopInfo == null) break;
                // The shop pair is passed longitude first and the user pair latitude first; keep
                // this argument order in step with MapNavigationUtil's parameters.
                new MapNavigationUtil(this, shopInfo.getLng(), shopInfo.getLat(), dwlat, dwlng, shopInfo.getName(), shopInfo.getAddress()).navigation();
                break;
            case R.id.relativeBack:
                back();
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Returns result code 43 with the user's coordinates so the caller gets them back, then
     * finishes the activity.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("fdwlng", dwlng);
        intent.putExtra("fdwlat", dwlat);
        setResult(43, intent);
        finish();
    }
    /**
     * The back key goes through back() so the caller still gets the coordinates result. Returning
     * false for every key leaves the default key handling in place.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * setCancelable(false) keeps the back key from closing the prompt, so it closes only through
     * one of its two buttons; confirm opens LoginActivity.
     */
    private void show() {
        final CustomPromptDialog dialog = new CustomPromptDialog(this,
                "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();

        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(StoreDetailsActivity.this, LoginActivity.class);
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
     * 显示分享对话框
     */
    public void ShowDialog() {
        // Each of the five targets calls showShare with its own key and then dismisses the dialog.
        // Callers reach this only through btn_share after shopInfo is set, which showShare needs.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        // 填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(
                R.layout.show_shear_dialog, null);
        TextView text_wx_quan = (TextView)//微信朋友圈
                inflate.findViewById(R.id.text_wx_quan);
        TextView text_wx = (TextView)
                inflate.findViewById(R.id.text_wx);
        TextView text_qq = (TextView)
                inflate.findViewById(R.id.text_qq);//QQ好友
        TextView text_qoze = (TextView)
                inflate.findViewById(R.id.text_qoze);//Qzone
        TextView text_sina = (TextView)
                inflate.findViewById(R.id.text_sina); // 新浪微博

        text_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare("QQ");
                dialog.dismiss();
            }
        });


        text_wx_quan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare("Wechat_core");
                dialog.dismiss();
            }
        });

        text_wx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare("Wechat");
                dialog.dismiss();
            }
        });

        text_qoze.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare("qoze");
                dialog.dismiss();
            }
        });

        text_sina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare("Sina");
                dialog.dismiss();
            }
        });

        // The width, dim and soft-input attributes are applied after show(), and they take effect
        // once setAttributes runs. The dialog sits at the bottom, spans the full width and dims
        // the screen behind it to 0.5.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialogWindow.setContentView(inflate);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Maps the key to a ShareSDK platform. "QQ" and "qoze" both use QQ.NAME, and "qoze" adds site
     * fields. "Wechat" and "Wechat_core" both share a web page, and "Wechat_core" also replaces
     * the fixed title with the shop name. "Sina" uses SinaWeibo. shopInfo must be non-null,
     * because its share URL, name and image are read first.
     */
    private void showShare(String qhq) {
        String shareUrl = shopInfo.getShareUrl();
        String shareTitle = shopInfo.getName();
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("大神养车");

        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setText(shareTitle);

        sp.setImageUrl(shopInfo.getImage());

        if (qhq.equals("QQ")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else if (qhq.equals("Wechat_core")) {
            sp.setShareType(Platform.SHARE_WEBPAGE); // 分享连接
            sp.setUrl(shareUrl);
            sp.setTitle(shareTitle);
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this); // 设置分享事件回调

        } else if (qhq.equals("Wechat")) {
            sp.setShareType(Platform.SHARE_WEBPAGE); // 分享连接
            sp.setUrl(shareUrl);

            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this); // 设置分享事件回调

        } else if (qhq.equals("Sina")) {
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            sp.setUrl(shareUrl);
        } else if (qhq.equals("qoze")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
            sp.setSite("大神养车");
            sp.setSiteUrl("http://www.carshop.example:8080/data/icon/152@2x-a1.png");
        }
        // Setting the listener after the branch means that, whichever branch ran, results come
        // back to onCancel, onComplete or onError.
        platform.setPlatformActionListener(this); // 设置分享事件回调
        platform.share(sp);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Posts arg1 3 through UIHandler so handleMessage shows the cancel toast.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Posts arg1 1 through UIHandler so handleMessage shows the completion toast.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        // obj holds the Throwable, not the platform, because handleMessage chooses its text from
        // the exception's class name.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Turns share results into toasts. For example, a failure whose exception class is
     * QQClientNotExistException shows the QQ-client-unavailable string, and an unrecognised class
     * shows the generic share-failed text. Returning false leaves each message for any further
     * handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST: {
                String text = String.valueOf(msg.obj);
                toastShow(text);
            }
            break;
            case MSG_ACTION_CCALLBACK: {
                switch (msg.arg1) {
                    case 1: { // 成功
                        showNotification(2000, getString(R.string.share_completed));
                    }
                    break;
                    case 2: { // 失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
                                || "WechatTimelineNotSupportedException".equals(expName)) {
                            showNotification(2000, getString(R.string.ssdk_wechat_client_inavailable));
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            showNotification(2000, getString(R.string.ssdk_google_plus_client_inavailable));
                        } else if ("QQClientNotExistException".equals(expName)) {
                            showNotification(2000, getString(R.string.ssdk_qq_client_inavailable));
                        } else {
                            showNotification(2000, getString(R.string.share_failed));
                        }
                    }
                    break;
                    case 3: { // 取消
                        showNotification(2000, getString(R.string.share_canceled));
                    }
                    break;
                }
            }
            break;
            case MSG_CANCEL_NOTIFY: {
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    // 以提示框显示分享操作结果
    private void showNotification(long cancelTime, String text) {
        toastShow(text);
    }

    private int position;
    /**
     * Message 30 from StoreDetailsAdapter reloads the comments, for example after the adapter
     * changes a comment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        private String name = "";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 30) {
                getComment();
            }
        }

    };

    /**
     * btn_act_more only logs. btn_call picks a random number from all: with three numbers,
     * nextInt(3) returns 0, 1 or 2. all is empty until changeView has run, which gives the
     * no-contact toast. btn_share waits for shopInfo, because the share dialog reads it.
     */
    @OnClick({R.id.btn_act_more, R.id.btn_call, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_act_more:
                UiUtils.log("更多活动");
                break;
            case R.id.btn_call:
                if (all.size() == 0) {
                    toastShow("抱歉，暂无联系方式~");
                    return;
                }
                int location = new Random().nextInt(all.size());
                UiUtils.log("随机拨打：" + location);
                new CallTellDialog().getDialog(this, all.get(location));
                break;
            case R.id.btn_share:
                UiUtils.log("分享");
                if (shopInfo == null) break;
                ShowDialog();
                break;
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String mag) {
        toastShow(mag);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * An empty list hides the whole activity section instead of showing an empty one.
     */
    @Override
    public void setShopActList(List<ShopActBean> actList) {
        if (actList.size() > 0) {
            reAct.setVisibility(View.VISIBLE);
            actAdapter.setData(actList, false);
        } else {
            reAct.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIsCollect(Boolean isCollect) {
        // Detaching the listener before setChecked keeps this programmatic change from sending a
        // collect or cancel request. Only taps made after the listener is reattached reach the
        // presenter.
        btnCollect.setOnCheckedChangeListener(null);
        btnCollect.setChecked(isCollect);
        btnCollect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    UiUtils.log("收藏");
                    mvpPresenter.collect("" + shopid, appRequestInfo.userInfo.getId());
                } else {
                    UiUtils.log("取消收藏");
                    mvpPresenter.cancelCollect("" + shopid, appRequestInfo.userInfo.getId());
                }
            }
        });
    }

    @Override
    public void CollectActOk() {
        toastShow("收藏成功");
    }

    @Override
    public void cancelCollectActOk() {
        toastShow("取消收藏成功");
    }


    /**
     * Stores the record first, because changeView and every later click handler read shopInfo.
     */
    @Override
    public void setSHOPDETAILS(StoreDetails storeDetails) {
        this.shopInfo = storeDetails;
        changeView();
    }

    @Override
    public void onItemClickListener(ShopActBean storeDetails) {
        Intent intent = new Intent();
        intent.setClass(this, KDACTdetailesActivity.class);
        intent.putExtra("id", storeDetails.getId());
        startActivity(intent);
    }
}
