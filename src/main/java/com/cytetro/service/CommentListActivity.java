/*
 * Shows a list of customer comments in a pull-to-refresh list. initView wires the back button and
 * the refresh listener, then starts the first load. getData runs initData on a worker thread,
 * which refills the shared commentInfos list with two fixed entries and then posts SUCCESS to
 * mHandler. The handler stops the refresh animation if the user pulled, and hands a copy of the
 * list to the adapter, which fills each row through a cached view holder.
 */
package com.cytetro.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CommentInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;

public class CommentListActivity extends BaseActivity {

	private static final String TAG = "CommentListActivity";
	private TextView tvTitle;
	private TextView tvRight;
	private RelativeLayout relativeBack;

	private MyAdapter adapter;
	private PullToRefreshListView list;
	private ArrayList<CommentInfo> commentInfos = new ArrayList<CommentInfo>();
	/**
	 * Only the pull gesture sets this, so onRefreshComplete is called for user-started refreshes
	 * but not for the initial load from initView.
	 */
	private boolean mDownRefresh = false;
	private static final int SUCCESS = 1;
	private static final int FAIL = 2;
	/**
	 * Created while the activity is being constructed, so messages are handled on that thread's
	 * looper rather than on the loader thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (mDownRefresh) {
					list.onRefreshComplete();
					mDownRefresh = false;
				}
				// The adapter is built on the first SUCCESS and reused by every later refresh.
				if (adapter == null) {
					adapter = new MyAdapter();
				}
				// Because setList stores a clone, clearList empties only the adapter's previous
				// copy, never the activity's commentInfos.
				adapter.clearList();
				adapter.setList(commentInfos);
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			case FAIL:
				break;
			default:
				break;
			}
			return false;
		}
	});

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		initView();
	}

	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		tvTitle.setText("车主品论");
		tvRight.setText("");
		relativeBack.setOnClickListener(new MyOnClickListener());

		list = (PullToRefreshListView) findViewById(R.id.list);
		list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Log.e(TAG, "------onRefresh----------");
				mDownRefresh = true;
				getData();
			}
		});
		list.setItemsCanFocus(true);
		// This first load leaves mDownRefresh false, so the handler skips onRefreshComplete.
		getData();
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeBack:
				finish();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Each call starts a new thread, so two quick refreshes run initData concurrently on the same
	 * list.
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				initData();
				mHandler.sendEmptyMessage(SUCCESS);
			}
		}).start();

	}

	private void initData() {
		// Clearing first makes each load replace the entries instead of appending, so the list
		// always ends with exactly two.
		commentInfos.clear();
		CommentInfo info = new CommentInfo();
		info.setUserName("王磊");
		info.setComment("价格，服务都很给力");
		info.setCreateTime("2015-01-29");
		commentInfos.add(info);

		info = new CommentInfo();
		info.setUserName("李娜");
		info.setComment("店主的数据很快，价格也很实惠，维修给我很仔细是值得信赖的门店，此店铺值得推荐！已经有好几个朋友在那里维修现在都是那的老顾客了。");
		info.setCreateTime("2015-01-29");
		commentInfos.add(info);

	}

	/**
	 * Caches a row's three text views in its tag so recycled rows skip findViewById.
	 */
	class ViewHolderWares {
		TextView tvUserName;
		TextView tvComment;
		TextView tvCreateTime;
	}

	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList<CommentInfo> commentInfos;

		/**
		 * A null list is ignored and the previous rows stay; the clone is shallow, so the
		 * CommentInfo objects are shared.
		 */
		public void setList(ArrayList<CommentInfo> list) {
			if (list == null)
				return;
			this.commentInfos = (ArrayList<CommentInfo>) list.clone();
			this.notifyDataSetChanged();
		}

		public void clearList() {
			if (this.commentInfos != null) {
				this.commentInfos.clear();
			}
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Reports zero rows until the first setList.
			return commentInfos == null ? 0 : commentInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return commentInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			inflater = LayoutInflater.from(CommentListActivity.this);
			final ViewHolderWares holder;
			// A null convertView means no recycled row is available, so one is inflated and given
			// a new holder.
			if (convertView == null) {
				holder = new ViewHolderWares();
				convertView = inflater.inflate(R.layout.comment_list_item, null);

				holder.tvUserName = (TextView) convertView
						.findViewById(R.id.tvUserName);
				holder.tvComment = (TextView) convertView
						.findViewById(R.id.tvComment);
				holder.tvCreateTime = (TextView) convertView
						.findViewById(R.id.tvCreateTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderWares) convertView.getTag();
			}

			CommentInfo info = commentInfos.get(position);
			holder.tvUserName.setText(info.getUserName());
			holder.tvComment.setText(info.getComment());
			holder.tvCreateTime.setText(info.getCreateTime());

			return convertView;
		}
	}
}
