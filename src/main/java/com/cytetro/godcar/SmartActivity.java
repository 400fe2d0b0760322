/*
 * FragmentActivity that splits the results of a runtime permission request into granted and denied
 * lists. When the activity also implements EasyPermissions.PermissionCallbacks, it passes those
 * lists to itself. Any other subclass keeps only the default handling from the super call.
 */
package com.cytetro.godcar;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the welcome screen: a screen that is a PermissionCallbacks hears the answer to its
 * permission request, the granted ones through onPermissionsGranted and the denied ones through
 * onPermissionsDenied (each only when not empty).
 */
public class SmartActivity extends FragmentActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Subclasses that do not implement the callbacks stop here, after the super call.
        if (!(this instanceof EasyPermissions.PermissionCallbacks)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Entries pair by index, permissions[i] with grantResults[i]. If CAMERA is granted and
        // ACCESS_FINE_LOCATION denied, onPermissionsGranted gets [CAMERA] and onPermissionsDenied
        // gets [ACCESS_FINE_LOCATION].
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        EasyPermissions.PermissionCallbacks callbacks = (EasyPermissions.PermissionCallbacks) this;
        // Granted is reported before denied, and both can run for one request. Empty result arrays
        // trigger neither callback.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }
}
