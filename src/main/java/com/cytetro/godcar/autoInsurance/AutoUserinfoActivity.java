/*
 * Collects policyholder, insured-party and recipient details for a car-insurance order, pre-fills
 * them from the server and posts them back as JSON. onCreate binds the views and listeners, then
 * starts two asynchronous requests: one loads the user's saved details into the form, the other
 * loads provinces and cities into a two-level picker. The picker callback and the pre-fill both
 * write the shared fields cityCode, proCode, proName and cityname, which savaPerson later sends.
 * Saving always runs check() first, because check() copies every input into the string fields that
 * savaPerson reads. The save response is then passed to a Handler on the main thread, which
 * finishes with result 110 on code 0; leaving by back key or back button finishes with 112.
 */
package com.cytetro.godcar.autoInsurance;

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
import com.cytetro.godcar.R;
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

/**
 * The activity is its own click listener, so a single switch in onClick handles the back button,
 * the city field and the save button.
 */
public class AutoUserinfoActivity extends WhiteBaseActivity implements View.OnClickListener {
//    定义OptionsPickerView对象
    private OptionsPickerView pvOptions;
    /**
     * The application object, cast in onCreate; its userInfo id is sent as userId in both the
     * user-info request and the save request, and is also used for the analytics event.
     */
    private AppRequestInfo appRequestInfo;
    private RelativeLayout relativeBack, relactiveRegistered;
    private TextView tvTitle, tvRight, sumbic;
    /**
     * Fields ending in _own hold the policyholder (投保人), the plain et_ fields hold the insured
     * (被保人), and the get_ fields hold the recipient (收件人) and the email.
     */
    private EditText et_name_own, et_ip_own, et_phone_num_own,et_name,et_ip,et_phone_num,
            get_name, get_phone, get_city, get_address, get_emile;
    // 省份集合
    private List<ProvinceBean> data;
    //        所有省
    private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    //        所有城市
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<ArrayList<CityBean>>();

    /**
     * These start as "" and are overwritten by check() from the EditTexts. The exception is
     * cityname, which only the picker or the server pre-fill sets.
     */
    private String name_own="", ip_own="", phone_num_own="", name="", ip="",
            phone_num="", getname="", getphone="", getcity="", getaddress="",
            getemile="", cityname="";
    /**
     * True only after a city response with HTTP 200 and code 0. onClick uses it to refuse to open
     * the picker before the picker has data.
     */
    private boolean isDown = false;
    /**
     * These come either from the picker selection or from the saved record, and are sent as
     * addresseeCityCode and addresseeProvinceCode.
     */
    private String cityCode="", proCode="";
    /**
     * Only the picker sets this. If the city was pre-filled, savaPerson recovers the name by
     * looking up proCode in options1Items.
     */
    private String proName = "";
    /**
     * Replaced by the parsed server record in getUserInfo; the default instance only exists until
     * then.
     */
    private GetUserCar getUserCar = new GetUserCar();

