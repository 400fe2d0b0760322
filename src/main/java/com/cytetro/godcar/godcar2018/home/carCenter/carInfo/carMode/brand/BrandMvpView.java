package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand;

import com.cytetro.application.base.view.BaseView;

import java.util.List;

/**
 * 功能说明：品牌
 */

public interface BrandMvpView extends BaseView{
    //品牌获取
    void setBRANDS(List<CarBrand> carBrands);
}
