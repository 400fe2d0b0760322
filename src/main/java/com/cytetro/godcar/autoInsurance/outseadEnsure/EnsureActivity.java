/*
 * Shows a travel-cover screen with a grid of partner logos and a set of rows that each open a web
 * page. Two server requests start in onCreate and fill the screen. initCILogo hands the parsed
 * logo list to the grid adapter. geturls reads a data array whose length picks the layout: two
 * entries fill url1 and url2 and show li_two, while four entries fill url3 to url6, label tv_1 to
 * tv_4 and show li_fore. onClick opens WEBActivity with the tapped row's url, and shows a toast
 * instead while that url is still empty.
 */
package com.cytetro.godcar.autoInsurance.outseadEnsure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.bean.CILogo;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnsureActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relativeBack;
    private TextView tvRight;
    private TextView tvTitle;

    /**
     * Each of these six rows is tied to exactly one of url1 to url6 in onClick; li_out_xian and
     * li_bijia use the two-entry result, and the other four use the four-entry result.
     */
    private LinearLayout li_out_xian, li_xinglixian, li_zuoweixian, li_yangguang, li_baojia, li_bijia;
    private NoScrollGridView gridView_cooperation;
    private CILogoAdapter adapter;
    private List<CILogo> cooperation = new ArrayList<>();

    private LinearLayout li_fore, li_two;

    /**
     * An empty string means "not loaded yet": onClick refuses to open a row whose url is still
     * empty.
     */
    private String url1, url2, url3, url4, url5, url6;

    private TextView tv_1, tv_2, tv_3, tv_4;

    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage), 0);
        setContentView(R.layout.activity_ensure);
        appRequestInfo = (AppRequestInfo) getApplication();
        // Every url must be non-null before onClick calls equals on it, so all six start as the
        // empty string that marks them as not yet loaded.
        url1 = "";
        url2 = "";
        url3 = "";
        url4 = "";
        url5 = "";
        url6 = "";
        // initview must run before the two requests, because their callbacks write to the adapter,
        // tv_1 to tv_4, li_fore and li_two.
        initview();
        initCILogo();
        geturls();
    }


    /**
     * Looks up every view once and makes this activity the click handler for the back button and
     * the six rows; the grid adapter is created empty and only receives data when initCILogo
     * succeeds.
     */
    private void initview() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("出行保障");
        tvRight.setText("");
        relativeBack.setOnClickListener(this);
        li_fore = (LinearLayout) findViewById(R.id.li_fore);
        li_two = (LinearLayout) findViewById(R.id.li_two);
        li_bijia = (LinearLayout) findViewById(R.id.li_bijia);

        li_out_xian = (LinearLayout) findViewById(R.id.li_out_xian);
        li_xinglixian = (LinearLayout) findViewById(R.id.li_xinglixian);
        li_zuoweixian = (LinearLayout) findViewById(R.id.li_zuoweixian);
        li_yangguang = (LinearLayout) findViewById(R.id.li_yangguang);
        li_baojia = (LinearLayout) findViewById(R.id.li_baojia);
        gridView_cooperation = (NoScrollGridView) findViewById(R.id.gridView_cooperation);

        li_bijia.setOnClickListener(this);
        li_out_xian.setOnClickListener(this);
        li_xinglixian.setOnClickListener(this);
        li_zuoweixian.setOnClickListener(this);
        li_yangguang.setOnClickListener(this);
        li_baojia.setOnClickListener(this);

        adapter = new CILogoAdapter(this);
        gridView_cooperation.setAdapter(adapter);

        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
    }

    //合作机构
    private void initCILogo() {
        // The request sends type=2; the grid changes only when the response has HTTP status 200
        // and a JSON code of 0.
        RequestParams rp = new RequestParams();
        rp.add("type", "2");
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getCILogo", rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure only the superclass handler runs, so the grid stays empty and no
                // retry is made.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("车险 合作机构==" + response.toString());
                if (statusCode == 200) {
                    // optInt returns 0 when "code" is absent, so a response without a code field
                    // is treated the same as code 0.
                    if (response.optInt("code") == 0) {
                        // The whole response is passed as a string to JsonParse.getCILogo; its
                        // result replaces the list field and is handed to the adapter.
                        cooperation = JsonParse.getCILogo(response.toString());
                        adapter.setList(cooperation);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // One Intent serves every branch; each branch sets WEBActivity as the target and adds the
        // "url" extra only after its url check passes.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.li_bijia:
                // The event is logged before the url check, so it is recorded even when the tap is
                // then rejected with the toast.
                UmeUtils.ADDLOG(this, "192", "EnsurePriceComparison192", AppRequestInfo.userInfo.getId() + "");

                intent.setClass(EnsureActivity.this, WEBActivity.class);
                // url2 stays empty until a two-entry response arrives; if the server returned four
                // entries, only url3 to url6 are filled and this row keeps showing the toast.
                if (url2.equals("")) {
                    showToast("请稍候~");
                    return;
                }
                intent.putExtra("url", url2 + "");
                startActivity(intent);
                break;
            // This row logs no event; url1 comes from entry 0 of a two-entry response.
            case R.id.li_out_xian:
                if (url1.equals("")) {
                    showToast("请稍候~");
                    return;
                }
                intent.setClass(EnsureActivity.this, WEBActivity.class);
                intent.putExtra("url", url1 + "");
                startActivity(intent);
                break;
            // url3 comes from entry 0 of a four-entry response.
            case R.id.li_xinglixian:
                UmeUtils.ADDLOG(this, "188", "EnsureBaggage188", AppRequestInfo.userInfo.getId() + "");

                if (url3.equals("")) {
                    showToast("请稍候~");
                    return;
                }
                intent.setClass(EnsureActivity.this, WEBActivity.class);
                intent.putExtra("url", url3 + "");
                startActivity(intent);
                break;
            // url4 comes from entry 1 of a four-entry response.
            case R.id.li_zuoweixian:
                UmeUtils.ADDLOG(this, "189", "EnsureSeat189", AppRequestInfo.userInfo.getId() + "");

                if (url4.equals("")) {
                    showToast("请稍候~");
                    return;
                }
                intent.setClass(EnsureActivity.this, WEBActivity.class);
                intent.putExtra("url", url4 + "");
                startActivity(intent);
                break;
            // url5 comes from entry 2 of a four-entry response.
            case R.id.li_yangguang:
                UmeUtils.ADDLOG(this, "190", "EnsureSunshine190", AppRequestInfo.userInfo.getId() + "");

                if (url5.equals("")) {
                    showToast("请稍候~");
                    return;
                }
                intent.setClass(EnsureActivity.this, WEBActivity.class);
                intent.putExtra("url", url5 + "");
                startActivity(intent);
                break;
            // This row logs no event; url6 comes from entry 3 of a four-entry response.
            case R.id.li_baojia:
                if (url6.equals("")) {
                    showToast("请稍候~");
                    return;
                }
                intent.setClass(EnsureActivity.this, WEBActivity.class);
                intent.putExtra("url", url6 + "");
                startActivity(intent);
                break;
            // The back area just closes the activity.
            case R.id.relativeBack:
                finish();
                break;
        }
    }


    /**
     * Asks the server for the partner list and, on a successful response, decides which of the two
     * row layouts to show.
     */
    private void geturls() {
        HttpUtils.get("http://192.168.10.122:9001/si//insurance/getCooperative ", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("出行保障----==" + response.toString());
                if (statusCode == 200) {
                    // As in initCILogo, a missing code counts as 0, so only an explicit non-zero
                    // code stops the parsing.
                    if (response.optInt("code") == 0) {
                        try {
                            JSONArray array = response.getJSONArray("data");
                            // Only arrays of exactly two or four entries are used. Any other
                            // length, including an empty array, leaves every url empty and changes
                            // neither layout's visibility, so every row keeps answering with the
                            // toast.
                            if (array.length() == 2) {
                                // Each entry must be a JSON object. Entry 0 feeds url1, used by
                                // li_out_xian, and entry 1 feeds url2, used by li_bijia.
                                JSONObject object1 = (JSONObject) array.get(0);
                                JSONObject object2 = (JSONObject) array.get(1);

                                // optString returns "" when coop_url is missing, which leaves that
                                // row in its "please wait" state.
                                url1 = object1.optString("coop_url");
                                url2 = object2.optString("coop_url");
                                li_fore.setVisibility(View.GONE);
                                li_two.setVisibility(View.VISIBLE);
                            } else if (array.length() == 4) {
                                JSONObject object1 = (JSONObject) array.get(0);
                                JSONObject object2 = (JSONObject) array.get(1);
                                JSONObject object3 = (JSONObject) array.get(2);
                                JSONObject object4 = (JSONObject) array.get(3);
                                // Entries 0 to 3 map in order to url3 to url6, which are used by
                                // li_xinglixian, li_zuoweixian, li_yangguang and li_baojia.
                                url3 = object1.optString("coop_url");
                                url4 = object2.optString("coop_url");
                                url5 = object3.optString("coop_url");
                                url6 = object4.optString("coop_url");

                                // Labels follow the same entry order as url3 to url6: tv_1 gets
                                // entry 0's trimmed coop_name, and tv_4 gets entry 3's.
                                tv_1.setText("" + object1.optString("coop_name").trim());
                                tv_2.setText("" + object2.optString("coop_name").trim());
                                tv_3.setText("" + object3.optString("coop_name").trim());
                                tv_4.setText("" + object4.optString("coop_name").trim());

                                li_two.setVisibility(View.GONE);
                                li_fore.setVisibility(View.VISIBLE);

                            }
                        } catch (JSONException e) {
                            // getJSONArray throws when "data" is missing or is not an array; the
                            // trace is printed, and any url fields assigned before the throw keep
                            // their values.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
