/*
 * Holds one comment and, in list, more comments of the same type, so a comment can carry replies
 * nested to any depth. good is a real boolean while good_count is text that callers must parse to
 * count. comment_id and user_id have setters but no getters, so code here can only write them.
 */
package com.cytetro.bean;

import java.io.Serializable;
import java.util.List;

public class AutobaseComment implements Serializable {

    private String comment;
    private String create_time;
    /**
     * Read through getGood rather than the usual isGood form; false until set.
     */
    private boolean good;
    private String good_count;
    private String id;
    private String img_path;
    private String info_id;
    /**
     * Null until set; getList returns the stored list itself, so changes made through it change
     * this comment.
     */
    private List<AutobaseComment> list;
    private String user_name;
    private String comment_id;
    private String user_id;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public boolean getGood() {
        return good;
    }

    public void setGood(boolean good) {
        this.good = good;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public List<AutobaseComment> getList() {
        return list;
    }

    public void setList(List<AutobaseComment> list) {
        this.list = list;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
