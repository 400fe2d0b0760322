/*
 * Callback that receives the final data to share from the theme screen, keyed by Platform.
 */
package com.cytetro.godcar.thirdpartylogin;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	/** 选择了主题界面的不同平台最终要分享出去的数据 */
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
