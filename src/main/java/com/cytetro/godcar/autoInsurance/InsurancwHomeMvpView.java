/*
 * Callbacks through which the presenter hands partner cards, travel links and insurer logos to the
 * screen; showMgs for errors is inherited from BaseView.
 */
package com.cytetro.godcar.autoInsurance;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.autoInsurance.bean.CILogo;
import com.cytetro.godcar.autoInsurance.bean.ComCards;
import com.cytetro.godcar.autoInsurance.bean.Travel;

import java.util.List;

public interface InsurancwHomeMvpView extends BaseView {

    void setComCards(List<ComCards> comCards);

    void setUrls(List<Travel> travelList);

    void setCILogos(List<CILogo> lists);

}
