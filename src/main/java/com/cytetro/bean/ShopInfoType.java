/*
 * One shop property value: propertyId, propertyValueId, a value name and an int status, each with
 * a getter and setter.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class ShopInfoType implements Serializable {

    private int propertyId;
    /**
     * Both ids are ints, so an unset one reads 0.
     */
    private int propertyValueId;
    private String propertyValueName;
    /**
     * status defaults to 0, and no set of allowed values is checked here, so any int is stored.
     */
    private int status;

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public int getPropertyValueId() {
        return propertyValueId;
    }

    public void setPropertyValueId(int propertyValueId) {
        this.propertyValueId = propertyValueId;
    }

    public String getPropertyValueName() {
        return propertyValueName;
    }

    public void setPropertyValueName(String propertyValueName) {
        this.propertyValueName = propertyValueName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
