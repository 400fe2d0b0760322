/*
 * Lets the user choose car-insurance risks and policy start dates, then checks them with the
 * server before opening the quote chooser. onCreate reads the SavaInsurance order passed under
 * "Insurance" and starts two loads that run side by side. getDate posts the vehicle and owner
 * details on a worker thread and fills the two date fields through handler. getInpurse fetches the
 * risk catalogue, attaches add-on risks to their main risks and feeds the list adapter, whose row
 * events come back through handle and edit ZData in place. Tapping sumbic collects the chosen
 * risks and chains getdata and then getAreasRisk; only when both succeed is
 * AutoInsuranceChooserActivity started.
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.AppendBusinessAdapter;
import com.mirodor.adapter.BusinessAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.Business;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.MoneySelcetPopupoWin;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.parse.JsonUtilComm;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import com.cytetro.godcar.autoInsurance.bean.AreasRisk;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every clickable view set up in initView is routed by id
 * through onClick.
 */
public class AutoInsyrancesPlanActivity extends WhiteBaseActivity implements View.OnClickListener {

    private RelativeLayout relativeBack, relactiveRegistered;
    private TextView tvTitle, sumbic, tvRight, better_time, business_time;
    private TimePickerView pvTime, pvTime1;
    private OptionsPickerView pvOptions;               //选项选择器
    private NoScrollListView listView;
    private List<Business> ALLData = new ArrayList<Business>();
    /**
     * Main risks shown in the list; rows edit these objects directly through handle, and they are
     * what the adapter's selection map is built from.
     */
    private List<Business> ZData = new ArrayList<Business>();   //所有主险
    /**
     * A second parse of the same main-risk array. handle reads the comma-separated choice list
     * from here and writes the user's pick into ZData, so the list of choices stays apart from the
     * current choice.
     */
    private List<Business> ZData2 = new ArrayList<Business>();
    /**
     * Add-on risks; each one is attached to the main risk whose id equals its risk_paren.
     */
    private List<Business> FData = new ArrayList<Business>();   //所有副险
    private BusinessAdapter businessAdapter;
    private AppendBusinessAdapter appendBusinessAdapter;
    private RelativeLayout top_lay;
    private CheckBox qtext;
    /**
     * Order built by the previous screens; this screen adds the two begin dates and passes it on
     * unchanged otherwise.
     */
    private SavaInsurance savaInsurance;
    private AppRequestInfo appRequestInfo;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autousercar_plan_activity);
        // The Application instance doubles as shared app state, giving access to the logged-in
        // user and the insurance screen list.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.InsuranceActivitys.add(this);
        intent = getIntent();
        // May be null if the extra is missing; getDate falls back to empty strings for most fields
        // in that case.
        savaInsurance = (SavaInsurance) intent.getSerializableExtra("Insurance");
        // initView must run first, because the date handler and the risk callback both write into
        // the views it looks up; the two requests below then run at the same time.
        initView();
        getDate();
        getInpurse();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Compulsory risk taken from the first riskForce entry; it is added to the submitted list only
     * when mustcall is true.
     */
    private Business mustBusiness = new Business();
    /**
     * Risks chosen at submit time, rebuilt on every tap of sumbic and handed to the chooser
     * screen.
     */
    private List<Business> Data = new ArrayList<>();
    /**
     * Mirrors the qtext checkbox and decides whether the compulsory risk is included.
     */
    private boolean mustcall = false;

    /**
     * 控件
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("方案选择");
        tvRight.setTextSize(14);
        tvRight.setText("");
        listView = (NoScrollListView) findViewById(R.id.listView);
        top_lay = (RelativeLayout) findViewById(R.id.top_lay);
        sumbic = (TextView) findViewById(R.id.sumbic);
        better_time = (TextView) findViewById(R.id.better_time);
        business_time = (TextView) findViewById(R.id.business_time);
        qtext = (CheckBox) findViewById(R.id.qtext);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        sumbic.setOnClickListener(this);
        top_lay.setOnClickListener(this);
        better_time.setOnClickListener(this);
        business_time.setOnClickListener(this);

        // Keeps mustcall in step with the box both for direct taps and for the top_lay toggle,
        // since setChecked also fires this listener when the state changes.
        qtext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mustcall = b;
            }
        });

        pvOptions = new OptionsPickerView(this);
        //Dialog 模式下，在底部弹出
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                better_time.setText(getTime(date));
            }
        });
        //Dialog 模式下，在底部弹出
        pvTime1 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime1.setTime(new Date());
        pvTime1.setCyclic(false);
        pvTime1.setCancelable(true);
        //时间选择后回调
        pvTime1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                business_time.setText(getTime(date));
            }
        });
    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day joined by hyphens. A new
     * formatter is made on each call because SimpleDateFormat keeps mutable state.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 获取保单日期
     */
    private void getDate() {
        // The progress indicator is hidden either by handler case 1 or by the fallback post at the
        // end of the worker thread.
        showProgress();
        String responseNo = "";
        String licenseNo = "";
        String brandCode = "";
        String carCode = "";
        String carEngine = "";
        String carTransfer = "";
        String carTime = "";
        String seat = "";
        String carLoan = "";
        String cityCode = "";
        String carUserName = "";
        String carUserIp = "";
        String carUserPhone = "";
        String carRegister = "";

        // Empty-string defaults make sure every key below is still sent when no order was passed
        // in.
        if (savaInsurance != null) {
            responseNo = savaInsurance.getResponseNo();
            licenseNo = savaInsurance.getCarNoess();
            brandCode = savaInsurance.getBrandCode();
            carCode = savaInsurance.getCarCode();
            carEngine = savaInsurance.getCarEngine();
            carTransfer = savaInsurance.getCarTransfer();
            carTime = savaInsurance.getCarTime();
            seat = savaInsurance.getSeat();
            carLoan = savaInsurance.getCarLoan();
            cityCode = savaInsurance.getCityCode();
            carUserName = savaInsurance.getCarUserName();
            carUserIp = savaInsurance.getCarUserIP();
            carUserPhone = savaInsurance.getCarUserPhone();
            carRegister = savaInsurance.getCarRegister();
        }
        // Keys are the server's field names and do not match the getters; for example carCode goes
        // under vehicleFrameNo and carUserIp under ownerIdNo.
        Map<String, String> map = new HashMap<>();
        map.put("responseNo", responseNo);
        map.put("licenseNo", licenseNo);
        map.put("vehicleFrameNo", carCode);
        map.put("vehicleModelCode", brandCode);
        map.put("engineNo", carEngine);
        map.put("specialCarFlag", carTransfer);
        map.put("specialCarDate", carTime);
        map.put("seatCount", seat);
        map.put("isLoanCar", carLoan);
        map.put("cityCode", cityCode);
        map.put("ownerName", carUserName);
        map.put("ownerMobile", carUserPhone);
        map.put("ownerIdNo", carUserIp);
        map.put("registerDate", carRegister);
        // Concatenating with an empty string turns any value into its string form, so a null value
        // is sent as the text null.
        map.put("brandName", savaInsurance.getCarType()+"");
        map.put("isProperties", savaInsurance.getCarNature()+"");
        map.put("userId", appRequestInfo.userInfo.getId()+"");

        // The whole map is sent as one JSON object body; the variable is final so the worker
        // thread can capture it.
        final String requestJson = new Gson().toJson(map);
        // HttpUtil.httpPost returns the body directly and so blocks, which is why it runs off the
        // main thread and hands its result back through handler with arg1 set to 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jlj", "获取保单日期请求");
                    String respuse = HttpUtil.httpPost("http://192.168.10.122:9001/si//insurance/getAutoInsuranceDate", requestJson);
                    Log.e("jlj", "获取保单日期结果  == respuse" + respuse);
                    Log.e("jlj", "获取保单日期结果  == respuse2" + respuse);
                    if (!StringUtils.isEmpty(respuse)) {
                        Message message = new Message();
                        message.obj = respuse;
                        message.arg1 = 1;
                        handler.sendMessage(message);
                        // Returning here skips the fallback below; handler case 1 hides the
                        // progress indicator instead.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on an empty response or an exception; it only hides the progress
                // indicator and leaves both date fields as they are.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    try {
                        hideProgress();
                        Log.e("jlj", "主线程接收到保单日期结果  --- " + msg.obj);
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        // getInt and getString throw JSONException when a key is missing; that is
                        // caught below and leaves the fields unchanged.
                        if (jsonObject.getInt("code") == 0) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String ciLastEffectiveDate = data.getString("ciLastEffectiveDate");
                            String biLastEffectiveDate = data.getString("biLastEffectiveDate");
                            // An empty date means the server has none, so the field shows a grey
                            // prompt and is enabled for the picker; otherwise the server's date is
                            // shown as the text.
                            if ("".equals(ciLastEffectiveDate)) {
                                better_time.setHint("请选择交强险生效时间");
                                better_time.setHintTextColor(getResources().getColor(R.color.m_huise));
                                better_time.setEnabled(true);
                            } else {
                                better_time.setText(ciLastEffectiveDate + "");
                            }
                            if ("".equals(biLastEffectiveDate)) {
                                business_time.setHint("请选择商业险生效时间");
                                business_time.setHintTextColor(getResources().getColor(R.color.m_huise));
                                business_time.setEnabled(true);
                            } else
                                business_time.setText(biLastEffectiveDate + "");
                        } else {
                            // Any non-zero code is treated like two empty dates, and the user must
                            // pick both.
                            better_time.setHint("请选择交强险生效时间");
                            better_time.setHintTextColor(getResources().getColor(R.color.m_huise));
                            better_time.setEnabled(true);
                            business_time.setHint("请选择商业险生效时间");
                            business_time.setHintTextColor(getResources().getColor(R.color.m_huise));
                            business_time.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    hideProgress();
                    try {
                        JSONObject json;
                        json = new JSONObject((String) msg.obj);
                        // Code 0 with an empty data array means no quote came back; a non-empty
                        // array opens the chooser with the selections, the order and the raw reply
                        // string.
                        if (json.getInt("code") == 0) {
                            JSONArray arry = json.getJSONArray("data");
                            if (arry.length() == 0) {
                                showToast("获取报价失败！请重现选择方案！");
                            } else {
                                UmeUtils.ADDLOG(AutoInsyrancesPlanActivity.this, "99", "CarInsurance_ViewTheQuotation", appRequestInfo.userInfo.getId() + "");
                                intent = new Intent(AutoInsyrancesPlanActivity.this, AutoInsuranceChooserActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("listdata", (Serializable) Data);
                                bundle.putSerializable("Insurance", savaInsurance);
                                bundle.putString("list", (String) msg.obj);
                                intent.putExtra("data", bundle);
                                startActivity(intent);
                                break;
                            }
                        } else {
                            showToast(json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 获得商险保险主险险种信息
     */
    private void getInpurse() {
        // Posted with no parameters. On failure nothing is shown and businessAdapter stays null,
        // which the sumbic handler checks before submitting.
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getRisk", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(i, headers, throwable, jsonObject);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        try {
                            JSONArray arry = response.getJSONArray("data");
                            // The first element of data holds three arrays: riskForce for the
                            // compulsory risk, riskParen for the main risks and riskAttr for the
                            // add-ons.
                            JSONArray riskForce = arry.getJSONObject(0).getJSONArray("riskForce");
                            JSONArray riskParen = arry.getJSONObject(0).getJSONArray("riskParen");
                            JSONArray riskAttr = arry.getJSONObject(0).getJSONArray("riskAttr");
                            ZData = JsonParse.inpursePlanCar(riskParen);
                            ZData2 = JsonParse.inpursePlanCar(riskParen);
                            FData = JsonParse.inpursePlanCar(riskAttr);
                            ALLData = JsonParse.paseInpursePlan(response.toString());
                            mustBusiness = JsonUtilComm.jsonToBean(riskForce.getJSONObject(0).toString(), Business.class);
                            if (ZData == null || "".equals(ZData)) {
                                return;
                            }
                            // For each main risk, every add-on whose risk_paren equals the main id
                            // is attached with setFujia; if two match, the later one overwrites
                            // the earlier. The risk-code checks sit inside the inner loop, so they
                            // repeat once per add-on, each time setting the same values, and they
                            // do not run at all when FData is empty.
                            for (int i = 0; i < ZData.size(); i++) {
                                for (int j = 0; j < FData.size(); j++) {
                                    if (ZData.get(i).getId().equals(FData.get(j).getRisk_paren())) {
                                        ZData.get(i).setFujia(FData.get(j));
                                    }
                                    // For code F the current choice starts as 国产 and the choice
                                    // list becomes 国产,进口, so the popup offers those two entries.
                                    if (ZData.get(i).getRisk_code().equals("F")) {
                                        ZData.get(i).setFlag("国产");
                                        ZData2.get(i).setInsured_amount("国产,进口");
                                    }
                                    if (ZData.get(i).getRisk_code().equals("Z2")) {
                                        ZData.get(i).setFlag("1,50");
                                    }
                                }
                            }
                            // The adapter gets handle so row taps come back as messages, where
                            // arg1 is the row position in ZData.
                            businessAdapter = new BusinessAdapter(AutoInsyrancesPlanActivity.this, ZData, FData, handle);
                            listView.setAdapter(businessAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Row events from BusinessAdapter: what chooses the action and arg1 is the ZData index. 222
     * opens the value popup, 112 and 115 set the main risk's canCheck to 1 or 0, and 113 and 114
     * do the same for its attached add-on.
     */
    private Handler handle = new Handler() {
        private MoneySelcetPopupoWin mPopupWindow;

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            int pos = msg.arg1;
            switch (msg.what) {
                case 222:
                    // For F the current choice lives in flag. For example, a choice list of 国产,进口
                    // splits into two entries, and tapping position 1 stores 进口 in flag.
                    if (ZData.get(pos).getRisk_code().equals("F")) {                 //F 是国产和进口的选择
                        mPopupWindow = new MoneySelcetPopupoWin(AutoInsyrancesPlanActivity.this, ZData2.get(pos), ZData.get(pos).getFlag(), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String[] price = ZData2.get(pos).getInsured_amount().split(",");
                                UiUtils.log(" 玻璃险   选中了、、、、、、" + price[position]);
                                ZData.get(pos).setFlag(price[position]);
                                businessAdapter.notifyDataSetChanged();
                                mPopupWindow.dismiss();
                            }
                        });
                        // Anchored to the mian2 view, at the bottom edge and centred horizontally.
                        mPopupWindow.showAtLocation((View) findViewById(R.id.mian2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        // Other risks keep their current choice in insured_amount. If ZData2 holds
                        // 5,10,20 and position 2 is tapped, ZData's amount becomes 20 while ZData2
                        // keeps the full list for the next time.
                        mPopupWindow = new MoneySelcetPopupoWin(AutoInsyrancesPlanActivity.this, ZData2.get(pos),ZData.get(pos).getInsured_amount(),new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String[] price = ZData2.get(pos).getInsured_amount().split(",");
                                ZData.get(pos).setInsured_amount(price[position]);
                                businessAdapter.notifyDataSetChanged();
                                mPopupWindow.dismiss();
                            }
                        });
                        mPopupWindow.showAtLocation((View) findViewById(R.id.mian2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                    break;
                case 113:
                    // Needs the row to have an attached add-on, which getInpurse sets only when
                    // some risk_paren matched that row's id.
                    ZData.get(pos).getFujia().setCanCheck(1);
                    businessAdapter.notifyDataSetChanged();
                    break;
                case 114:
                    ZData.get(pos).getFujia().setCanCheck(0);
                    businessAdapter.notifyDataSetChanged();
                    break;
                case 112:                                                      //checkbox的选择标识
                    ZData.get(pos).setCanCheck(1);
                    businessAdapter.notifyDataSetChanged();
                    break;
                case 115:
                    ZData.get(pos).setCanCheck(0);
                    businessAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    String res = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:
                Log.e("jlj", "购保说明----------------");
                break;
            //时间选择器
            case R.id.better_time:
                pvTime.show();
                break;
            //时间选择器
            case R.id.business_time:
                pvTime1.show();
                break;
            // Flips the checkbox to the opposite of mustcall; the change listener then updates
            // mustcall.
            case R.id.top_lay:
                if (mustcall) {
                    qtext.setChecked(false);
                } else {
                    qtext.setChecked(true);
                }
                break;
            case R.id.sumbic:
                // A field showing only its hint has empty text, so both dates must come from the
                // server or from the picker.
                if (StringUtils.isEmpty(business_time.getText().toString()) || StringUtils.isEmpty(better_time.getText().toString())) {
                    showToast("请输入保单生效日期");
                    return;
                }
                // The dates are stored on the order before the adapter check, so a retry after a
                // failed risk load keeps them.
                savaInsurance.setBiBeginDate(business_time.getText().toString() + "");
                savaInsurance.setCiBeginDate(better_time.getText().toString() + "");
                // Null until getInpurse succeeds, and it stays null if that request failed.
                if (businessAdapter == null) {
                    showToast("险种信息获取失败，请稍后重试");
                    return;
                }
                // Cleared so repeated submits do not pile up entries from earlier taps.
                Data.clear();
                // The adapter's map holds the main risks the user selected; their order here
                // follows the map's iteration order, not the list order.
                Map<String, Business> map = businessAdapter.getmap();
                for (Map.Entry<String, Business> entry : map.entrySet()) {
                    Data.add(entry.getValue());
                    Log.e("jlj", "选择主险===" + entry.getValue());
                }
                Log.e("jlj", "选择强险===" + mustcall);
                if (mustcall) {
                    Data.add(mustBusiness);
                }

                // Empty only when no main risk is selected and the compulsory box is unchecked.
                if (Data.size() == 0) {
                    showToast("至少选择1个险别！");
                } else {
                    getdata();
                }
                break;

        }
    }

    /**
     * First of two chained server checks. The progress indicator shown here stays up through
     * getAreasRisk and is hidden on a failure at either step or when that step finishes.
     */
    private void getdata() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("biBeginDate", savaInsurance.getBiBeginDate());
        params.put("ciBeginDate", savaInsurance.getCiBeginDate());
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/queryTimeInDate", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(i, headers, throwable, jsonObject);
                hideProgress();
                showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        // On success the progress indicator is left showing, because getAreasRisk
                        // continues the same flow.
                        getAreasRisk();

                        Log.e("jlj", "验证(下期投保起期)是否在投保期内接口结果----" + response.toString());
                    } else {
                        hideProgress();
                        showToast(response.optString("message"));
                    }
                }
            }
        });

    }

    /**
     * 获取地区支持的保险公司列表
     */
    private void getAreasRisk() {
        RequestParams params = new RequestParams();
        // Empty-string concatenation turns a null city code into the text null; the insurer code
        // defaults to empty when nothing is cached.
        params.put("cityCode", "" + savaInsurance.getCityCode());
        params.put("insurerCode", "" + CacheUtils.getString(this, "insurer_code", ""));
        Log.d("jlj", "获取地区支持的保险公司列表 参数----" + params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getAreasRisk", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                super.onFailure(i, headers, throwable, jsonObject);
                Log.e("jlj", "获取地区支持的保险公司列表 失败----");
                hideProgress();
                showToast("网络请求失败，请稍后重试");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    Log.e("jlj", "获取地区支持的保险公司结果----" + response.toString());

                    if (response.optInt("code") == 0) {

                        // An empty parsed list means no insurer serves this city, which stops the
                        // flow with a prompt to change city.
                        List<AreasRisk> list = JsonParseHomepage.parseRiskList(response.toString());
                        Log.e("jlj", "解析   结果----" + list.size());
                        if (list.size() == 0) {
                            hideProgress();
                            showToast("该地区暂无可投保保险公司，请更换城市并重试！");
                            return;
                        } else {


                            // Logs the view-quote event, then opens the chooser. The reply is
                            // stored under list as a String, the same type that handler case 2
                            // stores there.
                            UmeUtils.ADDLOG(AutoInsyrancesPlanActivity.this, "99", "CarInsurance_ViewTheQuotation", appRequestInfo.userInfo.getId() + "");
                            hideProgress();
                            intent = new Intent(AutoInsyrancesPlanActivity.this, AutoInsuranceChooserActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("listdata", (Serializable) Data);
                            bundle.putSerializable("Insurance", savaInsurance);
                            bundle.putSerializable("list", response.toString());
                            intent.putExtra("data", bundle);
                            startActivity(intent);
                        }
                    } else {
                        hideProgress();
                        showToast(response.optString("message"));
                    }

                }

            }
        });
    }


    /**
     * Back first closes any open picker and consumes the event; only when none is showing does the
     * default handling run, which finishes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            if (pvOptions.isShowing()) {
                pvOptions.dismiss();
                return true;
            } else if (pvTime.isShowing()) {
                pvTime.dismiss();
                return true;
            } else if (pvTime1.isShowing()) {
                pvTime1.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
