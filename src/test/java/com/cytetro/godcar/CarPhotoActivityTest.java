/*
 * Exercises the picture-set viewer. open() passes the set's id, title and count as extras; the
 * screen requests the photo list from PHOTOS and fills a ViewPager, and the save button writes the
 * current photo to a file. Tests feed canned list answers and wait for the pager's adapter to
 * appear. Saving is judged by its toast and by the media-scan broadcast.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cytetro.testing.TestBackend;
import java.io.File;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 图赏: the photos of one picture set, opened from the photo list with its id, title and read count. */
@RunWith(RobolectricTestRunner.class)
public class CarPhotoActivityTest {
    private static final String PHOTOS = "/si/get/PicviewContent3";

    @Rule
    public TestBackend backend = new TestBackend();

    private static CarPhotoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPhotoActivity.class);
        intent.putExtra("id", 31);
        intent.putExtra("title", "新车图集");
        // The count is passed as a string and reaches the request as num=40, beside id=31.
        intent.putExtra("num", "40");
        return Robolectric.buildActivity(CarPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachPhotoOfTheSetAndCountsThePages() {
        backend.on(PHOTOS, "{\"code\":0,\"data\":[{\"id\":\"301\",\"realpath\":\"\",\"order\":\"1\"},"
                + "{\"id\":\"302\",\"realpath\":\"\",\"order\":\"2\"}]}");
        CarPhotoActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TestBackend.idleUntil(() -> pager.getAdapter() != null);
        assertTrue(backend.request(PHOTOS).contains("id=31"));
        assertTrue(backend.request(PHOTOS).contains("num=40"));
        // Two entries in the answer give two pages, so the counter reads 1/2 at first and 2/2
        // after moving to index 1.
        assertEquals(2, pager.getAdapter().getCount());
        TextView count = activity.findViewById(R.id.text_count);
        assertEquals("1/2", count.getText().toString());
        pager.setCurrentItem(1, false);
        assertEquals("2/2", count.getText().toString());
    }

    @Test
    public void aSetTheServerRefusesHasNothingToSave() throws Exception {
        // Code 1 marks the answer as refused even though it carries a photo, so no adapter is set
        // and there is nothing to save.
        backend.on(PHOTOS, "{\"code\":1,\"data\":[{\"id\":\"301\",\"realpath\":\"p1\"}]}");
        CarPhotoActivity activity = open();
        TestBackend.idleUntil(() -> backend.request(PHOTOS) != null);
        // A recorded request does not mean its answer has been handled. The short sleep and the
        // looper idle give that handling time to reach the main thread before the missing adapter
        // is asserted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter());
        activity.findViewById(R.id.text_down).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a set of one photo that loads, and taps save. */
    private CarPhotoActivity saveTheOnePhoto() {
        // The photo's realpath points back at the test server named by the godcar.server property,
        // which answers it with a short body, so both the image load and the save go through
        // canned answers.
        String img = System.getProperty("godcar.server") + "/img/1.png";
        backend.on("/img/1.png", "png").on(PHOTOS, "{\"code\":0,\"data\":[{\"id\":\"301\",\"realpath\":\"" + img + "\"}]}");
        CarPhotoActivity activity = open();
        TestBackend.idleUntil(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        activity.findViewById(R.id.text_down).performClick();
        return activity;
    }

    @Test
    public void aSavedPhotoIsScannedIntoTheGalleryAtItsPath() {
        CarPhotoActivity activity = saveTheOnePhoto();
        // the first broadcast is the one the screen sends as it opens; the second asks for the scan
        TestBackend.idleUntil(() -> shadowOf(activity).getBroadcastIntents().size() == 2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File scanned = new File(shadowOf(activity).getBroadcastIntents().get(1).getData().getPath());
        assertTrue(scanned.getPath(), scanned.isFile());
    }

    @Test
    public void aPhotoThatCouldNotBeWrittenIsNotReportedAsSaved() {
        // no external storage to write to (no card mounted)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "no-card"));
        saveTheOnePhoto();
        TestBackend.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
