/*
 * Callbacks the presenter uses to deliver maintenance nodes, a node-load failure, or
 * question-and-answer data to the view.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeep;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.AskAnswer;

import java.util.List;

public interface UpkeepPlanMvpView extends BaseView {


    void setNEW_MAINT_NODES(List<Mileage> data);

    void MAINT_NODES_LOSE();

    void setMAINQUESTIONLIST(AskAnswer data);
}
