package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
        backend.on("/si/insurance/getUserInfo", "{\"code\":0,\"data\":{\"ownerName\":\"张三\",\"ownerMobile\":\"13800000000\",\"insuredName\":\"李四\"}}");
        AutoUserinfoActivity activity = Robolectric.buildActivity(AutoUserinfoActivity.class).setup().get();
        EditText owner = activity.findViewById(R.id.et_name);
        TestBackend.idleUntil(() -> "张三".equals(owner.getText().toString()));
        assertFalse(owner.isEnabled());
        assertEquals("13800000000", ((EditText) activity.findViewById(R.id.et_phone_num)).getText().toString());
        assertEquals("李四", ((EditText) activity.findViewById(R.id.et_name_own)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_name_own)).setText("");
        activity.findViewById(R.id.sumbic).performClick();
        assertEquals("请输入投保人姓名！", ShadowToast.getTextOfLatestToast());
    }
}
