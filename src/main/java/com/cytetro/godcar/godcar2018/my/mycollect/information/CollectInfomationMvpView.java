/*
 * Callbacks for the collected-news screen: setdata receives the fetched list, and cancelCollectOk
 * reports that a batch removal succeeded.
 */
package com.cytetro.godcar.godcar2018.my.mycollect.information;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.bean.AutobaseInformation;

import java.util.List;

public interface CollectInfomationMvpView extends BaseView {
    void setdata(BaseData<List<AutobaseInformation>> listBaseData);

    void cancelCollectOk();
}
