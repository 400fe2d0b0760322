/*
 * A comment on a news item: author avatar and user name, comment text, creation date, and int ids
 * for the comment, the news item and the user.
 */
package com.cytetro.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so any change to the fields changes the derived
 * one.
 */
public class NewComment implements Serializable {

    private String avatar;
    private String content;
    private String createdDate;
    private String userName;
    /**
     * The three ids are int, so an id that was never set reads 0 and cannot be told apart from a
     * real id of 0.
     */
    private int id;
    private int newsId;
    private int userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
