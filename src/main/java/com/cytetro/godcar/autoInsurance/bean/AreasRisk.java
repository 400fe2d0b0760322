/*
 * Insurer entry that starts with a parsed code, name, image and link. It then carries a mutable
 * quote state, a selection mark and a coverage list, which are updated in place on the same
 * object.
 */
package com.cytetro.godcar.autoInsurance.bean;

import com.cytetro.bean.CoverageAllList;

import java.util.List;

/**
 * An insurer that covers the car's area, as JsonParseHomepage.parseRiskList reads it from "data".
 * The chooser screen adds the quote state (0 loading, 1 quoted, 2 failed), whether it is selected
 * (0 selected) and the quoted coverages.
 */
public class AreasRisk {
    private String insurerCode;
    private String insurerName;
    private String insurerImg;
    private String contentUrl;
    /**
     * 0 on creation, which matches the loading state.
     */
    private int state;
    /**
     * Starts at 1, not 0, so a new entry begins unselected, since 0 means selected.
     */
    private int seclect = 1;
    /**
     * Null until setDatas is called, so readers must handle null before iterating.
     */
    private List<CoverageAllList> datas;

    public String getInsurerCode() {
        return insurerCode;
    }

    public String getInsurerName() {
        return insurerName;
    }

    public String getInsurerImg() {
        return insurerImg;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSeclect() {
        return seclect;
    }

    public void setSeclect(int seclect) {
        this.seclect = seclect;
    }

    public List<CoverageAllList> getDatas() {
        return datas;
    }

    public void setDatas(List<CoverageAllList> datas) {
        this.datas = datas;
    }
}
