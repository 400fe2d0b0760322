/*
 * Jackson bean that holds one picture address per numbered home tile, plus the redirect of tile
 * 30. Every value is text, set from the JSON key of the same name through its annotated setter;
 * keys it does not know are skipped, and a missing key leaves its field null. The numbers follow
 * the tiles and have gaps (there is no url27, url31 or url39), so a new tile needs its own field,
 * getter and annotated setter.
 */
package com.cytetro.godcar.homepage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The home screen's image paths, as JsonParse.getHomeImagePath reads them from "data": urlNN is
 * the picture of one home tile; is_redirects30 "1" sends tile 30 to redirects_url30.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeImagPath {
    /**
     * Each urlNN stands alone: a tile whose key is absent gets null here, and nothing in this
     * class falls back to another tile's picture.
     */
    private String url24;
    private String url25;
    private String url26;
    private String url28;
    private String url29;
    private String url30;
    private String url33;
    private String url34;
    private String url35;
    private String url36;
    private String url37;
    private String url38;
    private String url41;
    /**
     * Text, not boolean: the flag is whatever the server sent, and null when the key is missing,
     * which is not "1".
     */
    private String is_redirects30;
    /**
     * Only tile 30 has a redirect field.
     */
    private String redirects_url30;

    public String getUrl24() {
        return url24;
    }

    @JsonProperty("url24")
    public void setUrl24(String url24) {
        this.url24 = url24;
    }

    public String getUrl25() {
        return url25;
    }

    @JsonProperty("url25")
    public void setUrl25(String url25) {
        this.url25 = url25;
    }

    public String getUrl26() {
        return url26;
    }

    @JsonProperty("url26")
    public void setUrl26(String url26) {
        this.url26 = url26;
    }

    public String getUrl28() {
        return url28;
    }

    @JsonProperty("url28")
    public void setUrl28(String url28) {
        this.url28 = url28;
    }

    public String getUrl29() {
        return url29;
    }

    @JsonProperty("url29")
    public void setUrl29(String url29) {
        this.url29 = url29;
    }

    public String getUrl30() {
        return url30;
    }

    @JsonProperty("url30")
    public void setUrl30(String url30) {
        this.url30 = url30;
    }

    public String getUrl33() {
        return url33;
    }

    @JsonProperty("url33")
    public void setUrl33(String url33) {
        this.url33 = url33;
    }

    public String getUrl34() {
        return url34;
    }

    @JsonProperty("url34")
    public void setUrl34(String url34) {
        this.url34 = url34;
    }

    public String getUrl35() {
        return url35;
    }

    @JsonProperty("url35")
    public void setUrl35(String url35) {
        this.url35 = url35;
    }

    public String getUrl36() {
        return url36;
    }

    @JsonProperty("url36")
    public void setUrl36(String url36) {
        this.url36 = url36;
    }

    public String getUrl37() {
        return url37;
    }

    @JsonProperty("url37")
    public void setUrl37(String url37) {
        this.url37 = url37;
    }

    public String getUrl38() {
        return url38;
    }

    @JsonProperty("url38")
    public void setUrl38(String url38) {
        this.url38 = url38;
    }

    public String getUrl41() {
        return url41;
    }

    @JsonProperty("url41")
    public void setUrl41(String url41) {
        this.url41 = url41;
    }

    public String getIs_redirects30() {
        return is_redirects30;
    }

    @JsonProperty("is_redirects30")
    public void setIs_redirects30(String is_redirects30) {
        this.is_redirects30 = is_redirects30;
    }

    public String getRedirects_url30() {
        return redirects_url30;
    }

    @JsonProperty("redirects_url30")
    public void setRedirects_url30(String redirects_url30) {
        this.redirects_url30 = redirects_url30;
    }
}
