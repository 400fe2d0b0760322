/*
 * Callbacks for the collected-shop screen: getCollectList delivers a successful load, and
 * cancleCollect reports that a cancel request succeeded.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.shop;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.bean.RimShop;

import java.util.List;

/**
 * Callbacks the presenter calls with the user's collected shops.
 */
public interface MyCollecShopMvpView extends BaseView {
    void getCollectList(List<RimShop> shops);

    void cancleCollect();
}
