/*
 * Payment-screen callbacks: an Alipay order string, or the WeChat fields needed for a payment
 * request.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder.Pay;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.pay.OrderWeiXin;

public interface KDACTOrderPayMvpView extends BaseView {
    public void pay(String payInfo);
    public void weixinpay(OrderWeiXin orderWeiXin);
}
