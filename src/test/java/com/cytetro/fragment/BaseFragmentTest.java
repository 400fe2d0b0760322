/*
 * Checks that BaseFragment tracks setUserVisibleHint in isVisible and calls setlazyLoad each time
 * the hint becomes true.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragmentTest {

    /**
     * Subclass whose only change is counting setlazyLoad calls, so the test can see when
     * BaseFragment triggers a load.
     */
    static class Counting extends BaseFragment {
        int loads;

        @Override
        protected void setlazyLoad() {
            loads++;
        }
    }

    @Test
    public void loadsEachTimeThePagerShowsItAndTracksVisibility() {
        Counting f = new Counting();
        // A false hint clears isVisible and must not trigger a load.
        f.setUserVisibleHint(false);
        assertFalse(f.isVisible);
        assertEquals(0, f.loads);
        // Going visible sets isVisible and loads once, so loads goes from 0 to 1.
        f.setUserVisibleHint(true);
        assertTrue(f.isVisible);
        assertEquals(1, f.loads);
    }
}
