/*
 * Plain bean for one message, filled and read through its setters and getters, with no JSON
 * annotations. msgType starts at 0, which is none of the listed kinds, until setMsgType is called;
 * the texts start null.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeep;

/**
 * 消息：标题、内容、时间和类型（1 代金卷，2 保养提醒，3 服务）
 */
public class MessageInfo {
    private String title;
    private String content;
    private String createTime;
    private int msgType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
