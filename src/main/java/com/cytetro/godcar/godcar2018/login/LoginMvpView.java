/*
 * View callbacks through which login results, or an unmatched third-party openid, reach the
 * screen.
 */
package com.cytetro.godcar.godcar2018.login;

import com.cytetro.application.base.view.BaseView;

public interface LoginMvpView extends BaseView {

    // 登录成功的回调
    void loginOK(String result);

    // 三方登录失败的回调
    void loginThreeLose(String openid);
}
