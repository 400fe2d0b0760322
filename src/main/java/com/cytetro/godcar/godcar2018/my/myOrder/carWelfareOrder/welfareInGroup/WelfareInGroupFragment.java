/*
 * Lists the signed-in user's car-welfare orders in a swipe-to-refresh list and lets each one be
 * opened or shared. Refreshing, resuming or loading more asks CarWelfareOrderPresenter for data,
 * and the presenter answers through getDataList or getMoreDataList. Tapping an order starts
 * WelfareOrderInfoActivity. Tapping share copies that order's link, title and image into fields
 * and opens a bottom dialog of five targets. showShare builds ShareSDK parameters from those
 * fields. The SDK's result callbacks are posted as messages to handleMessage, which turns each one
 * into a toast.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.welfareInGroup;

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

public class WelfareInGroupFragment extends MvpFragment<CarWelfareOrderPresenter> implements CarWelfareOrderView , OnRefreshListener, OnLoadMoreListener, WelfOrderAdapter.OnItemClickListener, PlatformActionListener, Handler.Callback{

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

    /**
     * Created in initView, so it is null until the view exists; onDestroy checks for null before
     * cancelling timers.
     */
    private WelfOrderAdapter adapter;
    Unbinder unbinder;
    /**
     * Every presenter request passes this object's userInfo id.
     */
    private AppRequestInfo appRequestInfo;
    private Intent intent;

    /**
     * These three start empty and are filled by onShearClickListener just before the dialog opens,
     * so showShare always reads the last order that was shared.
     */
    private String shareUrl= "";
    private String shareTitle = "";
    private String shareImage = "";
    /**
     * Set by showShare to the platform for the chosen target, and kept between shares.
     */
    private Platform platform;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Outer message codes read by handleMessage. The value 3 of MSG_CANCEL_NOTIFY is also used as
     * arg1 in onCancel, where it selects the canceled branch of the inner switch.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_ACTION_CCALLBACK = 2;
    private final int MSG_CANCEL_NOTIFY = 3;

    /**
     * Stores both strings in the fragment's arguments Bundle under the two keys above.
     */
    public static WelfareInGroupFragment newInstance(String param1, String param2) {
        WelfareInGroupFragment fragment = new WelfareInGroupFragment();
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
    protected void initView(View view) {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        // The cast needs the application object to be an AppRequestInfo; otherwise it throws
        // ClassCastException.
        appRequestInfo = (AppRequestInfo) getActivity().getApplicationContext();
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WelfOrderAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first list on every resume, so the list is fetched again after returning
        // from the order detail screen.
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 1);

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false leaves the key event unconsumed.
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    protected CarWelfareOrderPresenter createPresenter() {
        return new CarWelfareOrderPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view. Binding it here fills the @BindView fields, and the
        // Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_mycoupon;
    }

    @Override
    public void onLoadMore() {
        // Uses the same user id and argument as onRefresh; the presenter answers through
        // getMoreDataList.
        mvpPresenter.getMoreDataList(appRequestInfo.userInfo.getId(), 1);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getDataList(appRequestInfo.userInfo.getId(), 1);
    }

    @Override
    public void onUseClickListener(CarWelfareOrder detail) {

    }

    @Override
    public void onPayClickListener(CarWelfareOrder detail) {

    }

    @Override
    public void onItemClickListener(CarWelfareOrder detail) {
        intent = new Intent(getActivity(), WelfareOrderInfoActivity.class);
        intent.putExtra("orderId",detail.getId());
        intent.putExtra("activityId",detail.getActivityId());
        startActivity(intent);
    }

    @Override
    public void onShearClickListener(CarWelfareOrder detail) {
        shareUrl = detail.getShareUrl();
        shareTitle = detail.getTitle();
        shareImage = detail.getImage();
        ShowDialog();
    }

    @Override
    public void getDataList(List<CarWelfareOrder> data) {
        // Stops the refresh spinner before handing the list to the adapter with false.
        // getMoreDataList passes true instead.
        swipeToLoadLayout.setRefreshing(false);
        adapter.setData(data,false);
    }

    @Override
    public void getMoreDataList(List<CarWelfareOrder> data) {
        swipeToLoadLayout.setLoadingMore(false);
        adapter.setData(data,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter runs timers of its own, and they are cancelled here when the fragment is
            // destroyed.
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * Each of the five buttons calls showShare with its own key and then dismisses the dialog. A
     * tap outside the dialog also closes it.
     */
    public void ShowDialog(){
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.show_shear_dialog, null);
        TextView textWxQuan = (TextView)inflate.findViewById(R.id.text_wx_quan);
        TextView textWx = (TextView) inflate.findViewById(R.id.text_wx);
        TextView textQq = (TextView) inflate.findViewById(R.id.text_qq);
        TextView textQoze = (TextView) inflate.findViewById(R.id.text_qoze);
        TextView textSina = (TextView) inflate.findViewById(R.id.text_sina);

        textQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showShare("QQ");

                dialog.dismiss();
            }
        });

        textWxQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare("Wechat_core");
                dialog.dismiss();
            }
        });


        textWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare("Wechat");
                dialog.dismiss();
            }
        });
        textQoze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare("qoze");
                dialog.dismiss();
            }
        });
        textSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare("Sina");
                dialog.dismiss();
            }
        });

        //将布局设置给Dialog
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);//点击外部Dialog消失；
        // The dialog is shown first; its content view and window attributes are then set on its
        // window.
        dialog.show();
        dialogWindow.setContentView(inflate);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // Plain assignment replaces every existing window flag, leaving only dim-behind, which is
        // applied at 50% through dimAmount.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);

    }

    /**
     * Fills title, title URL, text and image URL from the share fields, then adjusts them per key.
     * For example, "Wechat_core" switches to webpage type, sets the URL and blanks the title
     * before using the Wechat platform. "Sina" adds only the URL.
     */
    private void showShare(String name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl);
        sp.setText(shareTitle);
        sp.setImageUrl(shareImage);
        if (name.equals("QQ")){
            platform = ShareSDK.getPlatform(QQ.NAME);
        }else if (name.equals("Wechat_core")){
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl);
            sp.setTitle("");
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
        }else if (name.equals("Wechat")){
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setUrl(shareUrl);
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
        }else if (name.equals("qoze")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
            sp.setSite("示例站点");
            sp.setSiteUrl("http://www.app-site.example:8080/data/icon/152@2x-a1.png");
        }else if (name.equals("Sina")){
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            sp.setUrl(shareUrl);
        }
        // Every branch ends here, so the listener is set even for the branches that don't set it
        // themselves.
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The SDK reports results through these callbacks. Each one posts a message through
        // UIHandler so that handleMessage shows the toast. arg1 selects the outcome (1 success, 2
        // error, 3 canceled) and arg2 carries the action.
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
        // 成功
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 失败
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        // For errors, obj carries the Throwable rather than the platform, because handleMessage
        // reads its class name.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For example, a failed share raised by a missing QQ client arrives with what=2 and
        // arg1=2, matches "QQClientNotExistException", and shows the QQ-unavailable string.
        switch (msg.what) {
            case MSG_TOAST:
                String text = String.valueOf(msg.obj);
                toastShow(text);
            break;
            case MSG_ACTION_CCALLBACK:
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
            break;
            case MSG_CANCEL_NOTIFY:
                // Expects obj to be a NotificationManager and arg1 to be the notification id to
                // cancel.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            break;
        }
        // Returns false for every message.
        return false;
    }

    // 以提示消息显示分享结果
    private void showNotification(long cancelTime, String text) {
        // cancelTime is not used; the text is shown as a toast through showMgs.
        showMgs(text);
    }
}
