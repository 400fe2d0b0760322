/*
 * Checks the review page under Robolectric. A plain activity is put alone in the application's
 * InsuranceActivitys list, and then the page is started. The test idles the main looper until the
 * countdown finishes the page. It then checks that the registered screen was finished too, that
 * the list was emptied, and that exactly one insurance-home broadcast went out.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "under review" page (保险审核): counts down, closes the insurance screens and calls the insurance home. */
@RunWith(RobolectricTestRunner.class)
public class AutoUserCheckActivityTest {
    @Test
    public void theCountdownClosesTheInsuranceScreensOnce() {
        AppRequestInfo app = SignedIn.app();
        Activity plan = Robolectric.buildActivity(Activity.class).setup().get();
        // SignedIn.app leaves InsuranceActivitys alone, so the list is cleared here to make plan
        // the only screen the countdown can close.
        app.InsuranceActivitys.clear();
        app.InsuranceActivitys.add(plan);
        AutoUserCheckActivity activity = Robolectric.buildActivity(AutoUserCheckActivity.class).setup().get();
        assertEquals("保险审核", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TextView moving = activity.findViewById(R.id.tv_moving);
        // Seeing the 4-second text shows that the countdown has started ticking before the test
        // waits for the finish.
        TestBackend.idleUntil(() -> moving.getText().toString().startsWith("(4秒钟后"));

        TestBackend.idleUntil(activity::isFinishing);
        assertTrue(plan.isFinishing());
        assertTrue(app.InsuranceActivitys.isEmpty());
        // Only the insurance-home action is counted, so a second broadcast from a repeated tick
        // would make the count 2 and fail the test.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.dsyc.insurance.home".equals(i.getAction())).count());
        // The text left on screen after finishing is the 1-second one, so the page closes on that
        // tick without showing a zero.
        assertEquals("(1秒钟后自动跳转回大神车险页面......)", moving.getText().toString());
    }
}
