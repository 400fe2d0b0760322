/*
 * Callbacks that ForgotPresenter raises when a server call returns code 0.
 */
package com.cytetro.godcar.godcar2018.login;

import com.cytetro.application.base.view.BaseView;

//忘记密码回调
public interface ForgotMvpView extends BaseView {
    void checkMobleOk();
    void setnewPSWOk();
}
