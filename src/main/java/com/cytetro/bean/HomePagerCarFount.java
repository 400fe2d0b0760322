/*
 * Extends Sift with five more String fields, so each instance carries all of Sift's ids, title,
 * counts and cover plus content, hotImage, collected, is_cooperation and link_android; these
 * getters add to the inherited ones.
 */
package com.cytetro.bean;

/**
 * A selected feed item of the home screen, with what the home screen shows besides the list.
 */
public class HomePagerCarFount extends Sift {

    private String collected;
    private String content;
    private String hotImage;
    private String is_cooperation;
    private String link_android;

    public String getCollected() {
        return collected;
    }

    public String getContent() {
        return content;
    }

    public String getHotImage() {
        return hotImage;
    }

    public String getIs_cooperation() {
        return is_cooperation;
    }

    public String getLink_android() {
        return link_android;
    }
}
