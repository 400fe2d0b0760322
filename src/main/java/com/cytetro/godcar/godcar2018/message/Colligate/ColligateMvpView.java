/*
 * View contract for the feed screens: setData receives a refreshed first page, and setMoreData
 * receives each following page, both from ColligatePresenter.
 */
package com.cytetro.godcar.godcar2018.message.Colligate;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.bean.AutobaseInformation;

import java.util.List;

interface ColligateMvpView extends BaseView{
    void setData(BaseData<List<AutobaseInformation>> content);

    void setMoreData(BaseData<List<AutobaseInformation>> content);
}
