/*
 * Read-only pair of chnName and id, both Strings, for one part brand.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class PartBrand implements Serializable {

    private String chnName;
    private String id;

    public String getChnName() {
        return chnName;
    }

    public String getId() {
        return id;
    }
}
