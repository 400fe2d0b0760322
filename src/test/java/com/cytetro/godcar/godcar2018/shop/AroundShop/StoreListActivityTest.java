/*
 * Covers the shop list screen that the shop tab opens. It checks the rows loaded from the
 * surroundingShop answer, sort filtering through the dialog, the placeholder for an empty first
 * page, recovery after a failed pull-to-refresh, and the toast for a server error code. The open
 * helper passes the same city and point extras the tab sends, as both strings and doubles. Rows
 * are read through row, which creates and binds a holder directly from the adapter.
 */
package com.cytetro.godcar.godcar2018.shop.AroundShop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.shop.details.StoreDetailsActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop list the shop tab opens: rows from the server, the filter dialog, and its answers to empty and failed pages. */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

    private static final String SHOPS = "/si/shop/surroundingShop";
    /**
     * Two shops with string ids 11 and 12. Row 1 is read by name, and clicking row 0 must pass 11
     * on as shopid.
     */
    private static final String TWO = "{\"code\":0,\"data\":["
            + "{\"id\":\"11\",\"name\":\"大神汽修\",\"address\":\"雁塔路1号\",\"distance\":\"350\"},"
            + "{\"id\":\"12\",\"name\":\"快点洗车\",\"address\":\"长安路2号\",\"distance\":\"2500\"}]}";

    @Rule
    public TestBackend backend = new TestBackend();

    private StoreListActivity open() {
        // as the shop tab starts it
        Intent intent = new Intent()
                .putExtra("cityTv", "西安").putExtra("flat", "34.26").putExtra("flog", "108.94")
                .putExtra("latt", 34.26).putExtra("lont", 108.94);
        return Robolectric.buildActivity(StoreListActivity.class, intent).setup().get();
    }

    /** The row view the list shows at this position. */
    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder without the RecyclerView's own layout pass, so any position
        // can be read or clicked whether or not it is laid out on screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void listsTheShopsAndFiltersBySortOrder() {
        backend.on(SHOPS, TWO);
        StoreListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("快点洗车", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());
        // The filter summary before any change: all stores, general service, distance first.
        assertEquals("全部门店 - 综合服务 - 距离优先", ((TextView) activity.findViewById(R.id.tv_filtrate)).getText().toString());

        // filter: 好评优先, then commit
        activity.findViewById(R.id.relactiveRegistered).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView sort = dialog.findViewById(R.id.gview_sort);
        // Grid position 1 is the sort choice that makes the next search send orderBy=1 and changes
        // the summary to rating first.
        shadowOf(sort).performItemClick(1);
        // Clears the log so the request found after commit is the filtered search and not the
        // first load.
        backend.requests.clear();
        dialog.findViewById(R.id.btn_commit).performClick();
        TestBackend.idleUntil(() -> backend.request(SHOPS) != null);
        assertTrue(backend.request(SHOPS), backend.request(SHOPS).contains("orderBy=1"));
        assertEquals("全部门店 - 综合服务 - 好评优先", ((TextView) activity.findViewById(R.id.tv_filtrate)).getText().toString());

        // The bound row carries the adapter's click handler, which starts the store details with
        // row 0's id.
        row(list, 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("11", details.getStringExtra("shopid"));
    }

    @Test
    public void anEmptyFirstPageShowsThePlaceholder() {
        // An empty data array on the first page gives a toast, shows the tv_test placeholder and
        // hides the list.
        backend.on(SHOPS, "{\"code\":0,\"data\":[]}");
        StoreListActivity activity = open();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有对应门店信息！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_test).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.swipe_target).getVisibility());
    }

    @Test
    public void aPullAfterAFailedOneLoadsTheShops() {
        backend.on(SHOPS, TWO);
        StoreListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Saves the server address so it can be restored after the failing pull. A later pull then
        // goes back to the backend.
        String server = System.getProperty("godcar.server");
        System.setProperty("godcar.server", "http://127.0.0.1:1"); // nothing listens: the pull fails
        SwipeToLoadLayout swipe = activity.findViewById(R.id.swipeToLoadLayout);
        // setRefreshing(true) starts a pull as if the user had swiped. Port 1 on localhost refuses
        // the connection, so the request fails.
        swipe.setRefreshing(true);
        TextView failed = activity.findViewById(R.id.tv_notext);
        // The failure is reported in tv_notext rather than as a toast. The wait ends once that
        // text appears.
        TestBackend.idleUntil(() -> "网络异常，请重试...".equals(failed.getText().toString()));
        System.setProperty("godcar.server", server);
        backend.requests.clear();
        // A second pull after the failure reaches the backend again, which shows the failure did
        // not leave refreshing stuck.
        swipe.setRefreshing(true);
        TestBackend.idleUntil(() -> backend.request(SHOPS) != null);
    }

    @Test
    public void aServerErrorCodeShowsItsMessage() {
        // With a non-zero code, the screen shows the server's message field as the toast.
        backend.on(SHOPS, "{\"code\":1,\"message\":\"参数错误\"}");
        open();
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }
}
