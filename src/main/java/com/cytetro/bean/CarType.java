/*
 * Holds a type's id and name with getters and setters. autoModelId and typeYearNum can only be
 * written, because no getter reads them.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class CarType implements Serializable {

    private int id;
    private String type;
    private int autoModelId;
    private String typeYearNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAutoModelId(int autoModelId) {
        this.autoModelId = autoModelId;
    }

    public void setTypeYearNum(String typeYearNum) {
        this.typeYearNum = typeYearNum;
    }
}
