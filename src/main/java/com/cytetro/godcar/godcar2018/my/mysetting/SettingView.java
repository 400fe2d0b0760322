/*
 * Declares the callback through which SettingPresenter hands the version-check response to the
 * settings screen.
 */
package com.cytetro.godcar.godcar2018.my.mysetting;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;

public interface SettingView extends BaseView {
    void checkVersion(BaseData<String> data);
}
