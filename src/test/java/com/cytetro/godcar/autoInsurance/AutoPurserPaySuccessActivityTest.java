/*
 * Opens the wallet payment confirmation with an earlier activity registered in the application's
 * activitiesPayInpurse list, then checks both of its exits. The view-policy button starts the
 * order details in 查看保单 mode. The back control finishes this screen and every activity in that
 * list.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet payment's confirmation (付款成功): view the policy, or close the whole pay flow. */
@RunWith(RobolectricTestRunner.class)
public class AutoPurserPaySuccessActivityTest {
    @Test
    public void viewsThePolicyOrClosesThePayFlow() {
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        // The list is cleared so that it holds only the activity added here.
        app.activitiesPayInpurse.clear();
        Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
        app.activitiesPayInpurse.add(earlier);
        AutoPurserPaySuccessActivity activity = Robolectric.buildActivity(AutoPurserPaySuccessActivity.class).setup().get();
        assertEquals("付款成功", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        activity.findViewById(R.id.goBack).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsuranceOrderInfoActivity.class.getName(), policy.getComponent().getClassName());
        // The order details are opened in view mode rather than in the review mode used by the pay
        // flow.
        assertEquals("查看保单", policy.getStringExtra("insuranceType"));

        activity.findViewById(R.id.relativeBack).performClick();
        // Back must finish the registered earlier activity as well as this one.
        assertTrue(activity.isFinishing() && earlier.isFinishing());
    }
}
