/*
 * Shows the vehicle details from a ScanneBean passed in the intent, lets the user correct them
 * with a KeyboardView built into the layout, and returns the edited bean to the caller. addEvent
 * fills the date, engine, chassis and plate fields, putting a space before each character.
 * Touching a field sets the shared flag and calls input, which places the cursor and builds a
 * KeyboardUtil; flag decides which layout it shows and what its keys do next. Tapping the date
 * posts a message that opens a DatePickerDialog. Save runs check and then saveBean, which strips
 * the spaces out again before setResult and finish.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.bean.ScanneBean;
import com.cytetro.util.UiUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckOkActivity extends BaseActivity implements OnClickListener {

	/**
	 * Stores the picked date (month is 0-based, as Calendar gives it) so that onPrepareDialog
	 * reopens the picker on it, then rewrites tvDate.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			mYear = year;
			mMonth = month;
			mDay = day;
			updateDateDisplay();
		}
	};

	/**
	 * Sent as Message.what to dateandtimeHandler; DATE_DIALOG_ID is the managed-dialog id passed
	 * to showDialog.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_check_ok);
		// Defaults the picker fields to today; onCreateDialog overwrites them from tvDate when the
		// dialog is first built.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initViews();
		Intent intent = getIntent();
		// Stays null when the caller sends no "bean" extra; addEvent then leaves every field
		// empty.
		bean = (ScanneBean) intent.getSerializableExtra("bean");
		addEvent();
	}

	private RelativeLayout relativeBack;
	private TextView tvRight, tvTitle;
	private EditText etPlate, etPlateNO, etChassisNO, etEngineNO;
	private TextView tvDate;

	private void initViews() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvDate = (TextView) findViewById(R.id.tvDate);
		etPlate = (EditText) findViewById(R.id.etPlate);
		etPlateNO = (EditText) findViewById(R.id.etPlateNO);
		etChassisNO = (EditText) findViewById(R.id.etChassisNO);
		etEngineNO = (EditText) findViewById(R.id.engineNO);

		tvRight.setText("");
		tvTitle.setText("行驶证信息确认");

		btnSave = (Button) findViewById(R.id.btnSave);
	}

	private ScanneBean bean;
	private Button btnSave;
	/**
	 * Shared between the touch listeners, input, KeyboardUtil and its listener. 0 means the symbol
	 * layout, 1 the plate prefix, 2 the plate number, 3 the chassis, 4 the engine and 5 the step
	 * after the engine; the done key walks through these values.
	 */
	private int flag = 0;


	@SuppressLint("SimpleDateFormat")
	private void addEvent() {
		tvDate.setOnClickListener(this);
		relativeBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		if (bean != null) {
			SimpleDateFormat date1 = new SimpleDateFormat("yyyyMMdd");
			SimpleDateFormat date2 = new SimpleDateFormat("yyyy-MM-dd");
			String temp;
			try {
				// The bean holds the date as yyyyMMdd, and tvDate shows it as yyyy-MM-dd; if
				// parsing fails the field shows today's date instead.
				temp = date2.format(date1.parse(bean.getRegisterDate()));
				tvDate.setText(temp + "");
			} catch (ParseException e) {
				tvDate.setText(date2.format(new Date()));
				e.printStackTrace();
			}
			etEngineNO.setText(getSpaceString(bean.getEnginePN() + ""));
			etChassisNO.setText(getSpaceString(bean.getVin() + ""));
			// The first character of the plate goes to etPlate and the rest, spaced out, to
			// etPlateNO. For example "A12345" gives "A" and " 1 2 3 4 5". substring(0, 1) needs a
			// non-empty cardno.
			String lpn = bean.getCardno();
			etPlate.setText(lpn.substring(0, 1));
			etPlateNO.setText(getSpaceString(lpn.substring(1, lpn.length())));
		}

		// Each listener records which field is active before input builds the keyboard. Returning
		// false lets the EditText still handle the touch itself, so it can take focus.
		etPlateNO.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 2;
				input(etPlateNO, event);
				return false;
			}
		});
		etPlate.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 1;
				input(etPlate, event);
				return false;
			}
		});
		etChassisNO.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 3;
				input(etChassisNO, event);
				return false;
			}
		});
		etEngineNO.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag = 4;
				input(etEngineNO, event);
				return false;
			}
		});

	}

	private void input(EditText editText, MotionEvent event) {
		int input_type = editText.getInputType(); // backup the input type
		editText.setInputType(InputType.TYPE_NULL); // disable soft input
		editText.setInputType(input_type); // restore input type
		editText.setFocusable(true);

		// Estimates a cursor index from the touch point: the pixel distance from the right edge,
		// divided by 14, is taken off the text length. For example, length 10, width 300 and x 230
		// give 10 - 70/14 = 5, which is odd and becomes 6, so the cursor goes to 6. An index of 0
		// or beyond the end falls to the last branch and puts the cursor at the end.
		if (event != null) {
			int index = editText.getText().toString().length()
					- (int) (editText.getWidth() - event.getX()) / 14;
			// The text alternates space and character, so an even index lands just before a
			// space-character pair.
			if (index % 2 == 1) {
				index++;
			}
			if (index > 0 && index < editText.getText().toString().length()) {
				editText.setSelection(index);
			} else if (index < 0) {
				editText.setSelection(0);
			} else {
				editText.setSelection(editText.getText().toString().length());
			}
		} else {
			editText.setSelection(editText.getText().toString().length());
		}
		// A new KeyboardUtil is built on every call, and it rebinds the shared keyboard_view and
		// tv_key to itself and this EditText. Keys therefore always go to the field touched or
		// moved to last.
		KeyboardUtil util = new KeyboardUtil(CheckOkActivity.this, this,
				editText);
		util.showKeyboard();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.relativeBack:
			// Back returns RESULT_OK with a null "data" extra, unlike the hardware back key, which
			// returns 2223.
			intent.putExtra("data", (Serializable) null);
			UiUtils.log("-1 《--   返回码     返回不保存---     ");
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tvDate:
			// The picker is opened through dateandtimeHandler rather than directly, so showDialog
			// runs from the handler's queue.
			Message m = new Message();
			m.what = SHOW_DATAPICK;
			dateandtimeHandler.sendMessage(m);
			break;
		case R.id.btnSave:
			if (check()) {

				// The bean is placed in "data" only after check passes; if it fails, check's toast
				// is the only effect.
				ScanneBean mBean = saveBean();
				intent.putExtra("data", mBean);
				UiUtils.log("-1 《--   返回码     确认保存---     "
						+ mBean.toString());
				setResult(RESULT_OK, intent);
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (inputMethodManager.isActive()) {
					inputMethodManager
							.toggleSoftInput(InputMethodManager.SHOW_FORCED,
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
				finish();
			}
		default:
			break;
		}
	}

	/**
	 * Fields are checked in the order date, engine, chassis, plate, so only the first empty one
	 * gets a toast. The plate is counted empty only when both parts are empty once spaces are
	 * removed.
	 */
	private boolean check() {
		String lpn = etPlate.getText().toString().replaceAll(" ", "")
				+ etPlateNO.getText().toString().replaceAll(" ", "");
		if ("".equals(tvDate.getText().toString())) {
			showToast("请输入注册日期，或重新扫描！");
			return false;
		}
		if ("".equals(etEngineNO.getText().toString())) {
			showToast("请输入发动机号，或重新扫描！");
			return false;
		}
		if ("".equals(etChassisNO.getText().toString())) {
			showToast("请输入车架号，或重新扫描！");
			return false;
		}
		if ("".equals(lpn)) {
			showToast("请输入车牌号，或重新扫描！");
			return false;
		}
		return true;
	}

	private ScanneBean saveBean() {
		// mBean and the field bean are the same object, so the field is changed too. The date is
		// stored as tvDate shows it (yyyy-MM-dd), not in the yyyyMMdd form read in addEvent.
		ScanneBean mBean = bean;
		String date = tvDate.getText().toString();
		mBean.setRegisterDate(date + "");
		mBean.setVin(etChassisNO.getText().toString().replaceAll(" ", ""));
		mBean.setEnginePN(etEngineNO.getText().toString().replaceAll(" ", ""));
		mBean.setCardno(etPlate.getText().toString().replaceAll(" ", "")
				+ etPlateNO.getText().toString().replaceAll(" ", ""));
		return mBean;
	}

	/**
	 * Built as a field with no Looper argument, so it handles messages on the thread that created
	 * the activity.
	 */
	Handler dateandtimeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOW_DATAPICK) {
				showDialog(DATE_DIALOG_ID);
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = tvDate.getText().toString();
			Calendar c = Calendar.getInstance();
			try {
				c.setTime(date.parse(dateString));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);

		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	/**
	 * Resets the picker fields to today and shows them in tvDate.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();
	}

	private void updateDateDisplay() {
		// Adds 1 to the 0-based month and zero-pads the month and day: mMonth 2 and mDay 5 give
		// year-03-05.
		tvDate.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the superclass never handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(2223);
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive()) {
				inputMethodManager
						.toggleSoftInput(InputMethodManager.SHOW_FORCED,
								InputMethodManager.HIDE_NOT_ALWAYS);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class KeyboardUtil {
		private Keyboard symbolKeyboard;
		private Keyboard qwertyKeyboard;
		private Keyboard plateNoKeyboard;
		private Keyboard chassisKeyboard;
		private Keyboard engineKeyboard;
		private KeyboardView keyboardView;
		private TextView tv_key;
		private Activity act;
		private Context ctx;

		public boolean isnun = false;// 是否数字键盘
		public boolean isupper = false;// 是否大写
		private EditText ed;

		public KeyboardUtil(Activity act, Context ctx, EditText edit) {
			this.act = act;
			this.ctx = ctx;
			this.ed = edit;
			// All five layouts are loaded from XML each time a KeyboardUtil is built. For flag 5
			// or any value above it the view keeps the layout it already had.
			symbolKeyboard = new Keyboard(ctx, R.xml.symbols);
			qwertyKeyboard = new Keyboard(ctx, R.xml.qwerty);
			plateNoKeyboard = new Keyboard(ctx, R.xml.qwerty123);
			chassisKeyboard = new Keyboard(ctx, R.xml.qwerty124);
			engineKeyboard = new Keyboard(ctx, R.xml.qwerty125);

			keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
			tv_key = (TextView) act.findViewById(R.id.tv_key);
			if (flag == 0) {
				keyboardView.setKeyboard(symbolKeyboard);
			}else if(flag == 1){
				keyboardView.setKeyboard(qwertyKeyboard);
			}else if (flag == 2) {
				keyboardView.setKeyboard(plateNoKeyboard);
			}else if (flag == 3) {
				keyboardView.setKeyboard(chassisKeyboard);
			}else if (flag == 4) {
				keyboardView.setKeyboard(engineKeyboard);
			}else if (flag == 5) {

			}else{

			}
			keyboardView.setEnabled(true);
			keyboardView.setPreviewEnabled(true);
			keyboardView.setOnKeyboardActionListener(listener);
			// Tapping tv_key resets flag to 0 and hides both views.
			tv_key.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					flag = 0;
					hideKeyboard();
				}
			});
		}

		private OnKeyboardActionListener listener = new OnKeyboardActionListener() {

			/**
			 * 按键处理，primaryCode 为按键码
			 */
			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				Editable editable = ed.getText();
				int start = ed.getSelectionStart();
				UiUtils.log("当前光标位置：" + start);
				// flag 1 opens the date picker and hides the keyboard. flags 0, 2 and 3 move to
				// the plate number, chassis and engine fields. flag 4 stays on the engine field
				// but sets flag 5, so the next press hides the keyboard and resets flag to 0.
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成，跳到下一个输入框
					if(flag == 0){
						etPlateNO.setFocusable(true);
						etPlateNO.requestFocus();
						flag = 2;
						input(etPlateNO, null);
						keyboardView.setKeyboard(plateNoKeyboard);
					}else if(flag == 1){
						tvDate.performClick();
						hideKeyboard();
					}else if(flag == 2){
						etChassisNO.setFocusable(true);
						etChassisNO.requestFocus();
						flag = 3;
						input(etChassisNO, null);
						keyboardView.setKeyboard(chassisKeyboard);
					}else if(flag == 3){
						etEngineNO.setFocusable(true);
						etEngineNO.requestFocus();
						flag = 4;
						input(etEngineNO, null);
						keyboardView.setKeyboard(engineKeyboard);
					}else if(flag == 4){
						etEngineNO.setFocusable(true);
						etEngineNO.requestFocus();
						flag = 5;
						input(etEngineNO, null);
						keyboardView.setKeyboard(engineKeyboard);
					}else if(flag == 5) {
						flag = 0;
						hideKeyboard();
					}

				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
					// Each typed character was inserted as a space plus the character, so two
					// characters are deleted. For example " A B" with the cursor at 4 becomes " A
					// " and then " A".
					if (editable != null && editable.length() > 0) {
						if (start > 0) {
							editable.delete(start - 1, start);

							int position = ed.getSelectionStart();
							if (position > 0) {
								editable.delete(position - 1, position);
								ed.getSelectionStart();
							}
						}
					}
				} else if (primaryCode == Keyboard.KEYCODE_SHIFT) { // 大小写切换
					// The case change is applied to symbolKeyboard, and that layout is shown
					// whatever layout was showing before.
					changeKey();
					keyboardView.setKeyboard(symbolKeyboard);
				} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 数字键盘切换
					// isnun is toggled, but both branches show symbolKeyboard.
					if (isnun) {
						isnun = false;
                        keyboardView.setKeyboard(symbolKeyboard);
					} else {
						isnun = true;
                        keyboardView.setKeyboard(symbolKeyboard);
					}
				} else if (primaryCode == 57419) {// 左移
					if (start > 0) {
						ed.setSelection(start - 1);
					}
				} else if (primaryCode == 57421) {// 右移
					if (start < ed.length()) {
						ed.setSelection(start + 1);
					}
				}
				else {
					// If the prefix field has text and the cursor is past its start, the whole
					// text is replaced by the one character with no space. If it is empty, " X" is
					// inserted. The field then moves on to the plate number with flag 2.
					if (flag == 1) {//只能输入一个字符
						if (editable != null && editable.length() > 0) {
							if (start > 0) {
								editable.replace(0,editable.length(),Character.toString((char) primaryCode));
							}
						} else{
							editable.insert(start, " " +Character.toString((char) primaryCode));
						}
						etPlateNO.setFocusable(true);
						etPlateNO.requestFocus();
						flag = 2;
						input(etPlateNO,null);
						keyboardView.setKeyboard(plateNoKeyboard);
					}else
						editable.insert(start, " " +Character.toString((char) primaryCode));
				}
			}

			@Override
			public void onText(CharSequence text) {

			}

			@Override
			public void swipeRight() {
			}

			@Override
			public void swipeLeft() {
			}

			@Override
			public void swipeDown() {
			}

			@Override
			public void swipeUp() {
			}

			@Override
			public void onPress(int primaryCode) {
			}

			@Override
			public void onRelease(int primaryCode) {

			}
		};

		/**
		 * 大小写切换
		 */
		private void changeKey() {
			// Only keys on symbolKeyboard are changed, and only those whose label isword accepts.
			// Each such key's label case is flipped, and its first code is shifted by 32, the
			// distance between ASCII lower and upper case letters, for example 'a' 97 and 'A' 65.
			List<Key> keylist = symbolKeyboard.getKeys();
			if (isupper) {// 大写切换小写
				isupper = false;
				for (Key key : keylist) {
					if (key.label != null && isword(key.label.toString())) {
						key.label = key.label.toString().toLowerCase();
						key.codes[0] = key.codes[0] + 32;
					}
				}
			} else {// 小写切换大写
				isupper = true;
				for (Key key : keylist) {
					if (key.label != null && isword(key.label.toString())) {
						key.label = key.label.toString().toUpperCase();
						key.codes[0] = key.codes[0] - 32;
					}
				}
			}
		}

		/**
		 * 软键盘展示
		 */
		public void showKeyboard() {
			int visibility = keyboardView.getVisibility();
			if (visibility == View.INVISIBLE || visibility == View.GONE) {
				keyboardView.setVisibility(View.VISIBLE);
				tv_key.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * 软键盘隐藏
		 */
		public void hideKeyboard() {
			if (keyboardView.getVisibility() == View.VISIBLE) {
				// The keyboard is made INVISIBLE, so it keeps its layout space, while tv_key is
				// made GONE, so it gives its space up.
				keyboardView.setVisibility(View.INVISIBLE);
				tv_key.setVisibility(View.GONE);
			} else {
				tv_key.setVisibility(View.GONE);
			}
		}

		private boolean isword(String str) {
			String wordstr = "abcdefghijklmnopqrstuvwxyz";
			// Any contiguous run of the alphabet matches, such as "a" or "abc"; a label like "ok"
			// does not.
			if (wordstr.indexOf(str.toLowerCase()) > -1) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Callers always append "" before calling, so str is not null here. The result puts a space
	 * before each character: "AB1" becomes " A B 1", which is the spacing the delete key and the
	 * cursor estimate in input expect.
	 */
	private String getSpaceString(String str) {
		if ("".equals(str))
			return "";
		if (str.length() == 0)
			return "";
		char[] ch = str.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ch.length; i++) {
			sb.append(" ");
			sb.append(ch[i]);
		}
		return sb.toString();
	}
}
