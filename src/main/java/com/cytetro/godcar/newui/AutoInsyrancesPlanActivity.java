/*
 * Lets the user pick insurance coverages and policy start dates for a vehicle, then requests a
 * reference quote and opens the next screen with it. On creation it reads the vehicle record from
 * the intent, asks the server for existing start dates on a worker thread, and loads the coverage
 * catalogue asynchronously into the list adapter. Worker results come back to the UI through one
 * handler keyed by arg1, while the adapter reports row actions through a second handler keyed by
 * what. Submitting needs both dates filled and the catalogue loaded; the selected rows plus the
 * optional compulsory item become the quote request.
 */
package com.cytetro.godcar.newui;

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
import com.mirodor.adapter.AppendBusinessAdapter;
import com.mirodor.adapter.BusinessAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.Business;
import com.cytetro.bean.Coverage;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonUtilComm;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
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
 * Implements the click listener itself, so one onClick switch handles every tappable view
 * registered in initView.
 */
public class AutoInsyrancesPlanActivity extends WhiteBaseActivity implements View.OnClickListener {

    /**
     * Application object cast to its own type; it holds the logged-in user whose id goes into the
     * date and quote requests, and a list of insurance screens.
     */
    private AppRequestInfo appRequestInfo;
    private RelativeLayout top_lay;
    private RelativeLayout relativeBack, relactiveRegistered;
    private TextView tvTitle, tvRight;
    private NoScrollListView listView;
    private List<Business> ALLData = new ArrayList<Business>();
    /**
     * Catalogue main items; their insured amounts are overwritten with the user's choice from the
     * amount popup, and attached items are linked onto them.
     */
    private List<Business> ZData = new ArrayList<Business>();
    /**
     * Second parse of the same main-item array that is never modified, so it still holds the full
     * comma-separated amount options after ZData entries change.
     */
    private List<Business> ZData2 = new ArrayList<Business>();
    /**
     * Attached items, each naming its main item through getRisk_paren.
     */
    private List<Business> FData = new ArrayList<Business>();
    /**
     * Taken from the first element of riskForce; it is appended to the selection only when the
     * checkbox is ticked.
     */
    private Business mustBusiness = new Business();
    /**
     * Created only after the catalogue loads; submit refuses to continue while it is null.
     */
    private BusinessAdapter businessAdapter;

    private AppendBusinessAdapter appendBusinessAdapter;

    private TextView better_time, business_time, sumbic;
    /**
     * Starts as the launching intent and is replaced by the outgoing intent when a quote succeeds.
     */
    private Intent intent;
    /**
     * Vehicle and owner data from the previous screen; submit writes both start dates into it
     * before it is passed on.
     */
    private SavaInsurance savaInsurance;

