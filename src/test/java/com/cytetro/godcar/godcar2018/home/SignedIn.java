/*
 * Resets the static signed-in user to id 7, gives the Robolectric application the token "t1", and
 * clears its chosen-model map and car list. Every test in the home part then starts from the same
 * state on the shared AppRequestInfo object.
 */
package com.cytetro.godcar.godcar2018.home;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;

import org.robolectric.RuntimeEnvironment;

/** User 7 signed in with token "t1", no cars and no model chosen: where the home part's tests start. */
public final class SignedIn {
    private SignedIn() {
    }

    public static AppRequestInfo app() {
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.setToken("t1");
        // Both collections live on the application object and are read by the screens under test,
        // so they are emptied before each test.
        app.carHashMap.clear();
        app.carInfos.clear();
        return app;
    }
}
