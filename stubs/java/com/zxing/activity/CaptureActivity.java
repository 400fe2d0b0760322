// Stand-in for the zxing scanner screen CaptureActivity (not served; the camera is a device that is not
// rebuilt). It scans nothing: it finishes at once with no result (RESULT_CANCELED).
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
