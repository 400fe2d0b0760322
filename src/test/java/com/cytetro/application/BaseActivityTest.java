/*
 * Robolectric tests of BaseActivity's share sheet and loading dialog, which read each dialog back
 * through ShadowDialog after the call that shows it. JUnit makes a new test instance for each test
 * method, and the field initialiser runs with it, so every test gets a fresh activity.
 */
package com.cytetro.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.cytetro.godcar.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityTest {
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void aShareItemClosesTheSheetAndReportsWhichPlatform() {
        List<Integer> clicked = new ArrayList<>();
        activity.showShare(activity, v -> clicked.add(v.getId()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.Qzone_item_onclick).performClick();
        // Drains the main looper so anything the click posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(R.id.Qzone_item_onclick), clicked);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void cancelOnlyClosesTheSheet() {
        List<Integer> clicked = new ArrayList<>();
        activity.showShare(activity, v -> clicked.add(v.getId()));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.cancelDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel button must not reach the platform listener, yet it still closes the sheet.
        assertTrue(clicked.isEmpty());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void loadingShowsOnceAndHides() {
        // Called twice on purpose: the second call must not add a second dialog, which the
        // shown-dialog count of 1 checks.
        activity.showProgress();
        activity.showProgress();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        activity.hideProgress();
        assertFalse(loading.isShowing());
    }
}
