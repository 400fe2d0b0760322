/*
 * Read-only shop comment with text, create_time, good_count, id, img_path, isgood, user_name and
 * user_score, all as Strings.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class ShopComment implements Serializable {

    private String comment;
    private String create_time;
    /**
     * good_count and user_score are text; a caller needing numbers must parse them and handle null
     * when a field was absent.
     */
    private String good_count;
    private String id;
    private String img_path;
    private String isgood;
    private String user_name;
    private String user_score;

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getGood_count() {
        return good_count;
    }

    public String getId() {
        return id;
    }

    public String getImg_path() {
        return img_path;
    }

    public String getIsgood() {
        return isgood;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_score() {
        return user_score;
    }
}
