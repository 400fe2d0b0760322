// Stand-in for ShareSDK's QQ platform (not served; sign-in and share are services that are not rebuilt):
// see cn.sharesdk.framework.Platform for its answers.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public QQ(Context context) {
        this();
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
