/*
 * Lets the presenter hand fetched expense records to the screen, alongside BaseView's loading and
 * message calls.
 */
package com.cytetro.godcar.godcar2018.my.accountbook;

import com.cytetro.application.base.view.BaseView;

import java.util.List;

public interface AccountBookView extends BaseView {
    void getAccountCarList(List<SpendingOfHistory> spendingOfHistories);

}
