/*
 * Callback for a screen once its order is accepted, carrying the new order's id.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTorder;

import com.cytetro.application.base.view.BaseView;

public interface KDACTOrderCreatMvpView extends BaseView {

    public void submitOK(Integer orderid);
}
