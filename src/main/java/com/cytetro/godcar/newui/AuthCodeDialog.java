/*
 * Shows a full-screen, semi-transparent popup where the user asks for a verification code and then
 * types it in. Tapping getCode disables it and starts a once-a-second countdown that rewrites its
 * label, then restores the button when time runs out. Tapping tvConfirm checks the typed code and,
 * when it is exactly six characters, passes it to the caller's Handler as message 10. Tapping
 * re_main closes the popup.
 */
package com.cytetro.godcar.newui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.godcar.R;

public class AuthCodeDialog extends PopupWindow {
	private Activity content;
	private View mMenuView;
	private RelativeLayout  re_main;
	private TextView getCode,tvConfirm,errorCode;
	private EditText putAccount;

	/**
	 * Countdown length in seconds. mWaitTimeout is set back to this when a countdown ends, so
	 * every new request starts from the same value.
	 */
	private static final int WAIT_VERIFICATION_TIME = 5;
	private int mWaitTimeout = WAIT_VERIFICATION_TIME;
	
	
	public AuthCodeDialog(Activity context, final Handler mhandel) {
		super(context);
		content=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.authcode_dialog_activity, null);
		re_main = (RelativeLayout) mMenuView.findViewById(R.id.re_main);
		errorCode = (TextView) mMenuView.findViewById(R.id.errorCode);
		getCode = (TextView) mMenuView.findViewById(R.id.getCode);
		tvConfirm = (TextView) mMenuView.findViewById(R.id.tvConfirm);
		EditText	putAccount = (EditText) mMenuView.findViewById(R.id.putAccount);
		getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getResuCode();
			}
		});
		re_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AuthCodeDialog.this.dismiss();
			}
		});

		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the EditText found in the constructor. Empty or wrong-length input only
				// shows a toast and the popup stays open, so the user can correct it.
				String code = putAccount.getText().toString() +"";
				if(code.length() == 0){
					Toast.makeText(content,"请输入验证码！",Toast.LENGTH_LONG).show();
				}else if(code.length() != 6){
					Toast.makeText(content,"请输入6位验证码！",Toast.LENGTH_LONG).show();
				}else{//验证码为6位
					// The handler gets what=10 with the code string in obj. The popup is not
					// dismissed here, so closing it is left to the receiver.
					mhandel.sendMessage(mhandel.obtainMessage(10, code));
				}
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x89000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
	
	/**
	 * 获取验证码
	 */
	private void getResuCode(){
		// Disabling the button stops repeated taps from starting a second countdown chain, which
		// would decrement the shared counter twice a second.
		getCode.setEnabled(false);//重发验证码按钮不可用
		updateHintText();//更新提示内容
	}

	@SuppressLint("ResourceAsColor")
	private void updateHintText() {
		String format = "重新发送%1$d秒";
		getCode.setText(String.format(format, mWaitTimeout));
		//EditText的左边和右边不一样
		getCode.setBackgroundResource(R.drawable.bg_edit_send_left);
		getCode.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The test uses the value before the decrement. Starting from 5, the label reads
				// 5, 4, 3, 2, 1, 0. At 0 the test fails and leaves -1, so the next branch must
				// reset the counter before it re-enables the button.
				if (mWaitTimeout-- > 0) {
					updateHintText();
				} else {
					mWaitTimeout = WAIT_VERIFICATION_TIME;
					getCode.setText("发送验证码");
					getCode.setBackgroundResource(R.drawable.bg_edit_view_right);
					getCode.setEnabled(true);
				}

			}
		}, 1000);
	}
}
