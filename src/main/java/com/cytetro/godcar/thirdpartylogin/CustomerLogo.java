/*
 * Holds the label, bitmap and click listener for one custom icon entry; all fields are public and
 * are set directly by callers.
 */
package com.cytetro.godcar.thirdpartylogin;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	/** 图标的显示文字 */
	public String label;
	/** 图标的未点击起的logo显示 */
	public Bitmap logo;

	/** 图标的点击监听器 */
	public View.OnClickListener listener;
}
