/*
 * Holds a public bannerName and a dataTime that is read through its getter.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Banners implements Serializable {

    public String bannerName;
    private String dataTime;

    public String getDataTime() {
        return dataTime;
    }
}
