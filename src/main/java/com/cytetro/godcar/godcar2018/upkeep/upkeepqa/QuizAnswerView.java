/*
 * Results the presenter delivers on success; error messages go through BaseView's showMgs.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import com.cytetro.application.base.view.BaseView;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;

import java.util.List;

/**
 * 保养问答
 */
public interface QuizAnswerView extends BaseView {
    void setMyQuizList(List<UpKeepQA> content);

    void setquizDetail(UpKeepQA content);

    void setMoreMyQuizList(List<UpKeepQA> content);

    void setAnswerUser();
}
