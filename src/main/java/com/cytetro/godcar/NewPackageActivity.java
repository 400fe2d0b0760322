/*
 * Shows two recommended part packages in a two-page ViewPager: page 0 holds the min list under the
 * first label, and page 1 holds the max list under the second, with prices taken from the "s1" and
 * "s2" extras. onCreate reads the chosen part-type ids from the "data" extra, sets up the header,
 * and then posts the package request. Only a response whose code is 0 makes the callback filter
 * both returned lists down to those types and call setData to build the pages. The tab labels and
 * the pager are kept in sync by onPageSelected and MyOnClickListener, which apply the same colors
 * and indicator visibility. Tapping a grid item opens ProductWebActivity with that product.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.NewPackAdapter;
import com.mirodor.adapter.ViewPagerAdapters;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.bean.Product;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class NewPackageActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvTitle;
    private TextView tvRight;
    private RelativeLayout relativeBack;

    private LayoutInflater mLayoutInflater;
    private ViewPager mViewPager;

    /**
     * Part-type ids as strings. Each one must parse as an int, or Integer.parseInt throws inside
     * the response filter.
     */
    private List<String> list;

    private TextView text_page_a, text_page_b;
    private View view_page2;
    private View view_page1;

    private List<View> views = new ArrayList<View>();
    private ViewPagerAdapters adapter;

    /**
     * 最大最小配件的集合
     */
    private List<Product> listMax, listMin;

    /**
     * These hold the filtered results. They are created empty and only appended to, so the grids
     * stay empty when the response lists are null. The page adapters and click handlers share
     * these same instances.
     */
    private List<Product> uListMax = new ArrayList<Product>();
    private List<Product> uListMin = new ArrayList<Product>();
    private AppRequestInfo appRequestInfo;

    /**
     * If an extra is absent, getStringExtra gives null and the label text shows "null".
     */
    private  String s1 = "",s2 = "";
    private float cs1 = 0,cs2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepage);


        appRequestInfo = (AppRequestInfo) getApplicationContext();

        list = getIntent().getStringArrayListExtra("data");

        s1 = getIntent().getStringExtra("s1");
        s2 = getIntent().getStringExtra("s2");

        init();

        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registers this screen in the application-wide activities list.
        appRequestInfo.activities.add(this);

        // Must follow init, because the response callback's setData uses the pager, labels and
        // back row that init looks up.
        getPartFilterDict(); // 请求大神推荐套餐
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle.setText("大神推荐");
        tvRight.setVisibility(View.GONE);

        view_page1 = findViewById(R.id.view_page1);
        view_page2 = findViewById(R.id.view_page2);
        mLayoutInflater = LayoutInflater.from(this);
        text_page_a = (TextView) findViewById(R.id.text_page_a);
        text_page_b = (TextView) findViewById(R.id.text_page_b);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        Log.i("jij", "s1="+s1+"--s2--"+s2);

        text_page_a.setText("实用套餐（"+"￥"+ s1 +"）");
        text_page_b.setText("豪华套餐（"+"￥"+ s2 +"）");

        // The starting colors match the page-0 state that onPageSelected(0) sets. The indicator
        // views keep their layout visibility until a page event.
        text_page_a.setTextColor(Color.parseColor("#F9673E"));
        text_page_b.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Only the back row is routed here. The listener is attached in setData, so it is live only
     * after a successful response.
     */
    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.relativeBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds exactly two pages. Calling it again would append two more views, making four pages.
     */
    @SuppressLint("InflateParams")
    private void setData() {

        for (int i = 0; i < 2; i++) {
            // Inflated with no parent, because ViewPagerAdapters receives the finished views.
            View view = mLayoutInflater.inflate(R.layout.item_page, null);
            PullToRefreshGridView layout = (PullToRefreshGridView) view.findViewById(R.id.mPullToRefreshGridView);

            if (i == 0) {
                // The adapter and the click handler read the same uListMin instance, so a grid
                // position maps directly to a list index.
                layout.setAdapter(new NewPackAdapter(this, uListMin));
                layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(NewPackageActivity.this, ProductWebActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast requires Product to be Serializable. ProductWebActivity reads
                        // it back from the "part" key.
                        bundle.putSerializable("part", (Serializable) uListMin.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else if (i == 1) {
                layout.setAdapter(new NewPackAdapter(this, uListMax));

                layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(NewPackageActivity.this, ProductWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("part", (Serializable) uListMax.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
            views.add(view);
        }
        adapter = new ViewPagerAdapters(views);
        mViewPager.setAdapter(adapter);
        // Page swipes reach onPageSelected, which restyles the labels.
        mViewPager.setOnPageChangeListener(this);

        // Each label switches to its fixed page index, 0 or 1.
        text_page_a.setOnClickListener(new MyOnClickListener(0));
        text_page_b.setOnClickListener(new MyOnClickListener(1));

        relativeBack.setOnClickListener(this);

    }

    /**
     * Shows progress, then sends the default car's autoTypeId and the token. Every callback path
     * hides the progress again.
     */
    private void getPartFilterDict() {
        showProgress();
        RequestParams params = new RequestParams();
        params.add("autoTypeId", String.valueOf(appRequestInfo.getDefCar().getAutoTypeId()));
        params.add("token", appRequestInfo.getToken());
        // 非登陆状态
        if (StringUtils.isEmpty(appRequestInfo.getToken())) {
            // Without a token, the request is marked anonymous.
            params.add("isAnonymous", "1");
        }
        // anonymousId is sent on every request, including logged-in ones.
        params.add("anonymousId", StringUtil.getPhoto(this));
        UiUtils.log("params===" + params.toString());

        HttpUtils.post("http://192.168.10.122:9001/si//maint/maintainMeal", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                UiUtils.log("套餐推荐response===" + response);
                // Any success status other than 200 is ignored without a message.
                if (statusCode == 200) {
                    // optInt returns 0 when "code" is missing, so a reply with no code is treated
                    // as success.
                    if (response.optInt("code") == 0) {
                        // 处理listMax  listMin
                        listMax = JsonParse.getPartMax(response.toString());
                        listMin = JsonParse.getPartMin(response.toString());

                        // 只保留配件类型在所选列表中的商品
                        if (listMax != null && listMin != null) {
                            for (int i = 0; i < listMax.size(); i++) {
                                for (int j = 0; j < list.size() ; j++) {
                                    // The long id is narrowed to int before comparing. For
                                    // example, with partTypeId 12 and list ["3","12"], the product
                                    // is added once. If "12" appeared twice in list, it would be
                                    // added twice, since the inner loop never breaks.
                                    int one =  new Long(listMax.get(i).getPartTypeId()).intValue();
                                    if(Integer.parseInt(list.get(j)) == one){
                                        uListMax.add(listMax.get(i));
                                    }
                                }
                            }

                            for (int i = 0; i < listMin.size(); i++) {
                                for (int j = 0; j < list.size() ; j++) {
                                   int one =  new Long(listMin.get(i).getPartTypeId()).intValue();
                                    if(Integer.parseInt(list.get(j)) == one){
                                        uListMin.add(listMin.get(i));
                                    }
                                }
                            }
                        }
                        // Runs even when filtering left both lists empty, which gives two blank
                        // pages.
                        setData();
                    } else {
                        // For a nonzero code, no pages are built.
                        Toast.makeText(NewPackageActivity.this,"暂无数据！",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Index 0 highlights the first label. Every other index highlights the second.
     */
    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            text_page_a.setTextColor(Color.parseColor("#F9673E"));
            text_page_b.setTextColor(Color.parseColor("#000000"));

            view_page1.setVisibility(View.VISIBLE);
            view_page2.setVisibility(View.INVISIBLE);

        } else {
            text_page_a.setTextColor(Color.parseColor("#000000"));
            text_page_b.setTextColor(Color.parseColor("#F9673E"));

            view_page1.setVisibility(View.INVISIBLE);
            view_page2.setVisibility(View.VISIBLE);
        }
        mViewPager.setCurrentItem(arg0);

    }

    /**
     * Applies the same styling as onPageSelected. setCurrentItem then fires onPageSelected if the
     * page actually changes, so the styling is applied a second time.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            if (index == 0) {
                text_page_a.setTextColor(Color.parseColor("#F9673E"));
                text_page_b.setTextColor(Color.parseColor("#000000"));
                view_page1.setVisibility(View.VISIBLE);
                view_page2.setVisibility(View.INVISIBLE);
            } else {
                text_page_a.setTextColor(Color.parseColor("#000000"));
                text_page_b.setTextColor(Color.parseColor("#F9673E"));
                view_page1.setVisibility(View.INVISIBLE);
                view_page2.setVisibility(View.VISIBLE);
            }
            mViewPager.setCurrentItem(index);
        }
    }
}
