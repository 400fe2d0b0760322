/*
 * Shows a car insurance order built from a quote (CoverageAllList) and vehicle data
 * (SavaInsurance) passed in the launching intent, and lets the user save it or save and submit it
 * for audit. onCreate registers the activity in the application's shared activity lists, reads the
 * extras and fills the views through getDate, while onResume reloads the policyholder, insured and
 * recipient fields from the server. Save and audit requests run on background threads and hand
 * their raw JSON replies to `handler` as what 2 and what 1; a save of type "1" chains into the
 * audit. An accepted audit leads to the pay screen, a verification-code dialog, a pay-link request
 * or the user-check screen. The code dialogs report back through mhandel and mhandel2 with what
 * 10.
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.BusinessChooserAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CoverageAllList;
import com.cytetro.bean.GetUserCar;
import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车险订单详情
 */

public class AutoInsuranceOrderInfoActivity extends WhiteBaseActivity implements View.OnClickListener{
    /**
     * Application object cast from getApplicationContext; it holds userInfo and the shared lists
     * (InsuranceActivitys, activitiesPayInpurse, Insurances, InsuranceActivityother) that the
     * finishing loops below walk to close whole groups of screens.
     */
    private AppRequestInfo appRequestInfo;
    private RelativeLayout relactiveRegistered;
    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight,sumbic,tv_toast;
    private ImageView order_insure_image;
    private TextView name;
    private TextView order_num;
    private TextView tvSales,tv_city,tv_store,tv_business,tv_shenghe;//销售保险价格，城市，交强险，商业险、审核时间段
    private TextView tv_packge;

    private RelativeLayout count_lay,stroe_title,business_title,business_addpend_title;
    private TextView changeIn,store_money,business_money,business_addpend_money,count_money;
    /**
     * Adapter over the quote's coverage list, created in getDate and set on listView.
     */
    private BusinessChooserAdapter adapter;
    private NoScrollListView listView;
    private NoScrollListView addpendlistView;

    //车辆信息
    private TextView et_car_type,etPlateNO,etType,etChassisNO,engineNO,tvDate,tvDate2;
    //投保人 名称ID phone
    private TextView tv_chang_user_info,et_name_own,et_ip_own,et_phone_num_own;
    private TextView et_name,et_ip,et_phone_num;
    //收件人信息
    private TextView get_name,get_phone,get_city,get_address,get_emile;

    /**
     * Reused by the audit path in handler case 1 to launch either the pay screen or
     * AutoUserCheckActivity.
     */
    private Intent intent;
    /**
     * Read from the bundle key "insuranceType"; when it equals "查看保单" the back button closes every
     * activity in activitiesPayInpurse instead of only this one.
     */
    private String activityType = "";

    /**
     * Replaced on each successful getUserInfo reply; the parser result is null-checked before any
     * field is read.
     */
    private GetUserCar getUserCar = new GetUserCar();
    /**
     * Overwritten only when the server returns a value that is not null, "" or "null", so a blank
     * reply keeps the previous codes.
     */
    private String addresseeCityCode,addresseeProvinceCode;
    /**
     * Verification-code dialog, created fresh each time it is needed; mhandel and mhandel2 dismiss
     * it on what 10, so it must be assigned before the dialog can send that message.
     */
    private AuthCodeDialog menuWindow;

