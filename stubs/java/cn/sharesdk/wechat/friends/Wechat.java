// Stand-in for ShareSDK's Wechat platform (not served; sign-in and share are services that are not rebuilt):
// see cn.sharesdk.framework.Platform for its answers.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    public Wechat(Context context) {
        this();
    }
}
