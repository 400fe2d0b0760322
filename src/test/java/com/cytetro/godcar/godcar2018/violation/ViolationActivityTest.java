/*
 * Tests ViolationActivity, which queries the default car's violations page by page and shows the
 * totals and a pull-to-refresh list. Before each test, static user id 7 and exactly one car are
 * set on the application, and other tests reuse the car and text helpers. Paging is driven by real
 * touch events on PullToRefreshListView. Pausing and resuming the screen restarts from page 0 and
 * replaces the rows instead of adding to them.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViolationActivityTest {
    /**
     * Package-private so other tests could use the same path.
     */
    static final String LIST = "/si/juhe/illegalQueryList";
    @Rule
    public TestBackend backend = new TestBackend();
    /**
     * Held so a test can swap the car list before building the activity.
     */
    private AppRequestInfo app;

    /**
     * The user id is static and outlives each test, and the car list is cleared so earlier tests'
     * cars cannot become the default.
     */
    @Before
    public void signInWithACar() {
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.carInfos.clear();
        app.carInfos.add(car("粤B12345", "LSVAB4182E2123456", "123456"));
    }

    /**
     * Shared by the other violation tests. Id 5 is what the server requests carry as carsid or
     * userCarsId, and setDefFlat(true) makes this car the one queried.
     */
    static CarInfo car(String plate, String chassis, String engine) {
        CarInfo car = new CarInfo();
        car.setId(5);
        car.setPlateNo(plate);
        car.setChassisNo(chassis);
        car.setEngineNo(engine);
        car.setType("朗逸 1.6L");
        car.setDefFlat(true);
        return car;
    }

    /**
     * Every row uses id 1 and can_process 1; only behavior, score and money vary.
     */
    private static String violation(String behavior, String score, String money) {
        return "{\"id\":\"1\",\"address\":\"深南大道\",\"behavior\":\"" + behavior + "\",\"score\":\"" + score
                + "\",\"money\":\"" + money + "\",\"time\":\"2018-05-01 10:00\",\"cityName\":\"深圳\",\"can_process\":\"1\"}";
    }

    @Test
    public void listsTheDefaultCarsViolationsAndTotals() {
        // The totals come from the illegalNum object, not from summing rows: money 250 is shown
        // as-is, even though the rows here add up to the same 250.
        backend.on(LIST, "{\"code\":0,\"illegalNum\":{\"illegalNum\":\"2\",\"score\":\"3\",\"money\":250},\"data\":["
                + violation("闯红灯", "3", "200") + "," + violation("违停", "0", "50") + "]}");
        ViolationActivity activity = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.car_violations)).getRefreshableView();
        // Waits for at least two entries, because the adapter count is compared only as a lower
        // bound and never as exact.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertTrue(backend.request(LIST).contains("carsid=5"));
        // The plate shows with a middle dot after its first two characters.
        assertEquals("粤B·12345", text(activity, R.id.tv_chepai));
        assertEquals("2", text(activity, R.id.tv_violatiov_count));
        assertEquals("3", text(activity, R.id.tv_fraction));
        assertEquals("250", text(activity, R.id.tv_ticket));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_listview).getVisibility());
    }

    @Test
    public void aPagePulledUpIsNotAddedAgainWhenTheScreenComesBack() {
        // Every page answer returns the same two rows, so each loaded page adds two.
        backend.on(LIST, "{\"code\":0,\"illegalNum\":{\"illegalNum\":\"2\"},\"data\":["
                + violation("闯红灯", "3", "200") + "," + violation("违停", "0", "50") + "]}");
        ActivityController<ViolationActivity> controller = Robolectric.buildActivity(ViolationActivity.class).setup();
        PullToRefreshListView pull = controller.get().findViewById(R.id.car_violations);
        ListView list = pull.getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // The count after the first page is kept as the baseline, whatever extra entries the list
        // adds.
        int onePage = list.getAdapter().getCount();
        // A drag from y 300 to y 100 pulls the list up, which asks for the next page.
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 100, 0));
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == onePage + 2);
        // requests.get(1) is the second request; num is the page index, so the first page was
        // num=0 and this one is num=1.
        assertTrue(backend.requests.get(1), backend.requests.get(1).contains("num=1"));
        // Resuming reloads from page 0. The wait below ends once the count moves off the two-page
        // value.
        controller.pause().resume();
        TestBackend.idleUntil(() -> list.getAdapter().getCount() != onePage + 2);
        assertTrue(backend.requests.get(2), backend.requests.get(2).contains("num=0"));
        // The reload replaces the rows, so the count returns to one page rather than growing to
        // three.
        assertEquals(onePage, list.getAdapter().getCount());
    }

    @Test
    public void aServerErrorShowsItsMessageAndZeroTotals() {
        // A nonzero code shows the message as a toast, resets the count to 0 and hides the list
        // area.
        backend.on(LIST, "{\"code\":3,\"message\":\"查询失败，请核对车辆信息\"}");
        ViolationActivity activity = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        TestBackend.idleUntil(() -> "查询失败，请核对车辆信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", text(activity, R.id.tv_violatiov_count));
        assertEquals("最近表现不错哦~", text(activity, R.id.cuowu));
        assertEquals(View.GONE, activity.findViewById(R.id.re_listview).getVisibility());
    }

    /**
     * A blank engine number stops the query: the screen opens ViolationQueryActivity with
     * carListType "0" to get the missing details.
     */
    @Test
    public void aCarWithoutEngineNumberIsSentToTheQueryForm() {
        app.carInfos.clear();
        app.carInfos.add(car("粤B12345", "LSVAB4182E2123456", ""));
        // An answer is still registered, so the redirect is what the test sees, not a missing
        // server reply.
        backend.on(LIST, "{\"code\":0,\"illegalNum\":{},\"data\":[]}");
        ViolationActivity activity = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViolationQueryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("carListType"));
    }

    /**
     * Reads a TextView's text by id; package-private so the other violation tests can reuse it.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
