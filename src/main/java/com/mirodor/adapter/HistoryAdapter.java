/*
 * Builds the rows of a budget history list. Each row shows an amount from data, a time label, an
 * expand arrow that opens a nested HistoryAdapter2 list, and a right-hand delete panel. Four
 * parallel lists (data, bookId, listView_detailed and listView_amount) are read at the same row
 * position, so every add or remove must touch all four together, as delData and its restore step
 * do. A delete removes the row from the lists at once, makes the server call on a worker thread,
 * and uses mHandler to report the result and put the row back if the call fails. Tapping a row or
 * a nested entry opens AccountActivity with that row's values as extras.
 */
package com.mirodor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.BooksInfo;
import com.cytetro.godcar.AccountActivity;
import com.cytetro.godcar.HistoryActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 预算
 */
@SuppressLint("InflateParams")
public class HistoryAdapter extends BaseAdapter {
	/**
	 * SUCCESS and FAIL are codes that mHandler accepts but takes no action on; the delete path
	 * sends DEL_SUCCESS and DEL_FAIL instead.
	 */
	private final static int SUCCESS = 1;
	private final static int FAIL = 2;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Amount text for each row. Its size is the row count, and bookId, listView_detailed and
	 * listView_amount must each hold one entry per element at the same index.
	 */
	private List<String> data;
	private boolean isCheck = false;
	private BooksInfo booksInfo;
	private String booksTime;
	private String mount, token;
	/**
	 * For each row, the entries shown in that row's nested list; HistoryAdapter2 receives the
	 * row's element as its detailed list.
	 */
	private List<ArrayList> listView_detailed;
	/**
	 * For each row, the amounts for the nested list. An empty list, or an empty first element,
	 * hides that row's expand arrow.
	 */
	private List<ArrayList> listView_amount;
	/**
	 * Holds the listView_amount element last read in getView. It is reassigned on every bind, so
	 * it only reflects the most recently bound row.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Set from the tapped row just before AccountActivity is started or the nested list is filled.
	 */
	private ArrayList listView_history2_datailed;
	private ArrayList listView_history2_amount;
	private List<String> bookId;
	private List<String> bookId2;
	private JSONArray temp;
	/**
	 * Position to highlight on the next bind, or -1 for none; getView clears it after one use.
	 */
	private int selectItem = -1;
	private AppRequestInfo appRequestInfo;
	private int mRightWidth = 0;

	/**
	 * The caller's lists are kept by reference, so the removals and re-inserts in delData change
	 * the caller's lists as well.
	 */
	public HistoryAdapter(int width, HistoryActivity ctx,
			List<String> data,
			List<ArrayList> listView_detailed,
			List<ArrayList> listView_amount, List<String> bookId,
			BooksInfo booksInfo, String booksTime, String mount, String token) {
		// The application object must be an AppRequestInfo. The single-argument delData reads the
		// token from it.
		this.appRequestInfo = (AppRequestInfo) ctx.getApplicationContext();
		this.context = ctx;
		this.data = data;
		this.listView_detailed = listView_detailed;
		this.listView_amount = listView_amount;
		this.bookId = bookId;
		this.booksInfo = booksInfo;
		this.booksTime = booksTime;
		this.mount = mount;
		this.mRightWidth = width;
		this.token = token;
		Log.v("ae86", "mRightWidth==" + mRightWidth);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// When data is null the list is treated as empty instead of throwing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater
					.inflate(R.layout.item_history, null);
			vh.text_price = (TextView) convertView.findViewById(R.id.text_price);
			vh.text_time = (TextView) convertView.findViewById(R.id.text_time);
			vh.mListView = (MyListView) convertView.findViewById(R.id.mListView);
			vh.text_image = (ImageView) convertView.findViewById(R.id.text_image);

			vh.list_delete = (RelativeLayout) convertView.findViewById(R.id.relativeRight);
			vh.mRelativeLayout_hisory = (RelativeLayout) convertView.findViewById(R.id.relativeLeft);
			// Every row gets the same booksTime, so it is set only when the view is first built.
			vh.text_time.setText(booksTime);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// 设置内容宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// The content half fills the row. The delete panel gets a fixed width of 100 px.
		vh.mRelativeLayout_hisory.setLayoutParams(params);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100,
				LinearLayout.LayoutParams.MATCH_PARENT);
		vh.list_delete.setLayoutParams(params1);
		// Both halves are made visible again because a delete tap hides them and the view may be
		// recycled for another row.
		vh.mRelativeLayout_hisory.setVisibility(View.VISIBLE);
		vh.list_delete.setVisibility(View.VISIBLE);

