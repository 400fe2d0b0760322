/*
 * Checks CacheUtils' stored booleans, ints and string lists against Robolectric's application
 * context. Each test relies on starting with nothing stored, because Robolectric gives every test
 * a new application.
 */
package com.cytetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application keeps the app's own Application class, and whatever it sets up at start,
 * out of these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstOpenIsRecordedAndSeenByLaterOpens() {
        // WelcomeUIActivity keeps its "main pager opened" flag under the key ""
        assertFalse(CacheUtils.getBoolean(context, "", false));
        CacheUtils.putBoolean(context, "", true);
        assertTrue(CacheUtils.getBoolean(context, "", false));
        // the update-dialog flag is a separate key
        assertFalse(CacheUtils.getBoolean(context, "showUpdaVersion", false));
    }

    @Test
    public void defaultCarIdIsKeptUntilReplaced() {
        assertEquals(0, CacheUtils.getInt(context, CacheUtils.DEFCAR_ID, 0));
        CacheUtils.putInt(context, CacheUtils.DEFCAR_ID, 7);
        // Two writes in a row check that the later put replaces the value rather than keeping the
        // first.
        CacheUtils.putInt(context, CacheUtils.DEFCAR_ID, 9);
        assertEquals(9, CacheUtils.getInt(context, CacheUtils.DEFCAR_ID, 0));
    }

    @Test
    public void listCacheRoundTripsAndIsEmptyWithoutAFile() {
        // A name that was never saved yields an empty list, not null.
        assertTrue(CacheUtils.loadListCache(context, "never_saved").isEmpty());
        CacheUtils.saveListCache(context, Arrays.asList("杭州", "上海"), "cities");
        List<String> cities = CacheUtils.loadListCache(context, "cities");
        assertEquals(Arrays.asList("杭州", "上海"), cities);
        // Saving an empty list must overwrite the earlier file rather than leave the two cities
        // behind.
        CacheUtils.saveListCache(context, new ArrayList<String>(), "cities");
        assertTrue(CacheUtils.loadListCache(context, "cities").isEmpty());
    }
}
