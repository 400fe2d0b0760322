/*
 * Shows the logged-in user's bill entries in a pull-to-refresh list, one server page at a time.
 * onCreate reads the user from the application object, wires the views, then loads page 0. Pulling
 * down resets the page counter num to 0 and pulling up increments it; both then call getDate.
 * getDate posts userId and num, parses the reply with JsonParse.getBillList, and setviolation
 * appends that page to data, the list the adapter displays.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyPurseDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle, tvRight;
    private PullToRefreshListView purseList;
    /**
     * Accumulates every page loaded so far and is what the adapter shows; listData holds only the
     * most recently parsed page.
     */
    private List<PurseDetail> data = new ArrayList<>();
    private PurseDetailAdapter adapter;
    private AppRequestInfo appRequestInfo;
    private String lastdata = "";
    /**
     * Page index sent to the server: 0 means the results replace the list, anything higher means
     * they are appended.
     */
    private int num = 0;
    private List<PurseDetail> listData = new ArrayList<>();
    /**
     * Stays true until some response brings rows, so an empty reply before that shows no toast.
     */
    private boolean frist = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypursedetail_activity);

        // Requires the application class to be AppRequestInfo; getDate reads userInfo from it for
        // each request.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
		
		initView();

        getDate();
	}



	private void initView() {
		relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
		relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvRight = (TextView) findViewById(R.id.tvRight);
		
		tvTitle.setText("账单明细");
		tvRight.setVisibility(View.GONE);
		purseList = (PullToRefreshListView) findViewById(R.id.purseList);
        // BOTH enables the pull-down and pull-up gestures handled below.
        purseList.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉回调
        purseList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // Must be reset before getDate, which reads num when building the request.
                num = 0;
                getDate();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // After two pull-ups num is 2, asking for the third page; it is not decremented
                // when that page comes back empty.
                num ++;
                getDate();

            }
        });

		relativeBack.setOnClickListener(this);
	}

    protected void getUpdataTime() {
        purseList.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    private void getDate() {
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        params.put("num", ""+num);
        Log.d("jlj", "获取红包列表=="+appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//my/getBillList", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                purseList.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.d("jlj","获取保单日期信息=="+response.toString());
                // Only an HTTP 200 whose body has code 0 counts as data; anything else just stops
                // the refresh indicator at the end.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    //获取账单明细返回200
                    if (num == 0){
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The parse may yield null or an empty list, which goes to the no-more-entries
                    // branch.
                    listData = JsonParse.getBillList(response.toString());
                    if (listData != null && listData.size() > 0) {
                        frist =false;
                        setviolation();
                        purseList.onRefreshComplete();
                    }else {
                        if (!frist){
                            purseList.setVisibility(View.VISIBLE);
                            Toast.makeText(getBaseContext(), "没有更多账单明细！", Toast.LENGTH_SHORT).show();
                            purseList.onRefreshComplete();
                        }
                    }

                }
                // Runs whatever the status or code, so the pull indicator always stops after a
                // successful HTTP exchange.
                purseList.onRefreshComplete();
            }
        });
    }

    protected void setviolation() {
        // Because page 0 cleared data earlier, data now holds pages 0 through num in request
        // order.
        data.addAll(listData);
        // The adapter is built on the first non-empty page and reused afterwards, with the same
        // list passed in again before each refresh.
        if (adapter == null) {
            adapter = new PurseDetailAdapter(MyPurseDetailActivity.this);
            Log.d("jlj", "获取到的数据11111111111111");
            adapter.setdata(data);
            Log.d("jlj", "获取到的数据11111111111111============" + data.size());
            purseList.setAdapter(adapter);
            Log.d("jlj", "获取到的数据222222222");
        } else {
            adapter.setdata(data);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// The back area closes this screen.
		case R.id.relativeBack:
			finish();
			break;

		default:
			break;
		}

	}

}
