/*
 * Portrait variant of the classic platform page: it requests portrait orientation before running
 * the base onCreate, and builds its list through a portrait adapter.
 */
package com.cytetro.godcar.thirdshare.theme.classic.port;

import com.cytetro.godcar.thirdpartylogin.OnekeyShareThemeImpl;
import com.cytetro.godcar.thirdshare.theme.classic.PlatformPage;
import com.cytetro.godcar.thirdshare.theme.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {
	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestPortraitOrientation();
		super.onCreate();
	}

	/**
	 * Overrides the base factory so the visible items are shown through PlatformPageAdapterPort
	 * instead of the base adapter.
	 */
	protected PlatformPageAdapter newAdapter(ArrayList<Object> visibleList) {
		return new PlatformPageAdapterPort(this, visibleList);
	}

}
