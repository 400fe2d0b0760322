/*
 * View contract for the order hub; it adds nothing to BaseView.
 */
package com.cytetro.godcar.godcar2018.my.myOrder;

import com.cytetro.application.base.view.BaseView;

public interface MyOrderView extends BaseView {

}
