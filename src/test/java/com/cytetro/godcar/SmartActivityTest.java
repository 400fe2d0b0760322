/*
 * Checks that SmartActivity's onRequestPermissionsResult splits one answer into a granted list and
 * a denied list and hands each to the activity's callbacks with the same request code. Asking
 * records every callback as a string, so order and contents can be compared in one assertion. The
 * plain Application is configured for this test only.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pub.devrel.easypermissions.EasyPermissions;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartActivityTest {

    /**
     * Implements the EasyPermissions callbacks on the activity itself so the test can capture what
     * it is given.
     */
    public static class Asking extends SmartActivity implements EasyPermissions.PermissionCallbacks {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            heard.add(requestCode + " granted " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            heard.add(requestCode + " denied " + perms);
        }
    }

    @Test
    public void splitsTheAnswerIntoGrantedAndDenied() {
        Asking activity = Robolectric.buildActivity(Asking.class).setup().get();
        // Code 7 with CAMERA granted and CALL_PHONE denied should give one granted call, then one
        // denied call, each with a single permission.
        activity.onRequestPermissionsResult(7,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("7 granted [android.permission.CAMERA]", "7 denied [android.permission.CALL_PHONE]"),
                activity.heard);
    }
}
