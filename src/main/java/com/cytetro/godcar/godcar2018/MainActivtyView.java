/*
 * Declares what the main screen's view must handle: the common BaseView hooks plus one callback
 * that receives the car list wrapped in BaseData.
 */
package com.cytetro.godcar.godcar2018;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;

import java.util.List;

/**
 * The main screen's view: the common hooks and the car list that refills the app's shared list.
 */
public interface MainActivtyView extends BaseView {
    void CAR_LIST(BaseData<List<CarInfo>> carInfoBaseData);
}
