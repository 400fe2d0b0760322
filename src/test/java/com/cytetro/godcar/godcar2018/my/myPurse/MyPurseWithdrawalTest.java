/*
 * Follows a withdrawal across three screens: the form that checks the account field, the
 * confirmation screen that sends the pay request, and the success screen. Each screen is built
 * from the intent that the one before it started, so the extras carry through. The second test
 * sends the same extras straight to the confirmation screen to check how a refusal is handled.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPurseWithdrawalTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();
    /**
     * This is the pay request path that the confirmation screen sends.
     */
    private static final String PAY = "/si/my/upWithdrawalsToPay";

    /**
     * Both tests share one set of extras. Passing the target class lets the same data start either
     * the form or the confirmation screen.
     */
    private static Intent withdrawal(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("money", "5")
                .putExtra("history", "2019-03-01").putExtra("type", "支付宝").putExtra("account", "ann@example.invalid")
                .putExtra("openid", "").putExtra("wName", "");
    }

    @Test
    public void withdrawalNeedsAnAccountThenConfirmsAndPays() {
        MyPurseWithdrawalActivity form = Robolectric.buildActivity(MyPurseWithdrawalActivity.class, withdrawal(MyPurseWithdrawalActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.putAccount)).setText("");
        // With the account cleared, confirming is expected to stop at a toast and start nothing.
        form.findViewById(R.id.confirm).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.putAccount)).setText("ann@example.invalid");
        form.findViewById(R.id.confirm).performClick();
        // The started intent is later reused to build the confirmation screen, so the account
        // typed into the form must be in its extras.
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals("ann@example.invalid", confirm.getStringExtra("account"));

        // The pay reply is registered before the confirmation screen is built and clicked, so the
        // request gets code 0.
        backend.on(PAY, "{\"code\":0}");
        MyPurseConfirmWithdrawalActivity confirmation = Robolectric.buildActivity(MyPurseConfirmWithdrawalActivity.class, confirm).setup().get();
        // The type extra decides the account label shown on the confirmation screen.
        assertEquals("支付宝账号:", ((TextView) confirmation.findViewById(R.id.num_text)).getText().toString());
        confirmation.findViewById(R.id.withdrawal).performClick();
        // The next activity starts only after the pay reply is handled, so the test waits for it
        // instead of asserting at once.
        TestBackend.idleUntil(() -> shadowOf(confirmation).peekNextStartedActivity() != null);
        Intent success = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(MyPurseSuccessWithdrawalActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(backend.request(PAY).contains("userId=7"));

        // The success screen reads the money extra carried through every intent: "5" becomes "5元".
        MyPurseSuccessWithdrawalActivity done = Robolectric.buildActivity(MyPurseSuccessWithdrawalActivity.class, success).setup().get();
        assertEquals("5元", ((TextView) done.findViewById(R.id.success_Money)).getText().toString());
    }

    @Test
    public void aRefusedWithdrawalShowsTheServersMessage() {
        // A reply with code 1 is expected to surface its message field as a toast.
        backend.on(PAY, "{\"code\":1,\"message\":\"余额不足\"}");
        MyPurseConfirmWithdrawalActivity confirmation = Robolectric.buildActivity(MyPurseConfirmWithdrawalActivity.class,
                withdrawal(MyPurseConfirmWithdrawalActivity.class)).setup().get();
        confirmation.findViewById(R.id.withdrawal).performClick();
        TestBackend.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
