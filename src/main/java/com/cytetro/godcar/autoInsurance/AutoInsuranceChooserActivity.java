/*
 * Shows the insurers parsed from a JSON string passed in the launch bundle, requests a precise
 * quote for each of them, and lets the user pick one to submit. onCreate reads the bundle and,
 * when the list string is non-empty, getData copies the vehicle fields and builds the adapter.
 * onResume then calls getUserInfo, whose success callback stores the user's saved details and, the
 * first time through, calls getPrecisePrice for every row. Each quote runs on its own thread and
 * reports back through handler message 2, which updates that row; incomplete details instead post
 * message 1, which opens the user-info screen for a result that onActivityResult turns into flags
 * read by the next getUserInfo.
 */
package com.cytetro.godcar.autoInsurance;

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

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.Business;
import com.cytetro.bean.Coverage;
import com.cytetro.bean.CoverageAllList;
import com.cytetro.bean.GetUserCar;
import com.cytetro.bean.InChooser;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.adapter.RiskAdapter;
import com.cytetro.godcar.autoInsurance.bean.AreasRisk;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoInsuranceChooserActivity extends WhiteBaseActivity {
    private TextView sumbmit;
    private ListView listview;
    private TextView tvRight;
    private RelativeLayout relativeBack, relactiveRegistered;
    private TextView tvTitle;

    private List<InChooser> data = new ArrayList<>();
    /**
     * Rows shown by the adapter, replaced once in getData by the parsed list. getSeclect() of 0
     * marks the chosen row and 1 an unchosen one; state becomes 1 when a quote with data arrives
     * and 2 when the server answers with code 1.
     */
    private List<AreasRisk> listrisk = new ArrayList<>();
    private RiskAdapter adapter;
    private AppRequestInfo appRequestInfo;
    /**
     * Coverage items from the bundle's "listdata"; every quote request rebuilds them as Coverage
     * objects, so all insurers are quoted on the same set.
     */
    private List<Business> Data = new ArrayList<>();

    /**
     * Source of the string fields copied in getData, and forwarded unchanged to the order screen
     * on submit.
     */
    private SavaInsurance savaInsurance;


    /**
     * JSON list of insurers from the bundle's "list"; when it is empty getData never runs, so
     * listrisk stays empty and submit only shows the no-insurer toast.
     */
    String res = "";
    String responseNo = "";//校验码
    String carNoess = "";//车牌号
    String brandCode = "";//品牌型号
    String carCode = "";//奥迪牌NT5172TPCPKH
    String carEngine = "";//奥迪牌NT5172TPCPKH 发动机号
    String carTransfer = "";//判断是A已过户或是B从未过户
    String carTime = "";//初登日期
    String seat = "";//座位
    String carLoan = "";//是否有贷款
    String cityCode = "";//上海市上海市后面的全部编码
    String carUserName = "";//车主名称
    String carUserIP = "";//车主身份证
    String carUserPhone = "";//车主手机
    String carRegister = "";//车辆识别代码(车架号)
    /**
     * If either begin date is still empty when a quote is requested, it is set to today's date as
     * yyyy-MM-dd and kept in the field, so later rows reuse that value.
     */
    String biBeginDate = "";//商业险其实时间
    String ciBeginDate = "";//强制险其实时间
    String jinzhun = "";//是否是精准报价

    /**
     * Starts as an empty object and is replaced by each successful getUserInfo response; check()
     * reads it to decide whether quotes can be requested.
     */
    private GetUserCar getUserCar = new GetUserCar();

    /**
     * 0 means quotes have not been requested yet; getUserInfo sets it to 1 before looping, so
     * later resumes do not request them again until result code 110 or the return-from-info branch
     * resets it.
     */
    private int frist = 0;
    private int pos = 0;
    /**
     * Set to true by result code 112 and cleared at the start of every getPrecisePrice call.
     */
    private boolean isreulte = false;//从填写信息页返回
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insure_choose_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registers this activity in three lists held on the shared AppRequestInfo application
        // object.
        appRequestInfo.InsuranceActivitys.add(this);
        appRequestInfo.Insurances.add(this);
        appRequestInfo.InsuranceActivityother.add(this);
        initView();
        Intent intent = getIntent();
        Bundle budle = intent.getBundleExtra("data");
        Data = (ArrayList<Business>) budle.getSerializable("listdata");
        savaInsurance = (SavaInsurance) budle.getSerializable("Insurance");
        res = budle.getString("list");

        if (!StringUtils.isEmpty(res)) {
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the user-info screen, and is what starts
        // the quote requests once the user's details arrive.
        getUserInfo();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.changeIn:
                    finish();
                    break;

                case R.id.relativeBack:
                    finish();
                    break;

                case R.id.sumbmit://提交审核
                    // The loop stops at the first row whose getSeclect() is 0 and takes its
                    // coverage list. For values 1, 0, 1 it stops at index 1 with flag true; if no
                    // row is 0, the last pass leaves flag false and the toast is shown.
                    if (listrisk.size() > 0) {
                        for (int i = 0; i < listrisk.size(); i++) {
                            if (listrisk.get(i).getSeclect() == 0) {
                                flag = true;
                                checkask = listrisk.get(i).getDatas();
                                break;
                            } else {
                                flag = false;
                            }
                        }
                        if (flag) {
                            Intent intent = new Intent(AutoInsuranceChooserActivity.this, AutoInsuranceOrderInfoActivity.class);
                            Bundle budle = new Bundle();
                            budle.putSerializable("Insurance", savaInsurance);
                            budle.putString("insuranceType", "提交审核");
                            intent.putExtra("data", budle);
                            // Only the first coverage entry is passed on; it comes from the row's
                            // quote set by message 2, so checkask must hold at least one entry
                            // here.
                            intent.putExtra("Jdatajson", checkask.get(0));
                            startActivity(intent);
                        } else {
                            showToast("请选择一个保险公司！");
                        }
                    } else {
                        showToast("该地区暂无保险公司支持此业务！");
                    }

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Stays 1 for the rest of this activity's life once set, so message 1 opens the user-info
     * screen at most once even though several rows can post it.
     */
    int isallin = 0;
    private Intent intent;

    List<CoverageAllList> checkask;

    /**
     * Created on the main thread during construction, so every message below runs there and can
     * touch the adapter and listrisk.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Every getPrecisePrice call with incomplete details posts this message, one
                    // per insurer; the guard keeps the result of this single launch, with request
                    // code 111, for onActivityResult.
                    if (isallin == 0) {
                        isallin = 1;
                        intent = new Intent(AutoInsuranceChooserActivity.this, AutoUserinfoActivity.class);
                        startActivityForResult(intent, 111);
                    }
                    break;

                case 2:
                    try {
                        Log.e("jlj", msg.arg1 + " 个保险公司的---精准报价结果  ---  " + msg.obj);
                        hideProgress();
                        JSONObject jo = new JSONObject((String) msg.obj);
                        // arg1 is the row index that getPrecisePrice put on the message, which
                        // matches responses to rows whatever order the threads finish in.
                        int postion = msg.arg1;
                        // Code 1 shows the server's message and marks the row failed. Code 0
                        // parses the whole response into coverage lists, but only when the first
                        // data element is present. A missing key throws JSONException, which is
                        // caught and leaves the row unchanged.
                        if (jo.getInt("code") == 1) {
                            showToast(jo.getString("message")+"!");
                            listrisk.get(postion).setState(2);
                            adapter.notifyDataSetChanged();
                        }else if(jo.getInt("code") == 0){
                            if(jo.getJSONArray("data") != null && jo.getJSONArray("data").get(0) != null){
                                List<CoverageAllList> coverageAllLists = JsonParseHomepage.parseCoverageAllList((String) msg.obj);
                                // A single insurer is selected automatically, so the user can
                                // submit without tapping the row.
                                if(listrisk.size() == 1){
                                    listrisk.get(0).setSeclect(0);
                                }
                                listrisk.get(postion).setDatas(coverageAllLists);
                                listrisk.get(postion).setState(1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 100:
                    // This local shadows the field of the same name; arg1 holds the tapped row
                    // index.
                    int pos = msg.arg1;
                    UiUtils.log("选中了第---" + pos + "   个保险公司");
                    // Exactly one row ends up with 0 and all others with 1. For example, with
                    // three rows and pos 2 the values become 1, 1, 0.
                    for (int i = 0; i < listrisk.size(); i++) {
                        if (i == pos) {
                            listrisk.get(i).setSeclect(0);
                        } else {
                            listrisk.get(i).setSeclect(1);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @SuppressLint("InflateParams")
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("选择保险公司");
        tvRight.setVisibility(View.GONE);
        sumbmit = (TextView) findViewById(R.id.sumbmit);

        sumbmit.setOnClickListener(listener);
        relativeBack.setOnClickListener(listener);
        listview = (ListView) findViewById(R.id.listview);
    }

    /**
     * 获取相关的车辆信息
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

        // Guards against building the list twice; the footer view is added once and is passed as
        // not selectable.
        if (adapter == null) {
            listrisk = JsonParseHomepage.parseRiskList(res);
            UiUtils.log("选择保险公司---------解析得到的  可以投保的公司有---" + listrisk.size());
            adapter = new RiskAdapter(AutoInsuranceChooserActivity.this, listrisk, listener, handler);
            listview.setAdapter(adapter);
            //添加listview的脚部
            View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_inpurse_foot, null);
            listview.addFooterView(inflate, null, false);
        }
    }

    /**
     * 获取精准报价
     */
    private void getPrecisePrice(final int position) {
        // Clearing the flag here means a return-from-info result only affects the getUserInfo call
        // that directly follows it.
        isreulte = false;
        if (getUserCar != null) {
            // Incomplete saved details skip the request and post message 1 instead.
            if (check()) {
                final List<Coverage> datas = new ArrayList<>();
                final Map<String, Object> params = new HashMap<>();
                params.put("cityCode", cityCode);
                if (StringUtils.isEmpty(biBeginDate)) {
                    biBeginDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                }
                if (StringUtils.isEmpty(ciBeginDate)) {
                    ciBeginDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                }
                params.put("biBeginDate", biBeginDate);
                params.put("ciBeginDate", ciBeginDate);
                params.put("channelCode", "");
                params.put("insurerCode", listrisk.get(position).getInsurerCode());//保险公司代码
                params.put("responseNo", responseNo);//报价返回的校验码

                // Each Business becomes one Coverage. The two known flag labels map to "1" and
                // "2", and any other flag is passed through as text. Appending "" turns a null
                // value into the string "null".
                for (int i = 0; i < Data.size(); i++) {
                    Coverage mine = new Coverage();
                    mine.setCoverageCode(Data.get(i).getRisk_code()+"");
                    mine.setCoverageName(Data.get(i).getRisk_name()+"");
                    if (Data.get(i).getFlag().equals("国产")) {
                        mine.setFlag("1");
                    } else if (Data.get(i).getFlag().equals("进口")) {
                        mine.setFlag("2");
                    } else {
                        mine.setFlag(Data.get(i).getFlag()+"");
                    }

                    mine.setInsuredAmount(Data.get(i).getInsured_amount()+"");//保额
                    mine.setInsuredPremium(Data.get(i).getPremiumMoney()+"");//保费
                    datas.add(mine);
                }
                params.put("userId", appRequestInfo.userInfo.getId()+"");
                params.put("coverageList", datas);

                // Gson turns the map, including the list of Coverage objects, into the JSON body
                // sent to the server.
                final String son = new Gson().toJson(params);

                // The blocking HTTP call runs off the main thread, as Android requires. An empty
                // result or an exception sends no message, so that row keeps its previous state.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("jlj", "主线程---精准报价传入参数  ---  " + son);
                            String result = HttpUtil.httpPost("http://192.168.10.122:9001/si//insurance/getPrecisePrices", son);
                            Log.e("jlj", "获取精准报价结果  ------ respuse2" + result);
                            if (!StringUtils.isEmpty(result)) {
                                Message msg = new Message();
                                msg.arg1 = position;
                                msg.obj = result;
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } else {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * 填写信息页返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UiUtils.log("填写信息返回后requestCode--" + requestCode + "   resultCode--" + resultCode);
        // 112 makes the next getUserInfo show a toast and finish this screen. 110 resets frist so
        // the next getUserInfo requests every quote again.
        if (resultCode == 112) {
            isreulte = true;
            UiUtils.log("填写信息返回后----" + isreulte);
        } else if (resultCode == 110) {
            frist = 0;
        }
    }

    /**
     * 检查本地数据是否填写完整
     *
     * @return 是否填写完整
     */
    private boolean check() {

        // Each of the 13 fields counts as missing when it is null, empty, or the literal text
        // "null". Any single missing field makes the whole check fail.
        if (getUserCar.getOwnerName() == null || "".equals(getUserCar.getOwnerName()) || "null".equals(getUserCar.getOwnerName()) ||
                getUserCar.getOwnerIdNo() == null || "".equals(getUserCar.getOwnerIdNo()) || "null".equals(getUserCar.getOwnerIdNo()) ||
                getUserCar.getOwnerMobile() == null || "".equals(getUserCar.getOwnerMobile()) || "null".equals(getUserCar.getOwnerMobile()) ||
                getUserCar.getInsuredName() == null || "".equals(getUserCar.getInsuredName()) || "null".equals(getUserCar.getInsuredName()) ||
                getUserCar.getInsuredId() == null || "".equals(getUserCar.getInsuredId()) || "null".equals(getUserCar.getInsuredId()) ||
                getUserCar.getInsuredMobile() == null || "".equals(getUserCar.getInsuredMobile()) || "null".equals(getUserCar.getInsuredMobile()) ||
                getUserCar.getAddresseeCityCode() == null || "".equals(getUserCar.getAddresseeCityCode()) || "null".equals(getUserCar.getAddresseeCityCode()) ||
                getUserCar.getAddresseeProvinceCode() == null || "".equals(getUserCar.getAddresseeProvinceCode()) || "null".equals(getUserCar.getAddresseeProvinceCode()) ||
                getUserCar.getAddresseeName() == null || "".equals(getUserCar.getAddresseeName()) || "null".equals(getUserCar.getAddresseeName()) ||
                getUserCar.getAddresseeMobile() == null || "".equals(getUserCar.getAddresseeMobile()) || "null".equals(getUserCar.getAddresseeMobile()) ||
                getUserCar.getAddresseeDetails() == null || "".equals(getUserCar.getAddresseeDetails()) || "null".equals(getUserCar.getAddresseeDetails()) ||
                getUserCar.getAddresseeAreas() == null || "".equals(getUserCar.getAddresseeAreas()) || "null".equals(getUserCar.getAddresseeAreas()) ||
                getUserCar.getPolicyEmail() == null || "".equals(getUserCar.getPolicyEmail()) || "null".equals(getUserCar.getPolicyEmail())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取用户保存在数据库的信息
     */
    private void getUserInfo() {

        // Only the user id is sent; the response carries the saved owner, insured and delivery
        // details that check() inspects.
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId()+"");//用户ID

        Log.d("jlj", "获取用户信息列表==" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getUserInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", isreulte + "    获取用户信息==" + response.toString());
                hideProgress();
                // Only a 200 status with code 0 changes state. Any other response leaves
                // getUserCar and the quote state as they were.
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // Replaces the stored details before either branch runs, so check() in the
                        // quote loop sees the fresh values.
                        getUserCar = JsonParse.inGetUserCar(response.toString());
                        if (isreulte) {
                            frist = 0;

                            showToast("你没有填写用户信息，无法查看报价！~~~");
                            UiUtils.log("填写信息返回后 重新开始--获取精准报价");
                            finish();
                        } else {
                            // Setting frist before the loop keeps a later resume from starting a
                            // second round of requests for the same rows.
                            if (frist == 0) {
                                frist = 1;
                                //循环依次获取各个保险公司精准报价
                                for (int i = 0; i < listrisk.size(); i++) {
                                    getPrecisePrice(i);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