		// The highlight lasts for one bind. After painting the row grey the field resets to -1, so
		// the next bind of this position draws it white.
		if (position == selectItem) {
			vh.mRelativeLayout_hisory.setBackgroundColor(Color.parseColor("#e6e6e6"));
			selectItem = -1;
		} else {
			vh.mRelativeLayout_hisory.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		vh.list_delete.setOnClickListener(new View.OnClickListener() {
			// The id is read when the listener is created at bind time, so it matches the row
			// shown when the view was bound.
			final String id = bookId.get(position);

			@Override
			public void onClick(View v) {
				// delData removes the row from the lists. Hiding both halves clears the view
				// before the refresh rebinds it.
				delData(id,position);
				vh.mRelativeLayout_hisory.setVisibility(View.GONE);
				vh.list_delete.setVisibility(View.GONE);
			}
		});

		// The arrow shows only when the row has amounts and the first one is non-empty. For
		// example, [] and [""] hide it, while ["12"] shows it.
		list = listView_amount.get(position);
		if (list.size() == 0 || list.get(0).length() == 0) {
			vh.text_image.setVisibility(View.GONE);
		} else {
			vh.text_image.setVisibility(View.VISIBLE);
		}
		vh.text_price.setText("" + data.get(position));
		if (list.size() > 0) {
			vh.text_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Open or closed state is kept in the ViewHolder and flipped on each tap,
					// switching the arrow icon and the nested list's visibility together.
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
					// A new HistoryAdapter2 is built from this row's lists on every tap. The
					// nested list's height is then set to the sum of its rows, so every entry
					// shows at full height inside the outer row.
					HistoryAdapter2 mListViewAdapter = new HistoryAdapter2(
							context, listView_history2_datailed,
							listView_history2_amount);
					vh.mListView.setAdapter(mListViewAdapter);
					vh.mListView.setDividerHeight(0);
					mListViewAdapter.notifyDataSetChanged();
					setListViewHeight(vh.mListView);
				}
			});
		}

		// Tapping any nested entry opens the same screen as tapping the row. position1 is ignored,
		// so the extras always describe the outer row.
		vh.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position1, long id) {
				vh.mListView.setBackgroundColor(Color.parseColor("#e6e6e6"));
				listView_history2_datailed = listView_detailed.get(position);
				listView_history2_amount = listView_amount.get(position);
				// 消费历史
				Intent intent = new Intent(context, AccountActivity.class);
				intent.putExtra("BooksInfo", booksInfo);
				intent.putExtra("BooksTime", booksTime);
				intent.putExtra("CategoryAmount", data.get(position));
				intent.putExtra("bookId", bookId.get(position));
				// putStringArrayListExtra expects ArrayList<String>, so these raw lists must hold
				// strings.
				intent.putStringArrayListExtra("listView_history2_datailed",
						listView_history2_datailed);
				intent.putStringArrayListExtra("listView_history2_amount",
						listView_history2_amount);
				context.startActivity(intent);
			}
		});

		vh.mRelativeLayout_hisory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listView_history2_datailed = listView_detailed.get(position);
				listView_history2_amount = listView_amount.get(position);
				// 消费历史
				Intent intent = new Intent(context, AccountActivity.class);
				intent.putExtra("BooksInfo", booksInfo);
				intent.putExtra("BooksTime", booksTime);
				intent.putExtra("CategoryAmount", data.get(position));
				intent.putExtra("bookId", bookId.get(position));
				intent.putStringArrayListExtra("listView_history2_datailed",
						listView_history2_datailed);
				intent.putStringArrayListExtra("listView_history2_amount",
						listView_history2_amount);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Optimistic delete. The row is removed from all four lists and the view refreshed before the
	 * request, and each removed value is kept so restore can reinsert it. On a non-zero code, or
	 * any exception such as a network error, bad JSON or a missing "code", the worker sends
	 * DEL_FAIL and posts restore to mHandler, so the lists are changed back on the handler's
	 * thread.
	 */
	protected void delData(final String b_id,final int position) {
		DialogUtil.showProgressDialog(context, "正在删除");
		// All four lists use the same index for removal and for restore, which keeps them aligned.
		// For example, deleting position 2 of 5 leaves 4 rows, and restore puts each value back at
		// index 2.
		final String removedData = data.remove(position);
		final String removedId = bookId.remove(position);
		final ArrayList removedDetailed = listView_detailed.remove(position);
		final ArrayList removedAmount = listView_amount.remove(position);
		final Runnable restore = new Runnable() {
			@Override
			public void run() {
				data.add(position, removedData);
				bookId.add(position, removedId);
				listView_detailed.add(position, removedDetailed);
				listView_amount.add(position, removedAmount);
				notifyDataSetChanged();
			}
		};
		notifyDataSetChanged();
		// The HTTP call runs on a new thread. It expects a JSON body with an integer "code", where
		// 0 means the record was deleted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This local list shadows the list field and holds only the form parameters token
				// and id.
				List<NameValuePair> list = new ArrayList<>();
				list.add(new BasicNameValuePair("token", token));
				list.add(new BasicNameValuePair("id", b_id + ""));
				try {
					String response = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/deleteAccountBook", list);
					JSONObject json = new JSONObject(response);
					int code = json.getInt("code");
					if (code == 0) {
						mHandler.sendEmptyMessage(DEL_SUCCESS);
						DialogUtil.cancelProgressDialog();
					} else {
						mHandler.sendEmptyMessage(DEL_FAIL);
						mHandler.post(restore);
						DialogUtil.cancelProgressDialog();
					}
				} catch (Exception e) {
					mHandler.sendEmptyMessage(DEL_FAIL);
					mHandler.post(restore);
					DialogUtil.cancelProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * @param id 预算id
	 */
	protected void delData(final String id) {
		// Unlike the two-argument version, this one takes the token from appRequestInfo and leaves
		// the four lists unchanged. On code 0 it only calls notifyDataSetChanged.
		DialogUtil.showProgressDialog(context, "正在删除");
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
				list.add(new BasicNameValuePair("id", id + ""));
				try {
					String response = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/deleteAccountBook", list);
					JSONObject json = new JSONObject(response);
					int code = json.getInt("code");
					if (code == 0) {
						DialogUtil.showProgressDialog(context, "删除成功");
						DialogUtil.cancelProgressDialog();
						notifyDataSetChanged();
					} else {
						DialogUtil.showProgressDialog(context, "删除失败");
						DialogUtil.cancelProgressDialog();
					}
				} catch (Exception e) {
					DialogUtil.showProgressDialog(context, "系统异常");
					DialogUtil.cancelProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Caches one row's widgets and is stored as the row view's tag. isCheck records whether that
	 * view's nested list is open.
	 */
	class ViewHolder {
		MyListView mListView;
		TextView text_price;
		TextView text_time;
		ImageView text_image;
		TextView item_delete;
		RelativeLayout list_delete;
		RelativeLayout mRelativeLayout_hisory;
		boolean isCheck;
	}
	/**
	 * 动态铺平listview
	 */
	public void setListViewHeight(ListView listView) {
		// 获取listview的adapter
		HistoryAdapter2 listAdapter = (HistoryAdapter2) listView.getAdapter();
		// The cast above requires a HistoryAdapter2 or no adapter. With no adapter nothing is
		// measured and the height is left as laid out.
		if (listAdapter == null) {
			return;
		}
		// 固定listview的高度（所有item高度的总和）
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Each entry is built fresh and measured with spec 0 (unspecified), so its height is
			// its natural content height and is not limited by the parent.
			View listItem = listAdapter.getView(i, null, listView);
			// 测量item的高度
			listItem.measure(0, 0);
			// 相加
			totalHeight += listItem.getMeasuredHeight();
		}
		// 最后得到总的高度
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Worked example: 3 entries of 48 px with divider 0 give 144. With divider 2 they give 144
		// + 2×2 = 148.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Codes for the outcome of a delete, sent from the delete worker to mHandler.
	 */
	private static final int DEL_SUCCESS = 3;
	private static final int DEL_FAIL = 4;

	/**
	 * FAIL 2
	 * SUCCESS 1
	 * DEL_SUCCESS 3
	 * DEL_FAIL 4
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		// A Handler built with no Looper is bound to the thread that creates the adapter, so the
		// toast and the posted restore run there. Returning false lets Handler fall through to its
		// own empty handleMessage.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				//FAIL
				case FAIL:
					break;
				//SUCCESS
				case SUCCESS:
					break;
				//DEL_SUCCESS
				case DEL_SUCCESS:
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					break;
				//DEL_FAIL
				case DEL_FAIL:
					// Cancels the dialog on the handler's thread; the worker cancels it as well.
					DialogUtil.cancelProgressDialog();
					break;
			}
			return false;
		}
	});

}
