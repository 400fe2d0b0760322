/*
 * Serializable set of image settings: an int app identifier, show and redirect flags with a
 * redirect target, and a series of image URLs. The class has getters only, so every field is
 * filled from outside it. Each URL has its own named field instead of being held in a collection.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class WelcomeImager implements Serializable {

    /**
     * The only numeric field; it is 0 when nothing sets it.
     */
    private int app_ident1;
    /**
     * The show and redirect flags are strings, so they are compared as text and never converted to
     * booleans here.
     */
    private String is_redirects1;
    private String is_show1;
    private String redirects_url1;
    private String url1;
    /**
     * url50 to url65 are a consecutive numbered run with no array or index access. Adding a slot
     * means adding both a new field and a new getter, and a caller must pick each one by name.
     */
    private String url50;
    private String url51;
    private String url52;
    private String url53;
    private String url54;
    private String url55;
    private String url56;
    private String url57;
    private String url58;
    private String url59;
    private String url60;
    private String url61;
    private String url62;
    private String url63;
    private String url64;
    private String url65;

    public int getApp_ident1() {
        return app_ident1;
    }

    public String getIs_redirects1() {
        return is_redirects1;
    }

    public String getIs_show1() {
        return is_show1;
    }

    public String getRedirects_url1() {
        return redirects_url1;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl50() {
        return url50;
    }

    public String getUrl51() {
        return url51;
    }

    public String getUrl52() {
        return url52;
    }

    public String getUrl53() {
        return url53;
    }

    public String getUrl54() {
        return url54;
    }

    public String getUrl55() {
        return url55;
    }

    public String getUrl56() {
        return url56;
    }

    public String getUrl57() {
        return url57;
    }

    public String getUrl58() {
        return url58;
    }

    public String getUrl59() {
        return url59;
    }

    public String getUrl60() {
        return url60;
    }

    public String getUrl61() {
        return url61;
    }

    public String getUrl62() {
        return url62;
    }

    public String getUrl63() {
        return url63;
    }

    public String getUrl64() {
        return url64;
    }

    public String getUrl65() {
        return url65;
    }
}