    /**
     * Both stay empty until an audit reply with code 0 fills them; getPayUrl and getBJPayUrl send
     * bizID, and ordarId is forwarded to the pay screen.
     */
    private String bizID = "",ordarId = "";
    /**
     * Created as a field on the main thread, so the worker threads in SAVE and submitAndAudit can
     * update views by sending messages here; msg.obj is always the raw reply string.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            JSONObject json = null;
            switch (msg.what) {
                case 1: // 审核
                    try {
                        hideProgress();
                        // For the audit reply the progress is hidden before parsing, so a
                        // JSONException from a missing key ends with no spinner and no toast.
                        json = new JSONObject((String) msg.obj);

                        if(json.getInt("code")==0){
                            // data carries orderId, bizID, synchFlag, payLink and bjCodeFlag;
                            // orderId and bizID are kept in fields because later requests and the
                            // pay screen need them.
                            JSONObject data = json.getJSONObject("data");
                            if(data!=null){
                                ordarId = json.getJSONObject("data").getString("orderId");
                                bizID = data.getString("bizID");
                                // synchFlag "0" leads to payment; any other value opens
                                // AutoUserCheckActivity and leaves this screen open.
                                if(data.getString("synchFlag").equals("0")){
                                    // An empty payLink means the link must be fetched: bjCodeFlag
                                    // "2" first asks for a code through the dialog (reply to
                                    // mhandel2, then getBJPayUrl), otherwise getPayUrl is called
                                    // at once with the order id.
                                    if(StringUtils.isEmpty(data.getString("payLink"))){
                                        //北京出单用户需要手机验证后支付
                                        if(data.getString("bjCodeFlag")!=null&&data.getString("bjCodeFlag").equals("2")){//北京用户
                                            menuWindow = new AuthCodeDialog(AutoInsuranceOrderInfoActivity.this, mhandel2);
                                            menuWindow.showAtLocation((View) AutoInsuranceOrderInfoActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        }else{
                                            //非北京用户直接支付
                                            getPayUrl(ordarId);
                                        }

                                    }else{
                                        // The link is already present: every registered insurance
                                        // activity, this one included because onCreate added it,
                                        // is finished and the list cleared before the pay screen
                                        // starts.
                                        for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                                            appRequestInfo.InsuranceActivitys.get(i).finish();
                                        }
                                        appRequestInfo.InsuranceActivitys.clear();
                                        intent = new Intent(AutoInsuranceOrderInfoActivity.this, AutoInsurancePayActivity.class);
                                        intent.putExtra("url", data.getString("payLink"));
                                        intent.putExtra("ordarId", ordarId);
                                        // Quote extras are forwarded; the "" + concatenation turns
                                        // a null getOtherPackage or getOtherRules into the text
                                        // "null".
                                        intent.putExtra("packget", datas.getDsCashPackage());
                                        intent.putExtra("coupon", datas.getDsIllegalVoucher());
                                        intent.putExtra("otherPackage", "" + datas.getOtherPackage());
                                        intent.putExtra("otherRules", "" + datas.getOtherRules());
                                        startActivity(intent);
                                        finish();
                                    }
                                }else{
                                    intent = new Intent(AutoInsuranceOrderInfoActivity.this,AutoUserCheckActivity.class);
                                    startActivity(intent);

                                }
                            }else{
                                showToast("提交失败，请稍后重试！");
                            }
                        }else{
                            // Only code 1 shows the server message; any other non-zero code is
                            // silent.
                            if(json.getInt("code")==1){
                                showToast(""+json.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // 保存
                    try {
                        // Save reply; the progress shown by SAVE stays up on the save-and-audit
                        // path and is hidden only on the plain save and error paths.
                        json = new JSONObject((String) msg.obj);

                        if(json.getInt("code")==0){
                            // saveType was set by SAVE just before serialisation, so this reads
                            // back which button started the request: "1" is save and audit.
                            if(datas.getSaveType().equals("1")){//保存并审核
                                UiUtils.log(ordarId+"------    提交审核   北京用户："+datas.getBjCodeFlag()
                                        +"   ***默认为空，1-核保前，2-支付前");
                                // As the log text above says, flag "1" means verification before
                                // underwriting: the dialog reports the code to mhandel, which
                                // calls submitAndAudit with it; without the flag the audit is sent
                                // with an empty code.
                                if(datas.getBjCodeFlag()!=null&&datas.getBjCodeFlag().equals("1")){
                                    menuWindow = new AuthCodeDialog(AutoInsuranceOrderInfoActivity.this, mhandel);
                                    menuWindow.showAtLocation((View) AutoInsuranceOrderInfoActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                                }else{
                                    //调用审核接口
                                    submitAndAudit("");
                                }
                            }else{//保存
                                hideProgress();

                                // Plain save: the whole insurance flow is closed, and the
                                // broadcast below lets receivers elsewhere react to the saved
                                // order.
                                for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                                    appRequestInfo.InsuranceActivitys.get(i).finish();
                                }
                                appRequestInfo.InsuranceActivitys.clear();
                                Intent intent = new Intent();
                                intent.setAction("com.dsyc.insurance.saveOrder");
                                sendBroadcast(intent);
                                finish();
                            }
                        }else{
                            hideProgress();
                            showToast(""+json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Quote from the extra "Jdatajson"; may be null, which getDate and SAVE check. SAVE writes
     * userId, saveType and insurerCity into it before serialising, and handler case 2 reads
     * saveType back.
     */
    private CoverageAllList datas;

