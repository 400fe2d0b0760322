/*
 * Jackson bean for one member of a group, read as an element of GroupModel's userList. Each setter
 * maps the JSON key of the same name, unknown keys are ignored, and the getters return the stored
 * values unchanged.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMaker implements Serializable {
    /**
     * Every int field defaults to 0 when its key is absent, so a sent 0 cannot be told apart from
     * a missing value.
     */
    private int id;
    private int user_id;
    private int activity_id;
    private int num;
    private int type;
    private int state;
    private int countNum;
    private String nick_name;//用户昵称
    private String img_path;//用户头像
    /**
     * The date is kept as the raw string received, without parsing.
     */
    private String cdate;//时间
    /**
     * groupHead is an int read from the key groupHead and defaults to 0; nothing here interprets
     * its value.
     */
    private int groupHead;


    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("user_id")
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @JsonProperty("activity_id")
    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    @JsonProperty("num")
    public void setNum(int num) {
        this.num = num;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("state")
    public void setState(int state) {
        this.state = state;
    }

    @JsonProperty("countNum")
    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    @JsonProperty("nick_name")
    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @JsonProperty("img_path")
    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    @JsonProperty("cdate")
    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public int getNum() {
        return num;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public int getCountNum() {
        return countNum;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getCdate() {
        return cdate;
    }

    public int getGroupHead() {
        return groupHead;
    }

    @JsonProperty("groupHead")
    public void setGroupHead(int groupHead) {
        this.groupHead = groupHead;
    }
}
