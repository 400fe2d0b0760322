package com.cytetro.godcar;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the welcome screen: hands the answers to its permission requests to EasyPermissions,
 * which calls the screen's onPermissionsGranted / onPermissionsDenied.
 */
public class SmartActivity extends FragmentActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
