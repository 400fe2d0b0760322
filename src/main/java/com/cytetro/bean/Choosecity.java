/*
 * A city with getters only; lat and lng are strings, so callers must parse them before using them
 * as coordinates.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Choosecity implements Serializable {

    private String id;
    private String lat;
    private String lng;
    private String name;

    public String getId() {
        return id;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }
}
