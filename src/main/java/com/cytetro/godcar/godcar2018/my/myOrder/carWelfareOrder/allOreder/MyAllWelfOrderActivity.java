/*
 * Shows the signed-in user's welfare orders in a list with pull-to-refresh and load-more. It asks
 * the presenter for page 0 on create and on refresh, and for the next page on load-more, always
 * with activity type 0. Results come back through setData and setMoreData, which also stop the
 * matching swipe indicator. Row callbacks open the order detail screen, open the payment screen,
 * or store the row's share fields and open a bottom share dialog. The chosen target goes through
 * showShare to ShareSDK, and its result callbacks are reposted through UIHandler to handleMessage,
 * which turns the outcome into a toast.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.mob.tools.utils.UIHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.LoadMoreView;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrder;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails.WelfareOrderInfoActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay.KDACTOrderPayActivity;

import java.util.HashMap;
import java.util.List;

public class MyAllWelfOrderActivity extends MvpActivity<MyAllOrderPresenter> implements MyAllOrderView
        , OnRefreshListener, OnLoadMoreListener, WelfOrderAdapter.OnItemClickListener, PlatformActionListener, Handler.Callback {

    @BindView(R.id.shopIamge)
    ImageView shopIamge;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.head_top)
    RelativeLayout headTop;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.iempty_image)
    ImageView iemptyImage;
    @BindView(R.id.iempty_title)
    TextView iemptyTitle;
    @BindView(R.id.iempty_lay)
    RelativeLayout iemptyLay;

    /**
     * Holds the order rows; onDestroy cancels its timers.
     */
    private WelfOrderAdapter adapter;
    /**
     * Application object; its userInfo id is the user id sent with every page request.
     */
    private AppRequestInfo appRequestInfo;
    private Intent intent;
    /**
     * The three share fields are empty until a row's share button is tapped, then hold that row's
     * URL, title and image for showShare.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareImage = "";
    /**
     * Share target chosen by the last showShare call.
     */
    private Platform platform;
    /**
     * Message codes for handleMessage. MSG_ACTION_CCALLBACK carries the outcome in arg1: 1
     * complete, 2 error, 3 cancel.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_ACTION_CCALLBACK = 2;
    private final int MSG_CANCEL_NOTIFY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_welf_order);
        ButterKnife.bind(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The cast requires the application class to be AppRequestInfo; otherwise it throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WelfOrderAdapter(this);
        listView.setAdapter(adapter);
        // Requests page 0 straight away; the rows arrive asynchronously through setData.
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 0);
        adapter.setOnItemClickListener(this);
        tvTitle.setText("全部订单");
    }

    @Override
    protected MyAllOrderPresenter createPresenter() {
        return new MyAllOrderPresenter(this);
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
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onLoadMore() {
        // The presenter advances its own page counter, so only the user id and type are passed
        // here.
        mvpPresenter.getMoreDataList(appRequestInfo.userInfo.getId(), 0);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 0);
    }

    @Override
    public void setMoreData(List<CarWelfareOrder> data) {
        // Stops the footer spinner before the new page goes to the adapter with flag true, the
        // flag used for further pages.
        swipeToLoadLayout.setLoadingMore(false);
        adapter.setData(data, true);
    }

    @Override
    public void setData(List<CarWelfareOrder> data) {
        swipeToLoadLayout.setRefreshing(false);
        // Stops the pull-to-refresh header; flag false is used for the first page, in contrast to
        // setMoreData.
        adapter.setData(data, false);
    }

    @OnClick(R.id.relativeBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter!=null){
            // Stops the adapter's timers when the screen is destroyed; the null check covers
            // teardown before onCreate assigned the adapter.
            adapter.cancelAllTimers();
        }

    }

    @Override
    public void onItemClickListener(CarWelfareOrder item) {
        // The detail screen receives the order id and the activity id under the keys orderId and
        // activityId.
        intent = new Intent(this, WelfareOrderInfoActivity.class);
        intent.putExtra("orderId", item.getId());
        intent.putExtra("activityId", item.getActivityId());
        startActivity(intent);
    }

    @Override
    public void onShearClickListener(CarWelfareOrder item) {
        shareUrl = item.getShareUrl();
        shareTitle = item.getTitle();
        shareImage = item.getImage();
        ShowDialog();
    }

    @Override
    public void onPayClickListener(CarWelfareOrder item) {
        // The payment screen receives the order id, price and creation time.
        intent = new Intent(this, KDACTOrderPayActivity.class);
        intent.putExtra("orderId", item.getId());
        intent.putExtra("price", item.getPrice());
        intent.putExtra("time", item.getCreateTime());
        startActivity(intent);
    }

    @Override
    public void onUseClickListener(CarWelfareOrder item) {

    }

    /**
     * Builds a bottom dialog with five share targets. Each click passes its key to showShare and
     * then dismisses the dialog.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(
                R.layout.show_shear_dialog, null);
        TextView text_wx_quan = (TextView) view.findViewById(R.id.text_wx_quan);
        TextView text_wx = (TextView) view.findViewById(R.id.text_wx);
        TextView text_qq = (TextView) view.findViewById(R.id.text_qq);
        TextView text_qoze = (TextView) view.findViewById(R.id.text_qoze);
        TextView text_sina = (TextView) view.findViewById(R.id.text_sina);
        text_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("QQ");
                dialog.dismiss();
            }
        });
        text_wx_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("Wechat_core");
                dialog.dismiss();
            }
        });
        text_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("Wechat");
                dialog.dismiss();
            }
        });
        text_qoze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("qoze");
                dialog.dismiss();
            }
        });
        text_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare("Sina");
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The content view and window attributes are applied after show(): full width, wrapped
        // height, a 0.5 dim behind, and the keyboard kept hidden.
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    /**
     * Fills the common parameters (title, title URL, text, image) from the stored share fields,
     * then adjusts them per key. "Wechat" and "Wechat_core" both use the Wechat platform as a
     * webpage share with the URL, and "Wechat_core" also blanks the title. "qoze" uses the QQ
     * platform with a site name and site URL, and "Sina" adds the URL. ShowDialog only passes
     * these five keys.
     */
    private void showShare(String name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl);
        sp.setText(shareTitle);
        sp.setImageUrl(shareImage);
        if (name.equals("QQ")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else if (name.equals("Wechat_core")) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl);
            sp.setTitle("");
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
        } else if (name.equals("Wechat")) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl);
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
        } else if (name.equals("qoze")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
            sp.setSite("爱车服务");
            sp.setSiteUrl("http://www.carapp.example:8080/data/icon/152@2x-a1.png");
        } else if (name.equals("Sina")) {
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            sp.setUrl(shareUrl);
        }
        // Registers this activity as the listener for every target so that the completion, error
        // and cancel callbacks reach it.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    /**
     * Packs a cancel outcome: arg1 3, arg2 the platform's action code, obj the platform, then
     * reposts it to handleMessage.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        // 回调信息，可以在这里获取详细信息
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        // 回调信息，可以在这里获取详细信息
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * For errors, obj holds the Throwable rather than the platform so that handleMessage can read
     * its class name.
     */
    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        arg2.printStackTrace();
        // 回调信息，可以在这里获取详细信息
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg2;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Maps each message to a toast. For share callbacks, arg1 selects completed, failed or
     * cancelled. Returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST: {
                toastShow(String.valueOf(msg.obj));
            }
            break;
            case MSG_ACTION_CCALLBACK: {
                switch (msg.arg1) {
                    case 1: {
                        showNotification(2000, getString(R.string.share_completed));
                    }
                    break;
                    case 2: {
                        // 失败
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
                    case 3:
                        showNotification(2000, getString(R.string.share_canceled));
                        break;
                }
            }
            break;
            case MSG_CANCEL_NOTIFY: {
                // Expects a NotificationManager in obj and a notification id in arg1; a null
                // manager is skipped.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    /**
     * Shows the text as a toast through showMgs.
     */
    private void showNotification(long cancelTime, String text) {
        showMgs(text);
    }
}
