/*
 * Shows a non-cancelable prompt asking whether to call the given customer service number;
 * confirming dismisses it and starts an ACTION_CALL intent for "tel:" plus that number, and
 * cancelling only dismisses it.
 */
package com.cytetro.godcar.newui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.CustomPromptDialog;

public class CallTellDialog extends BaseActivity {

	private CustomPromptDialog dialog;

	/**
	 * The passed activity, not this one, hosts the dialog and starts the call, and each call
	 * replaces the stored dialog with a new one.
	 */
	public void getDialog(final Activity activity, final String tel){
		dialog = new CustomPromptDialog(activity, "温馨提示", "是否拨打客服电话:" + tel, "确定", "取消");
		dialog.setCancelable(false);
		dialog.show();
		dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				activity.startActivity(intent);
			}
			@Override
			public void doCancel() {
				dialog.dismiss();
			}
		});
	}
}
