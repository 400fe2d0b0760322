/*
 * Holds one decoded server reply: Jackson maps the JSON keys "data", "code" and "message" onto
 * content, code and msg through the annotated setters, and ignores any other key, so extra fields
 * in a reply don't make parsing fail.
 */
package com.cytetro.application.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseData<T> {

    private T content;

    private int code;

    private String msg;

    public T getContent() {
        return content;
    }

    @JsonProperty("data")
    public void setContent(T content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    @JsonProperty("code")
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    @JsonProperty("message")
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Prints only the payload; code and msg are left out of the text.
        return "{" +
                "'data':" + content +
                '}';
    }
}
