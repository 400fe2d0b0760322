// Stand-in for ShareSDK's Platform (not served; sign-in and share are services that are not rebuilt).
// Sign-in (authorize, showUser) answers onError, "not signed in", and share answers onError, "not sent",
// to the listener set at the time of the call, on the main looper; unless a test set otherwise in
// ShareSDK.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * disableSSO is ignored here; in ShareSDK it chooses between the platform's own app and a web
     * page for sign-in.
     */
    public void SSOSetting(boolean disableSSO) {
    }

    public boolean isAuthValid() {
        return db.userId != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = db.userName = db.userIcon = null;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /**
     * account is ignored, so this always reports the test user; ShareSDK's showUser fetches the
     * named account's details when one is given.
     */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        if (ShareSDK.testShareSent) {
            answer(ACTION_SHARE, new HashMap<String, Object>(), null);
        } else {
            answer(ACTION_SHARE, null, new Throwable(name + ": not sent"));
        }
    }

    private void signIn(int action) {
        if (ShareSDK.testUserId == null) {
            answer(action, null, new Throwable(name + ": not signed in"));
            return;
        }
        db.userId = ShareSDK.testUserId;
        db.userName = ShareSDK.testUserName;
        db.userIcon = ShareSDK.testUserIcon;
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("id", db.userId);
        user.put("nickname", db.userName);
        user.put("icon", db.userIcon);
        answer(action, user, null);
    }

    private void answer(final int action, final HashMap<String, Object> result, final Throwable error) {
        final PlatformActionListener to = listener;
        if (to == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    to.onError(Platform.this, action, error);
                } else {
                    to.onComplete(Platform.this, action, result);
                }
            }
        });
    }

    /** What to share: title, text, links and image of a web page (not sent, so not kept). */
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
