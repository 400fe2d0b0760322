/*
 * Drives the insurance home screen: onCreate sets the layout, binds the four product tiles through
 * ButterKnife, wires the title bar and both grids, then starts four loads for insurer cards,
 * insurer logos, customer-service settings and the tile URLs. Three of the loads go through the
 * presenter, which answers through the InsurancwHomeMvpView callbacks that replace the activity's
 * lists and feed the grid adapters. The customer-service load is a direct HTTP post whose reply
 * fills the phone and QQ fields and caches three day counts. Taps lead to the policy lookup, the
 * car-info entry screen or a web page, and the chosen insurer travels through the cached
 * insurer_code string.
 */
package com.cytetro.godcar.autoInsurance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.bean.CILogo;
import com.cytetro.godcar.autoInsurance.bean.ComCards;
import com.cytetro.godcar.autoInsurance.bean.Travel;
import com.cytetro.godcar.autoInsurance.outseadEnsure.CILogoAdapter;
import com.cytetro.godcar.autoInsurance.outseadEnsure.CoopreationAdapter;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:保险首页
 */
public class AutoInsuranceHomepageActivity extends MvpActivity<InsurancwHomePresenter> implements View.OnClickListener
        ,AdapterView.OnItemClickListener ,InsurancwHomeMvpView
{

    private RelativeLayout relativeBack;
    private LinearLayout li_fore, li_look_order, li_buy, li_loook_gift;
    private TextView tvTitle, tvRight,btn_now_go;
    /**
     * gridView_cooperation shows CILogo entries through adapter; cooperationGradview shows
     * ComCards through adapter2 and is the only grid given an item click listener.
     */
    private NoScrollGridView gridView_cooperation,cooperationGradview;

    private CILogoAdapter adapter;
    private CoopreationAdapter adapter2;
    private AppRequestInfo appRequestInfo;
    /**
     * Both lists start empty and are swapped out by the presenter callbacks; onItemClick indexes
     * cooperation2 by grid position, so it must stay the same list that adapter2 displays.
     */
    private List<CILogo> cooperation=new ArrayList<>();
    private List<ComCards> cooperation2=new ArrayList<>();
    /**
     * Replaced as a whole by setUrls; until then onViewClicked sees size 0 and opens nothing.
     */
    private List<Travel> urls=new ArrayList<>();

    /**
     * Filled from the getdata reply; they stay empty strings if the reply never arrives or fails
     * to parse.
     */
    private String strphone="";
    private String strqq="";
    /**
     * Filled by the generated binding when ButterKnife.bind runs, which also routes this tile's
     * clicks to onViewClicked.
     */
    @BindView(R.id.li_buy1)
    LinearLayout liBuy1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_insurance_homepage);
        // Must follow setContentView, because the binding looks the tiles up in the inflated
        // layout and throws if any is missing.
        ButterKnife.bind(this);
        // The cast holds only if the application class is AppRequestInfo; otherwise it throws
        // ClassCastException.
        appRequestInfo= (AppRequestInfo) getApplicationContext();
        // initview has to run before the loads, since the presenter callbacks call setList on
        // adapter and adapter2, which initview creates.
        initview();
        // The four loads start one after another without waiting; each reply touches only its own
        // list, so their order does not matter here.
        mvpPresenter.getInsuranceComCards();
        mvpPresenter.getCILogo();
        getdata();
        mvpPresenter.getUrls();
    }

    @Override
    protected InsurancwHomePresenter createPresenter() {
        return new InsurancwHomePresenter(this);
    }

    private void initview() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        btn_now_go = (TextView) findViewById(R.id.btn_now_go);

        tvTitle.setText("大神车险");
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.home_more2, 0);
        tvRight.setText("查保单");
        tvRight.setCompoundDrawablePadding(10);
        relativeBack.setOnClickListener(this);
        btn_now_go.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        li_fore = (LinearLayout) findViewById(R.id.li_fore);
        li_look_order = (LinearLayout) findViewById(R.id.li_look_order);
        li_buy = (LinearLayout) findViewById(R.id.li_buy);
        li_loook_gift = (LinearLayout) findViewById(R.id.li_loook_gift);

        gridView_cooperation = (NoScrollGridView) findViewById(R.id.gridView_cooperation);
        cooperationGradview = (NoScrollGridView) findViewById(R.id.cooperation);

        adapter=new CILogoAdapter(this);
        adapter2=new CoopreationAdapter(this);
        gridView_cooperation.setAdapter(adapter);
        cooperationGradview.setAdapter(adapter2);

        // Only the insurer-card grid reacts to item taps; the logo grid is display only.
        cooperationGradview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.relativeBack://返回
                finish();
                break;
            case R.id.tvRight://查保单
                // Reads the static AppRequestInfo.userInfo, so a user object must already be set
                // or this tap throws.
                UmeUtils.ADDLOG(this, "194", "InsuranceHomePagelook194", "" + AppRequestInfo.userInfo.getId());
                intent.setClass(AutoInsuranceHomepageActivity.this, AutoInsuranceActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_now_go://立即投保
                intent.setClass(AutoInsuranceHomepageActivity.this, AutoUserCarInfoActivity.class);
                // Clears insurer_code so that a code stored by an earlier grid tap in onItemClick
                // is not carried into this path.
                CacheUtils.putString(AutoInsuranceHomepageActivity.this,"insurer_code","");
                startActivity(intent);
                break;
        }
    }


    //联系客服
    private void getdata() {
        RequestParams params = new RequestParams();
        // Posted with no request parameters; the handler methods receive the reply.
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getCustomerService", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A reply with no code key also passes, because optInt returns 0 for a missing
                // key; any other status or code leaves the fields and cache untouched.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    JSONObject jsonObject = null;
                    try {
                        // getJSONObject and getString throw when a key is missing, which skips
                        // every step after it: without v_qq, strphone is already set but strqq and
                        // the three counts are not.
                        jsonObject = response.getJSONObject("data");
                        strphone = jsonObject.getString("v_tel");

                        strqq = jsonObject.getString("v_qq");

                        // optInt falls back to 30, 30 and 5 when a key is missing or not numeric,
                        // so a reply lacking isVouDay still caches 5.
                        int withDay = jsonObject.optInt("isWithDay",30);
                        int outDay = jsonObject.optInt("isOutDay",30);
                        int vouDay = jsonObject.optInt("isVouDay",5);
                        CacheUtils.putInt(AutoInsuranceHomepageActivity.this,"isWithDay",withDay);
                        CacheUtils.putInt(AutoInsuranceHomepageActivity.this,"isOutDay",outDay);
                        CacheUtils.putInt(AutoInsuranceHomepageActivity.this,"isVouDay",vouDay);
                    } catch (JSONException e) {
                        e.getStackTrace();
                    }
                    // Sits outside the try, so the reply is logged even when parsing stopped
                    // early.
                    Log.e("jlj","客服qq结果----"+response.toString());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        cooperation2.get(position).getProvince_code();
        Intent intent = new Intent();
        intent.setClass(AutoInsuranceHomepageActivity.this, AutoUserCarInfoActivity.class);
        // The extra key is spelled povince_code, and the receiving screen must read that exact
        // key; the "" + prefix turns a null code into the text "null".
        intent.putExtra("povince_code",""+cooperation2.get(position).getProvince_code());
        // The insurer code goes into the cache rather than the intent, overwriting whatever
        // btn_now_go or an earlier tap stored.
        CacheUtils.putString(AutoInsuranceHomepageActivity.this,"insurer_code",cooperation2.get(position).getInsurer_code());
        startActivity(intent);
    }

    /**
     * Tiles map to fixed urls indexes: li_buy1 is 0, li_buy 1, li_look_order 2, li_loook_gift 3.
     * A tap does nothing until urls holds an entry at that tile's index.
     */
    @OnClick({R.id.li_buy1, R.id.li_buy, R.id.li_look_order, R.id.li_loook_gift})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.li_buy1:
                // Each case checks the size before reading its index: with two URLs loaded,
                // li_buy1 and li_buy open pages while the other two tiles do nothing.
                if (urls.size()<=0) {break;}
                UiUtils.log("行李险"+urls.get(0).getCoop_url());
                intent.setClass(this, WEBActivity.class);
                // The "" + prefix makes a null coop_url arrive as the text "null" instead of a
                // null extra.
                intent.putExtra("url", "" + urls.get(0).getCoop_url());
                startActivity(intent);
                break;
            case R.id.li_buy:
                if (urls.size()<=1) {break;}
                UiUtils.log("座位险"+urls.get(1).getCoop_url());
                intent.setClass(this, WEBActivity.class);
                intent.putExtra("url", "" + urls.get(1).getCoop_url());
                startActivity(intent);
                break;
            case R.id.li_look_order:
                if (urls.size()<=2) {break;}
                UiUtils.log("阳光保险"+urls.get(2).getCoop_url());
                intent.setClass(this, WEBActivity.class);
                intent.putExtra("url", "" + urls.get(2).getCoop_url());
                startActivity(intent);
                break;
            case R.id.li_loook_gift:
                if (urls.size()<=3) {break;}
                UiUtils.log("品牌保险"+urls.get(3).getCoop_url());
                intent.setClass(this, WEBActivity.class);
                intent.putExtra("url", "" + urls.get(3).getCoop_url());
                startActivity(intent);
                break;
        }
    }

    /**
     * These four callbacks pass presenter requests straight to helper methods of the MvpActivity
     * base class.
     */
    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }

    @Override
    public void setComCards(List<ComCards> cards) {
        // The field and adapter2 receive the same list object, keeping onItemClick's position
        // lookup aligned with what the grid shows.
        cooperation2=cards;
        adapter2.setList(cards);
    }

    @Override
    public void setCILogos(List<CILogo> logos) {
        cooperation=logos;
        adapter.setList(cooperation);
    }

    @Override
    public void setUrls(List<Travel> url) {
        // Only the reference changes; taps after this point read the new list.
        this.urls=url;
    }
}
