/*
 * Applies a white status bar with dark icons once the base onCreate has set up the shared context
 * and the loading dialog.
 */
package com.cytetro.application;

import android.os.Bundle;

import com.cytetro.godcar.R;

/**
 * BaseActivity under a white status bar with dark icons.
 */
public class WhiteBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor2(this, getResources().getColor(R.color.white));
    }
}
