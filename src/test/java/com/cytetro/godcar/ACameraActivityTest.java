/*
 * Tests a scanner activity that needs external storage, a battery-optimisation exemption and
 * do-not-disturb access. It falls back to picking a photo and hands a confirmed ScanneBean back to
 * its caller. grant sets those conditions through Robolectric shadows before the activity is
 * built. Without them, setup sends the user to the notification policy settings. With them, the
 * preview's surface callbacks open camera 0. A picked photo that cannot be read shows a retry
 * toast.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cytetro.bean.ScanneBean;
import com.cytetro.testing.TestBackend;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * The driving-licence scanner that the car and violation screens open: the camera is the shadow camera,
 * a photo may be picked instead, and the cloud reader stands in as "not recognised".
 */
@RunWith(RobolectricTestRunner.class)
public class ACameraActivityTest {

    /** A mounted card and the grants the screen asks the user for (battery optimisation, do-not-disturb). */
    private static void grant() {
        // Marks external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        // Exempts the app's package from battery optimisation.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Grants notification policy access, which is the do-not-disturb grant.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
    }

    @Test
    public void withoutTheDoNotDisturbGrantItSendsTheUserToTheSettings() {
        // Without grant, setup alone starts the notification policy settings screen.
        ACameraActivity activity = Robolectric.buildActivity(ACameraActivity.class).setup().get();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, settings.getAction());
    }

    @Test
    public void withoutTheDoNotDisturbGrantAPhotoCanStillBePicked() {
        ACameraActivity activity = Robolectric.buildActivity(ACameraActivity.class).setup().get();
        // The settings intent from setup is cleared so the next started intent is the shutter's.
        shadowOf(activity).clearNextStartedActivities();
        // Without the grant, the shutter still offers a photo picker.
        activity.findViewById(R.id.camera_shutter).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void opensTheCameraAndRetriesAPickedPhotoThatIsNotRecognised() throws Exception {
        grant();
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<ACameraActivity> controller = Robolectric.buildActivity(ACameraActivity.class).setup();
        ACameraActivity activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) activity.findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
        // The test calls each registered surface callback by hand so the activity reacts to
        // surface creation.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Surface creation opened camera 0.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Opening the camera showed no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // With the grants, the shutter also opens the picker.
        activity.findViewById(R.id.camera_shutter).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/5");
        // The content URI yields only four bytes, which the reader does not recognise.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3, 4}));
        // The picked URI is delivered as a successful result of the picker request.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The failure toast appears later than the result delivery, so the test waits for it.
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("读取失败,请重新选取图片或扫描您的证件！", ShadowToast.getTextOfLatestToast());
        // After the failure, img_xuanqu is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.img_xuanqu).getVisibility());
        controller.destroy();
    }

    @Test
    public void handsTheConfirmedLicenceBackToItsCaller() {
        grant();
        ActivityController<ACameraActivity> controller = Robolectric.buildActivity(ACameraActivity.class).setup();
        ACameraActivity activity = controller.get();
        ScanneBean bean = new ScanneBean();
        bean.setCardno("粤A12345");
        // A successful result for request code 1001 carrying a ScanneBean makes the activity
        // finish.
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("data", bean));
        assertTrue(activity.isFinishing());
        // The activity returns result code 2222 with the same card number in the data extra.
        assertEquals(2222, shadowOf(activity).getResultCode());
        assertEquals("粤A12345",
                ((ScanneBean) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getCardno());
    }
}
