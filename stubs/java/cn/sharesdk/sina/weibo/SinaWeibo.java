// Stand-in for ShareSDK's SinaWeibo platform (not served; sign-in and share are services that are not rebuilt):
// see cn.sharesdk.framework.Platform for its answers.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }

    public SinaWeibo(Context context) {
        this();
    }
}
