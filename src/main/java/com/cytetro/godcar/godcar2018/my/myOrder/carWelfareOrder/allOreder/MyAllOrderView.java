/*
 * Callbacks through which the presenter delivers either a first page or a further page of welfare
 * orders.
 */
package com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.allOreder;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.my.myOrder.carWelfareOrder.CarWelfareOrder;

import java.util.List;

public interface MyAllOrderView extends BaseView {
    void setData(List<CarWelfareOrder> data);
    void setMoreData(List<CarWelfareOrder> data);
}
