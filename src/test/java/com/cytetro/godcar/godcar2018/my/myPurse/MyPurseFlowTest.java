/*
 * Robolectric tests for the purse: the bill list, which loads on open and can be refreshed with a
 * pull, and the roll-out screen. Each test gives TestBackend an answer for the bill endpoint, or
 * passes extras directly, builds the activity, and waits with TestBackend.idleUntil until the
 * result shows in the views.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.my.SignedInUser;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purse's bill list and its roll out. */
@RunWith(RobolectricTestRunner.class)
public class MyPurseFlowTest {
    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public SignedInUser user = new SignedInUser();



    @Test
    public void theBillListShowsEachEntry() {
        backend.on("/si/my/getBillList", "{\"code\":0,\"data\":[{\"name\":\"红包转出\",\"dealDate\":\"2019-03-01\"},"
                + "{\"name\":\"红包提现\",\"dealDate\":\"2019-03-02\"}]}");
        MyPurseDetailActivity activity = Robolectric.buildActivity(MyPurseDetailActivity.class).setup().get();
        // PullToRefreshListView wraps a plain ListView. The rows live in that inner view.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) activity.findViewById(R.id.purseList)).getRefreshableView();
        // The inner ListView's adapter also counts header and footer views. Subtracting them
        // leaves only the two bill entries from the answer.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertTrue(backend.request("/si/my/getBillList").contains("userId=7"));
    }

    @Test
    public void aPullOnAnEmptyBillListEndsItsRefresh() {
        backend.on("/si/my/getBillList", "{\"code\":0,\"data\":[]}");
        MyPurseDetailActivity activity = Robolectric.buildActivity(MyPurseDetailActivity.class).setup().get();
        PullToRefreshListView pull = activity.findViewById(R.id.purseList);
        // Waits for the first load to be sent, so the pull below adds a second request instead of
        // racing the first one.
        TestBackend.idleUntil(() -> backend.request("/si/my/getBillList") != null);
        long t = SystemClock.uptimeMillis();
        // A hand-built drag that starts at y 100, moves to y 400 and lifts there, 300 pixels down
        // over 100 ms, so the list takes it as a pull to refresh.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        // Two requests means the initial load plus the refresh. Waiting for the first child to be
        // hidden shows that the refresh ends even when the list comes back empty.
        TestBackend.idleUntil(() -> backend.requests.size() == 2 && pull.getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void rollOutShowsTheRedPacket() {
        // Both extras are strings. The money "5" must show with the unit appended.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPurseRollOutActivity.class).putExtra("id", "1").putExtra("money", "5");
        MyPurseRollOutActivity activity = Robolectric.buildActivity(MyPurseRollOutActivity.class, intent).setup().get();
        assertEquals("5元", ((TextView) activity.findViewById(R.id.rollOut_Money)).getText().toString());
        activity.findViewById(R.id.relactiveRegistered).performClick();
        // Idles the main looper so the activity that the tap starts is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyPurseDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
