/*
 * Lets the user record one spending entry: a total amount, a date, a category picked from a grid,
 * and optional itemized detail rows. The entry is posted to a server, either as a new entry or as
 * an edit of an existing one. onCreate builds the views, then initData picks the mode: a BooksInfo
 * extra sets categoryed to its category plus one and refills the total and detail rows from intent
 * extras, so saving goes to editAccountBook instead of saveAccount. Pressing the save text gathers
 * every detail row into listTitle and listPrice, recomputes the total with getSum, validates, and
 * sends the request. The network callbacks post SUCCESS or FAIL to mHandler, which shows the
 * result and closes the screen on success.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.BookAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.BooksInfo;
import com.cytetro.bean.LogInfo;
import com.cytetro.bean.Tags;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class AccountActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout relativeBack;
	private TextView tvTitle, tvRight;
	private TextView text_add_book, text_title_book;
	private NoScrollGridView mNoScrollGridView;
	private BookAdapter adapter;
	private String strAccount, strDate, strD;
	private AppRequestInfo appRequestInfo;
	private EditText et_account, et_title, et_price;
	private Tags tags;
	private ImageView img_delete, et_delete;
	private LinearLayout mLinearLayout, mLinearLayout_add;
	/**
	 * Selected category as grid position plus one; 0 means no choice, which checkData rejects.
	 */
	private int category = 0;
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Total of the detail prices as computed by getSum; it is reset to 0 when any price fails to
	 * parse.
	 */
	private int sum;

	private String string_et_title, string_et_price, consumeDate,
			categoryAmount, bookId;

	private static final int SHOW_DATAPICK = 0;
	private static final int DATE_DIALOG_ID = 1;// 点击生成时间对话框的常量
	private boolean clickAdd = false;
	private int mLinearId = 0;
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	/**
	 * save is set to 6 before a new entry is sent and edit to 7 before an edit is sent;
	 * onBackPressed reads and resets them.
	 */
	private int save, edit, click = 0;
	/**
	 * Incremented for each row AddView inflates and stored as that row's view tag, so tags start
	 * at 1 and are not reused after a row is deleted.
	 */
	private int tag = 0;
	private BooksInfo info;
	private int categoryed;// 已有账本的类别加1，为0表示新增账本
	/**
	 * Filled only inside editAccountBook, so it stays null until an edit request has been built.
	 */
	private String modifyAmount;
	/**
	 * Rebuilt from the detail rows on each save press; the requests send their toString() form,
	 * such as [a, b].
	 */
	private ArrayList<String> listTitle = new ArrayList<String>();
	private ArrayList<String> listPrice = new ArrayList<String>();
	private ArrayList<String> listPriceEdit, listTitleEdit;
	private ArrayList<String> listView_history2_datailed, listView_history2_amount;
	private int editAmount;
	private BooksInfo booksinfo;

	/**
	 * saveAccount later reads the label back by fixed character positions, so this pattern's
	 * four-digit year and two-digit month and day must stay as they are.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Server-side date format used for consumeDate.
	 */
	private SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Routing the label click through this message resets the picker state to today before the
	 * managed dialog opens.
	 */
	Handler dateandtimeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				setDateTime();
				showDialog(DATE_DIALOG_ID);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData writes into the label, the total
		// field and the row container that initView looks up.
		setContentView(R.layout.activity_account);
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		initView();
		initData();
		setData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		mNoScrollGridView = (NoScrollGridView) findViewById(R.id.mNoScrollGridView);
		text_add_book = (TextView) findViewById(R.id.text_add_book);
		text_title_book = (TextView) findViewById(R.id.text_title_book);
		text_title_book.setOnClickListener(this);
		et_account = (EditText) findViewById(R.id.et_account);
		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout_Emopy);
		mLinearLayout_add = (LinearLayout) findViewById(R.id.mLinearLayout_add);

		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		text_add_book.setOnClickListener(this);
		relativeBack.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		tvTitle.setText("记账");
		tvRight.setText("保存");
	}

	private void initData() {
		Date date = new Date(System.currentTimeMillis());
		consumeDate = formatter2.format(date);

		strD = getIntent().getStringExtra("date");
		info = (BooksInfo) getIntent().getSerializableExtra("BooksInfo");// 不为空表示修改已有账本

		if (strD != null) {
			text_title_book.setText(strD);
		} else {
			text_title_book.setText(formatter.format(date));
		}

		// 修改已存过的账目
		if (info != null) {
			String strBooksTime = getIntent().getStringExtra("BooksTime");
			// Splits on '-' and expects at least three parts, year, month and day, in that order.
			String[] endText = strBooksTime.split("-");
			strD = endText[0] + "年" + endText[1] + "月" + endText[2]+ "日";
			categoryAmount = getIntent().getStringExtra("CategoryAmount");
			bookId = getIntent().getStringExtra("bookId");
			listView_history2_datailed = new ArrayList<String>();
			listView_history2_amount = new ArrayList<String>();
			listView_history2_datailed = getIntent().getStringArrayListExtra("listView_history2_datailed");
			listView_history2_amount = getIntent().getStringArrayListExtra("listView_history2_amount");
			if (listView_history2_datailed != null) {
				// Rows are rebuilt only when the first detail text is non-empty. Each pass
				// inflates one row and then reads it back by index i, which lines up because the
				// container is still empty when the loop starts.
				if (listView_history2_datailed.get(0).length() > 0) {//判断用户是否有输入
					mLinearLayout_add.setVisibility(View.VISIBLE);
					for (int i = 0; i < listView_history2_datailed.size(); i++) {
						AddView();// 调用方法，动态添加子view到LinearLayout中
						View layout = mLinearLayout.getChildAt(i);
						TextView et_title = (TextView) layout.findViewById(R.id.et_title);
						et_title.setText(listView_history2_datailed.get(i));
						TextView et_price = (TextView) layout.findViewById(R.id.et_price);
						// Drops the last two characters: a value of length 5 keeps its first 3,
						// and a value shorter than 2 characters throws
						// StringIndexOutOfBoundsException.
						et_price.setText(listView_history2_amount.get(i).substring(0, listView_history2_amount.get(i).length() - 2));// 去掉末尾两个字符
					}
				}
				et_account.setText(categoryAmount + "");
				// Shifts the stored category by one so that 0 stays free to mean a new entry; any
				// positive result fixes the category and hides the grid.
				categoryed = info.getCategory() + 1;
				if (categoryed > 0) {// 判断用户类别是否为0？
					category = categoryed;// category为0，表示没有选择消费类型
					mNoScrollGridView.setVisibility(View.GONE);
				} else {
					mNoScrollGridView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void setData() {
		adapter = new BookAdapter(this);
		mNoScrollGridView.setAdapter(adapter);
		mNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Tapping the first cell gives category 1, so 0 never collides with a real choice.
				adapter.setSelectedItem(position);
				adapter.notifyDataSetChanged();
				category = position + 1;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.relativeBack:
			clickAdd = false;
			finish();
			break;
		case R.id.text_add_book:// 添加更多账本
			// Entering detail mode clears and disables the total field, since getSum refills it
			// from the rows on save.
			clickAdd = true;
			mLinearLayout_add.setVisibility(View.VISIBLE);
			AddView();// 调用方法，动态添加子view到LinearLayout中
			et_account.setText("");
			et_account.setFocusable(true);
			et_account.setEnabled(false);
			break;
		case R.id.tvRight:
			listTitle.clear();
			listPrice.clear();
			// Collects each row's title and price in display order; getSum then overwrites the
			// total field, so with rows present the typed total is not sent as typed.
			int len = mLinearLayout.getChildCount();
			if (len > 0) {
				for (int i = 0; i < len; i++) {
					View layout = mLinearLayout.getChildAt(i);
					TextView et_title = (TextView) layout.findViewById(R.id.et_title);
					listTitle.add(et_title.getText().toString());
					TextView et_price = (TextView) layout.findViewById(R.id.et_price);
					listPrice.add(et_price.getText().toString());
				}
				getSum(listPrice);
			}
			if (clickAdd) {
				// getData inspects the et_title and et_price fields, which AddView points at the
				// most recently inflated row.
				if (getData()) {// 判断用户是否有输入明细
					if (checkData()) {// 判断用户是否有输入数据（金额必填）
						// categoryed 0 means a new entry; any other value edits the entry named by
						// bookId.
						if (categoryed == 0) {
							save = 6;
							saveAccount();
						} else {
							edit = 7;
							editAccountBook();
						}
					}
				}
			} else {
				if (checkData()) {// 判断用户是否有输入数据（金额必填）
					if (categoryed == 0) {
						save = 6;
						saveAccount();
					} else {
						edit = 7;
						editAccountBook();
					}
				}
			}
			// Reset after every save press whatever the outcome, so a later press without new rows
			// skips the getData check.
			clickAdd = false;
			break;
		case R.id.text_title_book:
			Message m = new Message();
			m.what = SHOW_DATAPICK;
			dateandtimeHandler.sendMessage(m);
			break;
		case R.id.et_account:// 金额显示为明细总和
			et_account.clearComposingText();
			et_account.setText(sum + "");
			break;
		default:
			break;
		}

	}

	/**
	 * Resets the picker state to today, so the dialog opens on the current date rather than on the
	 * last date picked.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR); // 获取当前年份
		mMonth = c.get(Calendar.MONTH);// 获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		updateDateDisplay();
	}

	/**
	 * Updates the label only when the picked date is not after today; a future date leaves the
	 * label unchanged. Calendar months are zero-based, so 1 is added and single digits get a
	 * leading zero: month index 2 and day 5 give 03月05日.
	 */
	private void updateDateDisplay() {
		Calendar c1 = Calendar.getInstance();
		int mYear1 = c1.get(Calendar.YEAR);
		int mMonth1 = c1.get(Calendar.MONTH);
		int mDay1 = c1.get(Calendar.DAY_OF_MONTH);
		if(mYear<mYear1){
			text_title_book.setText(new StringBuilder().append(mYear).append("年").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("月").append((mDay < 10) ? "0" + mDay : mDay).append("日"));
		}else if(mYear==mYear1&&mMonth<mMonth1){
			text_title_book.setText(new StringBuilder().append(mYear).append("年").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("月").append((mDay < 10) ? "0" + mDay : mDay).append("日"));
		}else if(mYear==mYear1&&mMonth==mMonth1&&mDay<=mDay1){
			text_title_book.setText(new StringBuilder().append(mYear).append("年").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("月").append((mDay < 10) ? "0" + mDay : mDay).append("日"));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		}
		return null;
	}

	/**
	 * Needed because the cached dialog would otherwise reopen on the date it showed last time.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	/**
	 * Every message first dismisses the progress dialog. When logging is on, SUCCESS also records
	 * a log entry and stores the date label and total in preferences before the toast and finish.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			DialogUtil.cancelProgressDialog();
			switch (msg.what) {
			case SUCCESS:
				if (appRequestInfo.isLogFlat()){
					//添加日志	
					LogInfo loginfo = new LogInfo();
					loginfo.setBusId("3.2");
					loginfo.setBusName("保存记账");
					LogTool.AddLog(appRequestInfo, loginfo, AccountActivity.this);
					String timestr = text_title_book.getText().toString().trim();
					PreferenceUtils.setPrefString(AccountActivity.this, "timestr",timestr);
					PreferenceUtils.setPrefString(AccountActivity.this, "moun",et_account.getText().toString());
				}
				MobclickAgent.onEvent(getBaseContext(), "Car_bottomID");
				Toast.makeText(AccountActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case FAIL:
				Toast.makeText(AccountActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * 
	 * @Description 保存账本
	 */
	private void saveAccount() {
		showProgress();
		RequestParams params = new RequestParams();
		// The total, date and detail lists below are all read from the screen at send time.
		params.add("user_id", "" + AppRequestInfo.userInfo.getId() + "");
		if (category != 0) {// 如果为0，则表示没有选择消费类型
			params.add("category", category + "");
		}
		params.add("amount", et_account.getEditableText().toString().trim());// 消费总数:String
		String strTime = text_title_book.getText().toString().trim();// 账本时间
		// Characters 0-3 give the year, 5-6 the month and 8-9 the day, which matches formatter
		// with its one-character separators. The Date constructor takes the year minus 1900 and a
		// zero-based month, hence the two offsets.
		int yearstart = Integer.parseInt(strTime.substring(0, 4));
		int monthstart = Integer.parseInt(strTime.substring(5, 7));
		int daystart = Integer.parseInt(strTime.substring(8, 10));
		Date date = new Date(yearstart - 1900, monthstart - 1, daystart);
		params.add("consumeDate", formatter2.format(date));// 消费日期
		params.add("priceDetail", listPrice.toString());// 明细的金额
		params.add("categoryName", listTitle.toString());// 具体内容
		HttpUtils.post("http://203.0.113.10:9001/si//user/addAccountBookDetail", params,	new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode,Header[] headers,Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,errorResponse);
						// A failure reported with status 200 posts nothing and only hides the
						// progress dialog.
						if (statusCode != 200) {
							mHandler.sendEmptyMessage(FAIL);
							Toast.makeText(AccountActivity.this,"ExceptionCode==" + statusCode, Toast.LENGTH_SHORT).show();
						}
						hideProgress();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							hideProgress();
							int count = response.optInt("code");
							// Only code 0 posts SUCCESS; any other code hides the progress dialog
							// and leaves the screen open without a message.
							switch (count) {
							case 0:// 存储成功
								mHandler.sendEmptyMessage(SUCCESS);
								finish();
								break;
							default:
								break;
							}
						}
					}
				});
	}

	/*
	 * 修改账目详情 bookId 账目ID
	 * amount 总金额 detailAmount 明细集合 categoryName 明细类型集合
	 */

	private void editAccountBook() {
		RequestParams params = new RequestParams();
		params.add("bookId", bookId);
		modifyAmount = et_account.getEditableText().toString().trim();
		// Unchanged total text resends the original categoryAmount. Changed text sends sum, the
		// detail total from the last getSum, rather than the typed value: editing 50 to 60 with no
		// rows sends the current sum.
		if (categoryAmount.equals(modifyAmount)) {
			params.add("amount", categoryAmount);
		} else {
			if (modifyAmount == null) {
				params.add("amount", categoryAmount);
			} else {
				params.add("amount", sum + "");
			}
		}
		// Each edit request resends the full detail lists gathered on the last save press.
		params.add("detailAmount", listPrice.toString());
		params.add("categoryName", listTitle.toString());
		HttpUtils.post("http://203.0.113.10:9001/si//user/modifyAccountBookDetail", params,	new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode,Header[] headers,Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,errorResponse);
						if (statusCode != 200) {
							mHandler.sendEmptyMessage(FAIL);
							Toast.makeText(AccountActivity.this,"ExceptionCode==" + statusCode, Toast.LENGTH_SHORT).show();
						}
						hideProgress();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (statusCode == 200) {
							hideProgress();
							int count = response.optInt("code");
							switch (count) {
							case 0:// 修改成功
								mHandler.sendEmptyMessage(SUCCESS);
								break;
							default:
								break;
							}
						}
					}
				});
	}

	@SuppressLint("ShowToast")
	private boolean checkData() {
		strAccount = et_account.getText().toString();
		strDate = text_title_book.getText().toString();

		if (TextUtils.isEmpty(strAccount)) {
			Toast.makeText(AccountActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The total must be a whole number that parses as a long; a decimal is refused as no amount,
		// and negative values are rejected.
		try {
			if(Long.parseLong(strAccount)<0){
				Toast.makeText(AccountActivity.this, "请输入大于0的金额", Toast.LENGTH_SHORT).show();
				return false;
			}
		} catch (NumberFormatException e) {
			Toast.makeText(AccountActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(strDate)) {
			Toast.makeText(AccountActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (category <= 0) {
			Toast.makeText(AccountActivity.this, "请选择消费类型", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private boolean getData() {
		// Only the newest row is checked; earlier rows may still be empty.
		String title = et_title.getText().toString().trim();
		String price = et_price.getText().toString().trim();

		if (TextUtils.isEmpty(title)) {
			showToast("请输入账本明细");
			return false;
		}
		if (TextUtils.isEmpty(price)) {
			showToast("请输入明细金额");
			return false;
		}
		return true;
	}

	/**
	 * @Description 取得明细的总金额，添加账本明细
	 */
	private void getSum(ArrayList<String> list) {
		// Starts from zero each call, so the total always reflects only the rows collected on this
		// save press.
		sum = 0;
		for (int i = 0; i < list.size(); i++) {
			String str = list.get(i);
			// Every price must parse as an int; an empty or decimal value clears the total field
			// so the input checks stop the save. Example: "12" and "30" give 42, which overwrites
			// the total field.
			try {
				sum = sum + Integer.parseInt(str);
			} catch (NumberFormatException e) {
				sum = 0;
				et_account.setText("");
				return;
			}
		}
		et_account.setText(sum + "");
	}

	/**
	 * @Description 动态添加子view到LinearLayout中
	 */
	private void AddView() {
		// 实例化布局对象
		View layout = LayoutInflater.from(context).inflate(R.layout.item_edit,null);
		// 实例化布局对象中的控件
		et_title = (EditText) layout.findViewById(R.id.et_title);
		et_price = (EditText) layout.findViewById(R.id.et_price);
		img_delete = (ImageView) layout.findViewById(R.id.img_delete);
		tag++;
		layout.setTag(tag);
		img_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any deletion clears and disables the total, since the set of rows has changed.
				et_account.setText("");
				et_account.setFocusable(true);
				et_account.setEnabled(false);
				try {
					// Climbs three parents from the delete icon to reach the row root, which
					// depends on the nesting in item_edit. Removing the last row re-enables the
					// total field and leaves detail mode.
					View mView = (View) v.getParent().getParent().getParent();
					mLinearLayout.removeView(mView);
					if (mLinearLayout.getChildCount() == 0) {
						et_account.setFocusable(true);
						et_account.setEnabled(true);
						mLinearLayout_add.setVisibility(View.GONE);
						clickAdd = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The row must be in mLinearLayout before the save press, because that press finds rows
		// only through the container's children.
		mLinearLayout.addView(layout);
		et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	// 设置返回键
	@Override
	public void onBackPressed() {
		// New entries close at once. In edit mode the screen closes directly only when the last
		// total sent matches categoryAmount; otherwise it asks whether to save.
		if (categoryed == 0) {
			save = 6;
		} else {
			edit = 7;
		}
		if (save == 6) {
			save = 0;
			finish();
		}
		if (edit == 7) {
			// Until editAccountBook has run, modifyAmount is null, so equals returns false and the
			// dialog appears.
			if (!categoryAmount.equals(modifyAmount)) {
				new AlertDialog.Builder(AccountActivity.this).setMessage("你已修改了内容，是否保存")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Recomputes sum from the last collected prices when rows were
								// added, so editAccountBook sends a current total.
								if (clickAdd) {
									getSum(listPrice);
								}
								editAccountBook();
							}
						})
						.setNegativeButton("返回",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Clearing edit before finish leaves no edit pending for a later
								// back press.
								edit = 0;
								finish();
							}
						}).show();
			} else {
				edit = 0;
				finish();
			}
		} else {
			edit = 0;
			finish();
		}
	}
}
