package com.cytetro.godcar.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.godcar.video.Fragment.DataFragment;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video area: one tab and one page (DataFragment) per type from video/type; the first page
 * lists that type's videos; turning to a page names it in the title; a like without login asks
 * to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void listsTheTypesAndTheFirstTypesVideos() {
        backend.on("/si/video/type", "{\"code\":0,\"data\":[{\"typecode\":\"7\",\"typename\":\"保养\"},{\"typecode\":\"9\",\"typename\":\"改装\"}]}");
        backend.on("/si/video/videoList", "{\"code\":0,\"data\":["
                + "{\"id\":\"5\",\"title\":\"冬季保养\",\"play\":\"120\",\"up\":\"8\",\"is_up\":\"0\",\"countComments\":\"2\",\"typename\":\"保养\"},"
                + "{\"id\":\"6\",\"title\":\"换机油\",\"play\":\"30\",\"up\":\"1\",\"is_up\":\"1\",\"countComments\":\"0\",\"typename\":\"\"}]}");
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.mRadioGroup);
        TestBackend.idleUntil(() -> tabs.getChildCount() == 2);
        assertEquals("改装", ((RadioButton) tabs.getChildAt(1)).getText().toString());

        ListView list = ((PullToRefreshListView) page(activity, 0).getView().findViewById(R.id.list)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/si/video/videoList?") && r.contains("type=7")));
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(1, null, list);
        assertEquals("换机油", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_lable).getVisibility());

        adapter.getView(0, null, list).findViewById(R.id.tv_zan_count).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, backend.request("/si/video/goods"));

        ((ViewPager) activity.findViewById(R.id.mInsideViewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("改装", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    private static Fragment page(VideoListActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DataFragment && f.getArguments().getInt("page") == index) {
                return f;
            }
        }
        throw new AssertionError("no page " + index);
    }
}
