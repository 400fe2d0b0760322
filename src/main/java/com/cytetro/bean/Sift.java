/*
 * Base feed item with affiliation, comment and related counts, cover url, creation time, id,
 * infoId, introduce, title and type, all read-only Strings; HomePagerCarFount builds on it.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Sift implements Serializable {

    /**
     * The fields are private with no setters, so a subclass reaches them only through these
     * getters.
     */
    private String affiliation;
    private String countComment2;
    private String countRelated;
    private String coverUrl;
    private String createTime;
    /**
     * id and infoId are distinct fields with separate getters; code looking up an item must pick
     * the right one.
     */
    private String id;
    private String infoId;
    private String introduce;
    private String title;
    private String type;

    public String getAffiliation() {
        return affiliation;
    }

    public String getCountComment2() {
        return countComment2;
    }

    public String getCountRelated() {
        return countRelated;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
