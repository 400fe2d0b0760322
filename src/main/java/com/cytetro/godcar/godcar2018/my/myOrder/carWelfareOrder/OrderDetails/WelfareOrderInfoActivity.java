/*
 * Shows the details of one welfare order. onCreate reads orderId and activityId from the launching
 * Intent and asks the presenter for the activity details and the order details at the same time.
 * Each response fills its own views and fields, in whatever order the responses arrive. The
 * merchant, content, info and userList fields stay null until those callbacks run, so the click
 * handlers either check them or pass them on as they are. A refund goes through the confirmation
 * dialog, then the presenter's cancelOrder, and on success cancelOrderOk closes the screen.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.CancelOrderDialog;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaker;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDmerchantDetail;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.MapNavigationUtil;
import com.cytetro.util.UiUtils;

import java.io.Serializable;
import java.util.List;

public class WelfareOrderInfoActivity extends MvpActivity<WelfareOrderInfoPresenter> implements WelfareOrderInfoMvpView {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.btn_order_content)
    RelativeLayout btnOrderContent;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.btn_call)
    RelativeLayout btnCall;
    @BindView(R.id.t_shop_address)
    TextView tShopAddress;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.btn_nav)
    RelativeLayout btnNav;
    @BindView(R.id.re_add)
    RelativeLayout reAdd;
    @BindView(R.id.textView45)
    TextView textView45;//姓名
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.textView456)
    TextView textView456;//电话
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.textView4567)
    TextView textView4567;//订单类型
    @BindView(R.id.et_order_type)
    TextView etOrderType;
    @BindView(R.id.textView458)
    TextView textView458;//使用时间
    @BindView(R.id.et_time)
    TextView etTime;
    @BindView(R.id.li_customer_info)
    LinearLayout liCustomerInfo;
    @BindView(R.id.tv_orderNO)
    TextView tvOrderNO;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.li_orser_info)
    LinearLayout liOrserInfo;
    @BindView(R.id.btn_refund)
    TextView btnRefund;
    @BindView(R.id.img_more)
    ImageView imgMore;

    /**
     * Reused by each click handler that starts another activity; it holds only the most recent
     * Intent.
     */
    private Intent intent;
    /**
     * Application object, read for the user's current latitude and longitude when starting
     * navigation.
     */
    private AppRequestInfo appRequestInfo;
    private KDactivityDetailesBaseBean content;
    /**
     * Stays 0 when the launching Intent has no "orderId" extra, and that 0 is still sent to
     * getDetailes and cancelOrder.
     */
    private int orderId = 0;//订单ID
    private int activityId = 0;//活动ID
    /**
     * Null until setDetailes runs; the order-state click checks it before opening refund details.
     */
    private WelareOrderInfo info;
    /**
     * Null until setActivityDetailes runs, so the call and navigation buttons test it before use.
     */
    private KDmerchantDetail merchant;

    /**
     * Taken from info in setDetailes and handed to OrderContentActivity; it is null if that button
     * is tapped before the order response arrives.
     */
    private List<GroupMaker> userList;
    /**
     * Built once in onCreate and shown again on each tap of the refund button.
     */
    private CancelOrderDialog cancelOrderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welfare_order_info);

        // Binding must come after setContentView so the layout's views exist, and before tvTitle
        // is used on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        // The cast succeeds only when the app's Application object is an AppRequestInfo.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        orderId = getIntent().getIntExtra("orderId", 0);
        activityId = getIntent().getIntExtra("activityId", 0);

        // Both requests start at once, and each calls showLoading. Their callbacks can arrive in
        // either order.
        mvpPresenter.getACTDetailes(activityId);
        mvpPresenter.getDetailes(orderId);
        //取消订单
        cancelOrderDialog = new CancelOrderDialog(this, "申请退款", -2L, "确定", "取消");
        // Confirm closes the dialog and sends the request; cancel only closes the dialog.
        cancelOrderDialog.setClicklistener(new CancelOrderDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // This progress dialog is closed by cancelOrderOk on success, or by the presenter
                // on an error code or a failed request.
                DialogUtil.showProgressDialog(WelfareOrderInfoActivity.this, "申请中");
                cancelOrderDialog.dismiss();
                // The user id comes from the static AppRequestInfo.userInfo, not from this
                // screen's state.
                mvpPresenter.cancelOrder(AppRequestInfo.userInfo.getId(), orderId);
            }

            @Override
            public void doCancel() {
                cancelOrderDialog.dismiss();
            }
        });
        cancelOrderDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    protected WelfareOrderInfoPresenter createPresenter() {
        return new WelfareOrderInfoPresenter(this);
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
    public void showMgs(String mgs) {
        toastShow(mgs);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    /**
     * One handler for six views. The binding class attaches a debounced listener to each, and this
     * switch picks the action by view id.
     */
    @OnClick({R.id.relativeBack, R.id.btn_order_content, R.id.btn_call, R.id.btn_nav, R.id.tv_order_state, R.id.btn_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_call:
                // Taps before the activity details arrive are ignored without a message.
                if (merchant == null) {
                    return;
                }
                // Concatenating with "" turns the mobile value into text, whatever its type.
                new CallTellDialog().getDialog(this, merchant.getMobile() + "");
                break;
            case R.id.btn_nav:
                //地图导航
                if (merchant == null) {
                    showMgs("暂无位置信息");
                    return;
                }
                // Builds a route between the user's position from appRequestInfo and the
                // merchant's coordinates; every coordinate is passed as a string.
                new MapNavigationUtil(this, "" + merchant.getLng(), "" + merchant.getLat(), "" + appRequestInfo.getLat(), "" + appRequestInfo.getLng(), merchant.getCn_name(), merchant.getAddr()).navigation();
                break;
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tv_order_state:
                // States 4 and 5 are also the only ones for which setDetailes shows imgMore, which
                // marks the state label as tappable.
                if (info != null && (info.getOrderState() == 4 | info.getOrderState() == 5)) {//退款中  已完结 才可以查看退款详情
                    UiUtils.log("退款--才可以查看退款详情");
                    intent = new Intent(this, OrderRefundInfoActivity.class);
                    intent.putExtra("info", info);
                    startActivity(intent);
                }
                break;
            case R.id.btn_order_content:
                intent = new Intent(this, OrderContentActivity.class);
                // content is null if this is tapped before the activity details arrive.
                intent.putExtra("content", content);
                intent.putExtra("userList", (Serializable) userList);
                startActivity(intent);
                break;
            case R.id.btn_refund:
                // setDetailes makes this button visible only for state 6; any other starting
                // visibility comes from the layout.
                cancelOrderDialog.show();
                break;
        }
    }

    @Override
    public void setActivityDetailes(BaseData<KDactivityDetailesBaseBean> data) {
        // content and merchant are both kept for later clicks. shopName is also set by
        // setDetailes, so whichever response arrives last decides the shop name shown.
        content = data.getContent();
        merchant = data.getContent().getMerchantDetail();
        // Loads the merchant logo with rounded corners of radius 5, falling back to the app icon.
        LoadImageUtil.loadRoundImage2(this, merchant.getLogo_path(), imgShop, 5, R.mipmap.godcar_icon);
        shopName.setText(merchant.getCn_name());
        shopAddress.setText(merchant.getAddr());
    }

    @Override
    public void setDetailes(BaseData<WelareOrderInfo> data) {
        // info is kept so the order-state click can later pass it to the refund-details screen.
        info = data.getContent();
        userList = info.getUserList();
        shopName.setText(info.getTitle() + "");
        // Shows a validity range such as "有效期：start 至 end", built from sdate and edate.
        tvUseTime.setText("有效期：" + info.getSdate() + " 至 " + info.getEdate());
        shopName.setText(info.getTitle() + "");
        etName.setText(info.getCustomerName() + "");
        etPhone.setText(info.getCustomerPhone() + "");

        // Only types 1 to 3 are mapped; any other value leaves the order-type label unchanged.
        if (info.getOrderType() == 1) {//促销活动
            etOrderType.setText("促销活动");
        } else if (info.getOrderType() == 2) {//单独购买
            etOrderType.setText("单独购买");
        } else if (info.getOrderType() == 3) {//团购活动
            etOrderType.setText("团购活动");
        }
        etTime.setText(info.getOrderTime() + "");
        tvOrderNO.setText(info.getDsOrderCode() + "");
        tvOrderTime.setText(info.getCreateTime() + "");
        // The price is prefixed with the yuan sign, with no formatting, so a price of 9.9 shows as
        // "￥9.9".
        tvOrderPrice.setText("￥" + info.getPrice());
        // Only 2 maps to WeChat; any other pay type, including 0, is shown as Alipay.
        if (info.getPayType() == 2) {//微信
            tvPayType.setText("微信");
        } else {//支付宝
            tvPayType.setText("支付宝");
        }
        // imgMore is hidden first so that only states 4 and 5 make it visible again below.
        imgMore.setVisibility(View.INVISIBLE);
        // A state outside 0 to 7 leaves the state label as it was.
        switch (info.getOrderState()) {
            case 0://"已取消"
                tvOrderState.setText("已取消");
                break;
            case 1://"未支付"
                tvOrderState.setText("未支付");
                break;
            case 2://"待使用",
                tvOrderState.setText("待使用");
                break;
            case 3://"处理中",
                tvOrderState.setText("处理中");
                break;
            case 4://"退款中",
                tvOrderState.setText("退款中");
                imgMore.setVisibility(View.VISIBLE);
                break;
            case 5://"已完结",
                tvOrderState.setText("已完结");
                imgMore.setVisibility(View.VISIBLE);
                break;
            case 6://"已过期",
                tvOrderState.setText("已过期");
                // State 6 (expired) is the only state that reveals the refund button.
                btnRefund.setVisibility(View.VISIBLE);
                break;
            case 7://"已使用"
                tvOrderState.setText("已使用");
                break;
        }
    }

    @Override
    public void cancelOrderOk() {
        // Shows the success message, closes the progress dialog opened in doConfirm, then closes
        // this screen.
        showMgs("申请成功！");
        DialogUtil.cancelProgressDialog();
        finish();
    }


}
