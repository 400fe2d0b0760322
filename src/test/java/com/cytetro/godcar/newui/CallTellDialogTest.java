/*
 * Covers the confirm-to-call dialog reached from an order's service number. The order detail reply
 * is scripted first, and the test waits until the number is filled in. Then it taps the number and
 * checks that confirming starts a call while cancelling starts nothing.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.violation.OrderDetailActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "call the service line?" prompt, shown by the violation order's phone numbers (and a dozen other screens). */
@RunWith(RobolectricTestRunner.class)
public class CallTellDialogTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Taps the given view and takes the newest dialog. With servicePhone
     * "4000-000000或0755-1234567", the prompt names only the number after "或".
     */
    private Dialog askToCall(OrderDetailActivity activity, int number) {
        activity.findViewById(number).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话:" + "0755-1234567",
                ((TextView) prompt.findViewById(R.id.tvContent)).getText().toString());
        return prompt;
    }

    private OrderDetailActivity order() {
        // The reply gives order id 88 an order state of 3, an unpaid pay state, two service
        // numbers and no violations.
        backend.on("/si/cxy/illegal/illegalOrderDetails", "{\"code\":0,\"data\":{\"vehicle_num\":\"粤B12345\",\"order_state\":\"3\","
                + "\"pay_state\":\"0\",\"servicePhone\":\"4000-000000或0755-1234567\"},\"illeageLesst\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", "88");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.tv_call_tell);
        // The number view is empty until the reply is applied, so a tap before this would find
        // nothing to call.
        TestBackend.idleUntil(() -> number.length() > 0);
        return activity;
    }

    @Test
    public void confirmingCallsTheNumberShown() {
        OrderDetailActivity activity = order();
        Dialog prompt = askToCall(activity, R.id.tv_call_tell);
        prompt.findViewById(R.id.relativeConfirm).performClick();
        // Confirming closes the dialog and starts ACTION_CALL with a tel: URI for the shown
        // number.
        assertFalse(prompt.isShowing());
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-1234567", call.getDataString());
    }

    @Test
    public void cancellingCallsNoOne() {
        OrderDetailActivity activity = order();
        Dialog prompt = askToCall(activity, R.id.tv_call_tell);
        prompt.findViewById(R.id.relativeCancel).performClick();
        assertFalse(prompt.isShowing());
        // Cancelling closes the dialog and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
