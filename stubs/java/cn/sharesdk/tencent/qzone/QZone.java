// Stand-in for ShareSDK's QZone platform (not served; sign-in and share are services that are not rebuilt):
// see cn.sharesdk.framework.Platform for its answers.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
