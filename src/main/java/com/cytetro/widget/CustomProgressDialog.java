/*
 * A cancelable loading dialog in the app's alert dialog style. Its layout depends on the Android
 * version, and it can hide or show its inner frame without being dismissed.
 */
package com.cytetro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.cytetro.godcar.R;

public class CustomProgressDialog extends Dialog{
	View frame;
	public CustomProgressDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		// API levels above LOLLIPOP_MR1 use loading_60; older levels use loading.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
			setContentView(R.layout.loading_60);
		}else {
			setContentView(R.layout.loading);
		}
        setCancelable(true);
		frame=findViewById(R.id.customDialog_layout);
	}
	public void mySetGone(){
		frame.setVisibility(View.GONE);
	}
	public void mySetVisibility(){
		frame.setVisibility(View.VISIBLE);
	}
	/** 显示加载框 */
	public void CustomizeShow() {
		show();
	}

	
}
