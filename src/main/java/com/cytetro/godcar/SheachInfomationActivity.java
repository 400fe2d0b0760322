/*
 * Shows keyword search results for information articles in a pull-to-refresh list, with a second
 * "guess" list embedded as that list's footer. The keyword arrives in the launching intent, and
 * getData posts it with a page index and the user id. Each successful response fills informations
 * and chaInformations, which setData appends to list1 and copies into list2 for the two adapters.
 * Pulling down or pressing search resets the page to 0 and clears the results, pulling up advances
 * the page, and a failed request steps the page back. Tapping a row in either list opens a detail
 * screen chosen by the item's category id.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.InfomitionCaiAdapter;
import com.mirodor.adapter.InfomitionSearchAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.AutobaseInformation;
import com.cytetro.godcar.godcar2018.message.FeedActivity;
import com.cytetro.godcar.godcar2018.message.FeedActivity2;
import com.cytetro.godcar.godcar2018.message.FeedActivity3;
import com.cytetro.godcar.godcar2018.message.FeedActivity4;
import com.cytetro.parse.JsonParse;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SheachInfomationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView img_Back;
    private Button btnSearch;
    private EditText etKeyword;
    private PullToRefreshListView listViewResult;
    /**
     * Items parsed from the latest response only; setData appends them to list1, which holds every
     * page loaded so far.
     */
    private List<AutobaseInformation> informations = new ArrayList<>();
    private ListView listViewGuess;
    /**
     * Recommended items from the latest response; setData copies them into list2, replacing the
     * previous set.
     */
    private List<AutobaseInformation> chaInformations = new ArrayList<>();
    private InfomitionCaiAdapter adaptercai;
    private InfomitionSearchAdapter adaptersearch;
    /**
     * re_result holds the result list and re_tv the empty-result view; only the first load
     * switches between them.
     */
    private RelativeLayout re_result, re_tv;
    /**
     * True until the first non-empty result is shown. It gates the empty-view switch in getData
     * and the one-time footer setup in setData, so afterwards an empty response, even for a new
     * keyword, only shows a toast.
     */
    private boolean isFrist = true;
    private boolean is = true;
    /**
     * Backing list of adaptersearch; cleared on pull-down and on a new search, otherwise grows by
     * one page per successful load.
     */
    private List<AutobaseInformation> list1 = new ArrayList<>();
    private String key;
    private AppRequestInfo appRequestInfo;
    /**
     * Zero-based page index sent to the server. Pull-up increments it before the request and a
     * failure decrements it again, so if page 2 fails num returns to 1 and the next pull-up asks
     * for page 2 again.
     */
    private int num = 0;
    /**
     * Backing list of adaptercai, replaced wholesale on each successful load.
     */
    private List<AutobaseInformation> list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sheach_infomation);
        initViews();
        setContent();
        initData();
        // Must be assigned before getData runs, because getData reads the user id from it.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        num = 0;
        getData();
    }

    private void setContent() {
        // BOTH enables pull-down to reload from page 0 and pull-up to fetch the next page.
        listViewResult.setMode(PullToRefreshBase.Mode.BOTH);
        listViewResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // Results are cleared before the request rather than on success, so the list stays
                // empty while page 0 reloads.
                list1.clear();
                num = 0;
                list1.clear();
                if (adaptersearch != null) {
                    adaptersearch.notifyDataSetChanged();
                }
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMoredataTime();
                num++;
                getData();
            }
        });
    }

    private void initData() {
        // The caller's search keyword is shown in the edit field so the user can change it and
        // search again.
        key = getIntent().getStringExtra("sheachKey");
        etKeyword.setText(key);
    }

    private void initViews() {
        img_Back = (ImageView) findViewById(R.id.img_Back);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        etKeyword = (EditText) findViewById(R.id.etKeyword);
        img_Back.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        etKeyword.setOnClickListener(this);
        listViewResult = (PullToRefreshListView) findViewById(R.id.listViewResult);
        re_result = (RelativeLayout) findViewById(R.id.re_result);
        re_tv = (RelativeLayout) findViewById(R.id.re_tv);
    }

    /**
     * Posts keyword, page index and user id. A response code of 0 means success; any other code
     * shows the server's message field as a toast.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("keyword", key);
        params.put("num", num);
        params.put("userid", (long) appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//get/getSearchInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                listViewResult.onRefreshComplete();
                // Undo the pull-up increment so the failed page is requested again next time.
                if (num > 0) {
                    num--;
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == 0) {
                        // Both lists come from the same response: the search hits and the
                        // recommended guess items.
                        informations = JsonParse.KeyTOInformation(response.toString());
                        chaInformations = JsonParse.KeyTOCaiInformation(response.toString());
                        // On the first load, an empty result swaps in the empty-state view instead
                        // of the result list.
                        if (isFrist) {
                            if (informations.size() > 0) {
                                re_result.setVisibility(View.VISIBLE);
                                re_tv.setVisibility(View.GONE);
                                listViewResult.onRefreshComplete();
                                setData();
                            } else {
                                re_result.setVisibility(View.GONE);
                                re_tv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (informations.size() > 0) {
                                listViewResult.onRefreshComplete();
                                setData();
                            } else {
                                listViewResult.onRefreshComplete();
                                Toast.makeText(SheachInfomationActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        try {
                            listViewResult.onRefreshComplete();
                            String msg = response.getString("message");
                            Toast.makeText(SheachInfomationActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends the latest page to list1 and refreshes the result adapter, creating it on first use,
     * then rebuilds list2 from chaInformations. The footer holding listViewGuess is inflated and
     * attached only on the first call, because isFrist is cleared here; later calls just notify
     * adaptercai and re-measure its height.
     */
    @SuppressLint("InflateParams")
    private void setData() {
        listViewResult.onRefreshComplete();
        list1.addAll(informations);
        if (adaptersearch == null) {
            adaptersearch = new InfomitionSearchAdapter(this, list1);
            listViewResult.setAdapter(adaptersearch);
        } else {
            adaptersearch.notifyDataSetChanged();
        }
        listViewResult.setOnItemClickListener(this);
        list2.clear();
        list2.addAll(chaInformations);
        // adaptercai exists only after the first call, so that call skips this and the footer
        // block below does the setup instead.
        if (adaptercai != null) {
            adaptercai.notifyDataSetChanged();
            setListViewHeight(listViewGuess);
        }
        if (isFrist) {
            isFrist = false;
            // Inflated with a null parent, so layout params are set explicitly below before it is
            // added as a footer.
            View moreView = LayoutInflater.from(this).inflate(R.layout.view_footview_sheachinformationactivyty, null);
            listViewGuess = (ListView) moreView.findViewById(R.id.listViewGuess);
            if (adaptercai == null) {
                adaptercai = new InfomitionCaiAdapter(this, list2);
                listViewGuess.setAdapter(adaptercai);
            } else {
                adaptercai.notifyDataSetChanged();
            }
            listViewGuess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The category id picks the detail screen: "3" opens FeedActivity2, "4" opens
                    // FeedActivity3 with the top picture URL, "0" opens FeedActivity4 with the
                    // index picture URL, and any other value opens FeedActivity with the category
                    // passed as type. No offset is applied here; positions index list2 directly.
                    adaptercai.readCountadd(position);
                    if (list2.get(position).getInfoCategoryId().equals("3")) {
                        Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity2.class);
                        intent.putExtra("id", list2.get(position).getId());
                        startActivity(intent);
                    } else if (list2.get(position).getInfoCategoryId().equals("4")) {
                        Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity3.class);
                        intent.putExtra("topPicurl", list2.get(position).getTopPicUrl());
                        intent.putExtra("id", list2.get(position).getId());
                        startActivity(intent);
                    } else if (list2.get(position).getInfoCategoryId().equals("0")) {
                        Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity4.class);
                        intent.putExtra("id", list2.get(position).getId());
                        intent.putExtra("imgUrl", list2.get(position).getIndexPictureUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity.class);
                        intent.putExtra("id", list2.get(position).getId());
                        intent.putExtra("type", list2.get(position).getInfoCategoryId());
                        startActivity(intent);
                    }
                }
            });
            moreView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            ListView lv = listViewResult.getRefreshableView();
            registerForContextMenu(lv);
            // Attached to the inner ListView of the pull-to-refresh widget so the guess list
            // follows the last result row.
            lv.addFooterView(moreView);
            // The height is set after the adapter is attached; before that the method would return
            // without measuring.
            setListViewHeight(listViewGuess);
        }
    }

    /**
     * Puts the current time into the label shown once the pull-down gesture is far enough to
     * release.
     */
    private void getUpdataTime() {
        listViewResult.getLoadingLayoutProxy().setReleaseLabel("松开立即刷新   最后更新 :" + "今天 " + TimeUtil.getSystemTimeNow());
    }

    /**
     * Same for the pull-up gesture, using the next-page wording.
     */
    private void getMoredataTime() {
        listViewResult.getLoadingLayoutProxy().setReleaseLabel("松开加载下一页   最后加载 :" + "今天 " + TimeUtil.getSystemTimeNow());
    }

    /**
     * Gives the list a fixed height equal to all rows plus the dividers between them, so a list
     * nested in another scrolling list shows every row. Each row view is built and measured
     * unconstrained; for example three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304
     * px. The adapter must be an InfomitionCaiAdapter, or the cast throws.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        InfomitionCaiAdapter listAdapter = (InfomitionCaiAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_Back:
                finish();
                break;
            case R.id.btnSearch:
                // A new search restarts at page 0 and empties the current results before fetching.
                key = etKeyword.getText().toString();
                num = 0;
                list1.clear();
                if (adaptersearch != null) {
                    adaptersearch.notifyDataSetChanged();
                }
                getData();
                break;
            case R.id.etKeyword:
                // Clicking the field makes it focusable again so it can be edited.
                etKeyword.setFocusable(true);
                etKeyword.requestFocus();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one because the refreshable ListView has a header row ahead of
        // the data: tapping the first result gives position 1, which is list1 index 0. Routing by
        // category id is the same as in the guess list.
        adaptersearch.readCountadd(position - 1);
        if (list1.get(position - 1).getInfoCategoryId().equals("3")) {
            Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity2.class);
            intent.putExtra("id", list1.get(position - 1).getId());
            startActivity(intent);
        } else if (list1.get(position - 1).getInfoCategoryId().equals("4")) {
            Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity3.class);
            intent.putExtra("id", list1.get(position - 1).getId());
            intent.putExtra("topPicurl", list1.get(position - 1).getTopPicUrl());
            startActivity(intent);
        } else if (list1.get(position - 1).getInfoCategoryId().equals("0")) {
            Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity4.class);
            intent.putExtra("id", list1.get(position - 1).getId());
            intent.putExtra("imgUrl", list1.get(position - 1).getIndexPictureUrl());
            startActivity(intent);
        } else {
            Intent intent = new Intent(SheachInfomationActivity.this, FeedActivity.class);
            intent.putExtra("id", list1.get(position - 1).getId());
            intent.putExtra("type", list1.get(position - 1).getInfoCategoryId());
            startActivity(intent);
        }
    }
}
