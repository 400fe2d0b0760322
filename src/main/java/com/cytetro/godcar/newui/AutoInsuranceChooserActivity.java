/*
 * Lets the user pick one insurer from a list passed in as JSON, then requests a precise quote for
 * that insurer and opens the order screen with the result. onCreate reads the launch bundle, and
 * getData parses the list and copies the vehicle fields from savaInsurance. Item clicks from the
 * adapter reach hand, which marks one item as chosen; the submit button then finds that item and
 * calls getPrecisePrice. If the stored user data fails check(), AutoUserinfoActivity opens
 * instead, and on return onActivityResult and onResume's getUserInfo retry the quote. The quote is
 * posted on a worker thread and its reply is handled by handler on the main thread.
 */
package com.cytetro.godcar.newui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.InsuranceChooseAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.Business;
import com.cytetro.bean.Coverage;
import com.cytetro.bean.CoverageList;
import com.cytetro.bean.GetUserCar;
import com.cytetro.bean.InChooser;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.AutoInsuranceOrderInfoActivity;
import com.cytetro.godcar.AutoUserinfoActivity;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择保险公司
 */
public class AutoInsuranceChooserActivity extends WhiteBaseActivity {

    private RelativeLayout relativeBack, relactiveRegistered;
    private TextView tvTitle, tvRight;
    private ListView listview;

    private List<InChooser> data = new ArrayList<InChooser>();
    /**
     * Coverage items from the "listdata" extra; each one becomes a Coverage entry in the quote
     * request's coverageList.
     */
    private List<Business> Data = new ArrayList<Business>();
    /**
     * Insurer options parsed from res; getSeclect() of 0 means chosen and 1 means not chosen.
     * Stays null when the "list" extra is empty.
     */
    private List<CoverageList> listdata;
    private TextView sumbmit;

    private Intent intent;
    /**
     * Application object cast from the context; it holds the shared activity lists and the
     * logged-in user whose id goes into both requests.
     */
    private AppRequestInfo appRequestInfo;

    private InsuranceChooseAdapter adapter;


    /**
     * Raw JSON of the insurer list from the "list" extra, parsed once in getData.
     */
    String res = "";

    /**
     * Vehicle and owner fields copied from savaInsurance in getData; of these, only responseNo and
     * cityCode are put into the quote request in this class.
     */
    String responseNo = "", carNoess = "";
    String brandCode = "", carCode = "", carEngine = "", carTransfer = "", carTime = "", seat = "", carLoan = "";
    String cityCode = "", carUserName = "", carUserIP = "", carUserPhone = "", carRegister = "";

    /**
     * Start dates sent with the quote; an empty value is replaced with the current date in
     * yyyy-MM-dd form just before the request is built.
     */
    String biBeginDate = "", ciBeginDate = "";

    String jinzhun = "";

    /**
     * Holds a fresh instance until getUserInfo succeeds and replaces it with the parsed server
     * data that check() inspects.
     */
    private GetUserCar getUserCar = new GetUserCar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insure_choose_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registers this activity in three activity lists kept by the application object.
        appRequestInfo.InsuranceActivitys.add(this);
        appRequestInfo.Insurances.add(this);
        appRequestInfo.InsuranceActivityother.add(this);
        initView();
        // The launching Intent must carry a "data" bundle with the "listdata", "Insurance" and
        // "list" entries.
        Bundle bundle = getIntent().getBundleExtra("data");
        Data = (ArrayList<Business>) bundle.getSerializable("listdata");
        savaInsurance = (SavaInsurance) bundle.getSerializable("Insurance");

        res = bundle.getString("list");
        // The list is built only when the JSON text is non-empty; otherwise listdata stays null
        // and the submit button only shows the failure toast.
        if (!StringUtils.isEmpty(res)) {
            getData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after AutoUserinfoActivity closes, so
        // check() sees freshly entered data and a pending retry can start.
        getUserInfo();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        tvTitle.setText("选择保险公司");
        tvRight.setVisibility(View.GONE);

        sumbmit = (TextView) findViewById(R.id.sumbmit);
        // The same listener is also given to the adapter in getData, which is why onClick handles
        // the changeIn id as well.
        sumbmit.setOnClickListener(listener);
        relativeBack.setOnClickListener(listener);

        listview = (ListView) findViewById(R.id.listview);


    }