    /**
     * initView must run before addEvent and before the two requests, because both need the views
     * and pvOptions to exist. getUserInfo and getDate run concurrently, and their callbacks may
     * arrive in either order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_userinfo);
        // This cast throws ClassCastException if the application class is not AppRequestInfo.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
        addEvent();
        getUserInfo();
        getDate();
    }

    /**
     * Looks up every view and creates the OptionsPickerView. The picker stays empty and has no
     * listener until getDate receives the city list.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        // Sets the title to "完善信息" and blanks the right-hand title text.
        tvTitle.setText("完善信息");
        tvRight.setTextSize(14);
        tvRight.setText("");
        sumbic = (TextView) findViewById(R.id.sumbic); //保存
        et_name_own = (EditText) findViewById(R.id.et_name_own); //投保人名
        et_ip_own = (EditText) findViewById(R.id.et_ip_own);
        et_phone_num_own = (EditText) findViewById(R.id.et_phone_num_own);
        et_name = (EditText) findViewById(R.id.et_name); //被保人
        et_ip = (EditText) findViewById(R.id.et_ip);
        et_phone_num = (EditText) findViewById(R.id.et_phone_num);
        get_name = (EditText) findViewById(R.id.get_name); //收件人
        get_phone = (EditText) findViewById(R.id.get_phone);
        get_city = (EditText) findViewById(R.id.get_city);
        get_address = (EditText) findViewById(R.id.get_address);
        get_emile = (EditText) findViewById(R.id.get_emile); //邮箱
        //选项选择器初始化
        pvOptions = new OptionsPickerView(this);
    }

    /**
     * 获取城市
     */
    private void getDate() {
        // Clearing the flag keeps the picker closed until this request succeeds.
        isDown = false;
        RequestParams params = new RequestParams();
        params.put("type", "2");
        // The response handler is created on the UI thread, so its callbacks can update views and
        // pvOptions directly.
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getInsuranceAreas", params, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failure is only logged. isDown stays false, so every later tap on the city
                // field shows the "please wait" toast instead of the picker.
                Log.d("jlj", "获取城市失败==" + errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取城市==" + response.toString());
                // Both HTTP 200 and code 0 are required. optInt returns 0 when "code" is absent,
                // so a response without a code field also passes.
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // The flag is set before parsing, so the picker can open even when the parsed
                    // list is null or empty.
                    isDown = true;
                    data = JsonParseHomepage.parseCitys(response.toString());
                    if (data != null && data.size() > 0) {
                        // Builds two parallel lists: index i of options1Items and index i of
                        // options2Items describe the same province. For example, a province at
                        // index 3 with 5 cities gives options2Items.get(3) five entries. The
                        // select listener relies on this alignment.
                        for (int i = 0; i < data.size(); i++) {
                            options1Items.add(data.get(i));
                            ArrayList<CityBean> listcity = data.get(i).getResult();
                            ArrayList<CityBean> listcityCode = new ArrayList<CityBean>();
                            // Copies each province's cities into a new list, so options2Items
                            // holds lists separate from the parsed beans' own result lists.
                            for (int j= 0; j < listcity.size(); j++) {
                                listcityCode.add(listcity.get(j));
                            }
                            options2Items.add(listcityCode);
                        }
                        // The third argument true links the city column to the selected province,
                        // which is why options2Items is a list of lists.
                        pvOptions.setPicker(options1Items, options2Items, true);
                        pvOptions.setTitle("选择城市");
                        // The province and city columns do not wrap around when scrolled; the
                        // third flag only affects an unused third column.
                        pvOptions.setCyclic(false, false, true);
                        // The picker opens on the first province and its first city.
                        pvOptions.setSelectOptions(0, 0);
                        //设置选择监听
                        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3) {
                                //返回的分别是三个级别的选中位置
                                proName = options1Items.get(options1).getProvince();
                                proCode = options1Items.get(options1).getProvince_code();
                                // The displayed name is always the province name, then "省", then
                                // the city name. For example, province A with city B gives "A省B".
                                cityname = proName + "省" + options2Items.get(options1).get(options2).getCity_name();
                                Log.e("jlj", options1Items.get(options1).getProvince_code() + "  选中的城市code   " + options2Items.get(options1)
                                        .get(options2).getCity_code());
                                get_city.setText(cityname);
                                // All three values are read with the same two indices, so the
                                // code, the province and the visible text always describe one
                                // selection.
                                cityCode = options2Items.get(options1).get(options2).getCity_code();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * get_city is an EditText with a click listener, so tapping it opens the picker instead of
     * only taking typed input.
     */
    private void addEvent() {
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        sumbic.setOnClickListener(this); //保存
        get_city.setOnClickListener(this); //选择城市
    }

    /**
     * 点击返回键关闭Acitivity，返回112给上一层
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen with result 112, the same result as the back button in
        // onClick. Returning false leaves every key event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            setResult(112, new Intent());
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                setResult(112, new Intent());
                finish();
                break;
            case R.id.get_city:
                Log.e("jlj","选择城市----------------");
                // Without the city list the picker would be empty, so a toast asks the user to
                // wait instead.
                if (isDown) {
                    pvOptions.show();
                }else {
                    showToast("正在获取城市，请稍后！");
                }
                break;
            case R.id.sumbic: //保存
                // check() must run first: it fills name_own, ip, getemile and the other fields
                // that savaPerson puts into the request.
                if (check()) {
                    Log.e("jlj","输入无误----------------");
                    // Records an analytics event with the user id before the save request is
                    // started.
                    UmeUtils.ADDLOG(AutoUserinfoActivity.this, "102", "CarInsurance_Submit", "" + appRequestInfo.userInfo.getId());
                    savaPerson();
                }
                break;
        }
    }

    /**
     * 保存客户填写得信息
     */
    private void savaPerson() {
        // proName is empty when the city came from the server pre-fill rather than the picker. The
        // loop scans all provinces, and a later match overwrites an earlier one. If the city list
        // has not loaded or nothing matches, proName is sent as "".
        if (StringUtils.isEmpty(proName)) {
            for (ProvinceBean bean : options1Items) {
                if (proCode.equals(bean.getProvince_code())) {
                    proName = bean.getProvince();
                }
            }
        }
        // In the request, ownerName, ownerMobile and ownerIdNo take the plain et_ inputs, and
        // insuredName, insuredMobile and insuredId take the _own inputs.
        Map<String, String> map=new HashMap<String, String>();
        map.put("userId", "" + appRequestInfo.userInfo.getId());
        map.put("ownerName", name); //被保人
        map.put("ownerMobile", phone_num); //被保人
        map.put("ownerIdNo", ip); //被保人
        map.put("insuredName", name_own); //投保人
        map.put("insuredMobile", phone_num_own); //投保人
        map.put("insuredId", ip_own); //投保人
        map.put("addresseeName", getname); //收件人
        map.put("addresseeMobile", getphone); //收件人
        map.put("addresseeProvince", proName); //省
        map.put("addresseeProvinceCode", proCode);
        map.put("addresseeCity", cityname); //城市
        map.put("addresseeCityCode", cityCode);//城市
        map.put("addresseeDetails", getaddress); //详细地址
        map.put("policyEmail", getemile); //邮箱
        //把Map装配成JSON字串
        Gson gson = new Gson();
        // Gson turns the map into a flat JSON object of string pairs, for example
        // {"userId":"12","ownerName":"...",...}. The result is final so the thread below can
        // capture it.
        final String son = gson.toJson(map);
        // The post runs on its own thread, and the reply is passed through handler because only
        // the main thread may change views or finish the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jlj","主线程---保存用户信息传入参数  ---  " + son);
                    String respuse2 = HttpUtil.httpPost("http://192.168.10.122:9001/si//insurance/perfectUserInfo", son);
                    Log.e("jlj","获取保存用户信息结果  ------ respuse2" + respuse2);
                    // An empty reply sends no message, so the screen stays open with no feedback.
                    // Any exception is only printed.
                    if (!StringUtils.isEmpty(respuse2)) {
                        Message message = new Message();
                        message.obj = respuse2;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //保存用户信息结果
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                Log.e("jlj", "主线程---保存用户信息结果  ---  " + msg.obj);
                // msg.obj is always the raw response String from savaPerson.
                JSONObject jsonObject = new JSONObject((String) msg.obj);
                // Code 1 shows the server's message, code 0 finishes the screen with 110, and any
                // other code does nothing. A missing "code" or a non-JSON body throws
                // JSONException, which is caught and printed.
                if (jsonObject.getInt("code") == 1) {
                    showToast(jsonObject.getString("message") + "!");
                }else if (jsonObject.getInt("code") == 0) {
                    Intent intent = new Intent();
                    setResult(110, intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads every input and returns at the first failure, after showing its toast, so the order of
     * the checks decides which message the user sees. Empty checks come before the ID and phone
     * format checks, which StringUtil performs.
     */
    private boolean check() {
        name_own="" + et_name_own.getText().toString();
        ip_own="" + et_ip_own.getText().toString();
        phone_num_own="" + et_phone_num_own.getText().toString();
        name="" + et_name.getText().toString();
        ip="" + et_ip.getText().toString();
        phone_num="" + et_phone_num.getText().toString();
        getname="" + get_name.getText().toString();
        getphone="" + get_phone.getText().toString();
        getcity="" + get_city.getText().toString();
        getaddress="" + get_address.getText().toString();
        getemile="" + get_emile.getText().toString();
        name_own="" + et_name_own.getText().toString();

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
        // The policyholder's ID is format-checked only after both the ID and the phone are known
        // to be non-empty.
        if (!StringUtil.getUIPBoolean(ip_own)) {
            showToast("投保人身份证号码错误！");
            return false;
        }
        if (!StringUtil.getLocationBoolean(phone_num_own)) {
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
        // For the insured party, the ID format is checked before the phone field is even tested
        // for emptiness.
        if (!StringUtil.getUIPBoolean(ip)) {
            showToast("被保人身份证号码错误！！");
            return false;
        }
        if (StringUtils.isEmpty(phone_num)) {
            showToast("请输入被保人电话！");
            return false;
        }
        if (!StringUtil.getLocationBoolean(phone_num)) {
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
        if (!StringUtil.getLocationBoolean(getphone)) {
            showToast("收件人电话号码错误！");
            return false;
        }
        // getcity is whatever get_city shows, whether set by the picker or by the pre-fill, so a
        // pre-filled city passes without the picker being opened.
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
        if (!StringUtils.isEmpty(getemile) && !getemile.contains("@") || (!StringUtils.isEmpty(getemile) && !getemile.endsWith(".com"))) {
            showToast("请输入正确的邮箱地址！");
            return false;
        }
        return true;
    }

    /**
     * 获取到用户信息适配
     */
    private void getUserInfo() {
        // Sends the user id, then fills the form from the saved record.
        RequestParams params = new RequestParams();
        params.put("userId", "" + appRequestInfo.userInfo.getId());
        Log.d("jlj", "获取用户信息列表==" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//insurance/getUserInfo", params, new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取用户信息==" + response.toString());
                // The progress indicator is hidden only in onSuccess; onFailure leaves it as it
                // is.
                hideProgress();
                if (statusCode == 200 && response.optInt("code") == 0) {
                    // The parsed record replaces the default GetUserCar; a null result skips all
                    // the pre-filling.
                    getUserCar = JsonParse.inGetUserCar(response.toString());
                    Log.d("jlj","解析---获取用户信息==" + getUserCar);
                    if (getUserCar != null) {
                        // A value counts as present only if it is non-null, non-empty and not the
                        // literal text "null". A present owner value is shown and the field is
                        // locked (not focusable and disabled), so the user cannot edit it. A
                        // missing value clears the field.
                        if (getUserCar.getOwnerName() != null && !"".equals(getUserCar.getOwnerName()) && !"null".equals(getUserCar.getOwnerName())) {
                            et_name.setText("" + getUserCar.getOwnerName());
                            et_name.setFocusable(false);
                            et_name.setFocusableInTouchMode(false);
                            et_name.setEnabled(false);
                        }else {
                            et_name.setText("");
                        }
                        if (getUserCar.getOwnerIdNo() != null && !"".equals(getUserCar.getOwnerIdNo()) && !"null".equals(getUserCar.getOwnerIdNo())) {
                            et_ip.setText(getUserCar.getOwnerIdNo());
                            et_ip.setFocusable(false);
                            et_ip.setFocusableInTouchMode(false);
                            et_ip.setEnabled(false);
                        }else {
                            et_ip.setText("");
                        }
                        if (getUserCar.getOwnerMobile() != null && !"".equals(getUserCar.getOwnerMobile()) && !"null".equals(getUserCar.getOwnerMobile())) {
                            et_phone_num.setText("" + getUserCar.getOwnerMobile());
                            et_phone_num.setFocusable(false);
                            et_phone_num.setFocusableInTouchMode(false);
                            et_phone_num.setEnabled(false);
                        }else {
                            et_phone_num.setText("");
                        }

                        // The insured-side values are filled in the same way as the owner fields,
                        // but these fields remain editable.
                        if (getUserCar.getInsuredName() != null && !"".equals(getUserCar.getInsuredName()) && !"null".equals(getUserCar.getInsuredName())) {
                            et_name_own.setText("" + getUserCar.getInsuredName());
                        }else {
                            et_name_own.setText("");
                        }
                        if (getUserCar.getInsuredId() != null && !"".equals(getUserCar.getInsuredId()) && !"null".equals(getUserCar.getInsuredId())) {
                            et_ip_own.setText("" + getUserCar.getInsuredId());
                        }else {
                            et_ip_own.setText("");
                        }
                        if (getUserCar.getInsuredMobile() != null && !"".equals(getUserCar.getInsuredMobile()) && !"null".equals(getUserCar.getInsuredMobile())) {
                            et_phone_num_own.setText("" + getUserCar.getInsuredMobile());
                        }else {
                            et_phone_num_own.setText("");
                        }

                        // cityCode is taken from the record only when present. cityname is then
                        // copied from addresseeAreas unless it is null or the text "null"; an
                        // empty string is still copied. If this reply arrives after the user has
                        // picked a city, these assignments overwrite the picker's choice.
                        if (getUserCar.getAddresseeCityCode() != null && !"".equals(getUserCar.getAddresseeCityCode()) && !"null".equals(getUserCar.getAddresseeCityCode())) {
                            cityCode = getUserCar.getAddresseeCityCode();
                            if (getUserCar.getAddresseeAreas() != null && !"null".equals(getUserCar.getAddresseeAreas())) {
                                cityname = getUserCar.getAddresseeAreas();
                            }
                        }
                        // Only the province code is restored here; savaPerson resolves proName
                        // from it when saving.
                        if (getUserCar.getAddresseeProvinceCode() != null && !"".equals(getUserCar.getAddresseeProvinceCode()) && !"null".equals(getUserCar.getAddresseeProvinceCode())) {
                            proCode = getUserCar.getAddresseeProvinceCode();
                        }

                        if (getUserCar.getAddresseeName() != null && !"".equals(getUserCar.getAddresseeName()) && !"null".equals(getUserCar.getAddresseeName())) {
                            get_name.setText("" + getUserCar.getAddresseeName());
                        }else {
                            get_name.setText("");
                        }
                        if (getUserCar.getAddresseeMobile() != null && !"".equals(getUserCar.getAddresseeMobile()) && !"null".equals(getUserCar.getAddresseeMobile())) {
                            get_phone.setText("" + getUserCar.getAddresseeMobile());
                        }else {
                            get_phone.setText("");
                        }
                        if (getUserCar.getAddresseeDetails() != null && !"".equals(getUserCar.getAddresseeDetails()) && !"null".equals(getUserCar.getAddresseeDetails())) {
                            get_address.setText("" + getUserCar.getAddresseeDetails());
                        }else {
                            get_address.setText("");
                        }
                        // Filling get_city here lets check() accept the saved city without the
                        // user opening the picker.
                        if (getUserCar.getAddresseeAreas() != null && !"".equals(getUserCar.getAddresseeAreas()) && !"null".equals(getUserCar.getAddresseeAreas())) {
                            get_city.setText(getUserCar.getAddresseeAreas());
                        }else {
                            get_city.setText("");
                        }
                        if (getUserCar.getPolicyEmail() != null && !"".equals(getUserCar.getPolicyEmail()) && !"null".equals(getUserCar.getPolicyEmail())) {
                            get_emile.setText("" + getUserCar.getPolicyEmail());
                        }else {
                            get_emile.setText("");
                        }
                    }

                }
            }
        });
    }
}
