/*
 * Read-only String pair of dealDate and name for one purse record.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class PurseDetail implements Serializable {

    private String dealDate;
    private String name;

    public String getDealDate() {
        return dealDate;
    }

    public String getName() {
        return name;
    }
}
