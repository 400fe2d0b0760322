/*
 * Opens the travel-insurance screen with answers for the partner list (getCooperative) and the
 * insurer logos (getCILogo). The first test checks that four partners fill the four tiles and
 * choose the four-tile row, that logos are asked for with type 2, and that a tile opens its
 * partner url in WEBActivity. The second test taps a tile before any answer and expects a wait
 * toast with nothing started.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.outseadEnsure.EnsureActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The travel-insurance screen (出行保障): partner pages and insurer logos from the server. */
@RunWith(RobolectricTestRunner.class)
public class EnsureActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * There are four partners, and the first name carries a trailing space that the first tile
     * does not show, so names are trimmed before display.
     */
    private static final String FOUR = "{\"code\":0,\"data\":["
            + "{\"coop_name\":\"行李险 \",\"coop_url\":\"http://a.example/1\"},"
            + "{\"coop_name\":\"座位险\",\"coop_url\":\"http://a.example/2\"},"
            + "{\"coop_name\":\"阳光\",\"coop_url\":\"http://a.example/3\"},"
            + "{\"coop_name\":\"报价\",\"coop_url\":\"http://a.example/4\"}]}";

    @Test
    public void fourPartnersFillTheTilesAndATileOpensItsPage() {
        backend.on("/si/insurance/getCooperative", FOUR)
                .on("/si/insurance/getCILogo", "{\"code\":0,\"data\":[{\"insurerName\":\"人保\"},{\"insurerName\":\"平安\"}]}");
        EnsureActivity activity = Robolectric.buildActivity(EnsureActivity.class).setup().get();
        TextView first = activity.findViewById(R.id.tv_1);
        // The tiles fill only after the partner answer arrives, so the test waits for the first
        // tile's text.
        TestBackend.idleUntil(() -> "行李险".equals(first.getText().toString()));

        assertEquals("报价", ((TextView) activity.findViewById(R.id.tv_4)).getText().toString());
        // With four partners the four-tile row is shown and the two-tile row is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.li_fore).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.li_two).getVisibility());
        // The greedy ".*type=" removes everything through the last "type=" in the logged logo
        // request, leaving the value of its type parameter.
        assertEquals("2", backend.request("/si/insurance/getCILogo").replaceAll(".*type=", ""));

        // The first tile opens WEBActivity with that partner's coop_url in the "url" extra.
        activity.findViewById(R.id.li_xinglixian).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WEBActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://a.example/1", next.getStringExtra("url"));
    }

    @Test
    public void aTileTappedBeforeItsPageArrivedAsksToWait() {
        // No answer is registered, so no tile has a url yet.
        EnsureActivity activity = Robolectric.buildActivity(EnsureActivity.class).setup().get();
        activity.findViewById(R.id.li_out_xian).performClick();
        assertEquals("请稍候~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
