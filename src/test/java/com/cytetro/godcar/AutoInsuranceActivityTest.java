/*
 * Checks that the older insurance screen's broadcast receivers last only as long as the screen.
 * After setup, a receiver answers the home-tab action. After the pause, stop and destroy sequence,
 * neither the home action nor the save-order action has a receiver.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older car-insurance screen (大神车险) with its 投保, 已投保 and 待处理 tabs, switched by broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void closingTheScreenStopsItsTabBroadcasts() {
        ActivityController<AutoInsuranceActivity> screen = Robolectric.buildActivity(AutoInsuranceActivity.class).setup();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.dsyc.insurance.home")));
        screen.pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.dsyc.insurance.home")));
        // The save-order action is checked only after destroy, so this asserts that it is
        // unregistered by then, not that it was registered at setup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("com.dsyc.insurance.saveOrder")));
    }
}
