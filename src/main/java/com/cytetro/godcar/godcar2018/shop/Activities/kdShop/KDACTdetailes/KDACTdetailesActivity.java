/*
 * Shows the detail page of one shop activity and lets the user buy it, start or join a group, pay
 * or cancel a pending order, favorite it, call or navigate to the merchant, and share it. onCreate
 * reads the activity id from the intent and asks the presenter for the details and the favorite
 * state. onResume clears the group list and requests the user's order state. setOrderState answers
 * that request: it picks the title, the bottom bar, the button prices and any countdown, and
 * stores actState, which the pay, cancel and buy handlers read afterwards. Share results from
 * ShareSDK are packed into Messages and posted through UIHandler to handleMessage, which shows
 * them as toasts.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.mob.tools.utils.UIHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.Public.MItemDecoration;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.KDACTOrderCreatActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay.KDACTOrderPayActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaked;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupModel;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailes;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDmerchantDetail;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.MapNavigationUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.TimeUtil;
import com.cytetro.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the presenter's view, as the ShareSDK result listener, as the Handler.Callback that
 * UIHandler delivers to, as the join listener of the open-groups adapter, and as the favorite
 * checkbox's listener.
 */
public class KDACTdetailesActivity extends MvpActivity<KDACTdetailesPresenter> implements KDACTdetailesMvpView, PlatformActionListener, Handler.Callback, GroupMakedAdapter.OnJoinClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Lists the activity's content rows through ACTContentAdapter; the same list is sent to the
     * order screen as the "list" extra.
     */
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.tv_group_timer)
    TextView tvGroupTimer;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    /**
     * Its tag holds the group price as a Double, set in setOrderState; the start-group and join
     * handlers cast it back to double.
     */
    @BindView(R.id.btn_join_group_buy)
    TextView btnJoinGroupBuy;
    @BindView(R.id.checkbox_edit)
    CheckBox checkboxEdit;
    /**
     * Its tag holds the single or activity price as a Double, set in setOrderState and read by
     * btn_now_buy.
     */
    @BindView(R.id.btn_now_buy)
    TextView btnNowBuy;
    @BindView(R.id.li_bottom)
    LinearLayout liBottom;
    /**
     * The favorite toggle; its listener is attached only in setIsCollect, after the initial state
     * is applied.
     */
    @BindView(R.id.btn_collect)
    CheckBox btnCollect;
    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.re_down_time)
    RelativeLayout reDownTime;
    @BindView(R.id.re_tuan_bottom)
    RelativeLayout reTuanBottom;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.btn_nav)
    RelativeLayout btnNav;
    @BindView(R.id.btn_call)
    RelativeLayout btnCall;
    /**
     * Opens the cancel-order dialog for the pending order held in actState.
     */
    @BindView(R.id.btn_cache_order)
    TextView btnCacheOrder;
    @BindView(R.id.btn_join)
    TextView btnJoin;
    @BindView(R.id.btn_go_pay)
    TextView btnGoPay;
    /**
     * Bottom bar with cancel and pay buttons; setOrderState shows it only in the pending-payment
     * case.
     */
    @BindView(R.id.li_bottom_not_pay)
    LinearLayout liBottomNotPay;
    @BindView(R.id.act_times)
    TextView actTimes;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.img_groupper)
    ImageView imgGroupper;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    /**
     * Lists the open groups that others started for this activity, filled by setGroupBuyUser.
     */
    @BindView(R.id.list_grops)
    RecyclerView listGrops;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.now)
    TextView now;
    @BindView(R.id.old_price)
    TextView oldPrice;
    @BindView(R.id.re_add)
    RelativeLayout reAdd;
    @BindView(R.id.re_old_price)
    RelativeLayout reOldPrice;
    @BindView(R.id.re_price)
    RelativeLayout rePrice;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.t_shop_address)
    TextView tShopAddress;
    @BindView(R.id.tt_old_price)
    TextView ttOldPrice;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_group_count)
    TextView tvGroupCount;
    @BindView(R.id.tv_group_state)
    TextView tvGroupState;
    @BindView(R.id.tv_group_state2)
    TextView tvGroupState2;
    @BindView(R.id.tv_group_time)
    TextView tvGroupTime;
    @BindView(R.id.tv_groupper_name)
    TextView tvGroupperName;
    @BindView(R.id.tv_roup_has)
    TextView tvRoupHas;
    @BindView(R.id.type)
    TextView type;

    /**
     * Activity id taken from the "id" intent extra (0 when absent); every presenter call and order
     * screen uses it.
     */
    private int id = 0;
    private AppRequestInfo appRequestInfo;
    /**
     * URL used by showShare; btn_share resets it to the activity's URL, while the group dialog's
     * share swaps in that group's URL.
     */
    private String shareUrl = "";
    /**
     * Platform chosen by the latest showShare call; the share listener is attached to it.
     */
    private Platform platform;
    private ShopGroupJoinDialog joinDialog;
    private GroupMakedAdapter groupMakedAdapter;
    /**
     * The first member of the user's own waiting group, set in setOrderState (groupType 0);
     * btn_join shows it with isNew true and it is null before then.
     */
    private GroupModel model;
    /**
     * Starts as an empty instance so the share code can read it before setDetailes replaces it
     * with the loaded details.
     */
    private KDactivityDetailes detailes = new KDactivityDetailes();
    /**
     * Null until setDetailes succeeds; the call and navigation buttons check for null before using
     * it.
     */
    private KDmerchantDetail merchant;
    private ACTContentAdapter adapter;
    private CountDownTimer countDownTimer;
    /**
     * Null until setOrderState runs; the pay, cancel-confirm and buy handlers read it, so they
     * rely on the order state having loaded.
     */
    private ACTState actState;
    /**
     * Message codes for handleMessage; MSG_CANCEL_NOTIFY is used both as a top-level what value
     * and as the arg1 that marks a canceled share.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_ACTION_CCALLBACK = 2;
    private final int MSG_CANCEL_NOTIFY = 3;
    /**
     * Built once in initViews and reused each time btn_cache_order is pressed.
     */
    private CancelOrderDialog cancelOrderDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kdactdetailes);
        ButterKnife.bind(this);
        initViews();
        tvTitle.setText("活动详情");
        // The application object is AppRequestInfo; it supplies the user info, token and device
        // location used throughout.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        mvpPresenter.getDetailes(id);
        // Favorite state is requested with the user's id; the answer arrives in setIsCollect.
        mvpPresenter.isCollect(id, appRequestInfo.userInfo.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the open-groups count and empties the list before the reload; the list is refilled
        // only if setOrderState asks for group users.
        tvGroupCount.setVisibility(View.GONE);
        groupMakedAdapter.setData(new ArrayList<>());
        // Reloads the order state on each resume, so returning from the pay or order screens
        // refreshes the bottom bar and countdown.
        mvpPresenter.getOrderState(appRequestInfo.userInfo.getId(), 1, id);
    }

    private void initViews() {
        // The layout manager refuses vertical scrolling and nested scrolling is off, so this list
        // never scrolls by itself and touch scrolling is left to its parent.
        listview.setEnabled(false);
        listview.setFocusable(false);
        listview.setNestedScrollingEnabled(false);
        listview.setHasFixedSize(true);
        listview.setLayoutManager(new LinearLayoutManager(KDACTdetailesActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listview.setNestedScrollingEnabled(false);
        listview.setNestedScrollingEnabled(false);

        // Same non-scrolling setup as the content list, plus a divider decoration.
        listGrops.setEnabled(false);
        listGrops.setFocusable(false);
        listGrops.setNestedScrollingEnabled(false);
        listGrops.setHasFixedSize(true);
        listGrops.setLayoutManager(new LinearLayoutManager(KDACTdetailesActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listGrops.addItemDecoration(new MItemDecoration(1, 0));
        adapter = new ACTContentAdapter(KDACTdetailesActivity.this);
        listview.setAdapter(adapter);
        groupMakedAdapter = new GroupMakedAdapter(this);
        groupMakedAdapter.setOnJoinClinckListener(this);
        listGrops.setAdapter(groupMakedAdapter);
        listGrops.setNestedScrollingEnabled(false);
        reOldPrice.setVisibility(View.VISIBLE);
        location.setVisibility(View.INVISIBLE);
        // Strikes through the original price shown next to the activity price.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        cancelOrderDialog = new CancelOrderDialog(this, "取消订单",-1L, "确定", "取消");
        cancelOrderDialog.setClicklistener(new CancelOrderDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Shows progress until cancelOrderOk closes it; the order id comes from actState,
                // so this needs a loaded order state.
                DialogUtil.showProgressDialog(KDACTdetailesActivity.this, "正在取消");
                mvpPresenter.cancelOrder(appRequestInfo.userInfo.getId(), actState.getOrderId());
                cancelOrderDialog.dismiss();
            }

            @Override
            public void doCancel() {
                cancelOrderDialog.dismiss();
            }
        });
        cancelOrderDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected KDACTdetailesPresenter createPresenter() {
        return new KDACTdetailesPresenter(this);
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
    public void showMgs(String errorMsg) {
        toastShow(errorMsg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @OnClick({R.id.btn_go_pay, R.id.btn_cache_order, R.id.btn_share, R.id.relativeBack, R.id.btn_join_group_buy, R.id.btn_now_buy, R.id.btn_nav, R.id.btn_call, R.id.btn_join})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_go_pay:
                // Passes the pending order's id, price and creation time to the pay screen.
                intent = new Intent(KDACTdetailesActivity.this, KDACTOrderPayActivity.class);
                intent.putExtra("orderId", actState.getOrderId());
                intent.putExtra("price", actState.getPrice());
                intent.putExtra("time", actState.getCreateTime());
                startActivity(intent);
                break;
            case R.id.btn_cache_order:
                cancelOrderDialog.show();
                break;
            case R.id.btn_call:
                if (merchant == null) {
                    break;
                }
                // The merchant's mobile number is concatenated with "" to turn it into a string
                // for the dialog.
                new CallTellDialog().getDialog(this, merchant.getMobile() + "");
                break;
            case R.id.btn_join:
                showGroupMarked(model, true);
                break;
            case R.id.btn_nav:
                if (merchant == null) {
                    showMgs("暂无位置信息");
                    return;
                }
                // Passes the merchant's longitude and latitude, then the device's latitude and
                // longitude, then the merchant's name and address, all numbers as strings.
                MapNavigationUtil mapNavigationUtil = new MapNavigationUtil(this, merchant.getLng()+"", merchant.getLat()+"", appRequestInfo.getLat()+ "", appRequestInfo.getLng() + "", merchant.getCn_name(), merchant.getAddr());
                mapNavigationUtil.navigation();
                break;
            case R.id.btn_join_group_buy:
                // An empty token means the user is not logged in, so the login prompt is shown
                // instead of an order.
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    // orderType 3 with gruopId 0 starts a new group; joining an existing group
                    // uses the same type with that group's id (see showGroupMarked).
                    intent = new Intent(this, KDACTOrderCreatActivity.class);
                    intent.putExtra("orderType", 3);
                    intent.putExtra("id", id);
                    intent.putExtra("price", (double) btnJoinGroupBuy.getTag());
                    intent.putExtra("list", (Serializable) adapter.getList());
                    intent.putExtra("gruopId", 0);
                    startActivity(intent);
                }
                break;
            case R.id.btn_now_buy:
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    intent = new Intent(KDACTdetailesActivity.this, KDACTOrderCreatActivity.class);
                    // For a group activity (type 1) the single purchase is orderType 2; other
                    // activity types order as type 1 at the activity price.
                    if (actState.getType() == 1) {
                        intent.putExtra("orderType", 2);
                    } else {
                        intent.putExtra("orderType", 1);
                    }
                    intent.putExtra("id", id);
                    intent.putExtra("price", (double) btnNowBuy.getTag());
                    intent.putExtra("list", (Serializable) adapter.getList());
                    intent.putExtra("gruopId", 0);
                    startActivity(intent);
                }
                break;
            case R.id.btn_share:
                // Shares the activity itself, replacing any group URL left from an earlier group
                // share.
                shareUrl = detailes.getShareUrl();
                ShowDialog();
                break;
            case R.id.relativeBack:
                finish();
                break;
        }
    }

    @Override
    public void setOrderState(BaseData<ACTState> data) {
        // Hides both bottom sections first, so each call starts from a clean state and only the
        // matching branch below shows its views.
        reTuanBottom.setVisibility(View.GONE);
        reDownTime.setVisibility(View.GONE);
        // Cancels the previous countdown so two timers never write to the same time label.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        actState = data.getContent();
        tvGroupState.setText("拼团已开始");
        tvGroupState2.setVisibility(View.VISIBLE);
        // By Java precedence this reads (type 1 and isBuy not 0) or orderState not 1, so the
        // pending-payment branch runs only when orderState is 1 and the order is not a bought
        // type-1 order; e.g. type 3, isBuy 1, orderState 1 shows it, while type 1, isBuy 1,
        // orderState 1 does not.
        if (actState.getType() == 1 && actState.getIsBuy() != 0 || actState.getOrderState() != 1) {
        } else {
            tvTitle.setText("待支付");
            reDownTime.setVisibility(View.VISIBLE);
            liBottomNotPay.setVisibility(View.VISIBLE);
            tvGroupState.setText("离订单取消还剩 ");
            tvGroupState2.setVisibility(View.GONE);
            // Payment deadline is creation time plus 20 minutes; an order made 5 minutes ago
            // leaves 900000 ms. If the deadline has passed the value is negative and
            // CountDownTimer calls onFinish right away.
            long passMills = (actState.getCreateTime() + DateUtils.MINUTE_IN_MILLIS * 20) - System.currentTimeMillis();
            countDownTimer = new CountDownTimer(passMills, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvGroupTime.setText(TimeUtil.parseDate(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    tvGroupTime.setText("00 : 00 : 00");
                    // When time runs out the order state is refreshed; refreshOrderStateOK then
                    // reruns onResume to reload the page.
                    mvpPresenter.refreshOrderState(actState.getOrderId());
                }
            }.start();
        }
        if (actState.getType() == 1) {
            // isBuy 0 means the user has not bought yet: load the open groups and show both buy
            // buttons, storing each price in the button's tag for the order screen.
            if (actState.getIsBuy() == 0) {
                mvpPresenter.getGroupBuyUser(id);
                btnJoinGroupBuy.setText("￥" + actState.getTuanPrice() + "发起团购");
                btnNowBuy.setText("￥" + actState.getSingle() + "单独购买");
                btnNowBuy.setTag(actState.getSingle());
                btnJoinGroupBuy.setTag(actState.getTuanPrice());
                liBottom.setVisibility(View.VISIBLE);
            } else {
                liBottom.setVisibility(View.GONE);
                // Only orderState 2 is handled here; groupType 0 counts down to the group
                // deadline, 3 only sets the title, 1 shows the buy bar again, and other values
                // change nothing more.
                if (actState.getOrderState() == 2) {
                    switch (actState.getGroupType()) {
                        case 0://等待成团
                            tvTitle.setText("等待成团");
                            reDownTime.setVisibility(View.VISIBLE);
                            // Group deadline is creation time plus one day; an order made 4 hours
                            // ago leaves 72000000 ms (20 hours).
                            long passMills = (actState.getCreateTime() + DateUtils.DAY_IN_MILLIS) - System.currentTimeMillis();
                            countDownTimer = new CountDownTimer(passMills, 1000) {

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvGroupTime.setText(TimeUtil.parseDate(millisUntilFinished));
                                    tvGroupTimer.setText("剩余" + TimeUtil.parseDate(millisUntilFinished));
                                }

                                @Override
                                public void onFinish() {
                                    tvGroupTime.setText("00 : 00 : 00");
                                    tvGroupTimer.setText("00 : 00 : 00");
                                    if (actState.getType() == 1 && actState.getIsBuy() != 0 && actState.getOrderState() == 1) {
                                        mvpPresenter.refreshOrderState(actState.getOrderId());
                                    }
                                }
                            }.start();
                            reTuanBottom.setVisibility(View.VISIBLE);
                            // Takes the first group member, so this needs a non-empty list in the
                            // group-buy data.
                            model = actState.getGroupBuyDO().getList().get(0);
                            tvGroupperName.setText(model.getNick_name());
                            LoadImageUtil.loadRoundImage(this, model.getImg_path(), imgGroupper, R.mipmap.ic_usre_image);
                            // countNum is shown as how many more people the group needs.
                            tvRoupHas.setText("还差" + model.getCountNum() + "人成团");
                            break;
                        case 3:
                            tvTitle.setText("已成团");
                            break;
                        case 1:
                            mvpPresenter.getGroupBuyUser(id);
                            btnJoinGroupBuy.setText("￥" + actState.getTuanPrice() + "发起团购");
                            btnNowBuy.setText("￥" + actState.getSingle() + "单独购买");
                            btnNowBuy.setTag(actState.getSingle());
                            btnJoinGroupBuy.setTag(actState.getTuanPrice());
                            liBottom.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        } else if (actState.getType() != 2 && actState.getType() == 3) {
            btnJoinGroupBuy.setVisibility(View.GONE);
            btnNowBuy.setVisibility(View.VISIBLE);
            btnNowBuy.setTag(actState.getNowPrice());
            btnNowBuy.setText("活动价： ￥" + actState.getNowPrice() + "  立即购买");
            if (actState.getIsBuy() == 0) {
                liBottom.setVisibility(View.VISIBLE);
            } else {
                liBottom.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void cancelOrderOk() {
        // Closes the progress shown on confirm, then reruns onResume so the order state and bottom
        // bar are reloaded.
        DialogUtil.cancelProgressDialog();
        onResume();
    }

    @Override
    public void refreshOrderStateOK() {
        onResume();
    }

    @Override
    public void setDetailes(BaseData<KDactivityDetailesBaseBean> data) {
        // Code 0 is success; any other code only shows the server message and leaves the views
        // unchanged.
        if (data.getCode() == 0) {
            detailes = data.getContent().getActDetail();
            name.setText(detailes.getTitle());
            LoadImageUtil.loadImagewhitError(this, detailes.getImage_path(), image, R.mipmap.icon_shop_act_pic_def);
            type.setText(StringUtil.isEmpty(detailes.getTypeName()) ? "" : detailes.getTypeName());
            if (detailes.getType() == 1) {
                // For group activities num is the group size; num 3 shows "3人成团", num 0 shows
                // nothing.
                now.setText(detailes.getNum() == 0 ? "" : detailes.getNum() + "人成团");
                money.setText("团购价：￥" + detailes.getNow_price());
            } else {
                now.setText("仅有" + detailes.getSales() + "份");
                money.setText("活动价：￥" + detailes.getNow_price());
            }
            status.setText("参与人数" + detailes.getNum());
            oldPrice.setText("￥" + detailes.getPrice());
            actTimes.setText("活动时间：" + detailes.getSdate() + "至 " + detailes.getEdate());
            tvDescription.setText(detailes.getBuy_content() + "");
            // Assigning merchant here enables the call and navigation buttons.
            merchant = data.getContent().getMerchantDetail();
            LoadImageUtil.loadRoundImage2(this, merchant.getLogo_path(), imgShop, 5, R.mipmap.godcar_icon);
            shopName.setText(merchant.getCn_name());
            shopAddress.setText(merchant.getAddr());
            adapter.setData(data.getContent().getConcatList());
            // Sets the default share URL once the details are known.
            shareUrl = detailes.getShareUrl();
        } else {
            showMgs(data.getMsg());
        }
    }

    @Override
    public void setGroupBuyUser(BaseData<GroupMaked> data) {
        if (data.getCode() == 0) {
            // A count of 0 hides the label; the text is set either way.
            if (data.getContent().getCount() == 0) {
                tvGroupCount.setVisibility(View.GONE);
            } else {
                tvGroupCount.setVisibility(View.VISIBLE);
            }
            tvGroupCount.setText(data.getContent().getCount() + "人在开团");
            groupMakedAdapter.setData(data.getContent().getList());
        } else {
            showMgs(data.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's per-row timers and this page's countdown so no tick updates views
        // after the page is gone.
        groupMakedAdapter.cancelAllTimers();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds a bottom sheet with five share targets; each click passes its key to showShare and
     * then dismisses the sheet.
     */
    public void ShowDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.show_shear_dialog, null);
        TextView text_wx_quan = (TextView) view.findViewById(R.id.text_wx_quan);
        TextView text_wx = (TextView) view.findViewById(R.id.text_wx);
        TextView text_qq = (TextView) view.findViewById(R.id.text_qq);
        TextView text_qoze = (TextView) view.findViewById(R.id.text_qoze);
        TextView text_sina = (TextView) view.findViewById(R.id.text_sina);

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
        //得到dialog的Window
        Window dialogWindow = dialog.getWindow();
        //置底
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //将布局设置给Window
        dialogWindow.setContentView(view);
        // Full width, content height, soft keyboard hidden and the screen behind dimmed to half.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 始终隐藏软键盘
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // 背景变暗
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 背景变暗的程度
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Title, text and image come from detailes and the link from shareUrl; the key from ShowDialog
     * selects the platform, and "qoze" also goes to the QQ platform, with site fields added.
     */
    private void showShare(String name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("" + detailes.getTitle());
        sp.setTitleUrl(shareUrl); // 标题的超链接
        sp.setText(detailes.getTitle());
        sp.setImageUrl(detailes.getImage_path());
        if (name.equals("QQ")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else if (name.equals("Wechat_core")) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
            sp.setUrl(shareUrl);
        } else if (name.equals("Wechat")) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            platform = ShareSDK.getPlatform(Wechat.NAME);
            platform.setPlatformActionListener(this);
            sp.setUrl(shareUrl);
        } else if (name.equals("qoze")) {
            platform = ShareSDK.getPlatform(QQ.NAME);
            sp.setSite("示例车服");
            sp.setSiteUrl("http://www.carservice.example:8080/data/icon/152@2x-a1.png");
        } else if (name.equals("Sina")) {
            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            sp.setUrl(shareUrl);
        }
        // Results come back to onComplete, onError or onCancel on this activity.
        platform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行分享
        platform.share(sp);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // arg1 carries the outcome code that handleMessage switches on (3 for canceled), arg2 the
        // action code, and obj the platform.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_CANCEL_NOTIFY;
        msg.arg2 = arg1;
        msg.obj = arg0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 1 marks success in handleMessage.
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        arg2.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        // arg1 2 marks failure, and obj holds the Throwable so handleMessage can pick a message
        // from its class name.
        msg.arg1 = 2;
        msg.arg2 = arg1;
        msg.obj = arg2;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST:
                String text = String.valueOf(msg.obj);
                toastShow(text);
                break;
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
                    case MSG_CANCEL_NOTIFY: {
                        // 取消
                        showNotification(2000, getString(R.string.share_canceled));
                    }
                    break;
                }
            }
            break;
            case MSG_CANCEL_NOTIFY: {
                // obj must be a NotificationManager and arg1 the notification id to cancel.
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        // Returning false lets the target Handler's own handleMessage run as well.
        return false;
    }

    // 提示分享结果
    private void showNotification(long cancelTime, String text) {
        showMgs(text);
    }

    @Override
    public void onJoinClicked(GroupModel bean) {
        // A row in the open-groups list opens the join dialog for that group, with isNew false.
        showGroupMarked(bean, false);
    }

    @Override
    public void CollectActOk() {
        // Confirms a successful favorite with a dialog the user can dismiss.
        CoolectActivittDialog dialog = new CoolectActivittDialog(this);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void cancelCollectActOk() {
        toastShow("取消收藏成功");
    }

    @Override
    public void setIsCollect(Boolean is) {
        // The state is applied before the listener is attached, so setting the initial value does
        // not send a favorite or unfavorite request.
        btnCollect.setChecked(is);
        btnCollect.setOnCheckedChangeListener(null);
        btnCollect.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Favoriting asks for login when there is no token; unfavoriting sends the request without
        // that check.
        if (isChecked) {
            UiUtils.log("收藏");
            if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                show();
            } else {
                mvpPresenter.collectAct("" + id, appRequestInfo.userInfo.getId(), 0);
            }
        } else {
            UiUtils.log("取消收藏");
            mvpPresenter.cancelCollectAct("" + id, appRequestInfo.userInfo.getId(), 0);
        }
    }

    private void show() {
        // The prompt cannot be dismissed with back; confirm opens the login screen and both
        // buttons close it.
        CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(KDACTdetailesActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }

    private void showGroupMarked(GroupModel bean, boolean isNew) {
        // A new dialog is built for each call and kept in joinDialog so the listener can dismiss
        // it; isNew is true for the user's own group and false for a group picked from the list.
        joinDialog = new ShopGroupJoinDialog(this, bean, isNew);
        joinDialog.setCancelable(true);
        joinDialog.setClicklistener(new ShopGroupJoinDialog.ClickListenerInterface() {
            @Override
            public void shear() {
                UiUtils.log("分享拼团：" + bean.getShareUrl());
                // Replaces shareUrl with the group's own link before the share sheet opens, so the
                // next share sends the group page.
                shareUrl = bean.getShareUrl();
                ShowDialog();
                joinDialog.dismiss();
            }

            @Override
            public void join() {
                if (TextUtils.isEmpty(appRequestInfo.getToken())) {
                    show();
                } else {
                    UiUtils.log("参团：" + bean.getNick_name());

                    // Joins the chosen group as orderType 3 with its id as gruopId; the price
                    // comes from btnJoinGroupBuy's tag, so setOrderState must have set it first.
                    Intent intent = new Intent(KDACTdetailesActivity.this, KDACTOrderCreatActivity.class);
                    intent.putExtra("orderType", 3);
                    intent.putExtra("id", id);
                    intent.putExtra("price", (double) btnJoinGroupBuy.getTag());
                    intent.putExtra("gruopId", bean.getId());
                    intent.putExtra("list", (Serializable) adapter.getList());
                    startActivity(intent);
                    joinDialog.dismiss();
                }
            }
        });
        joinDialog.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
