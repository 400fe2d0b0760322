/*
 * Checks under Robolectric that GpsUtil.isOPen reads the providers of the application's
 * LocationManager, switched through its shadow: with both GPS and network off it reports closed,
 * and with network alone on it reports open.
 */
package com.cytetro.godcar.godcar2018.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GpsUtilTest {

    @Test
    public void eitherProviderCountsAsOpen() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(GpsUtil.isOPen(context));
        // GPS stays off here, so a true result can only come from the network provider, which
        // shows that one enabled provider is enough.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(GpsUtil.isOPen(context));
    }
}
