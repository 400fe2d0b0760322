/*
 * Checks that AutoInsuranceHomepageActivity fills its insurer logo grid from getCILogo with one
 * cell per insurer. When getInsuranceComCards answers with a non-zero code, the screen toasts the
 * server's message and leaves the partner card grid empty.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The car-insurance home (大神车险): insurer logos and partner cards from the server. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceHomepageActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void listsTheInsurersAndShowsTheServersRefusalOfTheCards() {
        // A code of 1 means refusal; its message text is what the screen toasts.
        backend.on("/si/insurance/getCILogo", "{\"code\":0,\"data\":[{\"insurerName\":\"人保\"},{\"insurerName\":\"平安\"}]}")
                .on("/si/insurance/getInsuranceComCards", "{\"code\":1,\"message\":\"暂无合作卡片\"}");
        AutoInsuranceHomepageActivity activity = Robolectric.buildActivity(AutoInsuranceHomepageActivity.class).setup().get();
        GridView logos = activity.findViewById(R.id.gridView_cooperation);
        // The wait covers both the two logos and the card toast, since each comes from a separate
        // request.
        TestBackend.idleUntil(() -> logos.getAdapter().getCount() == 2 && ShadowToast.showedToast("暂无合作卡片"));
        assertEquals("大神车险", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The refused cards leave the cooperation grid with no rows.
        assertEquals(0, ((GridView) activity.findViewById(R.id.cooperation)).getAdapter().getCount());
    }
}
