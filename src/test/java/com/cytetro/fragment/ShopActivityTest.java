/*
 * Covers a screen that loads part categories with match counts for autoTypeId 0 into a grid, and
 * the search screen it opens. The tests stub the counts route, wait for the grid adapter, then
 * check which categories show, how counts are displayed and which taps start activities. The
 * search test ignores the grid and checks the empty-keyword toast, the typed search and a shortcut
 * word.
 */
package com.cytetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cytetro.bean.ShopType;
import com.cytetro.godcar.R;
import com.cytetro.godcar.ShopingListActivity;
import com.cytetro.shop.IndexActivity;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 专属配件: the part categories matching the default car, and the part search it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    /**
     * The route that returns part categories with their match counts.
     */
    private static final String COUNTS = "/si/part/getPartMatchCountByAutoTypeId";

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Builds one category; flagShow decides whether it appears in the grid, and matchCount fills
     * its badge.
     */
    private static String type(String id, String name, int count, int show) {
        return "{\"autoTypeId\":0,\"partTypeId\":\"" + id + "\",\"nameChn\":\"" + name + "\",\"matchCount\":" + count
                + ",\"imageUrl\":\"p" + id + "\",\"flagShow\":" + show + "}";
    }

    /**
     * Waits for the grid adapter, which is only set after the counts arrive.
     */
    private static GridView loaded(ShopActivity activity) {
        GridView grid = activity.findViewById(R.id.grid);
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void listsTheShownCategoriesAndOpensOne() {
        // Three categories: 1500 matches and shown, 0 matches and shown, 4 matches but flagShow 0.
        backend.on(COUNTS, "{\"code\":0,\"data\":[" + type("11", "机油", 1500, 1) + "," + type("12", "轮胎", 0, 1) + ","
                + type("13", "雨刮", 4, 0) + "]}");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertEquals("专属配件", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        GridView grid = loaded(activity);
        // The request is expected to carry autoTypeId=0.
        assertTrue(backend.request(COUNTS).contains("autoTypeId=0"));
        // Only the two flagShow 1 categories become cells.
        assertEquals(2, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        // A count of 1500 is displayed as "999", so large counts are capped.
        assertEquals("999", ((TextView) cell.findViewById(R.id.tvMatchCount)).getText().toString());
        // A category with matches opens the shopping list titled with its name.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopingListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("机油", next.getStringExtra("title"));
    }

    @Test
    public void aCategoryWithoutMatchesIgnoresTheTap() {
        backend.on(COUNTS, "{\"code\":0,\"data\":[" + type("11", "机油", 3, 1) + "," + type("12", "轮胎", 0, 1) + "]}");
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        GridView grid = loaded(activity);
        View cell = grid.getAdapter().getView(1, null, grid);
        // A zero count hides the badge.
        assertEquals(View.GONE, cell.findViewById(R.id.relativeMatchCount).getVisibility());
        // Tapping a zero-count category starts nothing.
        grid.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchOpensThePartsOfTheTypedOrTappedWord() {
        // Refusing the counts keeps the grid empty; only the search path matters here.
        backend.on(COUNTS, "{\"code\":1}");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The tip icon opens the search screen, which is built from that intent.
        shop.findViewById(R.id.imgTip).performClick();
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopSearchActivity.class.getName(), open.getComponent().getClassName());
        ShopSearchActivity search = Robolectric.buildActivity(ShopSearchActivity.class, open).setup().get();

        // Searching with no keyword shows a toast and starts nothing.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((TextView) search.findViewById(R.id.etKeyword)).setText("刹车片");
        search.findViewById(R.id.btnSearch).performClick();
        // A typed keyword opens IndexActivity with a ShopType named after it.
        Intent typed = shadowOf(search).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("刹车片", ((ShopType) typed.getSerializableExtra("ShopType")).getNameChn());

        // The quick-word view both searches its word and copies it into the keyword field.
        search.findViewById(R.id.tvJY).performClick();
        assertEquals("机油", shadowOf(search).getNextStartedActivity().getStringExtra("title"));
        assertEquals("机油", ((TextView) search.findViewById(R.id.etKeyword)).getText().toString());
    }
}
