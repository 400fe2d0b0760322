/*
 * Exercises the picture viewer opened on a file path. Its menu's photo item starts a gallery
 * chooser, a picked image is copied over the file at that path, and back returns result code 333
 * with an ischange flag and the path. The tests cover a successful pick, a cancelled pick, removed
 * external storage and a media content uri after Gallery.holds(); only the first may report "1".
 * The external storage state is set before each open, because with storage removed the photo item
 * is refused.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.choosePhoto.Gallery;
import com.cytetro.godcar.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo viewer that the violation papers open on a taken picture: replace it from the gallery, and hand back whether it changed. */
@RunWith(RobolectricTestRunner.class)
public class PicActivityTest {
    /**
     * The viewed file sits in the app cache, so after a pick the test can read it back to see
     * whether it was overwritten.
     */
    private final String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id_front.jpg").getPath();

    /**
     * Opens the viewer on path through the "path" extra, the same value it later hands back.
     */
    private PicActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicActivity.class).putExtra("path", path);
        return Robolectric.buildActivity(PicActivity.class, intent).setup().get();
    }

    /**
     * text_share opens a popup menu, and the item is then clicked inside the latest popup's
     * content view.
     */
    private static void choose(PicActivity activity, int item) {
        activity.findViewById(R.id.text_share).performClick();
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(item).performClick();
    }

    @Test
    public void aPictureFromTheGalleryReplacesThePhotoAndBackSaysItChanged() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        // Three known bytes let the test prove that the picked file's content was copied to path,
        // not merely that a file exists there.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        PicActivity activity = open();
        assertEquals("查看图片", ((TextView) activity.findViewById(R.id.text_black_c)).getText().toString());
        choose(activity, R.id.btnPhoto);
        // The viewer starts a chooser, and the actual ACTION_PICK intent is nested in it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result goes to the chooser intent the activity started. It carries a file uri whose
        // bytes the viewer copies over path.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(path).toPath()));

        activity.findViewById(R.id.text_black).performClick();
        // Back returns result code 333 with ischange "1", because a picture was taken from the
        // gallery, and it echoes the path.
        assertEquals(333, shadowOf(activity).getResultCode());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("ischange"));
        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void backingOutOfTheGalleryChangesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PicActivity activity = open();
        choose(activity, R.id.btnPhoto);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick carries no data intent, and the flag stays "0".
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.text_black).performClick();
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("ischange"));
    }

    @Test
    public void withoutAMemoryCardTheGalleryIsNotOpenedAndNothingChanged() {
        // With storage removed, the photo item toasts and starts nothing, so there is no chooser
        // to answer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PicActivity activity = open();
        choose(activity, R.id.btnPhoto);
        assertEquals("找不到SD卡！！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.text_black).performClick();
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("ischange"));
    }

    @Test
    public void aPickedPictureWithoutAGalleryRowChangesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gallery.holds() is called before the viewer opens. The pick then returns a media content
        // uri, for which the viewer must report no change.
        Gallery.holds();
        PicActivity activity = open();
        choose(activity, R.id.btnPhoto);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        activity.findViewById(R.id.text_black).performClick();
        assertEquals("0", shadowOf(activity).getResultIntent().getStringExtra("ischange"));
    }
}
