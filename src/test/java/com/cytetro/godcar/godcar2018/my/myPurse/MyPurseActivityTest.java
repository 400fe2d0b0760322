/*
 * Runs the wallet screen against canned server replies and checks what it shows. Each test first
 * registers the reply for the wallet path and only then builds the activity, because the request
 * goes out during setup. After that it waits for the list adapter to fill. The list carries footer
 * views, so every row count subtracts getFooterViewsCount().
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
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

@RunWith(RobolectricTestRunner.class)
public class MyPurseActivityTest {
    /**
     * The wallet path is registered in every test and is answered again after a roll out.
     */
    private static final String WALLET = "/si/my/getWalletInfo";
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();


    @Test
    public void showsTheChangeAndTheRedPackets() {
        // The reply has change "12.5" and two red packets. The screen is expected to show the
        // change with 元 appended and one row for each entry in data.
        backend.on(WALLET, "{\"code\":0,\"change\":\"12.5\",\"data\":["
                + "{\"Id\":\"1\",\"name\":\"新人红包\",\"money\":\"5\",\"isWith\":\"0\",\"isOut\":\"0\"},"
                + "{\"Id\":\"2\",\"name\":\"分享红包\",\"money\":\"3\",\"isWith\":\"2\",\"isOut\":\"0\"}]}");
        MyPurseActivity activity = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.purse_listView);
        // The adapter can exist while it holds only footers, so the wait is for more items than
        // footers. That is the point at which the data has arrived.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        assertEquals("12.5元", ((TextView) activity.findViewById(R.id.purse_money)).getText().toString());
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The wallet request is expected to carry the signed-in user's id as userId=7.
        assertTrue(backend.request(WALLET).contains("userId=7"));
    }

    @Test
    public void theLastRedPacketRolledOutLeavesTheList() {
        backend.on(WALLET, "{\"code\":0,\"change\":\"0\",\"data\":[{\"Id\":\"1\",\"name\":\"新人红包\",\"money\":\"5\",\"isWith\":\"0\",\"isOut\":\"0\"}]}");
        MyPurseActivity activity = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.purse_listView);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        // The row view is built straight from the adapter because the ListView here has no
        // laid-out children. Its rollOut button opens the confirmation popup.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rollOut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both replies are registered after the popup opens but before it is confirmed. The roll
        // out request and the wallet refresh that follows it then get these answers, not the first
        // wallet reply.
        backend.on("/si/my/upRedPacketToChange", "{\"code\":0}");
        backend.on(WALLET, "{\"code\":0,\"change\":\"5\",\"data\":[]}");
        // The submit button lives in a popup window, not in the activity, so it is reached through
        // the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sumbit).performClick();
        // The refresh reports change "5" and no packets. The money text turning into "5元" marks
        // the reload as done before rows are counted.
        TestBackend.idleUntil(() -> "5元".equals(((TextView) activity.findViewById(R.id.purse_money)).getText().toString()));
        assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void anErrorCodeShowsNoWallet() {
        backend.on(WALLET, "{\"code\":1,\"change\":\"99\"}");
        MyPurseActivity activity = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        // The wait is only for the wallet request to go out. A reply with code 1 must leave the
        // money text empty even though it carries change "99".
        TestBackend.idleUntil(() -> backend.request(WALLET) != null);
        TestBackend.idleUntil(() -> true);
        assertEquals("", ((TextView) activity.findViewById(R.id.purse_money)).getText().toString());
    }
}
