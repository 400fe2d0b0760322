/*
 * Serializable holder of one feedback entry: text, creation time, image path and nick name, all
 * strings. Nothing in the class writes these fields, so they stay null until filled from outside
 * it.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class SuggestList implements Serializable {

    private String content;
    private String createTime;
    private String img_path;
    private String nick_name;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getNick_name() {
        return nick_name;
    }
}
