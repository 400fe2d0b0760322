/*
 * Static information screen that sets its title and a version line, with a back area that closes
 * it.
 */
package com.cytetro.centerpersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.StringUtil;

/**
 * 关于: the app's name and the version installed.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below. The version line is app_name + "
        // v" + StringUtil.getVersion(this), so a version of "2.3.1" shows as "<name> v2.3.1".
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tvTitle)).setText("关于");
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.app_name) + " v" + StringUtil.getVersion(this));
        // The back area only finishes the activity; no result is set for the caller.
        findViewById(R.id.relativeBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
