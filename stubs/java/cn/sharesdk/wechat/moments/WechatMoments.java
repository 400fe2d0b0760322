// Stand-in for ShareSDK's WechatMoments platform (not served; sign-in and share are services that are not rebuilt):
// see cn.sharesdk.framework.Platform for its answers.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
