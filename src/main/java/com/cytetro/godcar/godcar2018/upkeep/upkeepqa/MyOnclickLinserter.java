/*
 * Callback that passes a tapped UpKeepQA item to the activity that handles useful votes.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean.UpKeepQA;

public interface MyOnclickLinserter {
    void clinck(UpKeepQA upKeepQA);
}
