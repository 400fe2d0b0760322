package com.cytetro.godcar.godcar2018.my.myPurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The purse's bill list, roll out, and the withdrawal: form, confirmation and success. */
@RunWith(RobolectricTestRunner.class)
public class MyPurseFlowTest {
    private static final String PAY = "/si//my/upWithdrawalsToPay";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
    }

    private static Intent withdrawal(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", "1").putExtra("money", "5")
                .putExtra("history", "2019-03-01").putExtra("type", "支付宝").putExtra("account", "ann@example.invalid")
                .putExtra("openid", "").putExtra("wName", "");
    }

    @Test
    public void theBillListShowsEachEntry() {
        backend.on("/si//my/getBillList", "{\"code\":0,\"data\":[{\"name\":\"红包转出\",\"dealDate\":\"2019-03-01\"},"
                + "{\"name\":\"红包提现\",\"dealDate\":\"2019-03-02\"}]}");
        MyPurseDetailActivity activity = Robolectric.buildActivity(MyPurseDetailActivity.class).setup().get();
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.purseList)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertTrue(backend.request("/si//my/getBillList").contains("userId=7"));
    }

    @Test
    public void rollOutShowsTheRedPacket() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPurseRollOutActivity.class).putExtra("id", "1").putExtra("money", "5");
        MyPurseRollOutActivity activity = Robolectric.buildActivity(MyPurseRollOutActivity.class, intent).setup().get();
        assertEquals("5元", ((TextView) activity.findViewById(R.id.rollOut_Money)).getText().toString());
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals(MyPurseDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalNeedsAnAccountThenConfirmsAndPays() {
        MyPurseWithdrawalActivity form = Robolectric.buildActivity(MyPurseWithdrawalActivity.class, withdrawal(MyPurseWithdrawalActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.putAccount)).setText("");
        form.findViewById(R.id.confirm).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.putAccount)).setText("ann@example.invalid");
        form.findViewById(R.id.confirm).performClick();
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals("ann@example.invalid", confirm.getStringExtra("account"));

        backend.on(PAY, "{\"code\":0}");
        MyPurseConfirmWithdrawalActivity confirmation = Robolectric.buildActivity(MyPurseConfirmWithdrawalActivity.class, confirm).setup().get();
        assertEquals("支付宝账号:", ((TextView) confirmation.findViewById(R.id.num_text)).getText().toString());
        confirmation.findViewById(R.id.withdrawal).performClick();
        TestBackend.idleUntil(() -> shadowOf(confirmation).peekNextStartedActivity() != null);
        Intent success = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(MyPurseSuccessWithdrawalActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(backend.request(PAY).contains("userId=7"));

        MyPurseSuccessWithdrawalActivity done = Robolectric.buildActivity(MyPurseSuccessWithdrawalActivity.class, success).setup().get();
        assertEquals("5元", ((TextView) done.findViewById(R.id.success_Money)).getText().toString());
    }

    @Test
    public void aRefusedWithdrawalShowsTheServersMessage() {
        backend.on(PAY, "{\"code\":1,\"message\":\"余额不足\"}");
        MyPurseConfirmWithdrawalActivity confirmation = Robolectric.buildActivity(MyPurseConfirmWithdrawalActivity.class,
                withdrawal(MyPurseConfirmWithdrawalActivity.class)).setup().get();
        confirmation.findViewById(R.id.withdrawal).performClick();
        TestBackend.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
    }
}
