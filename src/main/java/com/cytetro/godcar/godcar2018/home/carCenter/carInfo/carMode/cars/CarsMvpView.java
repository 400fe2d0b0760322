/*
 * View contract with one callback that receives the raw series JSON text.
 */
package com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.cars;

import com.cytetro.application.base.view.BaseView;

public interface CarsMvpView extends BaseView {
    void setSERIES(String msg);
}
