// Stand-in for ShareSDK (not served; sign-in and share are services that are not rebuilt). Its platforms
// answer "not signed in" and "not sent", unless a test signs a user in (signInForTest) or lets shares go
// out (setShareSentForTest).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    static String testUserId, testUserName, testUserIcon;
    static boolean testShareSent;

    /**
     * Empty in this stub; ShareSDK.initSDK readies the SDK and its platforms for the app.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of that name (Wechat.NAME, QQ.NAME, ...), or null for a name it does not know. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        if (QQ.NAME.equals(name)) return new QQ();
        if (QZone.NAME.equals(name)) return new QZone();
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        return null;
    }

    /** For tests only: every platform signs in as this user (a null id: nobody, the default). */
    public static void signInForTest(String userId, String userName, String userIcon) {
        testUserId = userId;
        testUserName = userName;
        testUserIcon = userIcon;
    }

    /** For tests only: whether shares answer "sent" (default false: "not sent"). */
    public static void setShareSentForTest(boolean sent) {
        testShareSent = sent;
    }
}
