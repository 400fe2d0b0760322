/*
 * Robolectric tests for the shop photo viewer. One test opens it from the image strip of a shop's
 * details screen. The others open it directly with a list of images, using a helper that then taps
 * save. The checks cover which photo opens, the page counter, the result of a save, and the
 * broadcast that asks for the saved file to be scanned. Whether a save works depends on whether
 * the backend serves the image and on the external storage directory.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytetro.bean.ShopImage;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A shop's photos, opened from the image strip of its details on the tapped photo. */
@RunWith(RobolectricTestRunner.class)
public class ShopPhotoActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void opensOnTheTappedPhotoAndCannotSaveAPhotoThatDidNotLoad() {
        // photos the backend does not serve: nothing loads
        String img = System.getProperty("godcar.server") + "/img/";
        // The details screen needs the shop to load before it fetches the image strip.
        backend.on("/si/shop/shopDetails", "{\"code\":0,\"data\":{\"id\":\"11\",\"name\":\"大神汽修\",\"merchantId\":7}}");
        // Both image URLs point at the test server's img path, and the backend is given no answer
        // for either of them.
        backend.on("/si/shop/shopDetailsImgs", "{\"code\":0,\"data\":[{\"image\":\"" + img + "1.png\"},{\"image\":\"" + img + "2.png\"}]}");
        StoreDetailsActivity details = Robolectric.buildActivity(StoreDetailsActivity.class,
                new Intent().putExtra("shopid", "11").putExtra("dis", "350")).setup().get();
        AdapterView<?> strip = details.findViewById(R.id.img_lv);
        // Waits until the strip's adapter holds both images.
        TestBackend.idleUntil(() -> strip.getAdapter() != null && strip.getAdapter().getCount() == 2);
        // Tapping position 1 opens the viewer on the second photo. The intent it starts is reused
        // to build the viewer.
        strip.performItemClick(strip.getAdapter().getView(1, null, strip), 1, 1);
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(ShopPhotoActivity.class.getName(), intent.getComponent().getClassName());

        ShopPhotoActivity photos = Robolectric.buildActivity(ShopPhotoActivity.class, intent).setup().get();
        // The pager starts on the tapped index, which is 1.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewpager)).getCurrentItem());
        // The counter shows the index plus one, over the number of images: 1 becomes 2, with 2
        // images.
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.text_count)).getText().toString());

        photos.findViewById(R.id.text_down).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("保存失败"));
        // The viewer did ask the backend for the second image. That image had no answer, so the
        // save had nothing to write.
        assertTrue(backend.request("/img/2.png") != null);

        photos.findViewById(R.id.text_black).performClick();
        // The back control closes the viewer.
        assertTrue(photos.isFinishing());
    }

    /** Opens on one photo that loads, and taps save. */
    private ShopPhotoActivity saveTheOnePhoto() {
        // The single image URL is on the test server.
        String img = System.getProperty("godcar.server") + "/img/1.png";
        // This image path gets an answer, unlike the ones in the first test.
        backend.on("/img/1.png", "png");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ShopImage objects and not maps.
        ArrayList<ShopImage> imgs = new Gson().fromJson("[{\"image\":\"" + img + "\"}]", new TypeToken<ArrayList<ShopImage>>() {}.getType());
        // The image list goes in under the imgs key, as the second test does it.
        ShopPhotoActivity photos = Robolectric.buildActivity(ShopPhotoActivity.class, new Intent().putExtra("imgs", imgs)).setup().get();
        photos.findViewById(R.id.text_down).performClick();
        return photos;
    }

    @Test
    public void aSavedPhotoIsScannedIntoTheGalleryAtItsPath() {
        ShopPhotoActivity photos = saveTheOnePhoto();
        // the first broadcast is the one the screen sends as it opens; the second asks for the scan
        TestBackend.idleUntil(() -> shadowOf(photos).getBroadcastIntents().size() == 2);
        // The second broadcast's data URI holds the path of the saved file.
        File scanned = new File(shadowOf(photos).getBroadcastIntents().get(1).getData().getPath());
        // The path is used as the failure message, and the file must exist there.
        assertTrue(scanned.getPath(), scanned.isFile());
    }

    @Test
    public void aPhotoThatCouldNotBeWrittenIsNotReportedAsSaved() {
        // no external storage to write to (no card mounted)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(RuntimeEnvironment.getApplication().getCacheDir().getPath(), "no-card"));
        // External storage now points at a directory that was never created, so the write fails.
        saveTheOnePhoto();
        // The failure toast must appear instead of a success report.
        TestBackend.idleUntil(() -> ShadowToast.showedToast("保存失败"));
    }
}
