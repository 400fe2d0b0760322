/*
 * Callbacks the presenter uses to deliver detail, order-state, group-buy and collect results to
 * the screen; loading and message display come from BaseView.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.GroupMaked;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean.KDactivityDetailesBaseBean;

public interface KDACTdetailesMvpView extends BaseView {
    /*
    * 获取详情
    * */
    void setDetailes(BaseData<KDactivityDetailesBaseBean> baseData);

    void setOrderState(BaseData<ACTState> orderStateBaseData);
    //团购拼团详情
    void setGroupBuyUser(BaseData<GroupMaked> groupMakedBaseData);

    /**
     * Receives the isCollect response content without any check of the response code.
     */
    void setIsCollect(Boolean content);

    void CollectActOk();

    void cancelCollectActOk();

    void cancelOrderOk();

    void refreshOrderStateOK();
}
