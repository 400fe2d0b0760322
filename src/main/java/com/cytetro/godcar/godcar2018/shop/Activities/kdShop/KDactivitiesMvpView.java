/*
 * Defines the callbacks KDactivitiesPresenter uses to hand a first page, further pages, city lists
 * and area lists to its view.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.shop.details.ShopActBean;

import java.util.ArrayList;
import java.util.List;

interface KDactivitiesMvpView extends BaseView {
    void setData(List<ShopActBean> data);

    void setMoreData(List<ShopActBean>moreData);
    void setCitys(ArrayList<MCityBean> citys);
    void setAreas(ArrayList<Area> areas);
}
