/*
 * Callbacks the registration presenter uses to report a free number and a finished sign-up.
 */
package com.cytetro.godcar.godcar2018.login;

import com.cytetro.application.base.view.BaseView;

public interface RegisterMvpView extends BaseView {
    // 手机号未注册，可发送验证码
    void checkMobleOk();

    void registerOK(String msg);
}
