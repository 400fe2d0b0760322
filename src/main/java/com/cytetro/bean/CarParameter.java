/*
 * A name and value pair of strings with plain getters and setters; both start as null.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class CarParameter implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
