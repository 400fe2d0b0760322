/*
 * Callbacks through which results reach a BaseView implementation: a car list wrapped in BaseData,
 * a message count, hot-activity data, card status banners, and a version update URL with its
 * details.
 */
package com.cytetro.godcar.godcar2018.home;

import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.home.bean.VersionData;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.homepage.bean.CardStatus;

import java.util.List;

public interface HomeMVPview extends BaseView {
    void CAR_LIST(BaseData<List<CarInfo>> data);
    void setMsgCount(Integer msgCount);
    void setHotAct(HomeBannerBean hotAct);
    void setURLs(List<CardStatus> banner_data);
    void ShowUpdataVersion (String versionurl, VersionData versionData);
}
