/*
 * Robolectric tests for the owner welfare screen. It has two tabs: the shop activities near the
 * located city, and the app's own activities. Before each test, location permission, the GPS
 * provider, coordinates and a city are set on the application, and the city and area lookups get
 * empty answers. Tests then give TestBackend answers for the activity endpoints and drive the
 * tabs, the distance sort, load more, pull to refresh, the area picker and the activity lifecycle.
 * They check both the requests sent and what each row shows.
 */
package com.cytetro.godcar.godcar2018.shop.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.ActionwebviewActivity;
import com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes.KDACTdetailesActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 车主福利: the shop activities around the located city (first tab) and the app's own activities (second tab). */
@RunWith(RobolectricTestRunner.class)
public class OwnerWealActivityTest {

    /**
     * Path of the shop activity list. The checks below read its request for coordinates, page and
     * sort order.
     */
    private static final String ACTS = "/si/home/home/getQueryActList";
    /**
     * Path of the app's own activities, which the second tab loads.
     */
    private static final String ACTIVE_HOME = "/si/welfare/activeHome";

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before every test, so each screen opens already located. The city and area lookups
     * answer with empty lists unless a test registers its own answer.
     */
    @Before
    public void located() {
        Context context = RuntimeEnvironment.getApplication();
        // Permission and an enabled GPS provider come before the coordinates, so that the screen's
        // location check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Coordinates and city live on the application object. The list request sends these values
        // as lat1 and lng1.
        AppRequestInfo app = (AppRequestInfo) context;
        app.setLat(34.26);
        app.setLng(108.94);
        app.setCityName("西安");
        // Gives the screen a user object, so code that reads it does not find null.
        AppRequestInfo.userInfo = new UserInfo();
        backend.on("/si/shop/shop/cityShop", "{\"code\":0,\"data\":[]}");
        backend.on("/si/shop/shop/getAddress", "{\"code\":0,\"data\":[]}");
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheShopActivitiesAroundThenTheAppsActivities() {
        // A type 2 entry with sales 5 and distance 350, and a type 1 entry with num 3, price 99.0
        // and distance 1200. The two types show different texts in the same views.
        backend.on(ACTS, "{\"code\":0,\"data\":["
                + "{\"id\":3,\"title\":\"洗车特惠\",\"type\":2,\"sales\":5,\"num\":1,\"distance\":350},"
                + "{\"id\":4,\"title\":\"保养团购\",\"type\":1,\"num\":3,\"price\":99.0,\"distance\":1200}]}");
        // The first entry has state "2" and a url, the second has state "3" and no url. This gives
        // one running item and one ended item, and only the first can be opened.
        backend.on(ACTIVE_HOME, "{\"code\":0,\"data\":["
                + "{\"startTime\":\"2018-01-01\",\"endTime\":\"2018-02-01\",\"state\":\"2\",\"url\":\"http://a/act?id=1\",\"imgUrl\":\"\"},"
                + "{\"startTime\":\"2017-01-01\",\"endTime\":\"2017-02-01\",\"state\":\"3\",\"url\":\"\",\"imgUrl\":\"\"}]}");
        OwnerWealActivity activity = Robolectric.buildActivity(OwnerWealActivity.class).setup().get();
        assertEquals("车主福利", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("西安", ((TextView) activity.findViewById(R.id.change_city)).getText().toString());

        RecyclerView acts = activity.findViewById(R.id.swipe_target);
        // Waits until both shop activities are in the adapter. Only then does the request check
        // below have something to read.
        TestBackend.idleUntil(() -> acts.getAdapter().getItemCount() == 2);
        String sent = backend.request(ACTS);
        // The request text is the assertion message, so a failure shows what was actually sent.
        assertTrue(sent, sent.contains("lat1=34.26") && sent.contains("lng1=108.94"));
        // The rows are measured and laid out so that getChildAt returns real children.
        acts.measure(0, 0);
        acts.layout(0, 0, 480, 1600);
        // The type 2 row shows its sales number, 5, in the now view.
        assertEquals("仅有5份", text(acts.getChildAt(0), R.id.now));
        // The type 1 row shows its num, 3, as a group size instead.
        assertEquals("3人成团", text(acts.getChildAt(1), R.id.now));
        assertEquals("团购价：￥99.0", text(acts.getChildAt(1), R.id.money));
        // A distance of 1200 is shown in metres, inside parentheses.
        assertEquals("(距离1200m)", text(acts.getChildAt(1), R.id.location));
        acts.getChildAt(1).findViewById(R.id.itemLayout).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(KDACTdetailesActivity.class.getName(), details.getComponent().getClassName());
        // The tap passes the activity's id, 4 for the second row, as an int extra.
        assertEquals(4, details.getIntExtra("id", 0));

        // Switching to the second tab loads the app's own activities.
        activity.findViewById(R.id.second_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.coupon_listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The list is never laid out, so each row is built straight from the adapter with getView.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("进行中", text(first, R.id.tv_type));
        // The start and end times are joined with a single hyphen.
        assertEquals("2018-01-01-2018-02-01", text(first, R.id.tv_time));
        assertEquals("已结束", text(list.getAdapter().getView(1, null, list), R.id.tv_type));
        // The click goes through the list's item click listener, using position 0.
        list.performItemClick(first, 0, 0);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionwebviewActivity.class.getName(), web.getComponent().getClassName());
        // The first entry's url reaches the web view screen unchanged.
        assertEquals("http://a/act?id=1", web.getStringExtra("url"));
    }

    @Test
    public void noActivitiesAroundShowsTheEmptyViewAndAFailedListStaysEmpty() {
        backend.on(ACTS, "{\"code\":0,\"data\":[]}");
        OwnerWealActivity activity = Robolectric.buildActivity(OwnerWealActivity.class).setup().get();
        // Waits for the request and for the empty layout, because the layout only shows after the
        // empty answer has been handled.
        TestBackend.idleUntil(() -> backend.request(ACTS) != null
                && activity.findViewById(R.id.iempty_lay).getVisibility() == View.VISIBLE);
        // While the empty layout shows, the list itself is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.swipe_target).getVisibility());

        // no answer for the app's activities (404): the list gets no rows
        activity.findViewById(R.id.second_layout).performClick();
        // No answer is registered for this endpoint. The test only waits until the request has
        // been recorded.
        TestBackend.idleUntil(() -> backend.request(ACTIVE_HOME) != null);
        shadowOf(Looper.getMainLooper()).idle();
        // With no usable answer, the second tab's list never gets an adapter.
        assertNull(((ListView) activity.findViewById(R.id.coupon_listview)).getAdapter());
    }

    @Test
    public void aRefusedLoadMoreEndsAndTheNextSwipeAsksForThatPageAgain() {
        // One row on page 0, so the next load more asks for page 1.
        backend.on(ACTS, "{\"code\":0,\"data\":[{\"id\":3,\"title\":\"洗车特惠\",\"type\":2,\"sales\":5,\"num\":1}]}");
        OwnerWealActivity activity = Robolectric.buildActivity(OwnerWealActivity.class).setup().get();
        RecyclerView acts = activity.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> acts.getAdapter().getItemCount() == 1);

        // The next page is refused with a nonzero code.
        backend.on(ACTS, "{\"code\":1,\"message\":\"繁忙\"}");
        // Clears the recorded requests, so the waits below only see requests sent after this
        // point.
        backend.requests.clear();
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        View footer = activity.findViewById(R.id.swipe_load_more_footer);
        // the first load's end may also close the footer: wait for the refused page's own request
        TestBackend.idleUntil(() -> backend.request(ACTS) != null && footer.getVisibility() == View.GONE);

        // The retry succeeds with a different entry, so the count becomes 2.
        backend.on(ACTS, "{\"code\":0,\"data\":[{\"id\":4,\"title\":\"保养团购\",\"type\":1,\"num\":3}]}");
        backend.requests.clear();
        swipe.setLoadingMore(true);
        TestBackend.idleUntil(() -> acts.getAdapter().getItemCount() == 2);
        // The refused page did not move the page counter on, so the retry asks for page 1 again.
        assertTrue(backend.request(ACTS).contains("page=1"));
    }

    @Test
    public void aRefusedPullEndsSoTheListCanBePulledAgain() {
        // Even the first load is refused, so the pull below also gets a refusal.
        backend.on(ACTS, "{\"code\":1,\"message\":\"繁忙\"}");
        OwnerWealActivity activity = Robolectric.buildActivity(OwnerWealActivity.class).setup().get();
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // The refresh header must hide after the refusal, or the list could not be pulled again.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.swipe_refresh_header).getVisibility() == View.GONE);
    }

    @Test
    public void aTapOnTheDistanceSortReloadsTheListInThatOrder() {
        backend.on(ACTS, "{\"code\":0,\"data\":[]}");
        OwnerWealActivity activity = Robolectric.buildActivity(OwnerWealActivity.class).setup().get();
        TestBackend.idleUntil(() -> backend.request(ACTS) != null);
        // Tapping the distance sort sends a new request.
        activity.findViewById(R.id.radio_location).performClick();
        // Matches any recorded request to the list path that asks for orderBy=2. Other requests
        // sent along the way do not break the wait.
        TestBackend.idleUntil(() -> backend.requests.stream().anyMatch(r -> r.startsWith(ACTS) && r.contains("orderBy=2")));
    }

    @Test
    public void aPickedAreaStaysWhenTheScreenComesBack() {
        backend.on(ACTS, "{\"code\":0,\"data\":[]}");
        // One area with its own coordinates. Picking it must replace the city's coordinates in
        // later list requests.
        backend.on("/si/shop/shop/getAddress", "{\"code\":0,\"data\":[{\"areaName\":\"雁塔区\",\"lat\":\"34.2\",\"lng\":\"108.9\"}]}");
        ActivityController<OwnerWealActivity> screen = Robolectric.buildActivity(OwnerWealActivity.class).setup();
        Fragment acts = screen.get().getSupportFragmentManager().getFragments().get(0);
        // Reads the fragment's private areas field by reflection and waits for it to hold the
        // single area from getAddress.
        TestBackend.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(acts, "areas")).size() == 1);
        screen.get().findViewById(R.id.change_city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The city picker is a child fragment of the activities fragment, found under the tag
        // CityPicker.
        DialogFragment picker = (DialogFragment) acts.getChildFragmentManager().findFragmentByTag("CityPicker");
        RecyclerView areas = picker.getDialog().findViewById(R.id.cp_area_list);
        areas.measure(0, 0);
        // The picker's area list must be laid out before its first row can be clicked.
        areas.layout(0, 0, 480, 200);
        areas.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        backend.requests.clear();
        // Goes through stop and restart, then the test pulls. The picked area must survive the
        // trip and still be used.
        screen.pause().stop().restart().start().resume();
        ((SwipeToLoadLayout) screen.get().findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Waits for the first list request sent after the return.
        TestBackend.idleUntil(() -> backend.request(ACTS) != null);
        assertEquals("西安 雁塔区", ((TextView) screen.get().findViewById(R.id.change_city)).getText().toString());
        // The trailing & makes the check exact, so 34.2 matches but the city's 34.26 would not.
        assertTrue(backend.request(ACTS), backend.request(ACTS).contains("lat1=34.2&"));
    }

    @Test
    public void aRecreatedScreenHoldsOneFragmentPerTab() {
        backend.on(ACTS, "{\"code\":0,\"data\":[]}");
        // Recreating the activity brings its fragments back from saved state. The screen must not
        // add another fragment on top of the restored one.
        OwnerWealActivity activity = Robolectric.buildActivity(OwnerWealActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first tab's fragment is expected.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
