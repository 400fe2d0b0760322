package com.cytetro.godcar.godcar2018.home.carCenter.carInfo;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;

import java.util.List;

/**
 *  我的车辆
 */

public interface MyCarinfoMvpView extends BaseView {
    //获取车辆信息
    void CAR_LIST(BaseData<List<CarInfo>> baseData);

    //车辆编辑成功
    void CarEditOK();

    //车辆新增成功
    void CarAddOK();


}
