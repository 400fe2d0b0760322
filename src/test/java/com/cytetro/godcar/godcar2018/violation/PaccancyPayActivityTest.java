/*
 * Tests PaccancyPayActivity, where the user picks which of the signed-in car's violations to pay.
 * The screen lists them from the choice request keyed by plate, then sends the chosen ids and, on
 * success, opens OrderPaymentActivity. With nothing picked it toasts and sends nothing.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaccancyPayActivityTest {
    /**
     * The list of payable violations for a plate, and the request that submits the chosen ids.
     */
    private static final String LIST = "/si/cxy/illegalChoice";
    private static final String CHOOSE = "/si/cxy/addCertificate";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithACar() {
        SignedIn.app().carInfos.add(ViolationActivityTest.car("粤B12345", "LSVAB4182E2123456", "123456"));
    }

    private static String violation(String id, String behavior) {
        return "{\"id\":\"" + id + "\",\"address\":\"深南大道\",\"behavior\":\"" + behavior + "\",\"score\":\"3\","
                + "\"money\":\"200\",\"time\":\"2018-05-01\",\"city_name\":\"深圳\",\"dashen_state\":\"1\"}";
    }

    /**
     * Each row carries its own id, 41 and 42, so the submitted ids show which rows were chosen.
     */
    private PaccancyPayActivity openWithTwo() {
        backend.on(LIST, "{\"code\":0,\"data\":[" + violation("41", "闯红灯") + "," + violation("42", "超速") + "]}");
        PaccancyPayActivity activity = Robolectric.buildActivity(PaccancyPayActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.payListView);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        return activity;
    }

    @Test
    public void allChosenViolationsGoToPayment() {
        // Answer to the submit with code 0 and isAdd "0"; with this answer the screen goes on to
        // the payment screen.
        backend.on(CHOOSE, "{\"code\":0,\"isAdd\":\"0\"}");
        PaccancyPayActivity activity = openWithTwo();
        assertTrue(backend.request(LIST).contains("vehicleNum=粤B12345"));
        // lay_quxuan chooses every row, so both ids must be sent.
        activity.findViewById(R.id.lay_quxuan).performClick();
        activity.findViewById(R.id.btnSubmit).performClick();
        // Both conditions are awaited because the request is recorded before the next screen
        // starts.
        TestBackend.idleUntil(() -> backend.request(CHOOSE) != null && shadowOf(activity).peekNextStartedActivity() != null);
        String sent = backend.request(CHOOSE);
        // The joined order of the ids is not fixed, so either order passes.
        assertTrue(sent, sent.contains("illegalIds=41,42") || sent.contains("illegalIds=42,41"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPaymentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nothingChosenIsNotSent() {
        PaccancyPayActivity activity = openWithTwo();
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择至少一条违章~~", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request(CHOOSE));
    }
}
