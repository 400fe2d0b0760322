/*
 * A province with its name, code and the list of CityBean entries under it, each field settable.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceBean implements Serializable {

    private String province;
    private String province_code;
    /**
     * result is null until set, and the getter returns the stored list itself, so a caller that
     * adds or removes cities changes this object.
     */
    private ArrayList<CityBean> result;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public ArrayList<CityBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<CityBean> result) {
        this.result = result;
    }
}
