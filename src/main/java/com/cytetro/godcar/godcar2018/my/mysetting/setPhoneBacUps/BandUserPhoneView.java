/*
 * View contract for BandUserPhonePresenter, adding nothing to BaseView.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.setPhoneBacUps;

import com.cytetro.application.base.view.BaseView;

public interface BandUserPhoneView extends BaseView {
}