    private CheckBox qtext;
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime, pvTime1;
    /**
     * Selection sent for quoting, rebuilt from scratch on each submit and handed to the next
     * screen.
     */
    private List<Business> Data = new ArrayList<Business>();
    /**
     * Mirrors the checkbox; the checkbox listener is its only writer, so tapping the row or the
     * box keeps both in step.
     */
    private boolean mustcall = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autousercar_plan_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registers this activity in a list held by the application object, which outlives the
        // activity.
        appRequestInfo.InsuranceActivitys.add(this);
        intent = getIntent();
        // getDate and SAVECheckCount both read this record, so the launching screen is expected to
        // supply it.
        savaInsurance = (SavaInsurance) intent.getSerializableExtra("Insurance");
        // Views and pickers must exist before the two loads start, because their callbacks write
        // into them.
        initView();
        // The date lookup and the catalogue load run at the same time; neither waits for the
        // other.
        getDate();
        getInpurse();
    }

    /**
     * Binds views, routes clicks to onClick and prepares the two date pickers; it only wires
     * things up and sends no requests.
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
        // Updating mustcall here means both a direct tap on the box and the row toggle through
        // setChecked go through one path.
        qtext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mustcall = isChecked;
            }
        });


        pvOptions = new OptionsPickerView(this);
        // Both pickers start on today, do not wrap at the ends of their range and close on an
        // outside touch; each writes only into its own text view.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                better_time.setText(getTime(date));
            }
        });

        pvTime1 = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime1.setTime(new Date());
        pvTime1.setCyclic(false);
        pvTime1.setCancelable(true);
        pvTime1.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                business_time.setText(getTime(date));
            }
        });
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens; this text
     * is shown in the date fields and later sent as the begin dates.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Sends the vehicle and owner fields to the date lookup and shows a progress indicator that
     * the handler or the fallback post hides.
     */
    private void getDate() {
        showProgress();
        String responseNo = "", carNoess = "", brandCode = "", carCode = "", carEngine = "",
                carTransfer = "", carTime = "", seat = "", carLoan = "", cityCode = "", carUserName = "",
                carUserIP = "", carUserPhone = "", carRegister = "";
        // Fields copied here default to empty strings; the values below that are concatenated with
        // an empty string always become String values, and a null becomes the text null.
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
        }
        Map<String, Object> secondMap = new HashMap<String, Object>();
        secondMap.put("responseNo", responseNo);
        secondMap.put("licenseNo", carNoess);
        secondMap.put("vehicleFrameNo", carCode);
        secondMap.put("vehicleModelCode", brandCode);
        secondMap.put("engineNo", carEngine);
        secondMap.put("specialCarFlag", carTransfer);
        secondMap.put("specialCarDate", carTime);
        secondMap.put("seatCount", seat);
        secondMap.put("isLoanCar", carLoan);
        secondMap.put("cityCode", cityCode);
        secondMap.put("ownerName", carUserName);
        secondMap.put("ownerMobile", carUserPhone);
        secondMap.put("ownerIdNo", carUserIP);
        secondMap.put("registerDate", carRegister);
        secondMap.put("brandName", savaInsurance.getCarType() + "");
        secondMap.put("isProperties", savaInsurance.getCarNature() + "");
        secondMap.put("userId", appRequestInfo.userInfo.getId() + "");
        // Serialized on the UI thread before the worker starts, so the thread only sees the
        // finished JSON string.
        final String son = new Gson().toJson(secondMap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jlj", "获取保单日期请求");
                    // Blocking call, which is why it runs on the worker thread rather than the UI
                    // thread.
                    String respuse = HttpUtil.httpPost("http://www.carinsure.example:8080/si//insurance/getAutoInsuranceDate", son);
                    Log.e("jlj", "获取保单日期结果  == respuse" + respuse);
                    Log.e("jlj", "获取保单日期结果  == respuse2" + respuse);
                    // A non-empty body goes to the handler with arg1 1 and returns early; an empty
                    // body or any exception falls through to the post below, which only hides the
                    // indicator and leaves the date fields as laid out.
                    if (!StringUtils.isEmpty(respuse)) {
                        Message msg = new Message();
                        msg.obj = respuse;
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
        }).start();
    }


    /**
     * Runs on the UI thread and receives worker results: arg1 1 carries the date lookup body, arg1
     * 2 the quote body.
     */
    private Handler handler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.arg1) {
                case 1:
                    try {
                        // Hidden before parsing, so a malformed body still clears the indicator; a
                        // JSONException is only printed.
                        hideProgress();
                        Log.e("jlj", "主线程接收到保单日期结果  ---  " + msg.obj);
                        JSONObject json = new JSONObject((String) msg.obj);
                        if (json.getInt("code") == 0) {
                            JSONObject jo = json.optJSONObject("data");
                            String ciLastEffectiveDate = jo.getString("ciLastEffectiveDate");
                            String biLastEffectiveDate = jo.getString("biLastEffectiveDate");
                            // 返回的日期为空时允许手动选择，否则显示该日期并禁止修改
                            if ("".equals(ciLastEffectiveDate)) {
                                better_time.setHint("请选择交强险生效时间");
                                better_time.setHintTextColor(getResources().getColor(R.color.m_huise));
                                better_time.setEnabled(true);
                            } else {
                                better_time.setText(ciLastEffectiveDate + "");
                                // A disabled view receives no clicks, so the picker in onClick
                                // cannot open and the server date is what submit sends.
                                better_time.setEnabled(false);
                            }
                            if ("".equals(biLastEffectiveDate)) {
                                business_time.setHint("请选择商业险生效时间");
                                business_time.setHintTextColor(getResources().getColor(R.color.m_huise));
                                business_time.setEnabled(true);
                            } else {
                                business_time.setText(biLastEffectiveDate + "");
                                business_time.setEnabled(false);
                            }

                        } else {
                            // Any non-zero code treats both dates as unknown and lets the user
                            // pick them.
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
                    // Hidden first, so the indicator clears whichever branch follows.
                    hideProgress();
                    try {
                        JSONObject jo = new JSONObject((String) msg.obj);
                        if (jo.getInt("code") == 0) {
                            JSONArray jsonarr = jo.getJSONArray("data");
                            // A success code with an empty data array still counts as a failed
                            // quote and keeps the user on this screen.
                            if(jsonarr.length()==0){
                                showToast("获取报价失败！请重现选择方案！");
                            }else{
                                UmeUtils.ADDLOG(AutoInsyrancesPlanActivity.this,"99","CarInsurance_ViewTheQuotation",appRequestInfo.userInfo.getId()+"");

                                intent = new Intent(AutoInsyrancesPlanActivity.this, AutoInsuranceChooserActivity.class);
                                Bundle bundle = new Bundle();
                                // The selection list goes into the bundle as a Serializable
                                // together with the vehicle record and the raw response text; the
                                // next screen receives all three under the single extra data.
                                bundle.putSerializable("listdata", (Serializable) Data);

                                bundle.putSerializable("Insurance", savaInsurance);
                                bundle.putString("list", (String) msg.obj);
                                intent.putExtra("data", bundle);
                                startActivity(intent);
                            }


                        } else {
                            showToast(jo.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * Loads the coverage catalogue without parameters through the async client, whose callbacks
     * arrive on the UI thread so the list is set directly; a failure or a non-zero code leaves
     * businessAdapter null.
     */
    private void getInpurse() {
        HttpUtils.post("http://www.carinsure.example:8080/si//insurance/getRisk", null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int  code = response.optInt("code");
                    if (code == 0) {
                        try {
                            JSONArray jsa = response.getJSONArray("data");
                            // Only the first element of data is read; it carries riskForce for the
                            // compulsory item, riskParen for main items and riskAttr for attached
                            // items.
                            JSONArray jsaa1 = jsa.getJSONObject(0).getJSONArray("riskForce");
                            JSONArray jsaa2 = jsa.getJSONObject(0).getJSONArray("riskParen");
                            JSONArray jsaa3 = jsa.getJSONObject(0).getJSONArray("riskAttr");
                            ZData = JsonParse.inpursePlanCar(jsaa2);
                            // Parsing the same array twice yields separate objects, so changing
                            // amounts in ZData leaves ZData2 intact.
                            ZData2 = JsonParse.inpursePlanCar(jsaa2);
                            FData = JsonParse.inpursePlanCar(jsaa3);
                            ALLData = JsonParse.paseInpursePlan(response.toString());
                            mustBusiness = (Business) JsonUtilComm.jsonToBean(jsaa1.getJSONObject(0).toString(), Business.class);
                            if (ZData != null && !"".equals(ZData)) {
                                // 把附加险挂到对应的主险上
                                for (int i = 0; i < ZData.size(); i++) {
                                    for (int j = 0; j < FData.size(); j++) {
                                        // Every attached item is compared with every main item,
                                        // and setFujia is called for each id match; with three
                                        // main and four attached items that is twelve comparisons.
                                        if (ZData.get(i).getId().equals(FData.get(j).getRisk_paren())) {
                                            ZData.get(i).setFujia(FData.get(j));
                                        }
                                    }
                                }
                                // The adapter receives handle, so row actions return as messages
                                // on handle with the row position in arg1.
                                businessAdapter = new BusinessAdapter(AutoInsyrancesPlanActivity.this, ZData,FData, handle);
                                listView.setAdapter(businessAdapter);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the row flips the checkbox; its listener then updates mustcall.
            case R.id.top_lay:
                if (mustcall) {
                    qtext.setChecked(false);
                } else {
                    qtext.setChecked(true);
                }
                break;
            case R.id.sumbic:
                // Both fields must hold text; a hint does not count, since getText returns only a
                // picked or server-set date.
                if (StringUtils.isEmpty(business_time.getText().toString()) || StringUtils.isEmpty(better_time.getText().toString())) {
                    showToast("请输入保单生效日期");
                } else {
                    savaInsurance.setBiBeginDate(business_time.getText().toString() + "");
                    savaInsurance.setCiBeginDate(better_time.getText().toString() + "");
                    // Checked after the dates are written, so a missing catalogue still leaves the
                    // chosen dates on savaInsurance.
                    if (businessAdapter == null) {
                        showToast("险种信息获取失败，请稍后重试");
                        return;
                    }
                    // Cleared first so repeated submits do not pile up items; main items follow
                    // the iteration order of the adapter's map.
                    Data.clear();
                    for (Map.Entry<String, Business> entry : businessAdapter.getmap().entrySet()) {
                        Data.add(entry.getValue());
                        Log.e("jlj", "选择主险===" + entry.getValue());
                    }
                    Log.e("jlj", "选择强险===" + mustcall);
                    // The compulsory item goes last and only when ticked; ticking it alone is
                    // enough to pass the size check below.
                    if (mustcall) {
                        Data.add(mustBusiness);
                    }

                    if(Data.size()==0){
                        showToast("至少选择1个险别！");
                    }else{
                        SAVECheckCount();
                    }


                }
                break;
            case R.id.relactiveRegistered:
                Log.e("jlj", "购保说明----------------");

                break;
            case R.id.relativeBack:
                finish();
                break;
            // Reachable only while the field is enabled, that is when the server returned no date
            // for it.
            case R.id.better_time:
                pvTime.show();
                break;
            case R.id.business_time:
                pvTime1.show();
                break;
        }

    }


    /**
     * Builds the quote request from savaInsurance and Data and posts it on a worker thread; the
     * result reaches handler with arg1 2.
     */
    public void SAVECheckCount() {
        showProgress();
        Map<String, Object> car = new HashMap<String, Object>();
        final List<Object> covers = new ArrayList<Object>();
        Map<String, Object> secondMap = new HashMap<String, Object>();
        secondMap.put("cityCode", "" + savaInsurance.getCityCode());
        secondMap.put("biBeginDate", "" + savaInsurance.getBiBeginDate());
        secondMap.put("ciBeginDate", "" + savaInsurance.getCiBeginDate());
        // The insurer code is always sent empty.
        secondMap.put("insurerCode", "");
        secondMap.put("responseNo", savaInsurance.getResponseNo());
        car.put("licenseNo", "" + savaInsurance.getCarNoess());
        car.put("frameNo", "" + savaInsurance.getCarCode());
        car.put("modelCode", "" + savaInsurance.getBrandCode());
        car.put("engineNo", "" + savaInsurance.getCarEngine());
        car.put("isTrans", "" + savaInsurance.getCarTransfer());
        car.put("transDate", "" + savaInsurance.getCarTime());
        car.put("registerDate", "" + savaInsurance.getCarRegister());
        Map<String, Object> user = new HashMap<String, Object>();
        user.put("ownerName", "" + savaInsurance.getCarUserName());
        user.put("ownerID", "" + savaInsurance.getCarUserIP());
        user.put("ownerMobile", "" + savaInsurance.getCarUserPhone());
        // One coverage per selected item, with code, name, amount and premium copied as they are
        // and flag empty; two selected items give two entries in Data order.
        for (int i = 0; i < Data.size(); i++) {
            Coverage coverage = new Coverage();
            coverage.setCoverageCode(Data.get(i).getRisk_code());
            coverage.setCoverageName(Data.get(i).getRisk_name());
            coverage.setFlag("");
            coverage.setInsuredAmount(Data.get(i).getInsured_amount());
            coverage.setInsuredPremium(Data.get(i).getPremiumMoney());
            covers.add(coverage);

        }
        secondMap.put("carInfo", car);
        secondMap.put("personInfo", user);
        secondMap.put("coverageList", covers);
        final String son = new Gson().toJson(secondMap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jlj", "获取参考请求");
                    // Same handling as the date lookup: a non-empty body goes to the handler,
                    // anything else only hides the indicator.
                    String respuse2 = HttpUtil.httpPost("http://www.carinsure.example:8080/si//insurance/getReferencePrice", son);
                    Log.e("jlj", "获取参考结果  ------方案选择----" + respuse2);
                    if (!StringUtils.isEmpty(respuse2)) {
                        Message msg = new Message();
                        msg.obj = respuse2;
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
        }).start();
    }


    String res = "";
    /**
     * Receives row actions from the adapter: what picks the action and arg1 is the row index into
     * ZData, which must be in range.
     */
    private Handler handle = new Handler() {
        // Kept as a field so the item listener can dismiss the popup it belongs to.
        private MoneySelcetPopupoWin mPopupWindow;

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            final int pos = msg.arg1;
            switch (msg.what) {
                case 222:
                    // Opened with the unmodified ZData2 item for the options and the current ZData
                    // amount as the present selection.
                    mPopupWindow = new MoneySelcetPopupoWin(AutoInsyrancesPlanActivity.this, ZData2.get(pos), ZData.get(pos).getInsured_amount(), new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Options come from the unmodified copy: for options a,b,c, tapping
                            // position 1 stores b on the ZData row, whereas splitting ZData would
                            // find only the previously chosen value.
                            String[] s = ZData2.get(pos).getInsured_amount().split(",");
                            ZData.get(pos).setInsured_amount(s[position]);
                            businessAdapter.notifyDataSetChanged();
                            mPopupWindow.dismiss();

                        }
                    });
                    mPopupWindow.showAtLocation(findViewById(R.id.mian2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                // 112 and 115 set canCheck on the main item to 1 and 0, while 113 and 114 do the
                // same on its attached item; each then refreshes the list.
                case 112:
                    ZData.get(pos).setCanCheck(1);
                    businessAdapter.notifyDataSetChanged();
                    break;
                case 113:
                    ZData.get(pos).getFujia().setCanCheck(1);
                    businessAdapter.notifyDataSetChanged();
                    break;
                case 114:
                    ZData.get(pos).getFujia().setCanCheck(0);
                    businessAdapter.notifyDataSetChanged();
                    break;
                case 115:
                    ZData.get(pos).setCanCheck(0);
                    businessAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key first closes whichever picker is open and consumes the event; only with
        // none open does it fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (pvOptions.isShowing()) {
                pvOptions.dismiss();
                return true;
            }
            if (pvTime.isShowing()) {
                pvTime.dismiss();
                return true;
            }
            if (pvTime1.isShowing()) {
                pvTime1.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
