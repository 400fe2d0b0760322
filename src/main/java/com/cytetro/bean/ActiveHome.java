/*
 * Has only getters and the default constructor, so its five string fields stay null unless
 * something writes the private fields directly.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class ActiveHome implements Serializable {

    private String endTime;
    private String imgUrl;
    private String startTime;
    private String state;
    private String url;

    public String getEndTime() {
        return endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
