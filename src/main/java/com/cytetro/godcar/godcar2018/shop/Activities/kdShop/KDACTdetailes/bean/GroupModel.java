/*
 * Jackson bean for one group of an activity together with its members; it is the element type of
 * GroupMaked's list. Most setters read the key of the same name, each userList entry is a
 * GroupMaker, and unknown keys are ignored.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupModel implements Serializable {
    /**
     * shareUrl starts empty, so getShareUrl returns an empty string rather than null when the key
     * is absent.
     */
    private String shareUrl = "";
    private int id;
    private int state;
    private int num;
    private int type;
    private int user_id;
    private int activity_id;

    /**
     * The int fields default to 0 when their key is missing.
     */
    private int countNum;
    private String nick_name;//用户昵称
    private String img_path;//用户头像
    private String cdate;//时间
    /**
     * group is read from the key group and defaults to 0; nothing here interprets it.
     */
    private int group;

    /**
     * Stays null when the userList key is absent.
     */
    private List<GroupMaker> userList;//团员列表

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

    /**
     * cdate is filled from the JSON key Ddate, not cdate; a payload that carries only cdate leaves
     * it null.
     */
    @JsonProperty("Ddate")
    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    /**
     * Returns the deserialized list itself, so callers and this bean share one instance.
     */
    public List<GroupMaker> getUserList() {
        return userList;
    }

    @JsonProperty("userList")
    public void setUserList(List<GroupMaker> userList) {
        this.userList = userList;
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

    public int getGroup() {
        return group;
    }

    @JsonProperty("group")
    public void setGroup(int group) {
        this.group = group;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @JsonProperty("shareUrl")
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
