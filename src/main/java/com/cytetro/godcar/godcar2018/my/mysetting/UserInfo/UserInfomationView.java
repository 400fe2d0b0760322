/*
 * Callbacks through which UserInfomationPresenter delivers the raw upload response and the saved
 * UserInfo.
 */
package com.cytetro.godcar.godcar2018.my.mysetting.UserInfo;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.bean.UserInfo;

public interface UserInfomationView extends BaseView {

    /**
     * 上传用户的头像
     */
    void upLoadOk(BaseData<String> dataBaseData);

    void savaInfo(UserInfo userInfo);

}
