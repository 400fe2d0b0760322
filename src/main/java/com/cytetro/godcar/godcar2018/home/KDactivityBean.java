/*
 * Jackson-mapped bean for one home-page activity entry: the picture to show and the fields that
 * say where a tap leads. Each setter is bound to the JSON key of the same name, unknown keys are
 * ignored, and being Serializable it can travel inside HomeBannerBean.
 */
package com.cytetro.godcar.godcar2018.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 功能说明：首页热门活动的一项：图片，点开后去的活动、资讯或网页。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class KDactivityBean implements Serializable {
    /**
     * Jackson calls only the setters whose keys appear in the JSON, so a missing key leaves a
     * String field null and correlationId at 0.
     */
    private String hotImage; //活动图片
    private int correlationId; //快店活动 id
    /**
     * The code is kept as text, not as a number, so it is matched against strings such as "1", and
     * a JSON number is read into it as its text.
     */
    private String type; //1 资讯 2 网页 3 图集 4 卡券页
    private String infoId;
    private String infoCategoryId;
    private String topPicUrl;
    private String url;
    private String bannerName;
    private String bannerImageUrl;
    /**
     * Also a code held as text; nothing here checks that it is one of the listed values.
     */
    private String jumpPage; //1 秒杀卡券 2 车主福利 3 车险

    public String getHotImage() {
        return hotImage;
    }

    @JsonProperty("hotImage")
    public void setHotImage(String hotImage) {
        this.hotImage = hotImage;
    }

    public int getCorrelationId() {
        return correlationId;
    }

    @JsonProperty("correlationId")
    public void setCorrelationId(int correlationId) {
        this.correlationId = correlationId;
    }

    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    public String getInfoId() {
        return infoId;
    }

    @JsonProperty("infoId")
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoCategoryId() {
        return infoCategoryId;
    }

    @JsonProperty("infoCategoryId")
    public void setInfoCategoryId(String infoCategoryId) {
        this.infoCategoryId = infoCategoryId;
    }

    public String getTopPicUrl() {
        return topPicUrl;
    }

    @JsonProperty("topPicUrl")
    public void setTopPicUrl(String topPicUrl) {
        this.topPicUrl = topPicUrl;
    }

    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    public String getBannerName() {
        return bannerName;
    }

    @JsonProperty("bannerName")
    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    @JsonProperty("bannerImageUrl")
    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getJumpPage() {
        return jumpPage;
    }

    @JsonProperty("jumpPage")
    public void setJumpPage(String jumpPage) {
        this.jumpPage = jumpPage;
    }
}
