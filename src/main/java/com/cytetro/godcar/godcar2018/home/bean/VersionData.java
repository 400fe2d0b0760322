/*
 * Serializable holder for the version-update response, filled by Jackson: an integer flag from key
 * isReturn, which stays 0 when the key is absent, and a prompt text from reminlanauge. Unknown
 * keys are ignored.
 */
package com.cytetro.godcar.godcar2018.home.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 版本更新接口
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionData implements Serializable{
    private int isReturn=0;
    private String reminlanauge;//app版本更新提示

    public String getReminlanauge() {
        return reminlanauge;
    }

    @JsonProperty("reminlanauge")
    public void setReminlanauge(String reminlanauge) {
        this.reminlanauge = reminlanauge;
    }

    public int getIsReturn() {
        return isReturn;
    }

    @JsonProperty("isReturn")
    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }
}
