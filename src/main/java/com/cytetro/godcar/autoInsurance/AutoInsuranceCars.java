/*
 * Searches car brands and models for a licence plate, which comes from the `chepai` intent extra,
 * plus a brand name the user types. `getdata2` builds a JSON body and posts it on a background
 * thread. The activity-level `Handler` parses the reply on the UI thread and appends each page to
 * `data`, which the pull-to-refresh list displays. Paging is driven by `num`: pull-down or a
 * changed search text resets it to 1, and pull-up increments it. Every exit goes through `finish`,
 * which returns result code 2223 with the picked index in "position" and the last parsed
 * `ModelLicenseNo` in "data".
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.cytetro.bean.ModelLicenseNo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.CarBrands;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UiUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoInsuranceCars extends WhiteBaseActivity implements View.OnClickListener {
    private AppRequestInfo appRequestInfo;
    /**
     * This value is returned as "position" when no row has been tapped. A tapped row overwrites it
     * with a zero-based index into `data`.
     */
    private int result = 10000;
    private PullToRefreshListView listview;
    private RelativeLayout relativeBack;
    private TextView tvRight;
    private TextView tvTitle;
    /**
     * This is replaced by each successful parse and reset to an empty object when the first search
     * finds nothing or the server reports an error. The caller receives whichever value is current
     * at `finish`.
     */
    private ModelLicenseNo modelLicenseNo = new ModelLicenseNo();
    /**
     * `data` accumulates rows across pages; `data1` holds only the most recent page.
     */
    private ArrayList<CarBrands> data = new ArrayList<CarBrands>();
    private ArrayList<CarBrands> data1 = new ArrayList<CarBrands>();

    private MyAdapter adapter;

    private TextView btn_shousuo;//点击搜索
    private EditText ed_content;//搜索内容

    private LinearLayout li_result;
    private TextView tv_title;
    private String chepai = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_insurance_cars);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        intviews();
        // `chepai` is read after the views are set up. It is only used when a request is made, and
        // requests start only from user actions.
        chepai= getIntent().getStringExtra("chepai");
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
        tv_title= (TextView) findViewById(R.id.tv_title);
        // `BOTH` enables pull-down (reload page 1) and pull-up (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // Setting `num` to 1 makes the handler clear `data` before adding the reply, so
                // the list is replaced rather than extended.
                num = 1;
                getdata2();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                // For example, after page 2 a pull-up requests page 3. `getdata2` can still reset
                // this to 1 if the search text has changed since the last request.
                num++;
                getdata2();
            }

        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // The tapped position is one higher than the index into `data`; tapping the first
                // brand gives `arg2` 1 and index 0. The chosen index is then returned through
                // `finish`.
                UiUtils.log("选择了:  "+data.get(arg2 - 1).getBrand_name());
                result = arg2 - 1;
                finish();
            }
        });
    }

    private String lastdata = "";

    /**
     * This runs before each load and sets the release label to `lastdata`.
     */
    protected void getUpdataTime() {
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    /**
     * The back button, the back key and row taps all end here, so the caller always receives code
     * 2223, the index or 10000, and the current `modelLicenseNo`.
     */
    @Override
    public void finish() {
        Intent back = new Intent();
        back.putExtra("position", result);
        back.putExtra("data", modelLicenseNo);
        setResult(2223, back);
        super.finish();
    }

    private int num = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.btn_shousuo:
                // Spaces are stripped before the emptiness check, so input made only of spaces
                // counts as empty.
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

    private boolean frist = true;
    /**
     * This is created on the UI thread, so `handleMessage` runs there. Each message carries the
     * raw reply string in `obj`; `what` is not checked.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // The progress indicator is hidden for every reply before any parsing.
            hideProgress();
            JSONObject results1;
            try {
                results1 = new JSONObject((String) msg.obj);
                // A "code" of 0 is the only success path; any other value shows the service error
                // toast.
                if (results1.getInt("code") == 0) {
                    // Page 1 means a fresh search, so earlier rows are cleared before the new page
                    // is added.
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
                        // Once any page has produced rows, later empty replies are treated as "no
                        // more results" rather than "no data".
                        frist = false;
                        li_result.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.VISIBLE);
                        setviolation();
                        listview.onRefreshComplete();
                    } else {
                        // An empty reply before any results hides the list and result header.
                        // After results have been shown, the list stays visible and a "no more"
                        // toast appears instead.
                        if (frist) {
                            listview.setVisibility(View.GONE);
                            showToast("暂无数据，换个条件再试一次！");
                            li_result.setVisibility(View.GONE);
                            modelLicenseNo = new ModelLicenseNo();
                        } else {
                            listview.setVisibility(View.VISIBLE);
                            Toast.makeText(getBaseContext(),
                                    "没有更多车辆品牌信息！",
                                    Toast.LENGTH_SHORT).show();
                            listview.onRefreshComplete();
                        }

                    }
                } else {
                    listview.onRefreshComplete();
                    li_result.setVisibility(View.GONE);
                    showToast("服务异常，请稍候再试！");
                    modelLicenseNo = new ModelLicenseNo();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * The newest page is appended to `data`. The adapter is created on the first page and only
     * notified afterwards.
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

    /**
     * This holds the search text from the previous request; `getdata2` compares against it to
     * decide whether paging restarts.
     */
    String content = "";

    private void getdata2() {
        // A changed search term restarts paging. For example, switching the text after reaching
        // page 3 sends page 1 and clears the old rows.
        if (!content.equals(ed_content.getText().toString().replaceAll(" ", ""))) {
            num = 1;
        }
        content = ed_content.getText().toString().replaceAll(" ", "");
        // Frame number, registration date and engine number are sent empty. Only the plate, brand
        // text, page and user id vary.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("licenseNo", chepai);//车牌号码
        map.put("frameNo", "");//车架号
        map.put("registerDate", "");//上牌日期
        map.put("brandName", "" + content);//品牌名称
        map.put("engineNo", "");//发动机号
        map.put("page", num);
        map.put("userId", AppRequestInfo.userInfo.getId() + "");
        showProgress();
        Gson gson = new Gson();
        final String son = gson.toJson(map);
        // The HTTP call runs off the UI thread, since Android rejects network access on the main
        // thread. Results come back through `handler`.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://192.168.10.122:9001/si//insurance/getModelBrandCode";
                    Log.e("jlj", "  传入参数  ---  " + son);
                    String respuse2 = HttpUtil.httpPost(url, son);
                    Log.e("jlj", "结果  ------ respuse2:" + respuse2);
                    // An empty reply posts no message; postFailure stops the indicators instead.
                    if (!StringUtils.isEmpty(respuse2)) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = respuse2;
                        handler.sendMessage(msg);
                    } else {
                        postFailure();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    postFailure();
                }
            }
        }).start();

    }

    /**
     * Posting to `handler` moves these UI calls onto the UI thread. This matters because
     * `postFailure` is called from the background thread.
     */
    private void postFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                listview.onRefreshComplete();
                showToast("服务异常，请稍候再试！");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the overridden `finish`, so the caller still gets the result
        // extras.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The adapter reads the shared `data` list, which is changed only on the UI thread inside
     * `handler` and `setviolation`.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        @Override
        public int getCount() {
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
                // The inflater is fetched only when a new row view is needed; recycled rows reuse
                // their `ViewHolder`.
                inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.brands_item, null);
                viewHolder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
                viewHolder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
                convertView.setTag(viewHolder);


            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }

            CarBrands autoPull = data.get(position);
            // Text is set only when the standard name is non-empty. A null brand name is shown as
            // "null" because of the concatenation with "".
            if (autoPull != null && autoPull.getStandardName() != null && !autoPull.getStandardName().equals("")) {
                viewHolder.tv_1.setText("" + autoPull.getStandardName());
                viewHolder.tv_3.setText("" + autoPull.getBrand_name());
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_title, tv_1, tv_3;
        }
    }
}
