/*
 * Builds the scanner screen through resume without any camera, and checks that by then it has
 * requested landscape orientation.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The car scanner screen (the camera is a device): it turns the screen to landscape whenever it resumes. */
@RunWith(RobolectricTestRunner.class)
public class CarScanActivityTest {
    @Test
    public void turnsToLandscapeOnResume() {
        CarScanActivity activity = Robolectric.buildActivity(CarScanActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
