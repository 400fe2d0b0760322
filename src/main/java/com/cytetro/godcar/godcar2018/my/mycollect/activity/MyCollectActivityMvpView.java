/*
 * Callbacks the presenter uses to hand the fragment the first page, a later page, and a successful
 * removal.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.activity;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;

import java.util.List;

public interface MyCollectActivityMvpView extends BaseView {
    void getCollectList(List<ShopActBean> shopActBeanList);
    void getMoreCollectList(List<ShopActBean> shopActBeanList);
    void cancleCollect();
}
