/*
 * Opens PhotoLookActivity the way the chooser does, with a bundle extra holding the start
 * position, the picks and the limit, over the Gallery provider's pictures. One test pages through
 * two pictures with one already picked, then checks the title, the refused pick and the result
 * handed back. The other checks that the pick button changes nothing when there are no pictures.
 */
package com.cytetro.choosePhoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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
 * The preview as the chooser opens it (bundle: position, picks, limit): it pages through the
 * device's pictures from the given one; a pick past the limit is refused; back hands the picks
 * back (result 30).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoLookActivityTest {

    @Test
    public void pagesThroughThePicturesAndKeepsTheLimit() {
        // Position 1 is new.jpg and position 0 is old.jpg, and old.jpg is already picked. That is
        // why a pick on position 1 is refused below rather than undoing a pick.
        Gallery.holds("/sdcard/new.jpg", "/sdcard/old.jpg");
        PhotoBean picked = new PhotoBean();
        // Only the path is set here; the id in the result comes from the gallery row with the same
        // path.
        picked.setPhotoPath("/sdcard/old.jpg");
        ArrayList<PhotoBean> picks = new ArrayList<>();
        picks.add(picked);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 1);
        bundle.putSerializable("mPhotoList", picks);
        bundle.putInt("maxNum", 1);
        PhotoLookActivity activity = Robolectric.buildActivity(PhotoLookActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        TestBackend.idleUntil(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("1", text(activity, R.id.textChoose));

        pager.setCurrentItem(0, false);
        // The title is the one-based page over the count: page 0 shows 1/2 and page 1 shows 2/2.
        assertEquals("1/2", text(activity, R.id.tvTitle));
        pager.setCurrentItem(1, false);
        assertEquals("2/2", text(activity, R.id.tvTitle));
        // Picking the second picture would exceed the limit of 1, so a toast refuses it.
        activity.findViewById(R.id.choose_image).performClick();
        assertEquals("最多可以选择1张图片", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes no second click until the main looper has run
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.relativeBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        List<PhotoBean> back = (List<PhotoBean>) shadowOf(activity).getResultIntent().getSerializableExtra("mPhotoList");
        assertEquals(1, back.size());
        // The returned pick is old.jpg with id 2, its one-based row in the gallery, filled in
        // although the pick was passed with a path only.
        assertEquals(2, back.get(0).getPhotoId());
    }

    @Test
    public void theCheckButtonDoesNothingWithoutPictures() throws Exception {
        // An empty gallery, so the pager has no picture for the button to act on.
        Gallery.holds();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mPhotoList", new ArrayList<PhotoBean>());
        bundle.putInt("maxNum", 9);
        PhotoLookActivity activity = Robolectric.buildActivity(PhotoLookActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        // Loading runs off the main thread; the sleep and the idle let it finish, so the count
        // read next is the settled one.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(activity, R.id.textChoose);
        activity.findViewById(R.id.choose_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count shown before the tap must be unchanged after it.
        assertEquals(shown, text(activity, R.id.textChoose));
    }

    private static String text(PhotoLookActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
