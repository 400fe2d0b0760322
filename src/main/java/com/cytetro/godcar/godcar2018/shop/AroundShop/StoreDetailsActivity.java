/*
 * Shows one shop's details screen. On every resume it posts three requests keyed by the shop id
 * from the launching intent: images, details and comments. Each request shows a progress
 * indicator, hides it on reply, and fills the image strip, info fields, phone list or comment list
 * from the parsed JSON. shopInfo stays null until the details reply arrives, so the navigation,
 * rating, more-comments and share clicks do nothing before then. Sharing picks a platform in a
 * bottom dialog, builds parameters in showShare, and routes the SDK callbacks back through
 * handleMessage; leaving sets result 43 with the location strings it was given.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mapapi.map.BaiduMap;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.mirodor.adapter.ShopImageAdapter;
import com.mirodor.adapter.StoreDetailsAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ShopComment;
import com.cytetro.bean.ShopImage;
import com.cytetro.bean.StoreDetails;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.LoginActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.details.ShopPhotoActivity;
import com.cytetro.godcar.godcar2018.shop.details.moreComments.StoreCommentActivity;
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

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as three listeners at once: clicks on the header and action buttons, ShareSDK share
 * outcomes, and the Handler.Callback that UIHandler delivers those outcomes to.
 */
