/*
 * Screen for completing insurance details for three people: the car owner, the person in the *_own
 * fields (sent as the insured* values), and the addressee who receives the policy, including a
 * province/city chosen from a downloaded list. On creation it starts two independent asynchronous
 * POSTs: one prefills the form from the user's stored record, and one loads the province/city list
 * into the picker. Either request may finish first. Submitting runs check(), which copies every
 * input into the String fields and validates them. savaPerson() then posts those values as JSON on
 * a worker thread, and a Handler reads the reply on the main thread. The activity finishes with
 * result code 112 when backed out and 110 after a successful save.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CityBean;
import com.cytetro.bean.GetUserCar;
import com.cytetro.bean.ProvinceBean;
import com.cytetro.parse.JsonParse;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoUserinfoActivity extends WhiteBaseActivity implements View.OnClickListener {
    private RelativeLayout relactiveRegistered;
    private RelativeLayout relativeBack;
    private TextView tvTitle,tvRight;
    /**
     * There are three groups of inputs. The *_own fields are sent as insured* values. et_name,
     * et_ip and et_phone_num are sent as owner* values and are locked once the server supplies
     * them. The get_* fields hold the addressee; get_city is clicked to open the picker rather
     * than typed into.
     */
    private EditText et_name_own,et_ip_own,et_phone_num_own,et_name,et_ip,et_phone_num,get_name, get_phone,get_city,get_address,get_emile;
    private AppRequestInfo appRequestInfo;
    /**
     * Province list as parsed from the area response. options1Items and options2Items are kept
     * index-aligned, so options2Items.get(i) holds the cities of options1Items.get(i); both the
     * picker and fillAreaNames rely on this.
     */
    private List<ProvinceBean> data;
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();

    /**
     * Snapshots of the inputs, written only by check() and read by savaPerson(). They are current
     * only right after check() has run.
     */
    private String name_own="",ip_own="",phone_num_own="",name="",ip="",phone_num="",getname="", getphone="",getcity="",getaddress="",getemile="";
    /**
     * Becomes true only when the area request returns code 0. Until then, clicking the city field
     * shows a wait toast instead of the picker.
     */
    private boolean  isDown = false;
    private TextView sumbic;
    /**
     * Selected addressee area. The picker sets all four values, and the prefill request can set
     * the two codes. cityname is the province name, the character 省 and the city name joined
     * together.
     */
    private String cityCode = "";
    private String cityname = "";
    private String proCode = "";
    private String proName = "";
    /**
     * Replaced by the parsed record when the prefill request succeeds; only read inside that
     * callback.
     */
    private GetUserCar getUserCar = new GetUserCar();
    private OptionsPickerView pvOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before addEvent, which attaches listeners to the views it looks up,
        // and before both requests, whose callbacks write into those views. The application
        // context is cast to AppRequestInfo so its userInfo id can be used in requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_userinfo);
       appRequestInfo= (AppRequestInfo) getApplicationContext();
        initView();
        addEvent();
        getUserInfo();
        getDate();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("完善信息");
        tvRight.setTextSize(14);
        tvRight.setText("");
        sumbic= (TextView) findViewById(R.id.sumbic);
        et_name_own= (EditText) findViewById(R.id.et_name_own);
        et_ip_own= (EditText) findViewById(R.id.et_ip_own);
        et_phone_num_own= (EditText) findViewById(R.id.et_phone_num_own);
        et_name= (EditText) findViewById(R.id.et_name);
        et_ip= (EditText) findViewById(R.id.et_ip);
        et_phone_num= (EditText) findViewById(R.id.et_phone_num);

        get_name= (EditText) findViewById(R.id.get_name);
        get_phone= (EditText) findViewById(R.id.get_phone);
        get_city= (EditText) findViewById(R.id.get_city);
        get_address= (EditText) findViewById(R.id.get_address);
        get_emile= (EditText) findViewById(R.id.get_emile);
        // The picker is created empty here; its data and select listener are set only in getDate's
        // success callback.
        pvOptions = new OptionsPickerView(AutoUserinfoActivity.this);

    }
    private void getDate() {
        // Cleared before the request so the picker stays closed until fresh data has been parsed.
        isDown = false;
        RequestParams params = new RequestParams();
        // The area request sends type=2; the response fills the picker.
        params.put("type","2");

        HttpUtils.post("http://www.insure-app.example:8080/si//insurance/getInsuranceAreas", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.d("jlj", "获取城市失败==" + String.valueOf(errorResponse));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取城市==" + response.toString());
                // Only HTTP 200 with a JSON code of 0 counts as success. Any other code leaves
                // isDown false, so the picker never opens.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        isDown = true;
                        data = JsonParseHomepage.parseCitys(response.toString());
                        if (data != null && data.size() > 0) {
                            // Each province is appended to options1Items, and its cities are
                            // copied into a new list appended to options2Items at the same index.
                            for (int i = 0; i < data.size(); i++) {
                                options1Items.add(data.get(i));
                                ArrayList<CityBean> citys = data.get(i).getResult();
                                ArrayList<CityBean> options2Items_01 = new ArrayList<CityBean>();
                                for (int j = 0; j < citys.size(); j++) {
                                    options2Items_01.add(citys.get(j));
                                }
                                options2Items.add(options2Items_01);
                            }
                            pvOptions.setPicker(options1Items, options2Items, true);
                            pvOptions.setTitle("选择城市");
                            // Cycling is off for the first two wheels; only two levels of data are
                            // supplied.
                            pvOptions.setCyclic(false, false, true);
                            pvOptions.setSelectOptions(0, 0);
                            // The picker passes the selected index for each level. For example,
                            // options1=2 and option2=5 pick the province at index 2 and the sixth
                            // city in options2Items.get(2). The shown text is that province name
                            // plus 省 plus the city name.
                            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3) {
                                    //返回的分别是三个级别的选中位置
                                    proName = options1Items.get(options1).getProvince();
                                    proCode=options1Items.get(options1).getProvince_code();
                                    cityname= proName+"省"+options2Items.get(options1).get(option2).getCity_name();
                                    Log.e("jlj", options1Items.get(options1).getProvince_code() + "  选中的城市code   " + options2Items.get(options1).get(option2).getCity_code());
                                    get_city.setText(cityname);
                                    // cityCode is written together with proName and proCode, so a
                                    // choice made here replaces any codes the prefill request
                                    // stored.
                                    cityCode=options2Items.get(options1).get(option2).getCity_code();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * get_city is registered as a click target so that the picker opens from it.
     */
    private void addEvent() {
        //返回
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        sumbic.setOnClickListener(this);
        get_city.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts like the back button: it sets result 112 and finishes. The method
        // returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            this.setResult(112, i);
            this.finish();

        }
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.get_city:
        //选择城市
        Log.e("jlj","选择城市----------------");
                // The picker has data only after a successful area request, so it is not shown
                // before that.
                if(isDown) {
                        pvOptions.show();
                }else {
                    showToast("正在获取城市，请稍后！");
        }
                break;
            case R.id.sumbic:
                // check() must run first, because it both validates and copies the inputs that
                // savaPerson() sends. The UmeUtils call records the submission with the user id
                // before the save request starts.
                if(check()){
                    Log.e("jlj","输入无误----------------");
                    UmeUtils.ADDLOG(this, "102", "CarInsurance_Submit", appRequestInfo.userInfo.getId() + "");
                    savaPerson();
                }

                break;

            case R.id.relativeBack:
                // Result code 112 marks leaving without saving; 110 is set only after the server
                // confirms a save.
                Intent i = new Intent();
                this.setResult(112, i);
                this.finish();
                break;
        }
    }

    /**
     * Rebuilds proName and cityname from the stored proCode and cityCode by searching the
     * downloaded lists. This covers the case where the prefill request supplied codes but the user
     * never used the picker. If the area list has not loaded, or no province or city code matches,
     * the names keep their current values. If several cities in the matching province share
     * cityCode, the last one wins.
     */
    private void fillAreaNames() {
        for (int i = 0; i < options1Items.size(); i++) {
            if (proCode.equals(options1Items.get(i).getProvince_code())) {
                proName = options1Items.get(i).getProvince();
                for (CityBean city : options2Items.get(i)) {
                    if (cityCode.equals(city.getCity_code())) {
                        cityname = proName + "省" + city.getCity_name();
                    }
                }
            }
        }
    }

    //    保存用户信息
    private void savaPerson() {
        Map<String,Object> secondMap = new HashMap<>();
        // The et_name, et_phone_num and et_ip values go to the owner keys, and the *_own values go
        // to the insured keys.
        secondMap.put("userId",appRequestInfo.userInfo.getId()+"");
        secondMap.put("ownerName",name);
        secondMap.put("ownerMobile",phone_num);
        secondMap.put("ownerIdNo",ip);
        secondMap.put("insuredName",name_own);
        secondMap.put("insuredMobile",phone_num_own);
        secondMap.put("insuredId",ip_own);
        secondMap.put("addresseeName",getname);
        secondMap.put("addresseeMobile",getphone);
        // proName is empty only when the picker was never used, so the names are then looked up
        // from the codes. Otherwise the request would carry codes but no names.
        if (StringUtils.isEmpty(proName)) {
            fillAreaNames();
        }

        secondMap.put("addresseeProvince",proName);
        secondMap.put("addresseeProvinceCode",proCode);
        secondMap.put("addresseeCity",cityname);
        secondMap.put("addresseeCityCode",cityCode);

        secondMap.put("addresseeDetails",getaddress);
        secondMap.put("policyEmail",getemile);

        // Gson serialises the map into one JSON object body, with every value as a string.
        Gson gson = new Gson();
        final String son = gson.toJson(secondMap);

        // HttpUtil.httpPost blocks, so it runs on a new thread. The reply is handed to the
        // main-thread handler because views and finish() are touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    Log.e("jlj", "主线程---保存用户信息");

                    String respuse2 = HttpUtil.httpPost("http://www.insure-app.example:8080/si//insurance/perfectUserInfo", son);

                    Log.e("jlj", "获取保存用户信息结果");
                    // An empty reply or an exception sends no message, so the screen stays as it
                    // is.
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

    }

    /**
     * Runs on the main thread for each reply string from savaPerson. Code 1 shows the server's
     * message as a toast and leaves the form open. Code 0 sets result 110 and finishes. Any other
     * code does nothing. A reply that is not JSON or lacks a code is printed and ignored.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(final Message msg) {
            try {
                Log.e("jlj", "主线程---保存用户信息结果");
                JSONObject json = new JSONObject((String) msg.obj);
                if(json.getInt("code") == 1){
                    showToast(json.getString("message") + "!");
                }else if(json.getInt("code") == 0){
//                  上传完毕
                    Intent i = new Intent();
                    AutoUserinfoActivity.this.setResult(110, i);
                    AutoUserinfoActivity.this.finish();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads every input into the snapshot fields, then validates in screen order. It stops at the
     * first problem with a toast naming it, so only one error shows per tap. The *_own person is
     * checked first, then the owner fields, then the addressee fields. The ID-number and phone
     * format checks are delegated to StringUtil.
     */
    private boolean check() {
        name_own = et_name_own.getText().toString() + "";
        ip_own = et_ip_own.getText().toString() + "";
        phone_num_own = et_phone_num_own.getText().toString() + "";
        name = et_name.getText().toString() + "";
        ip = et_ip.getText().toString() + "";
        phone_num = et_phone_num.getText().toString() + "";

        getname = get_name.getText().toString() + "";
        getphone = get_phone.getText().toString() + "";
        getcity = get_city.getText().toString() + "";
        getaddress = get_address.getText().toString() + "";
        getemile = get_emile.getText().toString() + "";

        name_own = et_name_own.getText().toString() + "";
        if (StringUtils.isEmpty(name_own)) {
            showToast("请输入投保人姓名！");
            return false;
        }
        if (StringUtils.isEmpty(ip_own)) {
            showToast("请输入投保人身份证号码！");
            return false;
        }
        if (StringUtils.isEmpty(phone_num_own)) {
            showToast("请输入投保人电话号码！");
            return false;
        }
        // A value is checked for format only after it is known to be non-empty, so an empty field
        // gets the "please enter" toast rather than the format toast.
        if(!StringUtil.getUIPBoolean(ip_own)){
            showToast("投保人身份证号码错误！");
            return false;
        }

        if(!StringUtil.getLocationBoolean(phone_num_own)){
            showToast("投保人电话号码错误！");
            return false;
        }

        if (StringUtils.isEmpty(name)) {
            showToast("请输入被保人姓名！");
            return false;
        }
        if (StringUtils.isEmpty(ip)) {
            showToast("请输入被保人身份证号码！");
            return false;
        }

        if(!StringUtil.getUIPBoolean(ip)){
            showToast("被保人身份证号码错误！！");
            return false;
        }

        if (StringUtils.isEmpty(phone_num)) {
            showToast("请输入被保人电话！");
            return false;
        }
        if(!StringUtil.getLocationBoolean(phone_num)){
            showToast("被保人电话号码错误！");
            return false;

        }
        if (StringUtils.isEmpty(getname)) {
            showToast("请输入收件人姓名！");
            return false;
        }

        if (StringUtils.isEmpty(getphone)) {
            showToast("请输入收件人电话号码！");
            return false;
        }
        if(!StringUtil.getLocationBoolean(getphone)){
            showToast("收件人电话号码错误！");
            return false;

        }
        // getcity is the text shown in the city field, either picked or prefilled from
        // addresseeAreas. The codes behind it are not checked here.
        if (StringUtils.isEmpty(getcity)) {
            showToast("请输入地址！");
            return false;
        }

        if (StringUtils.isEmpty(getaddress)) {
            showToast("请输入详细地址！");
            return false;
        }

        if (StringUtils.isEmpty(getemile)) {
            showToast("请输入邮箱！");
            return false;
        }

        if ((!StringUtils.isEmpty(getemile) && !getemile.contains("@")) || (!StringUtils.isEmpty(getemile) && !getemile.endsWith(".com"))) {
            showToast("请输入正确的邮箱地址！");
            return false;
        }

        return true;
    }

    /**
     * Prefills the form from the server's stored record for the current user id. Fields the server
     * leaves empty are cleared, so anything typed before the reply arrives is overwritten.
     */
    private void getUserInfo() {
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        Log.d("jlj", "获取用户信息列表==" + appRequestInfo.userInfo.getId() + "");
        HttpUtils.post("http://www.insure-app.example:8080/si//insurance/getUserInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取用户信息");
                // The progress indicator is hidden only on the success path.
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // A missing or non-zero code leaves the form as it was.
                    if (code == 0) {
                        getUserCar = JsonParse.inGetUserCar(response.toString());
                        Log.d("jlj", "解析---获取用户信息");
                        // For every field, a Java null, an empty string and the literal text null
                        // all count as absent. A present owner name, ID or phone locks that field
                        // (not focusable, disabled) so it can't be edited. The insured and
                        // addressee fields always stay editable.
                        if (getUserCar != null) {
//                            ownerName   车主姓名
                            if (getUserCar.getOwnerName() != null && !"".equals(getUserCar.getOwnerName()) && !"null".equals(getUserCar.getOwnerName())) {
                                et_name.setText(getUserCar.getOwnerName() + "");
                                et_name.setFocusable(false);
                                et_name.setFocusableInTouchMode(false);
                                et_name.setEnabled(false);

                            } else {
                                et_name.setText("");
                            }
//                            ownerIdNo   车主身份证号码
                            if (getUserCar.getOwnerIdNo() != null && !"".equals(getUserCar.getOwnerIdNo()) && !"null".equals(getUserCar.getOwnerIdNo())) {
                                et_ip.setText(getUserCar.getOwnerIdNo());
                                et_ip.setFocusable(false);
                                et_ip.setFocusableInTouchMode(false);
                                et_ip.setEnabled(false);
                            } else {
                                et_ip.setText("");
                            }

//                            ownerMobile     车主电话
                            if (getUserCar.getOwnerMobile() != null && !"".equals(getUserCar.getOwnerMobile()) && !"null".equals(getUserCar.getOwnerMobile())) {
                                et_phone_num.setText(getUserCar.getOwnerMobile() + "");

                                et_phone_num.setFocusable(false);
                                et_phone_num.setFocusableInTouchMode(false);
                                et_phone_num.setEnabled(false);
                            } else {
                                et_phone_num.setText("");
                            }
//                            insuredName  投保人
                            if (getUserCar.getInsuredName() != null && !"".equals(getUserCar.getInsuredName()) && !"null".equals(getUserCar.getInsuredName())) {
                                // The insured values prefill fields the user can still change
                                // before submitting.
                                et_name_own.setText(getUserCar.getInsuredName() + "");
                            } else {
                                et_name_own.setText("");
                            }
//                            insuredId  投保人身份证
                            if (getUserCar.getInsuredId() != null && !"".equals(getUserCar.getInsuredId()) && !"null".equals(getUserCar.getInsuredId())) {
                                et_ip_own.setText(getUserCar.getInsuredId() + "");
                            } else {
                                et_ip_own.setText("");
                            }
//                            insuredMobile   投保人电话
                            if (getUserCar.getInsuredMobile() != null && !"".equals(getUserCar.getInsuredMobile()) && !"null".equals(getUserCar.getInsuredMobile())) {
                                et_phone_num_own.setText(getUserCar.getInsuredMobile() + "");
                            } else {
                                et_phone_num_own.setText("");
                            }
//                            addresseeCityCode     地址城市code
                            if (getUserCar.getAddresseeCityCode() != null && !"".equals(getUserCar.getAddresseeCityCode())&& !"null".equals(getUserCar.getAddresseeCityCode())) {
                                // Only the area codes are kept here. If the user does not pick
                                // again, fillAreaNames rebuilds the names at save time. Absent
                                // codes leave the current values in place, unlike the text fields,
                                // which are cleared.
                                cityCode=getUserCar.getAddresseeCityCode();
                            }
//                            addresseeProvinceCode 地址地址省code
                            if (getUserCar.getAddresseeProvinceCode() != null && !"".equals(getUserCar.getAddresseeProvinceCode())&& !"null".equals(getUserCar.getAddresseeProvinceCode())) {
                                proCode=getUserCar.getAddresseeProvinceCode();
                            }
//                            addresseeName   收件人姓名
                            if (getUserCar.getAddresseeName() != null && !"".equals(getUserCar.getAddresseeName()) && !"null".equals(getUserCar.getAddresseeName())) {
                                get_name.setText(getUserCar.getAddresseeName() + "");
                            } else {
                                get_name.setText("");
                            }
//                            addresseeMobile 收件人电话
                            if (getUserCar.getAddresseeMobile() != null && !"".equals(getUserCar.getAddresseeMobile()) && !"null".equals(getUserCar.getAddresseeMobile())) {
                                get_phone.setText(getUserCar.getAddresseeMobile() + "");
                            } else {
                                get_phone.setText("");
                            }
//                            addresseeDetails    详细地址
                            if (getUserCar.getAddresseeDetails() != null && !"".equals(getUserCar.getAddresseeDetails()) && !"null".equals(getUserCar.getAddresseeDetails())) {
                                get_address.setText(getUserCar.getAddresseeDetails() + "");
                            } else {
                                get_address.setText("");
                            }

//                            addresseeAreas     地址
                            if (getUserCar.getAddresseeAreas() != null && !"".equals(getUserCar.getAddresseeAreas()) && !"null".equals(getUserCar.getAddresseeAreas())) {
                                // The city field shows the server's own area text, which can
                                // differ from the string the picker or fillAreaNames would build.
                                get_city.setText(getUserCar.getAddresseeAreas());
                            } else {
                                get_city.setText("");
                            }
//                            policyEmail    邮箱
                            if (getUserCar.getPolicyEmail() != null && !"".equals(getUserCar.getPolicyEmail()) && !"null".equals(getUserCar.getPolicyEmail())) {
                                get_emile.setText(getUserCar.getPolicyEmail() + "");
                            } else {
                                get_emile.setText("");
                            }
                        }
                    }
                }
            }
        });
    }
}
