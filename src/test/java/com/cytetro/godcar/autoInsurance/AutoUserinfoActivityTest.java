/*
 * Runs the policy holder form against TestBackend answers for /si/insurance/getUserInfo. The first
 * test checks how known fields are prefilled and locked, and that an emptied holder name stops
 * submission with a toast. The second test fills every field from the server, submits unchanged,
 * and reads the body logged for /si/insurance/perfectUserInfo to see how the kept address is sent.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The policy holder form of the car insurance: what the server knows is filled in, the rest is checked. */
@RunWith(RobolectricTestRunner.class)
public class AutoUserinfoActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void theKnownOwnerIsFilledInAndAnEmptyHolderIsRefused() {
        // The answer gives only the owner's name and phone and the holder's name, so only those
        // three fields can be prefilled.
        backend.on("/si/insurance/getUserInfo", "{\"code\":0,\"data\":{\"ownerName\":\"张三\",\"ownerMobile\":\"13800000000\",\"insuredName\":\"李四\"}}");
        AutoUserinfoActivity activity = Robolectric.buildActivity(AutoUserinfoActivity.class).setup().get();
        EditText owner = activity.findViewById(R.id.et_name);
        // The form starts empty and fills in only once the answer is delivered, so the test idles
        // until the owner name appears.
        TestBackend.idleUntil(() -> "张三".equals(owner.getText().toString()));
        // A name that came from the server is locked: the owner field is disabled rather than just
        // filled.
        assertFalse(owner.isEnabled());
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.et_phone_num)).getText().toString());
        assertEquals("李四", ((EditText) activity.findViewById(R.id.et_name_own)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_name_own)).setText("");
        activity.findViewById(R.id.sumbic).performClick();
        assertEquals("请输入投保人姓名！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aKeptAddressIsSavedWithItsCityName() {
        // Every field the form checks is given, so submission passes all checks and reaches the
        // save request.
        String id = "11010519491231002X", phone = "13800000000";
        backend.on("/si/insurance/getUserInfo", "{\"code\":0,\"data\":{\"ownerName\":\"张三\",\"ownerIdNo\":\"" + id
                + "\",\"ownerMobile\":\"" + phone + "\",\"insuredName\":\"张三\",\"insuredId\":\"" + id + "\",\"insuredMobile\":\""
                + phone + "\",\"addresseeName\":\"张三\",\"addresseeMobile\":\"" + phone + "\",\"addresseeProvinceCode\":\"440000\","
                + "\"addresseeCityCode\":\"440300\",\"addresseeAreas\":\"广东省深圳\",\"addresseeDetails\":\"深南大道1号\","
                + "\"policyEmail\":\"zs@qq.com\"}}");
        AutoUserinfoActivity activity = Robolectric.buildActivity(AutoUserinfoActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.get_emile);
        TestBackend.idleUntil(() -> "zs@qq.com".equals(email.getText().toString()));
        activity.findViewById(R.id.sumbic).performClick();
        // The save request is sent asynchronously after the click, so the test waits until the
        // backend has logged it.
        TestBackend.idleUntil(() -> backend.request("/si/insurance/perfectUserInfo") != null);
        String sent = backend.request("/si/insurance/perfectUserInfo");
        // The stored addresseeAreas text goes out under the key addresseeCity, next to the
        // unchanged city code. Passing sent as the message prints the whole body when the check
        // fails.
        assertTrue(sent, sent.contains("\"addresseeCity\":\"广东省深圳\"") && sent.contains("\"addresseeCityCode\":\"440300\""));
    }
}
