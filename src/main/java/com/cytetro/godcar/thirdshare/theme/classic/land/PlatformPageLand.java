/*
 * Landscape variant of the classic platform page: it requests landscape orientation before running
 * the base onCreate, and builds its list through a landscape adapter.
 */
package com.cytetro.godcar.thirdshare.theme.classic.land;

import com.cytetro.godcar.thirdpartylogin.OnekeyShareThemeImpl;
import com.cytetro.godcar.thirdshare.theme.classic.PlatformPage;
import com.cytetro.godcar.thirdshare.theme.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {
	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		requestLandscapeOrientation();
		super.onCreate();
	}

	/**
	 * Overrides the base factory so the visible items are shown through PlatformPageAdapterLand
	 * instead of the base adapter.
	 */
	protected PlatformPageAdapter newAdapter(ArrayList<Object> visibleList) {
		return new PlatformPageAdapterLand(this, visibleList);
	}

}
