/*
 * Covers fragments of the older screens that are created with new instead of a factory method: the
 * account book day list, the collected products list with its delete control, and the look, shop
 * and subject tabs, whose tests check only that their layouts inflate. host attaches each fragment
 * to a fresh FragmentActivity, and TestBackend answers the account and collection requests. The
 * list tests wait for the answer to fill the view, then check totals, counts, request parameters
 * and the activity that a row opens.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.centerpersonal.MyBooksDetailedActivity;
import com.cytetro.centerpersonal.fragment.ProductFrament;
import com.cytetro.godcar.R;
import com.cytetro.shop.ActivityIndexDetailed;
import com.cytetro.testing.TestBackend;
import com.cytetro.util.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OlderFragmentsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * commitNow makes the transaction synchronous, so getView is available when this returns.
     */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void booksIndexListsTheDaysCategoriesAndOpensOne() {
        // Keys 2 and 5 with 60 and 15 give two rows and a total of 75.00.
        backend.on("/si/user/getAccountBookByDate", "{\"code\":0,\"data\":{\"2\":60,\"5\":15}}");
        MyBooksIndexActivity fragment = new MyBooksIndexActivity();
        FragmentActivity activity = host(fragment);
        TextView total = fragment.getView().findViewById(R.id.tvCountAmount);
        // The total text appears only once the answer is handled, so its length is the wait
        // condition.
        TestBackend.idleUntil(() -> total.getText().length() > 0);
        assertEquals("总计：75.00", total.getText().toString());
        ListView list = fragment.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyBooksDetailedActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Builds one product entry. Its fullname is what ActivityIndexDetailed shows in tvTitle, as
     * the click on product 2 shows.
     */
    private static String product(int id, String name) {
        return "{\"id\":" + id + ",\"sales\":9,\"fullname\":\"" + name + "\",\"uri\":\"http://127.0.0.1/p" + id
                + "\",\"image\":\"i.png\",\"logoUri\":\"l\",\"price\":99,\"is_cooperation\":\"0\",\"link_android\":\"\"}";
    }

    @Test
    public void collectedProductsListAndOpenTheirPage() {
        backend.on("/si/user/collections", "{\"code\":0,\"data\":[" + product(1, "机油") + "," + product(2, "雨刮") + "]}");
        ProductFrament fragment = new ProductFrament();
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("page", 0);
        // Arguments must be set before the fragment is attached. This test sets page 0 explicitly,
        // while the other product tests pass an empty Bundle.
        fragment.setArguments(args);
        FragmentActivity activity = host(fragment);
        ListView list = fragment.getView().findViewById(R.id.list);
        // The wait checks the count as well as the adapter, so that both entries are present
        // before a row is clicked.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Only the presence of the collectionType parameter is checked, not its value.
        assertTrue(backend.request("/si/user/collections").contains("collectionType"));
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityIndexDetailed.class.getName(), next.getComponent().getClassName());
        // Building the detail page from the intent shows that the clicked product, the second
        // entry, reached it.
        ActivityIndexDetailed page = Robolectric.buildActivity(ActivityIndexDetailed.class, next).setup().get();
        assertEquals("雨刮", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void collectedProductsStayEmptyWhenTheServerRefuses() throws Exception {
        // A non-zero code with no data field at all.
        backend.on("/si/user/collections", "{\"code\":1}");
        ProductFrament fragment = new ProductFrament();
        fragment.setArguments(new android.os.Bundle());
        host(fragment);
        // The same wait as answered in the collections test: the request is recorded, the answer
        // gets a pause to arrive, and then the main looper runs what was posted.
        TestBackend.idleUntil(() -> backend.request("/si/user/collections") != null);
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = fragment.getView().findViewById(R.id.list);
        // Either no adapter or an empty one counts as showing nothing.
        assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
    }

    @Test
    public void aDeletedProductLeavesTheListAndTheProgressCloses() {
        backend.on("/si/user/collections", "{\"code\":0,\"data\":[" + product(1, "机油") + "," + product(2, "雨刮") + "]}");
        backend.on("/si/collections/remove", "{\"code\":0}");
        ProductFrament fragment = new ProductFrament();
        fragment.setArguments(new android.os.Bundle());
        host(fragment);
        ListView list = fragment.getView().findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Registered before the delete, so any reload after the removal returns only product 2.
        backend.on("/si/user/collections", "{\"code\":0,\"data\":[" + product(2, "雨刮") + "]}");
        // relativeRight in the first row is the delete control, and its click sends the removal of
        // product 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.relativeRight).performClick();
        TestBackend.idleUntil(() -> backend.request("/si/collections/remove") != null);
        // The id is followed by "&", so collections=1 cannot be matched by an id such as 10.
        assertTrue(backend.request("/si/collections/remove").contains("collections=1&"));
        // The wait ends only when the DialogUtil progress dialog has closed and the list has
        // dropped to one row.
        TestBackend.idleUntil(() -> !DialogUtil.getProgressDialog().isShowing() && list.getAdapter().getCount() == 1);
    }

    @Test
    public void lookOpensWithItsListAndBannerSpace() {
        LookFragment fragment = new LookFragment();
        host(fragment);
        assertTrue(fragment.getView().findViewById(R.id.list) instanceof ListView);
        // No answer is registered here; ad_container starts with no children.
        assertEquals(0, ((android.widget.LinearLayout) fragment.getView().findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void collectedShopsAndSubjectsOpenWithTheirGrid() {
        ShopFragment shops = new ShopFragment();
        shops.setArguments(new android.os.Bundle());
        host(shops);
        // Both fragments inflate a GridView under the id listView.
        assertTrue(shops.getView().findViewById(R.id.listView) instanceof android.widget.GridView);
        SubjectFragment subjects = new SubjectFragment();
        subjects.setArguments(new android.os.Bundle());
        host(subjects);
        assertTrue(subjects.getView().findViewById(R.id.listView) instanceof android.widget.GridView);
    }
}
