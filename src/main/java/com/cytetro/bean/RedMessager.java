/*
 * One message with content, creation date, id, messageId, read flag, name and type, all Strings
 * behind getters.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class RedMessager implements Serializable {

    private String content;
    private String createDate;
    private String id;
    /**
     * isRead is text, not boolean, so a test must compare its string value and treat null as a
     * separate case.
     */
    private String isRead;
    private String messageId;
    private String name;
    private String type;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
