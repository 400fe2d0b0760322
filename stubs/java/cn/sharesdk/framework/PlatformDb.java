// Stand-in for ShareSDK's PlatformDb (not served): the signed-in user of a Platform (all null while
// nobody is signed in).
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String userName;
    String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
