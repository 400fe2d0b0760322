/*
 * View contract that adds the loaded order detail to BaseView's loading and message callbacks.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.order;

import com.cytetro.application.base.view.BaseView;

public interface AccountOrderDetailMvpView extends BaseView {
    void setAccountDetail(KDOrderDetail mod);
}
