/*
 * Screen with one enter button that opens MainActivity and finishes itself.
 */
package com.cytetro.godcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytetro.godcar.godcar2018.MainActivity;

/**
 * 首次打开时的引导页：进入后打开主界面。
 */
public class GuideUIActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_ui);
		findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideUIActivity.this, MainActivity.class));
				// Finishing here means pressing back from the main screen does not return to this
				// one.
				finish();
			}
		});
	}
}
