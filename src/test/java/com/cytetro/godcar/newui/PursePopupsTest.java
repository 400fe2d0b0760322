/*
 * Checks the wallet's two per-packet sheets opened from rows of the wallet list. openWallet serves
 * two red packets: the first has isOut and isWith "1", the second "0". Each test taps a row's
 * button, takes the latest popup and checks its text, which action it offers and what that action
 * does. Rolling out posts the packet Id and userId and toasts success. Withdrawing needs a payout
 * method and then opens the withdrawal form with its type, id and money.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.godcar.godcar2018.my.myPurse.MyPurseActivity;
import com.cytetro.godcar.godcar2018.my.myPurse.MyPurseWithdrawalActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The wallet's two sheets: roll a red packet out into the change (SelectPuresePopupWindown), withdraw it (SelectWithDrawalPopupWindow). */
@RunWith(RobolectricTestRunner.class)
public class PursePopupsTest {
    /**
     * Path for rolling a packet into the change balance; its request is checked for the packet Id
     * and userId.
     */
    private static final String ROLL_OUT = "/si/my/upRedPacketToChange";
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();

    /**
     * Set by openWallet, which each test calls before tap.
     */
    private MyPurseActivity activity;
    private ListView list;

    /**
     * Builds a fresh row at the position, clicks one of its buttons and drains the main looper so
     * the sheet is showing before the latest popup window is read.
     */
    private PopupWindow tap(int row, int button) {
        list.getAdapter().getView(row, null, list).findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private void openWallet() {
        // Row 0 carries both flags "1", a showTime and a withdrawalsDate. Row 1 carries both flags
        // "0" and no withdrawalsDate, and its sheets offer only a refusal.
        backend.on("/si/my/getWalletInfo", "{\"code\":0,\"change\":\"12.5\",\"data\":["
                + "{\"Id\":\"1\",\"name\":\"新人红包\",\"money\":\"5\",\"isWith\":\"1\",\"withdrawals_not\":\"1\",\"isOut\":\"1\","
                + "\"showTime\":\"2018-06-30\",\"withdrawalsDate\":\"2018-07-01\"},"
                + "{\"Id\":\"2\",\"name\":\"分享红包\",\"money\":\"3\",\"isWith\":\"0\",\"isOut\":\"0\",\"showTime\":\"2018-09-30\"}]}");
        activity = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        list = activity.findViewById(R.id.purse_listView);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
    }

    private static String text(PopupWindow window, int id) {
        return ((TextView) window.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void aPacketThatMayGoOutIsRolledIntoTheChangeAndAnEarlyOneIsRefused() {
        backend.on(ROLL_OUT, "{\"code\":0}");
        openWallet();
        PopupWindow sheet = tap(0, R.id.rollOut);
        assertEquals("5元", text(sheet, R.id.money));
        assertEquals("转出时间: 2018-06-30", text(sheet, R.id.w_time));
        // Confirming dismisses the sheet at once, but the success toast comes only after the
        // served reply, so the test waits for it.
        sheet.getContentView().findViewById(R.id.tv_sumbit).performClick();
        assertFalse(sheet.isShowing());
        TestBackend.idleUntil(() -> ShadowToast.showedToast("转出红包成功"));
        String sent = backend.request(ROLL_OUT);
        assertTrue(sent, sent.contains("Id=1") && sent.contains("userId=7"));

        PopupWindow early = tap(1, R.id.rollOut);
        // For a packet not allowed out, the submit view is GONE and the tv_no_sumbit view, which
        // toasts a refusal, is offered instead.
        assertEquals(View.GONE, early.getContentView().findViewById(R.id.tv_sumbit).getVisibility());
        early.getContentView().findViewById(R.id.tv_no_sumbit).performClick();
        assertEquals("未到可转出时间，还不能转出！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWithdrawalNeedsAPayoutAndAlipayOpensTheWithdrawalForm() {
        openWallet();
        PopupWindow sheet = tap(0, R.id.withdrawal);
        assertEquals("提现时间: 2018-07-01", text(sheet, R.id.w_time));
        View submit = sheet.getContentView().findViewById(R.id.tv_sumbit);
        // Submitting before a payout method is chosen only toasts, and the form is not started.
        submit.performClick();
        assertEquals("你还没有选择支付方式", ShadowToast.getTextOfLatestToast());

        // Picking Alipay first lets the same submit dismiss the sheet and start the form, with the
        // Alipay label as type.
        sheet.getContentView().findViewById(R.id.tv_zhifubao_pay).performClick();
        submit.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        // The form intent is read from the application's shadow, not the activity's.
        Intent form = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MyPurseWithdrawalActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("支付宝", form.getStringExtra("type"));
        assertEquals("1", form.getStringExtra("id"));
        assertEquals("5", form.getStringExtra("money"));

        // Row 1's withdrawal sheet also offers only the refusal, with its own message.
        tap(1, R.id.withdrawal).getContentView().findViewById(R.id.tv_no_sumbit).performClick();
        assertEquals("还没有到提现时间，请到时间再提现", ShadowToast.getTextOfLatestToast());
    }
}