    /**
     * Vehicle and city details from the bundle key "Insurance"; its getters are used without null
     * checks in getDate and SAVE.
     */
    private SavaInsurance savaInsurance;
    

    
    private TextView limit_money,limit_money1;
    /**
     * Rows for the compulsory premium and vessel tax, shown only when that premium is non-zero.
     */
    private RelativeLayout re_dss,re_dss2;

    /**
     * Order matters: the activity joins the shared lists first so later finishing loops include
     * it, the bundle "data" must be present or getSerializable throws, and initView must run
     * before getDate writes into the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.white));
        setContentView(R.layout.activity_auto_insurance_order_info);
        appRequestInfo = (AppRequestInfo) getApplicationContext();

        appRequestInfo.activitiesPayInpurse.add(this);
        appRequestInfo.InsuranceActivitys.add(this);
        appRequestInfo.Insurances.add(this);
        Bundle bund = getIntent().getBundleExtra("data");
        savaInsurance = (SavaInsurance) bund.getSerializable("Insurance");
        datas = (CoverageAllList) getIntent().getSerializableExtra("Jdatajson");
        activityType = bund.getString("insuranceType");
        initView();
        addEvent();
        getDate();
    }
    
    /**
     * Reloading on every resume means returning from AutoUserinfoActivity, opened by
     * tv_chang_user_info, shows the edited person and address data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Looks up all views and wires clicks; the title bar's right-hand area becomes a "保存" button
     * handled as relactiveRegistered, which saves with type "0".
     */
    private void initView() {
        relativeBack= (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered= (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvRight= (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("订单详情");
        tvRight.setTextSize(14);
        tvRight.setText("保存");

        sumbic = (TextView) findViewById(R.id.sumbic);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        sumbic.setOnClickListener(this);

        order_insure_image= (ImageView) findViewById(R.id.order_insure_image);
        name= (TextView) findViewById(R.id.name);
        order_num= (TextView) findViewById(R.id.order_num);

        tvSales = (TextView) findViewById(R.id.tvSales);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_store = (TextView) findViewById(R.id.tv_store);
        tv_business = (TextView) findViewById(R.id.tv_business);
        tv_shenghe = (TextView) findViewById(R.id.tv_shenghe);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        
        tv_packge = (TextView) findViewById(R.id.tv_packge);
        // The package line is always hidden on this screen.
        tv_packge.setVisibility(View.GONE);
        
        count_lay = (RelativeLayout) findViewById(R.id.count_lay);
        stroe_title = (RelativeLayout) findViewById(R.id.stroe_title);
        business_title = (RelativeLayout) findViewById(R.id.business_title);
        business_addpend_title = (RelativeLayout) findViewById(R.id.business_addpend_title);
        changeIn = (TextView) findViewById(R.id.changeIn);
        store_money = (TextView) findViewById(R.id.store_money);
        business_money = (TextView) findViewById(R.id.business_money);
        business_addpend_money = (TextView) findViewById(R.id.business_addpend_money);
        count_money = (TextView) findViewById(R.id.count_money);

        listView = (NoScrollListView) findViewById(R.id.listView);
        addpendlistView = (NoScrollListView) findViewById(R.id.addpendlistView);
        
        //修改保险
        changeIn.setOnClickListener(this);
        
        //车辆信息
        et_car_type = (TextView) findViewById(R.id.et_car_type);
        etPlateNO = (TextView) findViewById(R.id.etPlateNO);
        etType = (TextView) findViewById(R.id.etType);
        etChassisNO = (TextView) findViewById(R.id.etChassisNO);
        engineNO = (TextView) findViewById(R.id.engineNO);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvDate2 = (TextView) findViewById(R.id.tvDate2);
        //投保人
        tv_chang_user_info = (TextView) findViewById(R.id.tv_chang_user_info);
        et_name_own = (TextView) findViewById(R.id.et_name_own);
        et_ip_own = (TextView) findViewById(R.id.et_ip_own);
        et_phone_num_own = (TextView) findViewById(R.id.et_phone_num_own);

        et_name = (TextView) findViewById(R.id.et_name);
        et_ip = (TextView) findViewById(R.id.et_ip);
        et_phone_num = (TextView) findViewById(R.id.et_phone_num);

        //收件人
        get_name = (TextView) findViewById(R.id.get_name);
        get_phone = (TextView) findViewById(R.id.get_phone);
        get_city = (TextView) findViewById(R.id.get_city);
        get_address = (TextView) findViewById(R.id.get_address);
        get_emile = (TextView) findViewById(R.id.get_emile);

        re_dss = (RelativeLayout) findViewById(R.id.re_dss);
        limit_money = (TextView) findViewById(R.id.limit_money);

        re_dss2 = (RelativeLayout) findViewById(R.id.re_dss2);
        limit_money1 = (TextView) findViewById(R.id.limit_money1);
    }

    private void addEvent() {
        tv_chang_user_info.setOnClickListener(this);
    }

    /**
     * Fills the order views from datas and savaInsurance; with no quote it shows a warning and
     * returns before the submit button is made visible.
     */
    private void getDate() {
        UiUtils.log("精准报价---------解析得到的---"+datas);
        if(datas == null){
            tv_toast.setText("温馨提示：未获取到精准报价，请稍后重试，或重新选择保险公司！");
            showToast("未获取到精准报价，请稍后重试，或重新选择保险公司！");
            return;
        }
        tv_toast.setText("温馨提示：我们将在十分钟内为您审保，请耐心等待");
        sumbic.setVisibility(View.VISIBLE);
        // Amounts are strings from the quote, shown by concatenation with "元" or "￥", so no number
        // formatting is applied.
        tvSales.setText(datas.getInsurerTotal()+"元");
        name.setText(datas.getInsurerName());

        store_money.setText("￥"+datas.getCiTotal());
        business_money.setText("￥"+datas.getBiPremium());
        business_addpend_money.setText("附加险总保费  没有");
        //总保费
        count_money.setText("￥"+datas.getInsurerTotal());

        adapter  = new BusinessChooserAdapter(this, datas.getCoverageList());
        listView.setAdapter(adapter);
        if (datas.getInsurerImg() != null) {

            LoadImageUtil.loadImage(datas.getInsurerImg(), order_insure_image);
        }

        order_num.setText("订单编号： "+ datas.getThpBizID());

        tv_city.setText(savaInsurance.getCity());

        // A blank compulsory-insurance start date hides that line; the commercial start date is
        // always written.
        if(StringUtils.isEmpty(datas.getCiBeginDate())){
            tv_store.setVisibility(View.GONE);
        }else {
            tv_store.setVisibility(View.VISIBLE);
            tv_store.setText("交强险生效时间:  " + datas.getCiBeginDate());
        }
        tv_business.setText("商业险生效时间:  " + datas.getBiBeginDate());

        et_car_type.setText(savaInsurance.getCarType());
        etPlateNO.setText(savaInsurance.getCarNoess());
        // carNature "0" is shown as a private car and any other value as a public car.
        if(savaInsurance.getCarNature().equals("0")){
            etType.setText("私家车");
        }else{
            etType.setText("公车");
        }
        etChassisNO.setText(savaInsurance.getCarCode());
        engineNO.setText(savaInsurance.getCarEngine());
        tvDate.setText(savaInsurance.getCarRegister());
        tvDate2.setText(savaInsurance.getCarTime());

        // The premium is compared as text against three spellings of zero: "0.00" hides both rows,
        // while "950.00" shows them with "￥950.00" and the vessel tax; a form such as "0.000"
        // would still show them.
        if(datas.getCiPremium().equals("0") || datas.getCiPremium().equals("0.0") || datas.getCiPremium().equals("0.00")){
            re_dss.setVisibility(View.GONE);
            re_dss2.setVisibility(View.GONE);
        }else{
            re_dss.setVisibility(View.VISIBLE);
            re_dss2.setVisibility(View.VISIBLE);
            //交强险费用
            limit_money.setText("￥"+datas.getCiPremium());
            //车船税
            limit_money1.setText("￥"+datas.getCarshipTax());
        }



    }

    /**
     * Routes the title-bar, submit, policyholder-edit and change-insurance clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                // Walks activitiesPayInpurse from the last entry down to the first, finishing
                // each; the list itself is not cleared here.
                if ("查看保单".equals(activityType)) {
                    for (int i = appRequestInfo.activitiesPayInpurse.size(); i > 0; i--) {
                        appRequestInfo.activitiesPayInpurse.get(i - 1).finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.relactiveRegistered:
                Log.e("jlj", "保存----------------");
                // Logs the event with the user id before SAVE; appRequestInfo.userInfo must be
                // set, since getId is called on it.
                UmeUtils.ADDLOG(this, "124", "CarInsurance_SaveThePolicyNumber", appRequestInfo.userInfo.getId() + "");
                SAVE("0");
                break;
            case R.id.sumbic://确认并审核
                Log.e("jlj", "确认并审核----------------");
                UmeUtils.ADDLOG(this, "103", "CarInsurance_ConfirmToSubmitAudit", appRequestInfo.userInfo.getId() + "");
                SAVE("1");
                break;
            case R.id.tv_chang_user_info:
                Log.e("jlj", "修改投保人----------------");
                UmeUtils.ADDLOG(this, "101", "CarInsurance_PerfectInformationPag", appRequestInfo.userInfo.getId() + "");
                Intent intent = new Intent();
                intent.setClass(this, AutoUserinfoActivity.class);
                startActivity(intent);
                break;
            // Per the log text this returns to plan selection: every InsuranceActivityother entry
            // is finished, the list cleared, and this screen closed.
            case R.id.changeIn:
                Log.e("jlj", "修改保险信息----------------  返回方案选择---");
                for (int i = 0; i < appRequestInfo.InsuranceActivityother.size(); i++) {
                    appRequestInfo.InsuranceActivityother.get(i).finish();
                }
                appRequestInfo.InsuranceActivityother.clear();
                finish();

                break;
        }
    }
    /**
     * Receives the code entered in the dialog on the save-and-audit path; what 10 carries the code
     * string, which is sent with the audit. Returning false lets the Handler's own handleMessage
     * run as well.
     */
    private Handler mhandel = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 10) {
                menuWindow.dismiss();
                changeCode = (String) msg.obj;
                UiUtils.log("北京用户输入的验证码----"+changeCode);

                showProgress();
                submitAndAudit(changeCode);

            }
            return false;
        }
    });
    /**
     * Last code entered in either dialog; both callbacks overwrite it, and submitAndAudit's
     * parameter of the same name shadows it.
     */
    String changeCode = "" ;
    /**
     * Sends the quote's insurer code, bizID and channel code plus the user id and the verification
     * code (empty when none was asked) as JSON, and hands a non-empty reply to handler as what 1.
     */
    private void submitAndAudit(String changeCode) {
        Map<String, String> params = new HashMap<>();
        params.put("insurerCode", datas.getInsurerCode());
        params.put("bizID", datas.getBizID());
        params.put("channelCode", datas.getChannelCode());
        params.put("verificationCode", changeCode);
        params.put("userId", appRequestInfo.userInfo.getId()+"");
        // Serialised on the calling thread and held in a final local so the worker thread can
        // capture it.
        final String son = new Gson().toJson(params);
        // HttpUtil.httpPost returns the body directly, so it runs on a new thread; an empty reply
        // hides the progress and toasts on the main thread via handler.post, and an exception is
        // only printed.
        new Thread(new Runnable(){
            public void run(){
                try{
                    Log.e("jlj", "主线程---提交审核  传入参数  ---  "+son);
                    String respuse2= HttpUtil.httpPost("http://192.168.10.122:9001/si//insurance/applyReqRes", son);
                    Log.e("jlj", "提交审核  结果  ------ respuse2"+respuse2);
                    if(!StringUtils.isEmpty(respuse2)){
                        Message msg=new Message();
                        msg.what=1;
                        msg.obj=respuse2;
                        handler.sendMessage(msg);
                    }else{
                        handler.post(new Runnable(){
                            public void run(){
                                hideProgress();
                                showToast("提交失败，请稍后重试！");
                            }
                        });
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * savetype "0" only saves; "1" saves and then audits through handler case 2. The flags are
     * written into datas, so the request body and the later reply handling agree on the type.
     */
    private void SAVE(String savetype) {
        if(datas == null){
            showToast("提交失败，请重新选择保险公司！");
            return;
        }
        showProgress();
        datas.setUserId(appRequestInfo.userInfo.getId() + "");
        datas.setSaveType(savetype);
        // A null city becomes the text "null" through the concatenation.
        datas.setInsurerCity(savaInsurance.getCity()+"");

        // The whole quote is serialised before the thread starts, so the body reflects datas as it
        // stood at the click.
        final String son = new Gson().toJson(datas);

        new Thread(new Runnable(){
            public void run(){
                try{
                    Log.e("jlj", "主线程---保存---  传入参数  ---  "+son);
                    String respuse2= HttpUtil.httpPost("http://192.168.10.122:9001/si//insurance/addInsuranceOrderInfo", son);
                    Log.e("jlj", "保存---  结果  ------ respuse2"+respuse2);
                    if(!StringUtils.isEmpty(respuse2)){
                        Message msg=new Message();
                        msg.what=2;
                        msg.obj=respuse2;
                        handler.sendMessage(msg);
                    }
                    else{
                        handler.post(new Runnable(){
                            public void run(){
                                hideProgress();
                                showToast("提交失败，请检查您的订单和网络，稍后重试~");
                            }
                        });
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Fetches the user's stored owner, insured and recipient details by user id and writes them
     * into the views in the response callback.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId()+"");
        Log.d("jlj", "获取用户信息列表==" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getUserInfo", params, new
                JsonHttpResponseHandler() {


                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.d("jlj", "获取用户信息==" + response.toString());
                        // Hides any progress shown by an earlier request that is still on screen
                        // when this reply arrives.
                        hideProgress();
                        if (statusCode == 200) {
                            if (response.optInt("code") == 0) {
                                getUserCar = JsonParse.inGetUserCar(response.toString());
                                if (getUserCar != null) {
                                    // Each field is shown only when not null, "" or the literal
                                    // "null"; otherwise the view is blanked, so a reply with
                                    // ownerName "null" leaves et_name empty. The "_own" views
                                    // receive the insured person's data.
                                    if (getUserCar.getOwnerName() != null && !"".equals(getUserCar.getOwnerName()) && !"null".equals(getUserCar.getOwnerName())) {
                                        et_name.setText("" + getUserCar.getOwnerName());
                                    } else {
                                        et_name.setText("");
                                    }
                                    if (getUserCar.getOwnerIdNo() != null && !"".equals(getUserCar.getOwnerIdNo()) && !"null".equals(getUserCar.getOwnerIdNo())) {
                                        et_ip.setText("" + getUserCar.getOwnerIdNo());
                                    } else {
                                        et_ip.setText("");
                                    }
                                    if (getUserCar.getOwnerMobile() != null && !"".equals(getUserCar.getOwnerMobile()) && !"null".equals(getUserCar.getOwnerMobile())) {
                                        et_phone_num.setText("" + getUserCar.getOwnerMobile());
                                    } else {
                                        et_phone_num.setText("");
                                    }
                                    if (getUserCar.getInsuredName() != null && !"".equals(getUserCar.getInsuredName()) && !"null".equals(getUserCar.getInsuredName())) {
                                        et_name_own.setText("" + getUserCar.getInsuredName());
                                    } else {
                                        et_name_own.setText("");
                                    }
                                    if (getUserCar.getInsuredId() != null && !"".equals(getUserCar.getInsuredId()) && !"null".equals(getUserCar.getInsuredId())) {
                                        et_ip_own.setText("" + getUserCar.getInsuredId());
                                    } else {
                                        et_ip_own.setText("");
                                    }
                                    if (getUserCar.getInsuredMobile() != null && !"".equals(getUserCar.getInsuredMobile()) && !"null".equals(getUserCar.getInsuredMobile())) {
                                        et_phone_num_own.setText("" + getUserCar.getInsuredMobile());
                                    } else {
                                        et_phone_num_own.setText("");
                                    }
                                    // Unlike the text fields, the two addressee codes are left
                                    // unchanged when the reply value is blank.
                                    if (getUserCar.getAddresseeCityCode() != null && !"".equals(getUserCar.getAddresseeCityCode()) && !"null".equals(getUserCar.getAddresseeCityCode())) {
                                        addresseeCityCode = "" + getUserCar.getAddresseeCityCode();
                                    }
                                    if (getUserCar.getAddresseeProvinceCode() != null && !"".equals(getUserCar.getAddresseeProvinceCode()) && !"null".equals(getUserCar.getAddresseeProvinceCode())) {
                                        addresseeProvinceCode = "" + getUserCar.getAddresseeProvinceCode();
                                    }
                                    if (getUserCar.getAddresseeName() != null && !"".equals(getUserCar.getAddresseeName()) && !"null".equals(getUserCar.getAddresseeName())) {
                                        get_name.setText("" + getUserCar.getAddresseeName());
                                    } else {
                                        get_name.setText("");
                                    }
                                    if (getUserCar.getAddresseeMobile() != null && !"".equals(getUserCar.getAddresseeMobile()) && !"null".equals(getUserCar.getAddresseeMobile())) {
                                        get_phone.setText("" + getUserCar.getAddresseeMobile());
                                    } else {
                                        get_phone.setText("");
                                    }
                                    if (getUserCar.getAddresseeDetails() != null && !"".equals(getUserCar.getAddresseeDetails()) && !"null".equals(getUserCar.getAddresseeDetails())) {
                                        get_address.setText("" + getUserCar.getAddresseeDetails());
                                    } else {
                                        get_address.setText("");
                                    }
                                    if (getUserCar.getAddresseeAreas() != null && !"".equals(getUserCar.getAddresseeAreas()) && !"null".equals(getUserCar.getAddresseeAreas())) {
                                        get_city.setText(getUserCar.getAddresseeAreas());
                                    } else {
                                        get_city.setText("");
                                    }
                                    if (getUserCar.getPolicyEmail() != null && !"".equals(getUserCar.getPolicyEmail()) && !"null".equals(getUserCar.getPolicyEmail())) {
                                        get_emile.setText("" + getUserCar.getPolicyEmail());
                                    } else {
                                        get_emile.setText("");
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the pay link when the audit reply had none and no code is required; the request
     * sends the bizID field, while orderid only travels to the pay screen.
     */
    private void getPayUrl(final String orderid) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("bizID", ""+bizID);
        UiUtils.log(" 支付链接没有返回 开始获取   params=="+ params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getPayLink", params, new
                JsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        UiUtils.log(" 支付链接没有返回  response=="+ response.toString());
                        if (statusCode == 200) {
                            if (response.optInt("code") == 0) {
                                hideProgress();
                                try {
                                    JSONObject jsonObject = response.getJSONObject("data");
                                    // state "0" closes the flow and shows the message, yet the
                                    // payLink check below still runs afterwards.
                                    if(jsonObject.getString("state")!=null&&jsonObject.getString("state").equals("0")){
                                        for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                                            appRequestInfo.InsuranceActivitys.get(i).finish();
                                        }
                                        appRequestInfo.InsuranceActivitys.clear();
                                        Toast.makeText(AutoInsuranceOrderInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                    // With a link the pay screen starts and the flow closes;
                                    // without one the message is shown and the flow closes as
                                    // well, so every parsed code-0 reply ends this screen.
                                    if(jsonObject.getString("payLink")!=null&&!jsonObject.getString("payLink").equals("")){
                                        Intent intent = new Intent();
                                        intent.setClass(AutoInsuranceOrderInfoActivity.this,AutoInsurancePayActivity.class);
                                        intent.putExtra("url",jsonObject.getString("payLink"));
                                        intent.putExtra("ordarId",orderid);
                                        intent.putExtra("packget",datas.getDsCashPackage());
                                        intent.putExtra("coupon",datas.getDsIllegalVoucher());
                                        intent.putExtra("otherPackage",""+datas.getOtherPackage());
                                        intent.putExtra("otherRules",""+datas.getOtherRules());
                                        startActivity(intent);
                                        for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                                            appRequestInfo.InsuranceActivitys.get(i).finish();
                                        }
                                        appRequestInfo.InsuranceActivitys.clear();
                                        finish();
                                    }else{
                                        for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                                            appRequestInfo.InsuranceActivitys.get(i).finish();
                                        }
                                        appRequestInfo.InsuranceActivitys.clear();
                                        Toast.makeText(AutoInsuranceOrderInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }catch (Exception e){
                                    e.fillInStackTrace();
                                }
                            }else{
                                // A non-zero code shows a generic network message.
                                Toast.makeText(AutoInsuranceOrderInfoActivity.this,"网络异常，请稍候再试！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    /**
     * Receives the code entered in the dialog on the payment path (bjCodeFlag "2") and passes it
     * to getBJPayUrl, which shows its own progress.
     */
    private Handler mhandel2 = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 10) {
                menuWindow.dismiss();
                changeCode = (String) msg.obj;
                UiUtils.log(" 获取支付链接  北京用户输入的验证码----"+changeCode);

                getBJPayUrl(changeCode);

            }
            return false;
        }
    });
    /**
     * Exchanges bizID and the entered code for a pay link; on success the pay screen starts with
     * ordarId and the flow closes.
     */
    private void getBJPayUrl(String changeCode) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("bizID", ""+bizID);
        params.put("verificationCode", changeCode);
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getVerificationCode", params, new
                JsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        UiUtils.log(bizID+" 北京用户 支付链接   response=="+ response);
                        if (statusCode == 200) {
                            if (response.optInt("code") == 0) {
                                hideProgress();
                                try {
                                    JSONObject jsonObject = response.getJSONObject("data");

                                    if(jsonObject.getString("payLink")!=null&&!jsonObject.getString("payLink").equals("")){
                                        Intent intent = new Intent();
                                        intent.setClass(AutoInsuranceOrderInfoActivity.this,AutoInsurancePayActivity.class);
                                        intent.putExtra("url",jsonObject.getString("payLink"));
                                        intent.putExtra("ordarId",ordarId);
                                        intent.putExtra("packget",datas.getDsCashPackage());
                                        intent.putExtra("coupon",datas.getDsIllegalVoucher());
                                        intent.putExtra("otherPackage",""+datas.getOtherPackage());
                                        intent.putExtra("otherRules",""+datas.getOtherRules());
                                        startActivity(intent);
                                        for (int i = 0; i < appRequestInfo.InsuranceActivitys.size(); i++) {
                                            appRequestInfo.InsuranceActivitys.get(i).finish();
                                        }
                                        appRequestInfo.InsuranceActivitys.clear();
                                        finish();
                                    }else{
                                        // No link: only the server message is shown and this
                                        // screen stays open, so the order can be retried from
                                        // here.
                                        Toast.makeText(AutoInsuranceOrderInfoActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Exception e){
                                    e.fillInStackTrace();
                                }
                            }else{
                                // A non-zero code hides the progress and shows a generic network
                                // message.
                                hideProgress();
                                Toast.makeText(AutoInsuranceOrderInfoActivity.this,"网络异常，请稍候再试！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
