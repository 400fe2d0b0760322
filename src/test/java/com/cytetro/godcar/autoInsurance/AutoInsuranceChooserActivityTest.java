/*
 * Tests the insurer chooser. controller() builds the screen from a Bundle holding one coverage
 * kind, the car's city and a list of two insurers. The screen fetches the holder's details from
 * getUserInfo; when they are complete, it asks getPrecisePrices for a quote per insurer and lists
 * the quotes. Choosing a row and submitting starts the order screen. Incomplete details send the
 * user to the holder form first, and the form's result brings the quotes.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.Business;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The insurer choice (选择保险公司): a quote for each insurer of the city, one chosen goes to the order. */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceChooserActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Holder details with the owner, insured, addressee and email fields filled. The shorter
     * answer that has only ownerName is what the tests use as incomplete.
     */
    private static final String USER = "{\"code\":0,\"data\":{\"ownerName\":\"张三\",\"ownerIdNo\":\"440301800101123\",\"ownerMobile\":\"13800000000\","
            + "\"insuredName\":\"张三\",\"insuredId\":\"440301800101123\",\"insuredMobile\":\"13800000000\",\"addresseeCityCode\":\"440300\","
            + "\"addresseeProvinceCode\":\"44\",\"addresseeName\":\"张三\",\"addresseeMobile\":\"13800000000\",\"addresseeDetails\":\"科技园1号\","
            + "\"addresseeAreas\":\"南山区\",\"policyEmail\":\"a@example.com\"}}";

    /**
     * Calls SignedIn.app() before each test; its return value is unused, and only its setup of the
     * application matters.
     */
    @Before
    public void signIn() {
        SignedIn.app();
    }

    private AutoInsuranceChooserActivity open() {
        return controller().get();
    }

    private ActivityController<AutoInsuranceChooserActivity> controller() {
        Business kind = new Business();
        kind.setRisk_code("A");
        kind.setRisk_name("车损险");
        kind.setInsured_amount("Y");
        ArrayList<Business> kinds = new ArrayList<>();
        kinds.add(kind);
        SavaInsurance car = new SavaInsurance();
        car.setCityCode("440300");
        Bundle bundle = new Bundle();
        bundle.putSerializable("listdata", kinds);
        bundle.putSerializable("Insurance", car);
        // The insurer list arrives as a JSON string in the bundle rather than from the backend.
        // Its two insurers give two quote requests and two rows.
        bundle.putString("list", "{\"code\":0,\"data\":[{\"insurerCode\":\"PICC\",\"insurerName\":\"人保\"},{\"insurerCode\":\"PAIC\",\"insurerName\":\"平安\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoInsuranceChooserActivity.class).putExtra("data", bundle);
        return Robolectric.buildActivity(AutoInsuranceChooserActivity.class, intent).setup();
    }

    @Test
    public void eachInsurerGetsItsQuoteAndTheChosenOneGoesToTheOrder() {
        backend.on("/si/insurance/getUserInfo", USER)
                .on("/si/insurance/getPrecisePrices", "{\"code\":0,\"data\":[{\"insurerTotal\":\"3200.5\",\"ciPremium\":\"950\",\"carshipTax\":\"300\","
                        + "\"ciTotal\":\"1250\",\"biPremium\":\"1950.5\",\"dsIllegalVoucher\":\"50\",\"dsCashPackage\":\"100\","
                        + "\"coverageList\":[{\"coverageName\":\"车损险\",\"insuredAmount\":\"150000\"}]}]}");
        AutoInsuranceChooserActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        // The quotes arrive asynchronously, so both quote requests must be recorded, and the
        // second row must show the canned insurerTotal 3200.5 with the ￥ prefix, before any row is
        // read.
        TestBackend.idleUntil(() -> backend.requests.stream().filter(r -> r.startsWith("/si/insurance/getPrecisePrices")).count() == 2
                && "￥3200.5".equals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.money)).getText().toString()));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("平安", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertEquals("选择", ((TextView) second.findViewById(R.id.chooser_image)).getText().toString());

        activity.findViewById(R.id.sumbmit).performClick();
        // Submitting before any row is chosen gets the choose-an-insurer toast.
        assertEquals("请选择一个保险公司！", ShadowToast.getTextOfLatestToast());

        second.findViewById(R.id.chooser_image).performClick();
        TestBackend.idleUntil(() -> true);
        activity.findViewById(R.id.sumbmit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsuranceOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        // The order screen receives the data bundle with insuranceType 提交审核, which is also the
        // value the order screen's own tests pass.
        assertEquals("提交审核", next.getBundleExtra("data").getString("insuranceType"));
    }

    @Test
    public void anIncompleteHolderIsSentToTheHolderForm() {
        backend.on("/si/insurance/getUserInfo", "{\"code\":0,\"data\":{\"ownerName\":\"张三\"}}");
        AutoInsuranceChooserActivity activity = open();
        // When the answer holds only ownerName, the screen starts AutoUserinfoActivity and makes
        // no quote request.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(AutoUserinfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, backend.request("/si/insurance/getPrecisePrices"));
    }

    @Test
    public void aSavedHolderFormBringsTheQuotes() {
        backend.on("/si/insurance/getUserInfo", "{\"code\":0,\"data\":{\"ownerName\":\"张三\"}}");
        // The controller is kept so the test can pause and resume the screen around the returned
        // result, as when the user comes back from the form.
        ActivityController<AutoInsuranceChooserActivity> controller = controller();
        AutoInsuranceChooserActivity activity = controller.get();
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = shadowOf(activity).getNextStartedActivity();
        // New answers are registered before the result arrives: complete holder details, and a
        // refused quote, which is still recorded as a request.
        backend.on("/si/insurance/getUserInfo", USER).on("/si/insurance/getPrecisePrices", "{\"code\":1,\"message\":\"不承保\"}");
        controller.pause();
        // The form answers with result code 110 and an empty intent; after that the test waits for
        // the two quote requests, one per insurer.
        shadowOf(activity).receiveResult(form, 110, new Intent());
        controller.resume();
        TestBackend.idleUntil(() -> backend.requests.stream().filter(r -> r.startsWith("/si/insurance/getPrecisePrices")).count() == 2);
    }
}
