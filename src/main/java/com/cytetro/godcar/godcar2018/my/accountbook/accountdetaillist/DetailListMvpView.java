/*
 * Callbacks through which the presenter delivers either a fresh first page or an additional page.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.accountdetaillist;

import com.cytetro.application.base.view.BaseView;

import java.util.List;

interface DetailListMvpView extends BaseView{
    void setDetails(List<AccountListBean> accountDetails);
    void setMoreDetails(List<AccountListBean> accountDetailsList);
}
