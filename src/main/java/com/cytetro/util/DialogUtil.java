/*
 * Keeps one static progress dialog: each show call stores a new indeterminate dialog that the back
 * key can cancel but an outside touch cannot, and cancelProgressDialog closes whichever one was
 * shown last.
 */
package com.cytetro.util;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
	private static ProgressDialog mProgressDialog = null;

	public static void showProgressDialog(final Context context,
			String msg) {
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setMessage(msg);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}
	public static void cancelProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog.cancel();
		}
	}	
	public static ProgressDialog getProgressDialog() {
		return mProgressDialog;
	}
}
