/*
 * Callbacks through which the welfare order presenter delivers the first page and each further
 * page.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder;

import com.cytetro.application.base.view.BaseView;

import java.util.List;

public interface CarWelfareOrderView extends BaseView {
    void getDataList(List<CarWelfareOrder> list);
    void getMoreDataList(List<CarWelfareOrder> list);
}
