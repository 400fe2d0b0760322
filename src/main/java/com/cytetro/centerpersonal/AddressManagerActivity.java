/*
 * Shows a pull-to-refresh list of address entries (name, mobile, address) and opens
 * AddAddressActivity from the title bar's right-hand button. initView wires the title bar and
 * refresh listener, then calls getData. getData fills the shared userInfos list on a worker thread
 * and posts SUCCESS to mHandler. The handler runs on the main thread: it closes a pending
 * pull-to-refresh, hands a copy of userInfos to MyAdapter and rebinds the list. mDownRefresh
 * records whether the current load came from a pull gesture, so onRefreshComplete is called only
 * in that case.
 */
package com.cytetro.centerpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.BaseActivity;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.util.PullToRefreshListView;

import java.util.ArrayList;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private PullToRefreshListView list;
    /**
     * Set only by the refresh listener and cleared by the handler right after onRefreshComplete,
     * so the initial load in initView leaves it false.
     */
    private boolean mDownRefresh = false;
    private MyAdapter adapter;

    /**
     * SUCCESS is the message code getData posts and the only one the handler acts on.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    /**
     * Written by initData on a worker thread and read by the handler on the main thread; the
     * adapter keeps its own clone rather than this instance.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("地址管理");
        tvRight.setText("新建");

        relativeBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        list = (PullToRefreshListView) findViewById(R.id.list);
        list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Must be set before getData so the handler, on the resulting SUCCESS, knows to
                // close the refresh header.
                mDownRefresh = true;
                getData();
            }
        });
        // Lets focusable views inside the rows receive focus instead of the list taking it.
        list.setItemsCanFocus(true);

        // First load; mDownRefresh is still false here, so the handler will not call
        // onRefreshComplete.
        getData();


    }


    /**
     * 获取数据
     */
    private void getData() {
        // Loading runs off the main thread, and the result reaches the UI only through mHandler,
        // which is bound to the main looper because it is created in a field initializer of the
        // activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                mHandler.sendEmptyMessage(SUCCESS);
            }
        }).start();
    }

    private void initData() {
        // Clearing first makes each reload replace the list rather than append to it, so two
        // refreshes still leave two entries, not four.
        userInfos.clear();
        UserInfo userInfo = new UserInfo();
        userInfo.setRealName("王五");
        userInfo.setMobile("1380000000");
        userInfo.setAddress("示例省示例市示例区示例路1号");
        userInfos.add(userInfo);

        UserInfo userInfo1 = new UserInfo();
        userInfo1.setRealName("赵六");
        userInfo1.setMobile("1380000000");
        userInfo1.setAddress("示例省示例市示例区示例路1号");
        userInfos.add(userInfo1);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tvRight:
                startActivity(new Intent(AddressManagerActivity.this,AddAddressActivity.class));
                break;
        }

    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates the activity, so list and
     * adapter calls here happen on the UI thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                if (mDownRefresh) {
                    list.onRefreshComplete();
                    mDownRefresh = false;
                }
                // The adapter is created once on the first SUCCESS and reused on later refreshes.
                if (adapter == null) {
                    adapter = new MyAdapter();
                }
                // clearList empties the adapter's previous copy, then setList replaces it with a
                // fresh shallow clone of userInfos; the UserInfo objects themselves stay shared.
                adapter.clearList();
                adapter.setList(userInfos);

                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // Returning false lets Handler's own handleMessage run too, which does nothing by
            // default.
            return false;
        }
    });


    /**
     * Caches a row's three TextViews in the row view's tag so recycled rows skip findViewById.
     */
    class ViewHolderWares {
        TextView tvUserMame;
        TextView tvPhone;
        TextView tvAddress;
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<UserInfo> userInfos;

        public void setList(ArrayList<UserInfo> items) {
            // A null list is ignored and the previous contents stay.
            if (items != null) {
                this.userInfos = (ArrayList<UserInfo>) items
                        .clone();
                notifyDataSetChanged();
            }
        }

        public void clearList() {
            if (userInfos != null) {
                userInfos.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero before the first setList, when the list is still null.
            return (userInfos == null) ? 0 : userInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return userInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderWares holder;
            inflater = LayoutInflater.from(AddressManagerActivity.this);
            View mView = null;
            // A new row is inflated only when no recycled view is offered; recycled views get
            // their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolderWares();
                mView = inflater.inflate(
                        R.layout.address_manager_item, null);
                holder.tvUserMame = (TextView) mView.findViewById(R.id.tvUserMame);
                holder.tvPhone = (TextView) mView.findViewById(R.id.tvPhone);
                holder.tvAddress = (TextView) mView.findViewById(R.id.tvAddress);


                mView.setTag(holder);
            } else {
                mView = convertView;
                holder = (ViewHolderWares) mView.getTag();
            }
            // Every row, new or recycled, is rebound here, so stale text from a recycled row is
            // always overwritten.
            final UserInfo userInfo = userInfos.get(position);
            holder.tvUserMame.setText(userInfo.getRealName());
            holder.tvPhone.setText(userInfo.getMobile());
            holder.tvAddress.setText(userInfo.getAddress());


            return mView;
        }
    }
}
