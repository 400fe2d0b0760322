/*
 * Lists what the store details presenter hands to its view: shop details, collected state, results
 * of collecting and uncollecting, and the shop's activity list.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.bean.StoreDetails;

import java.util.List;

public interface StoreDetailsMvpView extends BaseView {

     void setSHOPDETAILS(StoreDetails storeDetails);

     void setIsCollect(Boolean isCollect);

     void CollectActOk();

     void cancelCollectActOk();

     void setShopActList(List<ShopActBean> data);
}
