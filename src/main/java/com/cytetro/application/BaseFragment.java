/*
 * Base activity that, only on devices below KITKAT, colours the status bar, then tries
 * MIUISetStatusBarLightMode and FlymeSetStatusBarLightMode in turn and logs whether each call
 * succeeded.
 */
package com.cytetro.application;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

public class BaseFragment extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			StatusBarUtil.setColor(this, getResources().getColor(R.color.m_f2));
			//方式1 小米
			boolean mm = StatusBarUtil.MIUISetStatusBarLightMode(getWindow(),true);
			UiUtils.log("MIUI系统------"+mm);
			//方式2 魅族
			boolean mz = StatusBarUtil.FlymeSetStatusBarLightMode(getWindow(),true);
			UiUtils.log("Flyme系统------"+mz);

		}
	}
}
