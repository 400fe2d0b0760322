/*
 * Robolectric tests for PublishQuestionActivity's picture grid, whose last tile is always the
 * "add" tile. pick taps that tile and then an item of the popup it shows. The item either starts a
 * camera capture or a gallery pick. The test then feeds each started intent's result back with
 * receiveResult and counts the grid's tiles. Gallery.holds() is called before each activity is
 * built.
 */
package com.cytetro.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.cytetro.choosePhoto.Gallery;
import com.cytetro.godcar.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Asking a question: the "add" tile offers the picture menu; a photo the camera has taken joins
 * the grid before the "add" tile; a cancelled gallery pick adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishQuestionActivityTest {

    @Test
    public void aTakenPhotoJoinsTheGridAndACancelledPickAddsNothing() throws Exception {
        Gallery.holds();
        PublishQuestionActivity activity = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        assertEquals("发表问题", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.gridImg);
        // A fresh screen has a single tile, the "add" tile, so its count is 1.
        assertEquals(1, grid.getAdapter().getCount());

        pick(activity, grid, R.id.btnPictures);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent names where the photo goes through EXTRA_OUTPUT; the file at that path
        // is created before RESULT_OK is delivered, so the activity finds a file there when it
        // handles the result.
        new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).createNewFile();
        // Data is null because the photo's location came from the intent's EXTRA_OUTPUT, not from
        // a returned intent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The taken photo is inserted before the "add" tile, so the count goes from 1 to 2.
        assertEquals(2, grid.getAdapter().getCount());

        // pick recomputes the last index from the current count (2 - 1 = 1), so it taps the "add"
        // tile and not the new photo.
        pick(activity, grid, R.id.btnPhoto);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A cancelled pick with null data must leave the grid at 2 tiles.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void aPickedPictureWithoutAGalleryRowAddsNothing() {
        Gallery.holds();
        PublishQuestionActivity activity = Robolectric.buildActivity(PublishQuestionActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridImg);
        pick(activity, grid, R.id.btnPhoto);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // The returned Uri points at a media row the test's content provider has no entry for, so
        // the activity has no picture to add.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // The count stays at 1, only the "add" tile.
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** Taps the "add" tile (the grid's last) and then the given item of the picture menu. */
    private static void pick(PublishQuestionActivity activity, GridView grid, int item) {
        // The "add" tile is the adapter's last position, computed fresh so it stays right after
        // photos are added.
        int last = grid.getAdapter().getCount() - 1;
        // getView builds a new tile view for that position, and the click goes to its relativeImg
        // child, which carries the tile's listener.
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.relativeImg).performClick();
        // The popup's content view is searched for the item id, so this must run after the tile's
        // click has shown the popup.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }
}
