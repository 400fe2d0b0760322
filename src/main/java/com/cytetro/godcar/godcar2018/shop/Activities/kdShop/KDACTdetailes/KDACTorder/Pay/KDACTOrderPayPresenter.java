/*
 * Starts Alipay and WeChat payments for an activity order and reports each outcome to the attached
 * KDACTOrderPayMvpView. Each pay method first checks that the matching client app is installed,
 * shows loading, then asks the server through apiStores for a signed order. Its subscriber hides
 * loading on completion or error and, on a zero code, hands the order to the view's pay or
 * weixinpay. The Alipay order string is kept in the orderInfo field between being built and being
 * checked. notifyOrser sends an order id and trade number to the server and shows the reply as a
 * success message.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.presenter.BasePresenter;
import com.cytetro.godcar.pay.Order;
import com.cytetro.godcar.pay.OrderWeiXin;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class KDACTOrderPayPresenter extends BasePresenter<KDACTOrderPayMvpView> {

    /**
     * Holds the last Alipay order string built in alipay; it starts empty so that a build which
     * never completes is caught by the empty check.
     */
    private String orderInfo = "";
    private final Context context;
    /**
     * WeChat API handle created once per presenter; wxpay uses it to check that the WeChat client
     * is installed.
     */
    private final IWXAPI api;

    public KDACTOrderPayPresenter(KDACTOrderPayMvpView kdactOrderPayMvpView, Context context) {
        attachView(kdactOrderPayMvpView);
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

    }

    /**
     * Checks for the Alipay client, requests a signed order from the server and turns it into the
     * key=value string that the view's pay receives. The user id comes from the static
     * AppRequestInfo.userInfo, the order id is sent as text, and the last argument is a fixed 3.
     */
    public void alipay(AppRequestInfo appRequestInfo, double price, int id) {
        if (checkAliPayInstalled(context)) {
            // Loading is shown before subscribing and hidden in onCompleted or onError, one of
            // which ends every Rx subscription.
            mvpView.showLoading();
            addSubscription(apiStores.AlipaySign(AppRequestInfo.userInfo.getId(), id + "", price, 3), new Subscriber<BaseData<Order>>() {
                @Override
                public void onCompleted() {
                    mvpView.hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    mvpView.hideLoading();
                }

                @Override
                public void onNext(BaseData<Order> baseData) {
                    if (baseData.getCode() == 0) {
                        Order order = baseData.getContent();
                        try {
                            // Joins the server's order fields in a fixed order as key=value pairs
                            // split by &. Only the sign is percent-encoded as UTF-8, so a sign
                            // such as ab+c= goes out as ab%2Bc%3D; the other values are inserted
                            // exactly as received.
                            orderInfo = "_input_charset=" + order.getInputCharset()
                                    + "&app_id=" + order.getAppId()
                                    + "&body=" + order.getBody()
                                    + "&notify_url=" + order.getNotifyUrl()
                                    + "&out_trade_no=" + order.getOutTradeNo()
                                    + "&partner=" + order.getPartner()
                                    + "&payment_type=" + order.getPaymentType()
                                    + "&seller_id=" + order.getSellerId()
                                    + "&service=" + order.getService()
                                    + "&subject=" + order.getSubject()
                                    + "&total_fee=" + order.getTotalFee()
                                    + "&sign=" + URLEncoder.encode(order.getSign(), "UTF-8")
                                    + "&sign_type=" + order.getSignType();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // An empty string means nothing was built, and the user sees the "payment
                        // failed, try again later" message.
                        if (orderInfo == null || orderInfo.equals("")) {
                            mvpView.showMgs("支付失败，稍后再试！");
                        } else {
                            mvpView.pay(orderInfo);
                        }
                    } else {
                        mvpView.showMgs("支付失败，稍后再试！");
                    }
                }
            });
        } else {
            // Shown when no app handles the Alipay scheme; the message asks the user to install
            // the Alipay client first.
            mvpView.showMgs("您还未安装支付宝客户端,请先安装客户端");
        }
    }

    /**
     * Works like alipay but for WeChat: it returns early with an install prompt when the WeChat
     * client is missing, and otherwise requests a signed prepay order.
     */
    public void wxpay(AppRequestInfo appRequestInfo, double price, int id) {
        if (!api.isWXAppInstalled()) {
            mvpView.showMgs("您还未安装微信客户端,请先安装客户端");
            return;
        }
        mvpView.showLoading();

        addSubscription(apiStores.WxpaySign(AppRequestInfo.userInfo.getId(), id + "", price, 3), new Subscriber<BaseData<OrderWeiXin>>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();

            }

            @Override
            public void onNext(BaseData<OrderWeiXin> orderWeiXinBaseData) {
                if (orderWeiXinBaseData.getCode() == 0) {
                    OrderWeiXin orderWeiXin = orderWeiXinBaseData.getContent();
                    // A null order or an empty prepay id counts as a failed payment; otherwise the
                    // whole order object goes to the view to start the WeChat payment.
                    if (orderWeiXin == null || orderWeiXin.getPrepayid().equals("")) {
                        mvpView.showMgs("支付失败，稍后再试！");
                    } else {
                        mvpView.weixinpay(orderWeiXin);
                    }
                }
            }
        });
    }

    /**
     * 检测支付宝是否安装
     */
    public static boolean checkAliPayInstalled(Context context) {

        // Resolves an implicit view intent for the alipays scheme; a non-null component means some
        // installed activity accepts it, and that is taken as Alipay being present.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName
                componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Reports a paid order by id and trade number to the server and shows the raw reply after a
     * "payment succeeded:" prefix.
     */
    public void notifyOrser(int id, String out_trade_no) {
        addSubscription(apiStores.oderpayNotify(id, out_trade_no), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.hideLoading();

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body at once; a read failure is only printed, so no
                    // message appears.
                    mvpView.showMgs("支付成功："+responseBody.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
