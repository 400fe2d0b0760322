/*
 * Holds a comment's text, author name and creation time as strings with plain getters and setters
 * and no checks, so createTime keeps whatever format it was given.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class CommentInfo implements Serializable {

    private String comment;
    private String createTime;
    private String userName;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
