/*
 * Describes one entry by code, name, type and value_key, plus tast, thread and url, all as
 * Strings.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class PapersInformation implements Serializable {

    private String code;
    private String name;
    private String tast;
    private String thread;
    private String url;
    private String type;
    private String value_key;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTast() {
        return tast;
    }

    /**
     * Only tast, thread and url have setters, so they are the fields a caller can change after the
     * object exists; code, name, type and value_key keep whatever they were first given.
     */
    public void setTast(String tast) {
        this.tast = tast;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getValue_key() {
        return value_key;
    }
}
