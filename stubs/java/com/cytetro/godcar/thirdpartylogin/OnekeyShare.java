// Stand-in for ShareSDK's OnekeyShare, the share sheet its makers hand out as source (not served;
// share is a service that is not rebuilt). show() shares to WeChat through the ShareSDK stand-in,
// which answers the callback "not sent" unless a test lets shares go out.
package com.cytetro.godcar.thirdpartylogin;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    /**
     * The path is dropped, unlike OnekeyShare, which shares that local image; here only an image
     * set by URL reaches the share.
     */
    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    /**
     * Ignored, along with the two no-argument settings below: this stub has no share sheet or edit
     * page for them to change, unlike OnekeyShare.
     */
    public void setSilent(boolean silent) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Shares now; the callback set before or right after this call hears the answer. */
    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, java.util.HashMap<String, Object> result) {
                if (callback != null) callback.onComplete(p, action, result);
            }

            @Override
            public void onError(Platform p, int action, Throwable error) {
                if (callback != null) callback.onError(p, action, error);
            }

            @Override
            public void onCancel(Platform p, int action) {
                if (callback != null) callback.onCancel(p, action);
            }
        });
        platform.share(params);
    }
}
