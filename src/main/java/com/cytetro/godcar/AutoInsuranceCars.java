/*
 * Lets the user search brand and model entries for a plate number passed in by the caller, and
 * returns the chosen row. A search tap or pull gesture makes getdata2 build a JSON request and
 * post it on a worker thread. The reply string goes to the main-thread handler, which parses it,
 * appends a page to data through setviolation and updates the list. The page counter num, the last
 * search text content and the frist flag together decide whether a reply replaces the list,
 * extends it or ends paging. finish always hands the tapped index and the last parsed reply back
 * to the caller.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CarBrands;
import com.cytetro.bean.ModelLicenseNo;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.HttpUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择品牌型号Activity
 */
public class AutoInsuranceCars extends WhiteBaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView btn_shousuo;
    private EditText ed_content;
    private PullToRefreshListView listview;
    private TextView tv_title;
    private MyAdapter adapter;
    private AppRequestInfo appRequestInfo;
    /**
     * Index of the tapped row, returned as the "position" extra; it stays 10000 when the screen
     * closes without a tap.
     */
    private int result = 10000;
    private LinearLayout li_result;
    /**
     * Last parsed reply, returned as the "data" extra; replaced by an empty instance after a
     * failed reply or an empty first search.
     */
    private ModelLicenseNo modelLicenseNo = new ModelLicenseNo();
    /**
     * Rows the adapter shows, built up page by page; data1 holds only the latest parsed page.
     */
    private ArrayList<CarBrands> data = new ArrayList<>();
    private ArrayList<CarBrands> data1 = new ArrayList<>();
    private String chepai = "";
    private String lastdata = "";
    /**
     * Page to request next; when it is 1, a successful reply clears the list before adding rows.
     */
    private int num = 1;
    private boolean frist = true;//是否还没有查询到过数据
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; msg.obj carries the reply text.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Hidden first so that every outcome, parse failures included, removes the progress
            // indicator.
            hideProgress();
            try {
                // An empty string from the worker fails to parse here, so the catch only stops the
                // refresh animation.
                JSONObject ob1 = new JSONObject((String) msg.obj);
                if (ob1.getInt("code") == 0) {//成功
                    // Page 1 means a pull-down or a new search, so older pages are dropped, and
                    // the adapter is told at once so it never reads a list it no longer matches.
                    if (num == 1) {
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    modelLicenseNo = JsonParse.inChooserCar((String) msg.obj);
                    data1 = modelLicenseNo.getResult();
                    if (data1 != null && data1.size() > 0) {
                        tv_title.setText(modelLicenseNo.getBrandName());
                        frist = false;
                        listview.setVisibility(View.VISIBLE);
                        li_result.setVisibility(View.VISIBLE);
                        setviolation();
                        listview.onRefreshComplete();
                    } else {
                        // frist turns false at the first non-empty page and is never set back.
                        // After that, even a new search with no matches, whose rows were just
                        // cleared, keeps the list visible and shows the no-more toast instead.
                        if (frist) {
                            listview.setVisibility(View.GONE);
                            showToast("暂无数据，换个条件再试一次！");
                            li_result.setVisibility(View.GONE);
                            modelLicenseNo = new ModelLicenseNo();
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            Toast.makeText(getBaseContext(), "没有更多车辆品牌信息！", Toast.LENGTH_LONG).show();
                            listview.onRefreshComplete();
                        }
                    }
                } else {//失败或者其他异常，
                    // A nonzero code hides the results header and resets the returned reply.
                    listview.onRefreshComplete();
                    li_result.setVisibility(View.GONE);
                    showToast("服务异常，请稍候再试！");
                    modelLicenseNo = new ModelLicenseNo();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                listview.onRefreshComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_insurance_cars);
        // Application object holding the logged-in user whose id goes into every request.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        intviews();
        // Plate from the caller, sent as licenseNo in each request.
        chepai = getIntent().getStringExtra("chepai");
    }

    private void intviews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        li_result = (LinearLayout) findViewById(R.id.li_result);
        relativeBack.setOnClickListener(this);
        tvTitle.setText("选择品牌型号");
        tvRight.setText("");
        ed_content = (EditText) findViewById(R.id.ed_content);
        ed_content.setHintTextColor(getResources().getColor(R.color.m_ccc));
        btn_shousuo = (TextView) findViewById(R.id.btn_shousuo);
        btn_shousuo.setOnClickListener(this);
        listview = (PullToRefreshListView) findViewById(R.id.listBrand);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which asks for the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                num = 1;
                getdata2();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // After page 1 has loaded, a pull-up asks for page 2, unless the search box text
                // has changed, in which case getdata2 resets num to 1.
                num = num + 1;
                getdata2();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views of the wrapped ListView shift positions: with one header, tapped
                // position 3 maps to data index 2.
                int index = position - listview.getRefreshableView().getHeaderViewsCount();
                Log.v("jlj", "选择了:  " + data.get(index).getBrand_name());
                // Stored before finish so the overridden finish returns it.
                result = index;
                finish();
            }
        });
    }

    protected void getUpdataTime() {
        // 设置上拉刷新文本
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    @Override
    public void finish() {
        // Result code 2223 carries the index and the whole parsed reply.
        Intent intent = new Intent();
        intent.putExtra("position", result);
        intent.putExtra("data", modelLicenseNo);
        setResult(2223, intent);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.btn_shousuo:
                // Spaces are stripped the same way as in getdata2, so input made only of spaces is
                // refused.
                if (StringUtils.isEmpty(ed_content.getText().toString().replaceAll(" ", ""))) {
                    showToast("没有输入内容，无法查询呦！");
                } else {
                    getdata2();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends the latest page; the adapter is created and bound on the first non-empty page and
     * only notified afterwards.
     */
    protected void setviolation() {
        data.addAll(data1);
        if (adapter == null) {
            adapter = new MyAdapter();
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
            // Count follows data directly, so it changes as soon as the handler clears or extends
            // the list.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                inflater = (LayoutInflater) AutoInsuranceCars.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.brands_item, null);

                viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CarBrands brand = data.get(position);
            // Rows whose brand has no standard name skip setText, so a recycled convertView keeps
            // the text of the row it showed before.
            if (brand != null && brand.getStandardName() != null && !brand.getStandardName().equals("")) {
                viewHolder.tv_1.setText("" + brand.getStandardName());
                viewHolder.tv_3.setText("" + brand.getBrand_name());
            }
            return convertView;
        }


        class ViewHolder {
            TextView tv_title, tv_1, tv_3;
        }

    }

    /**
     * Last search text sent, spaces removed; compared with the box to spot a changed query.
     */
    String content = "";

    private void getdata2() {
        // Example: after paging the text "abc" to num 3, changing it to "abd" and searching resets
        // num to 1, so the reply replaces the list. Repeating an unchanged search keeps the
        // current page.
        if (!content.equals(ed_content.getText().toString().replaceAll(" ", ""))) {// 搜索内容有变化
            num = 1;//重置
        }
        content = ed_content.getText().toString().replaceAll(" ", "");
        // Only licenseNo, brandName, page and userId carry values; userId needs
        // appRequestInfo.userInfo to be loaded.
        Map<String, Object> secondMap = new HashMap<String, Object>();
        secondMap.put("licenseNo", chepai);
        secondMap.put("frameNo", "");
        secondMap.put("registerDate", "");
        secondMap.put("brandName", "" + content);
        secondMap.put("engineNo", "");
        secondMap.put("page", num);
        secondMap.put("userId", "" + appRequestInfo.userInfo.getId());
        // Shown before the worker starts; the handler hides it for every reply.
        showProgress();
        // Serialized on the main thread from the current num and content, so a later change to
        // them does not alter a request already in flight.
        String son = new Gson().toJson(secondMap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jlj", "  传入参数  ---  " + son);
                    String respuse2 = HttpUtil.httpPost("http://www.app-host.example:8080/si//insurance/getModelBrandCode", son);
                    Log.e("jlj", "结果  ------ respuse2:" + respuse2);
                    // A non-empty reply reaches the handler as is. An empty reply or an exception
                    // posts an empty string.
                    if (!StringUtils.isEmpty(respuse2)) { // 确保返回结果不为空
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = respuse2;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendMessage(handler.obtainMessage(1, ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(1, ""));
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Goes through the overridden finish, so back also returns the index, or 10000, to the
            // caller.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
