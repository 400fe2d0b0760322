/*
 * Sets up the shared prompt dialog with this notice and makes both of its buttons just close it.
 */
package com.cytetro.godcar.newui;

import android.content.Context;

import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;

/**
 * The important-notice prompt of the papers and order-payment screens (their tv_information row):
 * the notice on the papers the violation service needs; either button closes it.
 */
public class CapacityDioag extends CustomPromptDialog {

	public CapacityDioag(Context context) {
		// The title and button texts are fixed here; only the notice text comes from resources.
		super(context, "重要提示", context.getString(R.string.capacity_notice), "知道了", "关闭");
		setClicklistener(new ClickListenerInterface() {
			@Override
			public void doConfirm() {
				dismiss();
			}

			@Override
			public void doCancel() {
				dismiss();
			}
		});
	}
}
