/*
 * Wraps one string field, err_code_des, with a getter and setter and no other state or checks.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class OrderWeiXinDate implements Serializable{
    private String err_code_des;

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }
}
