/*
 * Callbacks PhotoPresenter uses to deliver a first page with setData and an extra page with
 * setMoreData.
 */
package com.cytetro.godcar.godcar2018.message.photo;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.bean.AutobasePicview;

import java.util.List;

public interface PhotoMvpView extends BaseView {

    void setData(BaseData<List<AutobasePicview>> mAllActBeanBaseData);

    void setMoreData(BaseData<List<AutobasePicview>> mAllActBeanBaseData);
}
