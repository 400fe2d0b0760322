/*
 * Shows the entries of one account book for a period as a swipeable list, where each row gives an
 * amount, an expandable sublist of detail lines, and a footer holding their total. The launching
 * Intent supplies the book, time and period type, and every onResume posts them to the server. The
 * reply is split into four parallel lists (amounts, book ids, detail names, detail amounts) that
 * share one index per row. The inner adapter holds those same list objects, so refilling them and
 * calling notifyDataSetChanged redraws rows without rebuilding it. Tapping a row or a detail line
 * opens AccountActivity with that row's data; deleting removes a row locally, posts the delete on
 * a worker thread and reloads through a main-thread Handler.
 */
package com.cytetro.godcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.HistoryAdapter2;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.BooksInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MyListView;
import com.cytetro.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity implements OnClickListener,OnItemClickListener,OnItemLongClickListener {
	private RelativeLayout relativeBack;
	private TextView tvTitle;
	private TextView tvRight;
	private SwipeListView mListView;// 明细展示
	private TextView history_count;
	private TextView text_count;
	private HistoryAdapter adapter;
	private JSONArray list;
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	private static final int DEL_SUCCESS=3;
	private static final int DEL_FAIL=4;
	private BooksInfo booksInfo;
	private AppRequestInfo appRequestInfo;
	/**
	 * data and bookId are parallel: index i holds the trimmed amount string and the id of row i,
	 * while listView_detailed and listView_amount hold that row's detail names and detail amounts
	 * at the same index.
	 */
	private List<String> data = new ArrayList<String>();
	private List<String> bookId = new ArrayList<String>();
	private String categoryAmount, bookid, booksTime, mount, totalType;
	private ArrayList<String> list_amount;
	private ArrayList<String> list_detailed;
	/**
	 * Running total of the row amounts, rebuilt from zero on each load and copied into mount for
	 * the footer.
	 */
	private int countPrice = 0;
	private List<ArrayList> listView_detailed = new ArrayList<ArrayList>();
	private List<ArrayList> listView_amount = new ArrayList<ArrayList>();
	private CarInfo carInfo;
	private LinearLayout linear;
	private TextView tvCount;
	/**
	 * Set to false after the first setData so the total footer is inflated and added only once;
	 * later loads only update tvCount.
	 */
	private boolean frist=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		// The Application instance is the shared AppRequestInfo, which supplies the default car
		// here and the token later.
		appRequestInfo = (AppRequestInfo) getApplicationContext();
		carInfo = appRequestInfo.getDefCar();
		// initData must run before the first load because getListAccount reads booksInfo,
		// booksTime and totalType.
		initData();
		initView();
	}
    @Override
	protected void onResume() {
    	super.onResume();
         // Reloading here fetches the list on first show and again whenever the user returns, for
         // example from AccountActivity; the activity's delete handler also calls onResume to
         // reload.
         getListAccount();
	}

	private void initData() {
		Intent intent = getIntent();
		// The BooksInfo extra is required, because mount is read from it at once and its category
		// is read on every load.
		booksInfo = (BooksInfo) intent.getSerializableExtra("BooksInfo");
		booksTime = intent.getStringExtra("BooksTime");
		totalType = intent.getStringExtra("Total");
		// Starting value of the total; it is replaced by the sum of the server rows after each
		// successful load.
		mount = String.valueOf(booksInfo.getAmount());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	private void initView() {
		//头部控件
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		mListView = (SwipeListView) findViewById(R.id.mListView);
		mListView.setItemsCanFocus(true);
		tvRight.setVisibility(View.GONE);
		//设置点击事件
		relativeBack.setOnClickListener(this);
	}

	private void getListAccount() {
		// All four parallel lists are emptied before the request so repeated loads start over
		// instead of appending, and notifying the adapter keeps it from drawing rows from the old
		// contents while the request is pending.
		listView_detailed.clear();
		listView_amount.clear();
		data.clear();
		bookId.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		RequestParams params = new RequestParams();
		params.add("user_id", AppRequestInfo.userInfo.getId() + "");
		// The server category is the book's category plus one, so category 0 is sent as 1.
		params.add("category", (booksInfo.getCategory() + 1) + "");
		params.add("consume_time", booksTime);
		//判断账本是月账本还是总账本
		if (totalType.equals("month")) {
			// State 1 is sent for a monthly book and 0 otherwise; the Total extra must be present,
			// since equals is called on it.
			params.add("state", "1");
		} else {
			params.add("state", "0");
		}

		HttpUtils.post("http://192.168.10.122:9001/si//user/findAllAccountTotalDetail", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject Data) {
				super.onSuccess(statusCode, headers, Data);
				// Only HTTP 200 with a body code of 0 is treated as data, and any other reply
				// leaves the lists empty from the clear above.
				if (statusCode == 200) {
					if (Data.optInt("code") == 0) {
						try {
							// The data array alternates: an even index holds [bookId, amount] for
							// a row, and the next odd index holds that row's detail pairs [name,
							// amount]. With four elements, rows 0 and 1 come from indexes 0 and 2,
							// and their details come from 1 and 3.
							JSONArray array = Data.optJSONArray("data");
							if (array != null) {
								JSONArray json = new JSONArray();
								JSONObject object = new JSONObject();
								// Reset because the same activity reloads on every onResume.
								countPrice = 0;
								for (int i = 0; i < array.length(); i++) {
									json.length();
									// 如果i是偶数,就是金额
									if (i % 2 == 0) {
										json = array.getJSONArray(i);
										// The last two characters of the amount are cut off before
										// it is stored and summed, so an amount printed as 350.0
										// becomes 350. If what remains is not a whole number,
										// Integer.valueOf throws, the catch below skips setData,
										// and the lists keep what was added so far.
										String string = String.valueOf(json.get(1));
										data.add(string.substring(0, string.length() - 2));
										String strBookId = String.valueOf(json.get(0));
										bookId.add(strBookId);
										// 计算总额
										countPrice = countPrice + Integer.valueOf(string.substring(0, string.length() - 2));
									} else {
										json = array.getJSONArray(i);
										// Each row needs fresh lists because the outer lists keep
										// references; reusing one list would make every row show
										// the last row's details.
										list = new JSONArray();
										list_detailed = new ArrayList<String>();
										list_amount = new ArrayList<String>();
										for (int j = 0; j < json.length(); j++) {
											list = json.getJSONArray(j);
											list_detailed.add(list.get(0).toString());
											list_amount.add(list.get(1).toString());
										}
										listView_detailed.add(list_detailed);
										listView_amount.add(list_amount);
									}
								}
								// mount now holds the sum shown in the footer; for example, rows
								// of 350 and 120 give 470.
								mount = countPrice + "";
								setData();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
		});
	}

	private void setData() {
			// The adapter is built once and kept. It holds references to the same four lists, so
			// later loads only need notifyDataSetChanged, while values passed by value, such as
			// mount, keep their first-load contents inside the adapter.
			if (adapter == null) {
				 adapter = new HistoryAdapter(mListView.getRightViewWidth(),HistoryActivity.this,data, listView_detailed,
						listView_amount, bookId, booksInfo,booksTime,mount,appRequestInfo.getToken());
			}
		mListView.setAdapter(adapter);// 给listView 设置适配器
		adapter.notifyDataSetChanged();// 刷新listView
		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		// The list is forced to the display height less 30 pixels.
		int height = getWindowManager().getDefaultDisplay().getHeight() - 30;
		params.height = height;
		mListView.setLayoutParams(params);
		if (frist) {
			frist=false;
		LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view= inflater.inflate(R.layout.history_count_item, null);
		mListView.addFooterView(view,null,true);
		mListView.setFooterDividersEnabled(false);
		tvCount = (TextView) view.findViewById(R.id.tv_count);
		}
		// Runs on every load, so the footer shows the latest total even though it was added
		// earlier.
		tvCount.setText(mount);
	}
	/**
	 * 设置listv高度
	 * 
	 * @param listView
	 *  
	 */
	public  void setListViewHeight(ListView listView) {
		// The cast expects a HistoryAdapter2. The height is set to the summed measured rows plus
		// the dividers between them so every row fits; for example, three rows of 40 px with a
		// divider of 2 give 120 + 2*2 = 124.
		HistoryAdapter2 listAdapter = (HistoryAdapter2) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes unspecified specs for both sizes, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+listView.getDividerHeight()*(listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeBack:
			onBackPressed();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	
		//设置条目点击时的背景颜色为灰色
	adapter.setSelectItem(position);
		// The row is marked for a one-time grey highlight, then AccountActivity receives the row's
		// amount, id and detail lists, all read at the same position in the parallel lists.
		Intent intent = new Intent(context, AccountActivity.class);
		categoryAmount = data.get(position);
		bookid = bookId.get(position);
		intent.putExtra("BooksInfo", booksInfo);
		intent.putExtra("BooksTime", booksTime);
		intent.putExtra("CategoryAmount", categoryAmount);
		intent.putExtra("bookId", bookid);
		intent.putStringArrayListExtra("listView_history2_datailed", listView_detailed.get(position));
		intent.putStringArrayListExtra("listView_history2_amount", listView_amount.get(position));
		startActivity(intent);
		// Both notifications make the list redraw, so the grey highlight is drawn once and then
		// cleared.
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The id is read on the main thread before the worker starts, and the blocking request and
		// JSON parsing run off the main thread.
		final String b_id = bookId.get(position);
		DialogUtil.showProgressDialog(HistoryActivity.this, "正在删除");
		new Thread(new Runnable() {
			
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("token",appRequestInfo.getToken()));
				params.add(new BasicNameValuePair("id",""+b_id));
				try {
					// Any code other than 0, or any exception from the request or the parsing, is
					// reported as DEL_FAIL.
					String result = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/deleteAccountBook", params);
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if (code==0) {
						mHandler.sendEmptyMessage(DEL_SUCCESS);
						DialogUtil.cancelProgressDialog();
					}else {
						mHandler.sendEmptyMessage(DEL_FAIL);
						DialogUtil.cancelProgressDialog();
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(DEL_FAIL);
					DialogUtil.cancelProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
		return true;
		
	}
	/**
	 * Created on the main thread during construction, so messages sent from the worker threads are
	 * handled on the main thread, where the Toast and the reload can touch views. SUCCESS and FAIL
	 * are accepted but do nothing.
	 */
	private Handler mHandler=new Handler(new Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				break;
			case FAIL:
				break;
			case DEL_SUCCESS:
				Toast.makeText(HistoryActivity.this, "删除成功",Toast.LENGTH_SHORT).show();
				 // Calling onResume directly reruns getListAccount, so the list is shown without
				 // the deleted row.
				 onResume();
				break;
			case DEL_FAIL:
                DialogUtil.cancelProgressDialog();
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	
	/**
	 * Adapter for the outer list: each row shows one amount from data, the period, a swipe delete
	 * area and an arrow that expands a nested list of that row's details. Its list fields point at
	 * the activity's own lists, so removals here also change the activity's data.
	 */
	class HistoryAdapter extends BaseAdapter {
		private AppRequestInfo appRequestInfo;
		private Context context;
		private boolean isCheck = false;
		/**
		 * Position to draw grey once; getView resets it to -1 after use, so only the next draw of
		 * that row is highlighted.
		 */
		private int selectItem = -1;
		private int mRightWidth = 0;
		private ArrayList<String> list = new ArrayList<String>();
		private List<String> bookId2;
		private List<String> data;
		private List<ArrayList> listView_detailed;
		private List<ArrayList> listView_amount;
		private List<String> bookId;
		private JSONArray temp;
		private LayoutInflater layoutInflater;
		private ArrayList listView_history2_datailed;
		private ArrayList listView_history2_amount;
		private String mount;
		private BooksInfo booksInfo;
		private String token;
		private String booksTime;
		public HistoryAdapter(int width,HistoryActivity context, List<String> data, List<ArrayList> listView_detailed,
				List<ArrayList> listView_amount, List<String> bookId,BooksInfo booksInfo,String booksTime,String mount,String token) {
			appRequestInfo=(AppRequestInfo) context.getApplicationContext();
			this.context = context;
			this.data = data;
			this.listView_detailed = listView_detailed;
			this.listView_amount = listView_amount;
			this.bookId = bookId;
			this.booksInfo=booksInfo;
			this.booksTime=booksTime;
			this.mount=mount;
			this.mRightWidth=width;
			this.token=token;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			
			return data == null ? 0 : data.size();
		}
		
		public long getItemId(int position) {
			return position;
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		public void setSelectItem(int selectItem) {
				this.selectItem = selectItem;		
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// View holder pattern: the child views are looked up only when a row is inflated and
			// are reused afterwards through the tag.
			if (convertView == null) {
				vh = new ViewHolder();
				layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.item_history, null);
				vh.text_price = (TextView) convertView.findViewById(R.id.text_price);
				vh.text_time = (TextView) convertView.findViewById(R.id.text_time);
				vh.mListView = (MyListView) convertView.findViewById(R.id.mListView);
				vh.text_image = (ImageView) convertView.findViewById(R.id.text_image);
				vh.list_delete = (RelativeLayout) convertView.findViewById(R.id.relativeRight);
				vh.mRelativeLayout_hisory=(RelativeLayout) convertView.findViewById(R.id.relativeLeft);
				// The period text is the same for every row, so it is set only when the row is
				// inflated.
				vh.text_time.setText(booksTime);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Both halves are reset on every bind because the delete click hides them; without
			// this, a recycled row could stay hidden. The delete area is fixed at 100 pixels wide.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			vh.mRelativeLayout_hisory.setLayoutParams(params);
			LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(100,LinearLayout.LayoutParams.MATCH_PARENT);
			vh.list_delete.setLayoutParams(params2);
			vh.mRelativeLayout_hisory.setVisibility(View.VISIBLE);
			vh.list_delete.setVisibility(View.VISIBLE);
			  // Any other row is painted white, which also clears grey left on a recycled view.
			  if(position==selectItem){
				  vh.mRelativeLayout_hisory.setBackgroundColor(Color.parseColor("#e6e6e6"));
				  selectItem=-1;
			    }else
			    {  vh.mRelativeLayout_hisory.setBackgroundColor(Color.parseColor("#ffffff"));
			    }
			vh.list_delete.setOnClickListener(new OnClickListener() {
				
				private String id;
				{
					// The id is captured when the listener is built, so the click deletes the book
					// shown at bind time.
					id = bookId.get(position);
				}
				@Override
				public void onClick(View v) {
					// delData changes the lists at once, and hiding both halves makes the row
					// disappear before the list redraws.
					delData(id,position);
					vh.mRelativeLayout_hisory.setVisibility(View.GONE);
					vh.list_delete.setVisibility(View.GONE);
				}
			});
			list = listView_amount.get(position);
			// The expand arrow is hidden when the row has no details or when the first detail
			// amount is empty.
			if (list.size() == 0 || list.get(0).length() == 0) {
				vh.text_image.setVisibility(View.GONE);
			} else {
				vh.text_image.setVisibility(View.VISIBLE);
			}
			vh.text_price.setText("" + data.get(position));
			if (list.size() > 0) {
				// Each tap flips the holder's isCheck, showing either the up arrow with the nested
				// list or the down arrow with it hidden. The nested adapter is rebuilt from this
				// row's lists on every tap, and the height is set last, with dividers at 0, so it
				// matches the summed row heights.
				vh.text_image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (vh.isCheck) {
							vh.text_image.setImageResource(R.mipmap.icon_down);
							vh.mListView.setVisibility(View.GONE);
							vh.isCheck = false;
						} else {
							vh.text_image.setImageResource(R.mipmap.icon_up);
							vh.mListView.setVisibility(View.VISIBLE);
							vh.isCheck = true;
						}
						listView_history2_datailed = listView_detailed.get(position);
						listView_history2_amount = listView_amount.get(position);
						HistoryAdapter2 adapter2 = new HistoryAdapter2(context, listView_history2_datailed,
								listView_history2_amount);
						vh.mListView.setAdapter(adapter2);
						vh.mListView.setDividerHeight(0);
						adapter2.notifyDataSetChanged();
						setListViewHeight(vh.mListView);
					}
				});
			}
			// Tapping a detail line greys the nested list and opens AccountActivity with the whole
			// row's data, using the same extras as tapping the row.
			vh.mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
					vh.mListView.setBackgroundColor(Color.parseColor("#e6e6e6"));
					listView_history2_datailed = listView_detailed.get(position);
					listView_history2_amount = listView_amount.get(position);
					Intent intent = new Intent(context, AccountActivity.class);
					intent.putExtra("BooksInfo", booksInfo);
					intent.putExtra("BooksTime", booksTime);
					intent.putExtra("CategoryAmount", data.get(position));
					intent.putExtra("bookId", bookId.get(position));
					intent.putStringArrayListExtra("listView_history2_datailed", listView_history2_datailed);
					intent.putStringArrayListExtra("listView_history2_amount", listView_history2_amount);
					context.startActivity(intent);
				}
			});
			vh.mRelativeLayout_hisory.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listView_history2_datailed = listView_detailed.get(position);
					listView_history2_amount = listView_amount.get(position);
					Intent intent = new Intent(context, AccountActivity.class);
					intent.putExtra("BooksInfo", booksInfo);
					intent.putExtra("BooksTime", booksTime);
					intent.putExtra("CategoryAmount", data.get(position));
					intent.putExtra("bookId", bookId.get(position));
					intent.putStringArrayListExtra("listView_history2_datailed", listView_history2_datailed);
					intent.putStringArrayListExtra("listView_history2_amount", listView_history2_amount);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
		class ViewHolder {
			TextView text_price;
			ImageView text_image;
			TextView text_time;
			MyListView mListView;
			RelativeLayout list_delete;
			TextView item_delete;
			RelativeLayout mRelativeLayout_hisory;
			boolean isCheck;
			
		}
		
		/**
		 * These message codes mirror the activity's constants, and this adapter sends only
		 * DEL_SUCCESS and DEL_FAIL to its own Handler.
		 */
		private static final int SUCCESS = 1;
		private static final int FAIL = 2;
		private static final int DEL_SUCCESS=3;
		private static final int DEL_FAIL=4;
		protected void delData(final String b_id,int position) {
			DialogUtil.showProgressDialog(context, "正在删除");
			// The row is removed from all four lists at the same index before the request, which
			// keeps them aligned; the server result does not restore them directly, since both
			// outcomes reload.
			data.remove(position);	
			bookId.remove(position);
			listView_detailed.remove(position);
			listView_amount.remove(position);
			notifyDataSetChanged();
			new Thread(new Runnable() {
				public void run() {
					
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("token",token));
					params.add(new BasicNameValuePair("id",""+b_id));
					try {
						String result = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/deleteAccountBook", params);
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						if (code==0) {
							mHandler.sendEmptyMessage(DEL_SUCCESS);
							DialogUtil.cancelProgressDialog();
						}else {
							mHandler.sendEmptyMessage(DEL_FAIL);
							DialogUtil.cancelProgressDialog();
						}
					} catch (Exception e) {
						mHandler.sendEmptyMessage(DEL_FAIL);
						DialogUtil.cancelProgressDialog();
						e.printStackTrace();
					}
				}
			}).start();
		}
		/**
		 * Both outcomes call the activity's getListAccount, so after a failed delete the list is
		 * fetched again and the removed row reappears if the server still has it.
		 */
		private Handler mHandler=new Handler(new Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCESS:
					break;
				case FAIL:
					break;
				case DEL_SUCCESS:
					Toast.makeText(context, "删除成功",Toast.LENGTH_SHORT).show();
					getListAccount();
					break;
				case DEL_FAIL:
					DialogUtil.cancelProgressDialog();
					getListAccount();
					break;
				default:
					break;
				}
				return false;
			}
		});
		/**
		 * 设置listv高度
		 * 
		 * @param listView
		 *  
		 */
		public  void setListViewHeight(ListView listView) {
			// Same measurement as the activity's method, applied here to the expanded nested list.
			HistoryAdapter2 listAdapter = (HistoryAdapter2) listView.getAdapter();
			if (listAdapter == null) {
				return;
			}
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight+listView.getDividerHeight()*(listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}

	}

	
}