    private SavaInsurance savaInsurance;

    /**
     * Copies the vehicle fields only when savaInsurance is present. The adapter guard means the
     * list is parsed and the footer added only once, even if this is called again.
     */
    private void getData() {
        if (savaInsurance != null) {
            responseNo = savaInsurance.getResponseNo();

            carNoess = savaInsurance.getCarNoess();
            brandCode = savaInsurance.getBrandCode();
            carCode = savaInsurance.getCarCode();
            carEngine = savaInsurance.getCarEngine();
            carTransfer = savaInsurance.getCarTransfer();
            carTime = savaInsurance.getCarTime();
            seat = savaInsurance.getSeat();
            carLoan = savaInsurance.getCarLoan();
            cityCode = savaInsurance.getCityCode();
            carUserName = savaInsurance.getCarUserName();
            carUserIP = savaInsurance.getCarUserIP();
            carUserPhone = savaInsurance.getCarUserPhone();
            carRegister = savaInsurance.getCarRegister();
            biBeginDate = savaInsurance.getBiBeginDate();
            ciBeginDate = savaInsurance.getCiBeginDate();
        }


        if (adapter == null) {
            listdata = JsonParseHomepage.parseCoverageList(res);
            adapter = new InsuranceChooseAdapter(this, listdata, listener, hand);
            listview.setAdapter(adapter);
            View inflatefoot = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_inpurse_foot, null);
            // Passing false for isSelectable keeps the footer from acting as a list item; item
            // positions sent by the adapter still index listdata directly.
            listview.addFooterView(inflatefoot, null, false);
        }


    }


    /**
     * 查询按钮 精准报价
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sumbmit: //查询按钮
                    Log.v("jlj", "查询按钮");
                    // Takes the first item whose flag is 0 and records its index in pos, which
                    // handler reads later; for flags [1,0,1], pos becomes 1.
                    boolean isOk = false;
                    if (listdata != null && listdata.size() > 0) {
                        for (int i = 0; i < listdata.size(); i++) {
                            if (listdata.get(i).getSeclect() == 0) {
                                isOk = true;
                                pos = i;
                                break;
                            } else {
                                isOk = false;
                            }
                        }
                        if (isOk) {
                            getPrecisePrice(pos);
                        } else {
                            showToast("请选择一个保险公司！");
                        }

                    } else {
                        // Reached when listdata is null (no list JSON) or parsed empty.
                        showToast("获取失败，请重新选择保险公司！");
                    }

                    break;
                case R.id.relativeBack:
                case R.id.changeIn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Gets what 100 from the adapter with the tapped position in arg1. It logs an analytics event
     * with the insurer id and user id, then sets that item to 0 and every other item to 1, so at
     * most one stays chosen; with three items and arg1 2, the flags become [1,1,0].
     */
    private Handler hand = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100: //item点击事件，标记选中的保险公司
                    int pos = msg.arg1;
                    UmeUtils.ADDLOGhaveid(AutoInsuranceChooserActivity.this, "100", "CarInsurance_TheInsuranceCompanyToChoose",
                            listdata.get(pos).getInsurerid(), "", appRequestInfo.userInfo.getId() + "");
                    Log.v("jlj", "选中了第---" + pos + "   个保险公司");
                    for (int i = 0; i < listdata.size(); i++) {
                        if (i == pos) {
                            listdata.get(i).setSeclect(0);
                        } else {
                            listdata.get(i).setSeclect(1);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Index of the chosen insurer, shared between the submit scan, getUserInfo's retry and
     * handler, which reads listdata.get(pos) when the quote reply arrives.
     */
    private int pos = 0;
    /**
     * Set true by onActivityResult when the user-info screen returns 110. getPrecisePrice clears
     * it so that later resumes do not quote again.
     */
    private boolean isreulte = false;

    /**
     * 精准报价接口
     */
    private void getPrecisePrice(final int position) {
        isreulte = false;
        if (getUserCar != null) {
            // If any required owner, insured, address or email field is missing, the request is
            // not sent; instead the user-info screen opens with request code 111.
            if (check()) {
                showProgress();
                List<Object> covers = new ArrayList<Object>();

                        /* 第二级  */
                Map<String, Object> secondMap = new HashMap<String, Object>();
                secondMap.put("cityCode", cityCode);
                if (StringUtils.isEmpty(biBeginDate)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String nowTime = format.format(new Date());
                    biBeginDate = nowTime;
                }
                if (StringUtils.isEmpty(ciBeginDate)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String nowTime = format.format(new Date());
                    ciBeginDate = nowTime;
                }
                secondMap.put("biBeginDate", biBeginDate);
                secondMap.put("ciBeginDate", ciBeginDate);
                // channelCode is always sent empty.
                secondMap.put("channelCode", "");
                secondMap.put("insurerCode", listdata.get(position).getInsurerCode());
                secondMap.put("responseNo", responseNo);
                secondMap.put("dsIllegalVoucher", listdata.get(position).getDsIllegalVoucher());
                secondMap.put("dsCashPackage", listdata.get(position).getDsCashPackage());
                // Each Business value is turned into text by concatenating it with "", and Flag is
                // always empty.
                for (int i = 0; i < Data.size(); i++) {
                    Coverage coverage = new Coverage();
                    coverage.setCoverageCode(Data.get(i).getRisk_code() + "");
                    coverage.setCoverageName(Data.get(i).getRisk_name() + "");
                    coverage.setFlag("");
                    coverage.setInsuredAmount(Data.get(i).getInsured_amount() + "");
                    coverage.setInsuredPremium(Data.get(i).getPremiumMoney() + "");
                    covers.add(coverage);
                }
                secondMap.put("userId", appRequestInfo.userInfo.getId() + "");
                secondMap.put("coverageList", covers);
                Gson gson = new Gson();
                final String son = gson.toJson(secondMap);

                // HttpUtil.httpPost returns the response body as a String, so the call runs on a
                // new thread and only hands the text to handler on the main thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Log.e("jlj", "主线程---精准报价传入参数  ---  " + son);
                            String respuse2 = HttpUtil.httpPost("http://www.api.example:8080/si//insurance/getPrecisePrice", son);
                            Log.e("jlj", "获取精准报价结果  ------ respuse2" + respuse2);
                            // Only a non-empty response is forwarded; an empty reply or an
                            // exception sends no message.
                            if (!StringUtils.isEmpty(respuse2)) {
                                Message msg = new Message();
                                msg.obj = respuse2;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } else {
                intent = new Intent(AutoInsuranceChooserActivity.this, AutoUserinfoActivity.class);
                startActivityForResult(intent, 111);
            }
        } else {
            intent = new Intent(AutoInsuranceChooserActivity.this, AutoUserinfoActivity.class);
            startActivityForResult(intent, 111);
        }


    }

    /**
     * Runs on the main thread. Code 1 shows the server message; code 0 with a missing or empty
     * data array shows the "no quote" toast. Code 0 with data opens the order screen with the
     * chosen insurer, savaInsurance, the label "提交审核" and the raw reply under "Jdatajson". Any
     * other code only hides the progress indicator.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            try {
                Log.e("jlj", "主线程---精准报价结果  ---  " + msg.obj);
                hideProgress();
                // The reply text is parsed here; a malformed body falls into the JSONException
                // catch after the progress indicator is already hidden.
                JSONObject json = new JSONObject(msg.obj + "");
                if (json.getInt("code") == 1) {
                    showToast(json.getString("message") + "!");
                } else if (json.getInt("code") == 0) {
                    if (json.optJSONArray("data") == null || json.optJSONArray("data").opt(0) == null) {
                        Toast.makeText(AutoInsuranceChooserActivity.this, "未获取到精准报价，请换个保险公司试试！", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(AutoInsuranceChooserActivity.this, AutoInsuranceOrderInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("listdata", (Serializable) listdata.get(pos));
                        bundle.putSerializable("Insurance", savaInsurance);
                        bundle.putString("insuranceType", "提交审核");
                        bundle.putString("Jdatajson", msg.obj + "");
                        intent.putExtra("data", bundle);
                        startActivity(intent);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Only resultCode 110 matters, whatever the request code. Android calls this before onResume,
     * so the flag is set by the time getUserInfo's success callback checks it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("jlj", "填写信息返回后" + "requestCode--" + requestCode + "   resultCode--" + resultCode);
        if (resultCode == 110) {
            isreulte = true;
            Log.v("jlj", "填写信息返回后----" + isreulte);
        }
    }

    /**
     * Each of the thirteen fields must be non-null, non-empty and not the literal text "null"; a
     * single failing field sends the user to the user-info screen.
     */
    private boolean check() {
        return getUserCar.getOwnerName() != null && !"".equals(getUserCar.getOwnerName()) &&
                !"null".equals(getUserCar.getOwnerName()) &&

                getUserCar.getOwnerIdNo() != null && !"".equals(getUserCar.getOwnerIdNo()) &&
                !"null".equals(getUserCar.getOwnerIdNo()) &&

                getUserCar.getOwnerMobile() != null && !"".equals(getUserCar.getOwnerMobile()) &&
                !"null".equals(getUserCar.getOwnerMobile()) &&

                getUserCar.getInsuredName() != null && !"".equals(getUserCar.getInsuredName()) &&
                !"null".equals(getUserCar.getInsuredName()) &&

                getUserCar.getInsuredId() != null && !"".equals(getUserCar.getInsuredId()) &&
                !"null".equals(getUserCar.getInsuredId()) &&

                getUserCar.getInsuredMobile() != null && !"".equals(getUserCar.getInsuredMobile()) &&
                !"null".equals(getUserCar.getInsuredMobile()) &&

                getUserCar.getAddresseeCityCode() != null && !"".equals(getUserCar.getAddresseeCityCode()) &&
                !"null".equals(getUserCar.getAddresseeCityCode()) &&


                getUserCar.getAddresseeProvinceCode() != null && !"".equals(getUserCar.getAddresseeProvinceCode()) &&
                !"null".equals(getUserCar.getAddresseeProvinceCode()) &&

                getUserCar.getAddresseeName() != null && !"".equals(getUserCar.getAddresseeName()) &&
                !"null".equals(getUserCar.getAddresseeName()) &&

                getUserCar.getAddresseeMobile() != null && !"".equals(getUserCar.getAddresseeMobile()) &&
                !"null".equals(getUserCar.getAddresseeMobile()) &&

                getUserCar.getAddresseeDetails() != null && !"".equals(getUserCar.getAddresseeDetails()) &&
                !"null".equals(getUserCar.getAddresseeDetails()) &&

                getUserCar.getAddresseeAreas() != null && !"".equals(getUserCar.getAddresseeAreas()) &&
                !"null".equals(getUserCar.getAddresseeAreas()) &&

                getUserCar.getPolicyEmail() != null && !"".equals(getUserCar.getPolicyEmail()) &&
                !"null".equals(getUserCar.getPolicyEmail());
    }

    /**
     * 获取用户信息（参保人信息、快递地址、保单邮箱）
     */
    private void getUserInfo() {
        // Posts userId with HttpUtils; the failure callback only delegates to super, so getUserCar
        // keeps its previous value.
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        Log.d("jlj", "获取用户信息列表==" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.api.example:8080/si//insurance/getUserInfo", params, new JsonHttpResponseHandler() {
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            ;

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", isreulte + "    获取用户信息==" + response.toString());
                hideProgress();
                // getUserCar is replaced only for HTTP 200 with code 0 in the body.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        //保存个人信息
                        getUserCar = JsonParse.inGetUserCar(response.toString());
                        // After the user-info screen returned 110, the submit button's scan is
                        // repeated so the quote is retried without another tap.
                        if (isreulte) {//填写信息返回后 重新开始--获取精准报价
                            boolean isOk = false;
                            Log.v("jlj", "填写信息返回后 重新开始--获取精准报价");
                            if (listdata.size() > 0) {
                                for (int i = 0; i < listdata.size(); i++) {
                                    if (listdata.get(i).getSeclect() == 0) {
                                        isOk = true;
                                        pos = i;
                                        break;
                                    } else {
                                        isOk = false;
                                    }
                                }
                                if (isOk) {
                                    getPrecisePrice(pos);
                                } else {
                                    showToast("请选择一个保险公司！");
                                }

                            } else {
                                showToast("获取失败，请重新选择保险公司！");
                            }

                        }

                    }
                }
            }
        });
    }

}
