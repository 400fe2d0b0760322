/*
 * Serializable record of a tagged entry with category, text, time, picture, keyword, related id
 * and link. Only content, id and infoId can be written through setters. The other fields have
 * getters alone, so they are filled from outside the class and read as they arrive.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Tags implements Serializable {

    private String categoryName;
    private String content;
    private String createTime;
    private String indexPictureUrl;
    private String keyword;
    private String reaInfoID;
    private String url;
    /**
     * An int, so it is 0 until setId is called. It is kept apart from the String ids reaInfoID and
     * infoId.
     */
    private int id;
    private String infoId;

    public String getCategoryName() {
        return categoryName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIndexPictureUrl() {
        return indexPictureUrl;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getReaInfoID() {
        return reaInfoID;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
