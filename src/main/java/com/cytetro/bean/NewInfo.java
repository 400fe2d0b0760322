/*
 * One news entry with id, title, creation date, comment count, collected flag, summary, body,
 * type, title picture and a reference url; every field is settable, and the fields shown in a list
 * also have getters.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class NewInfo implements Serializable {

    /**
     * commentsCount is an int, so it starts at 0, and counting past 2147483647 would wrap to a
     * negative number.
     */
    private int commentsCount;
    private String createdDate;
    private int id;
    private String refmsgUrl;
    private String title;
    /**
     * collected is a primitive boolean, so an entry whose flag was never set reads as not
     * collected.
     */
    private boolean collected;
    private String briefInfo;
    private String content;
    /**
     * newsType is an int stored as given; no range check is applied here.
     */
    private int newsType;
    private String titlePicUrl;

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRefmsgUrl() {
        return refmsgUrl;
    }

    public void setRefmsgUrl(String refmsgUrl) {
        this.refmsgUrl = refmsgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public void setBriefInfo(String briefInfo) {
        this.briefInfo = briefInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setTitlePicUrl(String titlePicUrl) {
        this.titlePicUrl = titlePicUrl;
    }
}