public class StoreDetailsActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, android.os.Handler.Callback {
    private RelativeLayout relativeBack;
    private NoScrollListView list_discuss;
    private HorizontalScrollListView img_lv;
    private ShopImageAdapter shopImageAdapter;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle, tvRight, shop_name, tag_ds, tag_kd, shop_address, shop_time, shop_distance;
    private String shopid, orderBy, ishomepage, shopCategory, serviceCategory;
    private RelativeLayout btntodiscuss, btn_nav;
    private TextView btn_look_more;
    private RatingBar bar;
    private TextView shop_rb;
    private StoreDetailsAdapter shopCommentAdapter;
    /**
     * Starts as an empty list so the size check on btn_look_more works before the first comment
     * reply; each successful reply replaces it with the parsed list.
     */
    private List<ShopComment> comments = new ArrayList<ShopComment>();
    private NoScrollListView list_mob;
    /**
     * Cleared at the start of getImage and replaced by the parsed list on success; it is also
     * passed to ShopPhotoActivity through a Serializable cast, which holds only while the list
     * instance is serializable, as the initial ArrayList is.
     */
    private List<ShopImage> shopImage = new ArrayList<>();
    /**
     * Null until the first details reply with code 0, which is why onClick guards each
     * shop-dependent action with a null check.
     */
    private StoreDetails shopInfo;
    private BaiduMap mBaiduMap;
    private int page;
    private String dis = "0";
    private String dwlng, dwlat;
    private Platform platform;
    private AppRequestInfo appRequestInfo;
    String username;
    /**
     * All share callbacks use MSG_ACTION_CCALLBACK as the message kind, and arg1 tells them apart:
     * 1 is success, 2 is error, 3 is cancel. onCancel reuses MSG_CANCEL_NOTIFY, whose value is 3,
     * for that arg1.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_ACTION_CCALLBACK = 2;
    private final int MSG_CANCEL_NOTIFY = 3;
    int handId;

    private int position;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        private String name = "";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 30:
                    getComment();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_details_activity2);
        Intent intent = getIntent();
        appRequestInfo = (AppRequestInfo) getApplicationContext();

        shopid = intent.getStringExtra("shopid");
        initviews();
        dis = intent.getStringExtra("dis");
        dwlng = intent.getStringExtra("dwlng");
        dwlat = intent.getStringExtra("dwlat");
        ishomepage = intent.getStringExtra("ishomepage");

        shopCategory = intent.getStringExtra("shopCategory");
        serviceCategory = intent.getStringExtra("serviceCategory");
        orderBy = intent.getStringExtra("orderBy");
        page = intent.getIntExtra("page", 0);

        initviews();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests run on each resume, so coming back from the rating or login screen
        // reloads the data; their replies can arrive in any order.
        getImage();
        getData();
        getComment();
    }

    private void initviews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        // The title and right-hand text are blanked, and the share icon is drawn as the right
        // view's background, so relactiveRegistered works as the share button.
        tvTitle.setText("");
        tvRight.setText("");
        tvRight.setBackgroundResource(R.mipmap.ic_share_shop);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        btntodiscuss = (RelativeLayout) findViewById(R.id.nima);
        img_lv = (HorizontalScrollListView) findViewById(R.id.img_lv);
        btntodiscuss.setOnClickListener(this);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_address = (TextView) findViewById(R.id.shop_address);
        shop_distance = (TextView) findViewById(R.id.shop_distance);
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
        list_mob = (NoScrollListView) findViewById(R.id.list_mob);
        // The comment list stays hidden until setcommentsData receives a non-empty list.
        list_discuss.setVisibility(View.GONE);
        list_mob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes all directly, because changeView fills all in the same order
                // it hands to TelAdapter: landlines first, then mobiles.
                new CallTellDialog().getDialog(StoreDetailsActivity.this, all.get(i));
            }
        });
        img_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the photo viewer with the whole image list and the tapped index, so it can
                // start at the picture that was touched.
                Intent intent = new Intent(StoreDetailsActivity.this, ShopPhotoActivity.class);
                intent.putExtra("imgs", (Serializable) shopImage);
                intent.putExtra("position", i);
                startActivity(intent);
            }
        });

    }

    /**
     * 店铺详情
     */
    private void getData() {

        com.loopj.android.http.RequestParams rp = new RequestParams();
        showProgress();
        rp.put("id", shopid);
        UiUtils.log(" shopid=" + shopid);
        HttpUtils.post("http://www.carcare.example:8080/si//shop/shopDetails", rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject
                    response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                // Only a 200 reply whose JSON code is 0 updates shopInfo and the views; any other
                // reply, or a failure, only hides the progress indicator and leaves the earlier
                // data in place.
                if (statusCode == 200) {
                    UiUtils.log(" response=" + response);
                    int code = response.optInt("code");
                    if (code == 0) {
                        shopInfo = JsonParse.getStoreDe(response.toString());
                        changeView();
                    }
                }
            }

        });

    }

    /**
     * 更改店铺详情UI
     */
    private void changeView() {
        // dis comes straight from the intent extra and is shown in metres as given; it is not
        // recalculated here.
        shop_distance.setText("（与您的距离大约" + dis + "m）");
        shop_name.setText(shopInfo.getName());
        shop_address.setText(shopInfo.getAddress());
        // A null or empty score shows as 0, otherwise the string is parsed. The ternary mixes
        // float and int, so the 0 is promoted to float and the text reads "0.0"; "4.5" reads "4.5"
        // and sets the bar to 4.5. A non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        shop_rb.setText((shopInfo.getScore_num() != null && !"".equals(shopInfo.getScore_num()) ?
                Float.parseFloat(shopInfo.getScore_num()) : 0) + "");
        bar.setRating(shopInfo.getScore_num() != null && !"".equals(shopInfo.getScore_num()) ?
                Float.parseFloat(shopInfo.getScore_num()) : 0);
        // A value of 1 hides the matching tag. Nothing here sets the tags visible again, so a
        // later reply with another value does not bring them back.
        if (shopInfo.getShop_type() == 1) {
            tag_ds.setVisibility(View.GONE);
        }
        if (shopInfo.getQuickly_ser() == 1) {
            tag_kd.setVisibility(View.GONE);
        }
        // Builds a small HTML fragment so the label and the hours value show in two different
        // colours through Html.fromHtml.
        String s1 = "<font color='#666666'>营业时间：";
        String Title = s1 + "</font>";
        String s2 = "<font color='#333333'font-weight='bold' >";
        String time = s2 + shopInfo.getShop_hours() + "</font>";
        shop_time.setText(Html.fromHtml(Title + time));
        // Numbers are separated by ';'. For example "A;B" gives two entries, and an empty string
        // gives one empty entry, because String.split returns the whole input when no separator is
        // found.
        List<String> tels = Arrays.asList(shopInfo.getTelephone().split(";"));

        List<String> moblist = new ArrayList<String>();
        List<String> lanlist = new ArrayList<String>();
        for (int i = 0; i < tels.size(); i++) {
            // Entries for which StringUtil.getLocationBoolean returns true go to moblist, the rest
            // to lanlist. If only B returns true for "A;B", all becomes [A, B] with counts 1 and
            // 1.
            if (StringUtil.getLocationBoolean(tels.get(i)))
                moblist.add(tels.get(i));
            else
                lanlist.add(tels.get(i));
        }
        UiUtils.log("固话：" + lanlist.toString());
        UiUtils.log("手机：" + moblist.toString());
        // Cleared before refilling so that repeated resumes do not stack duplicate numbers. The
        // list-click handler reads the same list, so it must stay in step with the adapter.
        all.clear();
        all.addAll(lanlist);
        all.addAll(moblist);
        // TelAdapter receives both group sizes along with the combined list, so it can tell which
        // rows are landlines and which are mobiles.
        TelAdapter adapter = new TelAdapter(this, all, moblist.size(), lanlist.size());
        list_mob.setAdapter(adapter);

    }

    /**
     * 店铺详情图片轮播
     */
    private void getImage() {
        showProgress();
        // Empties the current image list before the request goes out; if the reply has no images,
        // only the existing adapter, if any, is notified.
        shopImage.clear();
        com.loopj.android.http.RequestParams rp = new RequestParams();
        rp.put("id", shopid);
        UiUtils.log(" shopid=" + shopid);
        HttpUtils.post("http://www.carcare.example:8080/si//shop/shopDetailsImgs", rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject
                    response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    UiUtils.log("店铺图片集合 response=" + response);
                    int code = response.optInt("code");
                    if (code == 0) {
                        shopImage = JsonParse.getShopImage(response.toString());
                        // Each non-empty reply builds a new adapter over the new list instead of
                        // updating the old one.
                        if (shopImage.size() > 0) {
                            shopImageAdapter = new ShopImageAdapter(StoreDetailsActivity.this, shopImage);

                            shopImageAdapter.setList(shopImage);
                            img_lv.setAdapter(shopImageAdapter);
                        } else {
                            if (shopImageAdapter != null)
                                shopImageAdapter.notifyDataSetChanged();

                        }

                    }
                }
            }

        });
    }

    /**
     * 获取店铺点评
     */
    private void getComment() {


        com.loopj.android.http.RequestParams rp = new RequestParams();
        showProgress();
        rp.put("shopId", shopid);
        // Calls getId on appRequestInfo.userInfo, so userInfo must be non-null whenever the screen
        // resumes.
        rp.put("userId", "" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carcare.example:8080/si//shop/commentShop", rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject
                    response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                if (statusCode == 200) {
                    UiUtils.log(" 评论response=" + response);
                    int code = response.optInt("code");
                    if (code == 0) {
                        comments = JsonParse.getShopComment(response.toString());
                        UiUtils.log(" 评论长度comments.size()=" + comments.size());
                        // setcommentsData shows a non-empty result. An empty reply hides
                        // list_discuss.
                        setcommentsData();
                    }
                }
            }

        });

    }

    /**
     * Phone numbers in display order, shared between changeView, which fills them, and the
     * list_mob click listener, which reads them by position.
     */
    List<String> all = new ArrayList<>();

    private void setcommentsData() {
        if (comments == null || comments.size() <= 0) {
            list_discuss.setVisibility(View.GONE);
        } else {
            // The adapter gets handler so that it can trigger a comment reload with message 30.
            shopCommentAdapter = new StoreDetailsAdapter(StoreDetailsActivity.this, comments, handler);
            list_discuss.setAdapter(shopCommentAdapter);
            list_discuss.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_look_more:
                //查看更多评论
                if (comments.size() == 0) {
                    initToast("没有更多评分，快点击“我要评分”发表您的意见吧！");
                } else {
                    if (shopInfo == null) break;
                    Intent intent0 = new Intent(this, StoreCommentActivity.class);
                    intent0.putExtra("shopId", shopInfo.getId());
                    intent0.putExtra("shopname", shopInfo.getName());
                    startActivity(intent0);
                }
                break;

            case R.id.btn_nav:
                //导航
                UiUtils.log("店铺详情------导航");
                if (shopInfo == null) break;
                // The shop coordinates are passed longitude first, but the dwlat/dwlng pair is
                // passed latitude first; keep each argument in the position the MapNavigationUtil
                // constructor expects.
                MapNavigationUtil mapNavigationUtil = new MapNavigationUtil(this, shopInfo.getLng(), shopInfo.getLat(), dwlat, dwlng, shopInfo.getName(), shopInfo.getAddress());
                mapNavigationUtil.navigation();
                break;

            case R.id.nima:
                //跳转到评分
                if ("".equals(appRequestInfo.getToken())) {
                    show();
                } else {
                    if (shopInfo == null) break;
                    Intent intent = new Intent(this, StroreCommentScore.class);
                    intent.putExtra("shopId", shopInfo.getId());
                    intent.putExtra("shop_name", shopInfo.getName());
                    intent.putExtra("ishomepage", ishomepage);

                    startActivity(intent);
                }

                break;
            case R.id.relactiveRegistered:
                //分享
                UiUtils.log("店铺详情------分享");
                if (shopInfo == null) break;
                ShowDialog();
                break;
            case R.id.relativeBack:
                //返回
                back();
                finish();

                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through back, so the caller receives fdwlng/fdwlat however the
        // user leaves. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void show() {
        // Not cancelable, so the user must pick a button: confirm opens LoginActivity and both
        // buttons dismiss the dialog.
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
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

    private void back() {
        // Returns the location strings the screen was opened with under result code 43, so a
        // caller that checks for that code can restore them.
        Intent intent = new Intent();
        intent.putExtra("fdwlng", dwlng);
        intent.putExtra("fdwlat", dwlat);
        setResult(43, intent);
        finish();
    }

    //// 分享
    public void ShowDialog() {
        // ShareSDK is initialised each time the dialog opens, before showShare looks up a
        // platform.
        ShareSDK.initSDK(this);
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);

        View view = LayoutInflater.from(this).inflate(R.layout.show_shear_dialog, null);
        TextView text_wx_quan = (TextView) view.findViewById(R.id.text_wx_quan);// 微信朋友圈
        TextView text_wx = (TextView) view.findViewById(R.id.text_wx);// 微信好友
        TextView text_qq = (TextView) view.findViewById(R.id.text_qq);// Qq
        TextView text_qoze = (TextView) view.findViewById(R.id.text_qoze);// QQ空间
        TextView text_sina = (TextView) view.findViewById(R.id.text_sina);// 新浪
        // 设置点击事件

        text_qq.setOnClickListener(new View.OnClickListener() {//QQ
            @Override
            public void onClick(View v) {
                showShare("QQ");
                dialog.dismiss();
            }
        });
        text_wx_quan.setOnClickListener(new View.OnClickListener() {//微信朋友圈

            @Override
            public void onClick(View v) {
                showShare("Wechat_core");
                dialog.dismiss();
            }
        });
        text_wx.setOnClickListener(new View.OnClickListener() {//微信好友

            @Override
            public void onClick(View v) {
                showShare("Wechat");
                dialog.dismiss();
            }
        });
        text_qoze.setOnClickListener(new View.OnClickListener() {//qoze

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
        // The content view and layout attributes are applied to the dialog window after show().
        // The window is bottom-aligned at full screen width with wrapped height, and dims what is
        // behind it by half.
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        window.setContentView(view);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);

    }

    /**
     * Builds one QQ.ShareParams object for every platform and adjusts it per key; the key must be
     * one of the five strings ShowDialog passes.
     */
    private void showShare(String id) {
        // The shared link carries the shop id, the current user id and dis as query values; like
        // getComment, it needs userInfo to be non-null.
        String url = "http://www.carcare.example:8081/carManage/upkeepController.do?getshopinformation=&shopId=" + shopid
                + "&userId=" + appRequestInfo.userInfo.getId() + "&distance=" + dis;
        String text = shopInfo.getName();
        String imageUrl = shopInfo.getImage();
        QQ.ShareParams sp2 = new QQ.ShareParams();
        sp2.setTitle("好帮手");// 标题
        sp2.setTitleUrl(url); // 标题的超链接
        sp2.setText(text);//填内容
        sp2.setImageUrl(imageUrl); // imgageurl
        // 按点击的按钮分别设置分享平台
        if (id.equals("QQ")) {// qq
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else if (id.equals("Wechat_core")) {  //// wx_quan
            // Both WeChat targets share as a web page with url as the link; Moments also replaces
            // the fixed title with the shop name.
            sp2.setShareType(Platform.SHARE_WEBPAGE);
            sp2.setUrl(url);
            sp2.setTitle(text);
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.setPlatformActionListener(this);// 设置分享事件回调
        } else if (id.equals("Wechat")) { //// wx
            sp2.setShareType(Platform.SHARE_WEBPAGE);
            sp2.setUrl(url);
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);// 设置分享事件回调
        } else if (id.equals("qoze")) {  // qoze
            platform = ShareSDK.getPlatform(QZone.NAME);
            // QZone additionally gets a site name and a site icon address.
            sp2.setSite("好帮手");
            sp2.setSiteUrl("http://www.carcare.example:8080//InformationManager/assets/img/icon/icon152.jpg");
        } else if (id.equals("Sina")) {   // Sina
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            sp2.setUrl(url);
        }
        // The listener is set here for every platform; the earlier calls in the WeChat branches
        // set the same listener.
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        platform.share(sp2);
    }


    ///////分享回调
    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel is reported as arg1 3 and arg2 the action, with the platform as obj. UIHandler
        // hands the message to this activity's handleMessage.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_CANCEL_NOTIFY;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // Success is reported as arg1 1, with the platform as obj.
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        // The throwable itself goes in obj so that handleMessage can choose a message by the
        // exception's class name.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST:
                initToast(String.valueOf(msg.obj));
                break;
            case MSG_ACTION_CCALLBACK: // 分享后
                switch (msg.arg1) {
                    case 1: {// 成功分享
                        showNotification(2000, getString(R.string.share_completed));
                    }
                    break;
                    case 2: { // 分享失败
                        // Matches on the simple class name. For example, a
                        // WechatClientNotExistException or WechatTimelineNotSupportedException
                        // selects the WeChat-unavailable string, and any unlisted exception falls
                        // through to the generic failure text.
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
                    case 3: { // 取消分享
                        showNotification(2000, getString(R.string.share_canceled));
                    }
                    break;
                }
                break;
            // This case expects a NotificationManager in obj and the notification id in arg1, and
            // skips the cancel when obj is null.
            case MSG_CANCEL_NOTIFY:
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;
        }
        // Returns false for every message kind.
        return false;
    }

    private void showNotification(long cancelTime, String text) {
    }


}
