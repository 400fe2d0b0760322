/*
 * Callback that lets a caller adjust the share parameters for a given platform before sharing.
 */
package com.cytetro.godcar.thirdpartylogin;

import cn.sharesdk.framework.Platform;

/**
 * 为了指定分享文本信息
 */
public interface ShareContentCustomizeCallback {

	public void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
