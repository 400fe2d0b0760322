/*
 * Plain data holder for one promotional activity entry: its title, image, link, start time as free
 * text, a type code and a jump flag, all read and written through getters and setters whose
 * underscore names match the stored fields.
 */
package com.cytetro.godcar.homepage.bean;

/**
 * Function: 活动接口
 * 属性：
 * 活动标题 string
 * 活动图片 string
 * 活动链接 string
 * 活动开始时间 任意的字符串
 * 活动的类型
 */
public class SeckillActionBean {
    /**
     * All four strings stay null until set, and start_time is kept as an unparsed string, so no
     * date format is enforced here.
     */
    private String active_title, active_image, active_url, start_time;//活动标题，活动图片，活动链接，活动开始时间
    /**
     * Both int codes read 0 when never set, so a stored 0 cannot be told apart from an unset
     * value.
     */
    private int active_type, active_jump_type;//活动类型，活动跳转标识
    private String rulesUrl;

    public String getRulesUrl() {
        return rulesUrl;
    }

    public void setRulesUrl(String rulesUrl) {
        this.rulesUrl = rulesUrl;
    }

    public String getActive_title() {
        return active_title;
    }

    public void setActive_title(String active_title) {
        this.active_title = active_title;
    }

    public String getActive_image() {
        return active_image;
    }

    public void setActive_image(String active_image) {
        this.active_image = active_image;
    }

    public String getActive_url() {
        return active_url;
    }

    public void setActive_url(String active_url) {
        this.active_url = active_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getActive_type() {
        return active_type;
    }

    public void setActive_type(int active_type) {
        this.active_type = active_type;
    }

    public int getActive_jump_type() {
        return active_jump_type;
    }

    public void setActive_jump_type(int active_jump_type) {
        this.active_jump_type = active_jump_type;
    }

}
