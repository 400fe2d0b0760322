/*
 * Adds to BaseView the one callback that delivers a period's spending list.
 */
package com.cytetro.godcar.godcar2018.my.accountbook.AccountDetail;

import com.cytetro.application.base.view.BaseView;

import java.util.List;

public interface AccountDetailMvpView extends BaseView {
    void setAccount(List<AccountDetailBean> list);
}
