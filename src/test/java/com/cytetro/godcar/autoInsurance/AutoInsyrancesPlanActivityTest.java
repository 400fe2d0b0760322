/*
 * Drives the plan screen, which on opening asks for the policy start dates and the insurance
 * kinds, then lists the kinds and shows the dates. The shared setup signs in, stubs both calls and
 * opens the screen with a car whose city code is later sent to getAreasRisk. It then waits until
 * both the list and the compulsory date are in place. Submitting with a kind chosen asks
 * queryTimeInDate and getAreasRisk and opens the insurer chooser. Submitting with no kind chosen,
 * or after the kinds were refused, only shows a toast.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The plan choice (方案选择): the policy start dates and the insurance kinds from the server. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsyrancesPlanActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Opened fresh by the setup for each test.
     */
    private AutoInsyrancesPlanActivity activity;

    @Before
    public void open() {
        SignedIn.app();
        // The ci date fills better_time and the bi date fills business_time. getRisk returns one
        // compulsory kind, two riskParen kinds and one riskAttr kind tied to id 2.
        backend.on("/si/insurance/getAutoInsuranceDate", "{\"code\":0,\"data\":{\"ciLastEffectiveDate\":\"2027-01-01\",\"biLastEffectiveDate\":\"2027-01-02\"}}")
                .on("/si/insurance/getRisk", "{\"code\":0,\"data\":[{"
                        + "\"riskForce\":[{\"id\":\"1\",\"risk_code\":\"Q\",\"risk_name\":\"交强险\",\"insured_amount\":\"Y\"}],"
                        + "\"riskParen\":[{\"id\":\"2\",\"risk_code\":\"A\",\"risk_name\":\"车损险\",\"insured_amount\":\"Y\"},"
                        + "{\"id\":\"3\",\"risk_code\":\"B\",\"risk_name\":\"三者险\",\"insured_amount\":\"500000,1000000\"}],"
                        + "\"riskAttr\":[{\"id\":\"4\",\"risk_code\":\"M\",\"risk_name\":\"不计免赔\",\"risk_paren\":\"2\",\"insured_amount\":\"Y\"}]}]}");
        SavaInsurance car = new SavaInsurance();
        car.setCarNoess("粤B12345");
        car.setCityCode("440300");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoInsyrancesPlanActivity.class).putExtra("Insurance", car);
        activity = Robolectric.buildActivity(AutoInsyrancesPlanActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // Both the kinds list and the compulsory date arrive asynchronously, so the setup waits
        // for both.
        TestBackend.idleUntil(() -> list.getAdapter() != null
                && "2027-01-01".equals(((TextView) activity.findViewById(R.id.better_time)).getText().toString()));
    }

    @Test
    public void theKindsAreListedAndTheCompulsoryOneOpensTheInsurers() {
        ListView list = activity.findViewById(R.id.listView);
        // Only the two riskParen kinds become rows; the compulsory kind and the riskAttr kind are
        // not counted.
        assertEquals(2, list.getAdapter().getCount());
        View third = list.getAdapter().getView(1, null, list);
        assertEquals("三者险", ((TextView) third.findViewById(R.id.title)).getText().toString());
        // The amount shows the first listed option, 500000, in units of 万 (ten thousand), so it
        // reads 50万.
        assertEquals("50万", ((TextView) third.findViewById(R.id.money)).getText().toString());
        assertEquals("2027-01-02", ((TextView) activity.findViewById(R.id.business_time)).getText().toString());

        backend.on("/si/insurance/queryTimeInDate", "{\"code\":0}")
                .on("/si/insurance/getAreasRisk", "{\"code\":0,\"data\":[{\"insurerCode\":\"PICC\",\"insurerName\":\"人保\"},{\"insurerCode\":\"PAIC\",\"insurerName\":\"平安\"}]}");
        // Clicking top_lay picks the compulsory kind, which is enough to pass the at-least-one
        // check.
        activity.findViewById(R.id.top_lay).performClick();
        activity.findViewById(R.id.sumbic).performClick();
        // The chooser starts only after both server replies arrive, so the test waits for it.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsuranceChooserActivity.class.getName(), next.getComponent().getClassName());
        Bundle data = next.getBundleExtra("data");
        // The insurers from getAreasRisk are passed on as a string under "list", and the car
        // carries the bi date as its biBeginDate.
        assertTrue(data.getString("list").contains("平安"));
        assertEquals("2027-01-02", ((SavaInsurance) data.getSerializable("Insurance")).getBiBeginDate());
        assertTrue(backend.request("/si/insurance/getAreasRisk").contains("cityCode=440300"));
    }

    @Test
    public void submittingWhenTheKindsWereRefusedDoesNotCrash() {
        // This stub replaces the setup's kinds reply, so the second screen opened here gets a
        // refusal.
        backend.on("/si/insurance/getRisk", "{\"code\":1}");
        SavaInsurance car = new SavaInsurance();
        car.setCityCode("440300");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoInsyrancesPlanActivity.class).putExtra("Insurance", car);
        AutoInsyrancesPlanActivity refused = Robolectric.buildActivity(AutoInsyrancesPlanActivity.class, intent).setup().get();
        // The wait needs two getRisk requests, one from the setup's screen and one from this
        // screen, plus the bi date shown. That way the refusal has been handled before submitting.
        TestBackend.idleUntil(() -> backend.requests.stream().filter(r -> r.startsWith("/si/insurance/getRisk")).count() == 2
                && "2027-01-02".equals(((TextView) refused.findViewById(R.id.business_time)).getText().toString()));
        refused.findViewById(R.id.sumbic).performClick();
        // Submitting with no kinds loaded shows a retry toast instead of crashing.
        assertEquals("险种信息获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noKindChosenIsRefused() {
        // Nothing is clicked first, so no kind is chosen.
        activity.findViewById(R.id.sumbic).performClick();
        assertEquals("至少选择1个险别！", ShadowToast.getTextOfLatestToast());
        // The refusal stops the flow, so no screen starts.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
