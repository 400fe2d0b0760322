/*
 * Runs ChoosePhotoActivity over the pictures listed by the Gallery provider, with the picks and
 * the limit passed as mPhotoList and maxNum. The test waits for the asynchronously loaded grid and
 * taps tiles through tile(), which forces a layout so that view holders exist. It reads the counts
 * and the result back from the activity.
 */
package com.cytetro.choosePhoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytetro.choosePhoto.photolook.PhotoLookActivity;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing photos (at most one here): the device's pictures, oldest first; a tap on a tile's mark
 * picks it, a second pick past the limit is refused; a tap on a picture previews it; confirming
 * hands the picks back (result 27).
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoActivityTest {

    @Test
    public void picksUpToTheLimitAndHandsThePicksBack() {
        // Gallery lists new.jpg first, so on this screen tile 0 is old.jpg and tile 1 is new.jpg.
        Gallery.holds("/sdcard/new.jpg", "/sdcard/old.jpg");
        Intent intent = new Intent().putExtra("mPhotoList", new ArrayList<PhotoBean>()).putExtra("maxNum", 1);
        ChoosePhotoActivity activity = Robolectric.buildActivity(ChoosePhotoActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerList);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // allChoose shows the limit after a slash, here 1.
        assertEquals("/1", text(activity, R.id.allChoose));

        tile(list, 0).findViewById(R.id.choose).performClick();
        assertEquals("1", text(activity, R.id.textChoose));
        // A second pick would make 2 against a limit of 1, so a toast is shown and the count stays
        // at 1.
        tile(list, 1).findViewById(R.id.choose).performClick();
        assertEquals("最多可选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(activity, R.id.textChoose));

        tile(list, 1).findViewById(R.id.layout).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoLookActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the tapped tile's position inside the bundle extra.
        assertEquals(1, preview.getBundleExtra("bundle").getInt("position"));

        activity.findViewById(R.id.relactiveRegistered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming sets result 27 and returns the picks under mPhotoList. The only pick is tile
        // 0, old.jpg.
        assertEquals(27, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<PhotoBean> picks = (List<PhotoBean>) shadowOf(activity).getResultIntent().getSerializableExtra("mPhotoList");
        assertEquals("/sdcard/old.jpg", picks.get(0).getPhotoPath());
    }

    private static android.view.View tile(RecyclerView list, int position) {
        // A RecyclerView created in a test is not laid out on its own and has no view holders
        // until it is measured and laid out. The size given leaves room for both tiles.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(ChoosePhotoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
