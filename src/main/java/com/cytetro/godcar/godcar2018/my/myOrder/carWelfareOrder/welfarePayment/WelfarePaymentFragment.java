/*
 * Lists the user's welfare orders requested with the value 3, with pull-to-refresh, load-more and
 * row taps that open the order detail screen, wired to the presenter and adapter as in the value-2
 * tab. Its extra job is sharing. The adapter's share action copies the order's link, title and
 * image into fields and opens a bottom dialog with five targets. Each target calls showShare,
 * which fills ShareSDK parameters for the chosen platform and starts the share with this fragment
 * as listener. The listener callbacks post messages through UIHandler to handleMessage, which
 * turns the outcome into a toast.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfarePayment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.cytetro.application.base.MvpFragment;
import com.cytetro.application.base.RefreshHeadView;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrder;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrderPresenter;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrderView;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails.WelfareOrderInfoActivity;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder.WelfOrderAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Besides the list callbacks, the fragment is its own ShareSDK result listener and the
 * Handler.Callback that receives the relayed results.
 */
public class WelfarePaymentFragment extends MvpFragment<CarWelfareOrderPresenter> implements CarWelfareOrderView, OnRefreshListener, OnLoadMoreListener, WelfOrderAdapter.OnItemClickListener, PlatformActionListener, Handler.Callback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_refresh_header)
    RefreshHeadView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    LoadMoreView swipeLoadMoreFooter;
    @BindView(R.id.iempty_image)
    ImageView iemptyImage;
    @BindView(R.id.iempty_title)
    TextView iemptyTitle;
    @BindView(R.id.iempty_lay)
    RelativeLayout iemptyLay;
    private AppRequestInfo appRequestInfo;
    Unbinder unbinder;
    private WelfOrderAdapter adapter;
    private Intent intent;
    /**
     * Share payload, empty until a share action copies it from an order; showShare reads all three
     * fields when a target is picked.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareImage = "";
    /**
     * Platform of the most recent share; each of the five target strings reassigns it before
     * sharing.
     */
    private Platform platform;

    /**
     * Message codes for handleMessage. All three share callbacks send MSG_ACTION_CCALLBACK and
     * tell the outcome apart by arg1: 1 complete, 2 error, 3 cancelled.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_ACTION_CCALLBACK = 2;
    private final int MSG_CANCEL_NOTIFY = 3;

    public static WelfarePaymentFragment newInstance(String param1, String param2) {
        WelfarePaymentFragment fragment = new WelfarePaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView(View getContentView) {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        appRequestInfo = ((AppRequestInfo) getActivity().getApplicationContext());
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WelfOrderAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page with value 3 on every resume; onRefresh sends the same request
        // and onLoadMore asks for the next page.
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    protected CarWelfareOrderPresenter createPresenter() {
        return new CarWelfareOrderPresenter(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_mycoupon;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        mvpPresenter.getMoreDataList(appRequestInfo.userInfo.getId(), 3);
    }
    @Override
    public void onRefresh() {
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 3);
    }
    @Override
    public void onItemClickListener(CarWelfareOrder data) {
        intent = new Intent(getActivity(), WelfareOrderInfoActivity.class);
        intent.putExtra("orderId", data.getId());
        intent.putExtra("activityId", data.getActivityId());
        startActivity(intent);
    }

    @Override
    public void onUseClickListener(CarWelfareOrder data) {
    }
    /**
     * Left empty, so the adapter's pay action does nothing on this tab.
     */
    @Override
    public void onPayClickListener(CarWelfareOrder data) {

    }

    @Override
    public void onShearClickListener(CarWelfareOrder data) {
        // The payload goes into fields before the dialog opens, because the dialog's click
        // handlers reach it only through showShare.
        shareUrl = data.getShareUrl();
        shareTitle = data.getTitle();
        shareImage = data.getImage();
        ShowDialog();
    }

    @Override
    public void getDataList(List<CarWelfareOrder> data) {
        swipeToLoadLayout.setRefreshing(false);
        // Stops the refresh spinner, then hands the rows over with false for a first-page load;
        // getMoreDataList passes true.
        adapter.setData(data, false);
    }

    @Override
    public void getMoreDataList(List<CarWelfareOrder> data) {
        swipeToLoadLayout.setLoadingMore(false);
        adapter.setData(data, true);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }
    public void ShowDialog() {
        // A new dialog is built on each call and not kept; each target's handler starts the share
        // and then dismisses it.
        final Dialog dialog = new Dialog(getActivity(),
                R.style.DialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_shear_dialog, null);
        TextView wxQuanText = view.findViewById(R.id.text_wx_quan);
        TextView wxText = view.findViewById(R.id.text_wx);
        TextView qqText = view.findViewById(R.id.text_qq);
        TextView qozeText = view.findViewById(R.id.text_qoze);
        TextView sinaText = view.findViewById(R.id.text_sina);
        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ好友
                showShare("QQ");
                dialog.dismiss();
            }
        });
        wxQuanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 微信朋友圈
                showShare("Wechat_core");
                dialog.dismiss();
            }
        });
        wxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 微信好友
                showShare("Wechat");
                dialog.dismiss();
            }
        });
        qozeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qq 空间
                showShare("qoze");
                dialog.dismiss();
            }
        });
        sinaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 新浪微博
                showShare("Sina");
                dialog.dismiss();
            }
        });

        // The content is set on the window after show(), and the layout parameters are applied
        // last. As a result the sheet sits at the bottom, spans the full width, wraps its height
        // and dims the screen behind it to half.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);// 此处可以设置dialog显示的位置
        dialog.setCanceledOnTouchOutside(true);// 点击dialog以外的区域会消失
        dialog.show();
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // Assigned rather than OR-ed, so FLAG_DIM_BEHIND becomes the only window flag set here.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * type must be one of the five strings the dialog passes. Each branch picks the platform, and
     * the Wechat and Wechat_core branches also set a webpage share type and a click-through URL.
     */
    private void showShare(String type) {
        // Title, title link, text and image are set for every target before the per-target
        // settings.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setText(shareTitle);
        sp.setImageUrl(shareImage);
        if (type.equals("QQ")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else if (type.equals("Wechat_core")) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl); //网友点进链接后，可以看到分享的详情
            // Overrides the title set above, for the Wechat_core target only.
            sp.setTitle("");
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
        } else if (type.equals("Wechat")) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl); //网友点进链接后，可以看到分享的详情
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
        } else if (type.equals("qoze")) {
            // Uses the same platform as the QQ branch and differs only by the site name and site
            // URL it adds.
            platform = ShareSDK.getPlatform(QQ.NAME);
            sp.setSite("示例应用");
            sp.setSiteUrl("http://www.share.example:8080/data/icon/152@2x-a1.png");
        } else if (type.equals("Sina")) {
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            sp.setUrl(shareUrl); //网友点进链接后，可以看到分享的详情
        }
        // The listener is set on every path, so whichever target was picked reports back to
        // onComplete, onError or onCancel.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }



    @Override
    public void onCancel(Platform sharePlatform, int action) {
        // Only builds a message and hands it to UIHandler with this fragment as callback; arg2
        // carries the action and obj the platform.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = sharePlatform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform sharePlatform, int action, HashMap<String, Object> result) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = sharePlatform;

        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform sharePlatform, int action, Throwable throwable) {
        // Unlike the other two callbacks, this one puts the throwable in obj, because
        // handleMessage chooses the error text from its class name.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returns false after handling, so under Handler.Callback rules the handler's own
        // handleMessage may still run.
        switch (msg.what) {
            case MSG_ACTION_CCALLBACK: {
                switch (msg.arg1) {
                    case 1: {
                        // 成功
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
                    case 3: {
                        // 取消
                        showNotification(2000, getString(R.string.share_canceled));
                    }
                    break;
                }
            }
            break;
            case MSG_CANCEL_NOTIFY: {
                // obj is expected to hold a NotificationManager and arg1 the id to cancel; a null
                // manager is skipped.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
            case MSG_TOAST: {
                // String.valueOf turns a null obj into the text "null" instead of throwing.
                String text = String.valueOf(msg.obj);
                toastShow(text);
            }
            break;
        }
        return false;
    }

    /**
     * Passes text to showMgs, which shows it as a toast.
     */
    private void showNotification(long cancelTime, String text) {
        showMgs(text);
    }
}
