/*
 * Callbacks the presenter uses to hand over activity details and order details and to report a
 * successful refund request; loading and message calls come from BaseView.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.OrderDetails;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;

public interface WelfareOrderInfoMvpView extends BaseView {
    void setActivityDetailes(BaseData<KDactivityDetailesBaseBean> data);

    void setDetailes(BaseData<WelareOrderInfo> data);

    void cancelOrderOk();
}
