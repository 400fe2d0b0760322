// Stand-in for ShareSDK's PlatformActionListener (not served; sign-in and share are services that are
// not rebuilt): receives the answer to a Platform's sign-in or share, on the main looper.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
