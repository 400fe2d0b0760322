/*
 * Read-only record of one news item for a banner, with content, time, host and category ids, hot
 * image, read counts and title, all as Strings.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class HomePagerBannerZiXun implements Serializable {

    private String content;
    private String createTime;
    private String hostId;
    private String hotImage;
    private String infoCategoryId;
    private String infoId;
    /**
     * readCount and readGood are text; an unset one returns null, not 0, so parse with a null
     * check before showing or adding counts.
     */
    private String readCount;
    private String readGood;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHotImage() {
        return hotImage;
    }

    public String getInfoCategoryId() {
        return infoCategoryId;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getReadGood() {
        return readGood;
    }

    public String getTitle() {
        return title;
    }
}
