/*
 * Callback through which a list adapter hands a tapped UpKeepQA row back to
 * MoreQuziAnswerActivity.
 */
package com.cytetro.godcar.upkeepqa;

import com.cytetro.godcar.upkeepqa.bean.UpKeepQA;

public interface MyOnclickLinserter {
    void clinck(UpKeepQA upKeepQA);
}
