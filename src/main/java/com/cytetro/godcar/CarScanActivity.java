/*
 * Shows the car scan layout in landscape: each onResume requests landscape orientation unless that
 * is already the requested one, so the screen is held in landscape whenever the activity returns
 * to the front.
 */
package com.cytetro.godcar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;

public class CarScanActivity extends BaseActivity {

    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_car_scan);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

}
