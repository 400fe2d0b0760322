package com.cytetro.godcar.godcar2018.my.myPurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class MyPurseActivityTest {
    private static final String WALLET = "/si/my/getWalletInfo";
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();


    @Test
    public void showsTheChangeAndTheRedPackets() {
        backend.on(WALLET, "{\"code\":0,\"change\":\"12.5\",\"data\":["
                + "{\"Id\":\"1\",\"name\":\"新人红包\",\"money\":\"5\",\"isWith\":\"0\",\"isOut\":\"0\"},"
                + "{\"Id\":\"2\",\"name\":\"分享红包\",\"money\":\"3\",\"isWith\":\"2\",\"isOut\":\"0\"}]}");
        MyPurseActivity activity = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.purse_listView);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        assertEquals("12.5元", ((TextView) activity.findViewById(R.id.purse_money)).getText().toString());
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(backend.request(WALLET).contains("userId=7"));
    }

    @Test
    public void anErrorCodeShowsNoWallet() {
        backend.on(WALLET, "{\"code\":1,\"change\":\"99\"}");
        MyPurseActivity activity = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        TestBackend.idleUntil(() -> backend.request(WALLET) != null);
        TestBackend.idleUntil(() -> true);
        assertEquals("", ((TextView) activity.findViewById(R.id.purse_money)).getText().toString());
    }
}
