/*
 * View contract through which the presenter hands the screen a car list fetched with code 0.
 */
package com.cytetro.godcar.godcar2018.home.carCenter;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;

import java.util.List;

interface CarInfiListMVPView extends BaseView {
    void CAR_LIST(BaseData<List<CarInfo>> result);
}
