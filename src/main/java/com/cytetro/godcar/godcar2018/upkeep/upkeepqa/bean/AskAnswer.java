/*
 * Serializable holder for a list of UpKeepQA entries, read and replaced through a getter and
 * setter, with toString labelling the list by a Chinese caption.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AskAnswer implements Serializable {
    private ArrayList<UpKeepQA> userLesst;

    public ArrayList<UpKeepQA> getUserLesst() {
        return userLesst;
    }

    public void setUserLesst(ArrayList<UpKeepQA> userLesst) {
        this.userLesst = userLesst;
    }


    @Override
    public String toString() {
        return
                " 提问列表=" + userLesst;
    }
}
