/*
 * Shows one car-insurance order and lets the user move it forward: the order id arrives as an
 * intent extra, and every onResume posts it with the user id to fetch the order. The parsed result
 * goes into the OrderInfo field, and setdata renders it. That render covers amounts, the coverage
 * list, a status label, tip and action button chosen by order state, then the vehicle, policy
 * holder, insured and invoice recipient. onClick reads the same OrderInfo to choose an action:
 * submit for review (submitAndAudit, answered through handler), request a pay link (getPayUrl or
 * getBJPayUrl), or open the pay screen directly. When getBjCodeFlag asks for a verification code,
 * an AuthCodeDialog first collects it and reports back through mhandel or mhandel2.
 */
package com.cytetro.godcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.BusinessChooserAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.WhiteBaseActivity;
import com.cytetro.bean.CoverageOderInfo;
import com.cytetro.bean.GetUserCar;
import com.cytetro.godcar.newui.AuthCodeDialog;
import com.cytetro.godcar.newui.AutoInsurancePayActivity;
import com.cytetro.godcar.newui.AutoUserCheckActivity;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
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
 * The lint suppression covers the anonymous Handler subclass assigned to the handler field, which
 * holds an implicit reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class AutoInsuranceOrderActivity extends WhiteBaseActivity implements View.OnClickListener {

    private RelativeLayout relativeBack, relactiveRegistered;// 返回，右侧按钮
    private TextView tvTitle, tvRight;// 标题，右侧标题
    /**
     * Order id taken from the intent extra "data". It is sent as orderId when fetching and
     * forwarded to the pay screen under the key "ordarId". getStringExtra replaces the "" default
     * with null when the extra is absent.
     */
    private String id = "";
    /**
     * Application object cast in onCreate. It supplies userInfo.getId() for every request and
     * analytics event, and the shared InsuranceActivityother list that the changeIn click closes.
     */
    private AppRequestInfo appRequestInfo;

    private ImageView order_insure_image;//保险图标
    private TextView name;//保险公司名称
    private TextView order_num;//订单编号
    private TextView tvSales;//合计金额
    private TextView tv_city;//城市名称
    private TextView tv_store;//交强险生效时间
    private TextView tv_business;//商业险生效时间
    private TextView tv_shenghe;//审核状态
    private TextView tv_toast;//温馨提示
    private ScrollView sc_auto_orderinfo;


    //    保单信息
    private RelativeLayout count_lay;//合计金额布局
    private RelativeLayout stroe_title;//保险类型
    private RelativeLayout business_title;
    private RelativeLayout business_addpend_title;
    private TextView changeIn;//修改保险信息
    private TextView store_money;//保费
    private TextView business_money;//保费
    private TextView business_addpend_money;//保费
    private TextView count_money;//保费
    private NoScrollListView listView;//商业险
    private NoScrollListView addpendlistView;


    //    车辆详情
    private TextView et_car_type;// 车辆品牌
    private TextView etPlateNO;// 车牌号
    private TextView etType;// 车辆类型
    private TextView etChassisNO;// 车架号
    private TextView engineNO;// 发动机号
    private TextView tvDate;// 注册日期
    private TextView tvDate2;// 过户日期

    //    投保人详情
    private TextView tv_chang_user_info;
    private TextView et_name;// 姓名
    private TextView et_ip;// 证件号码
    private TextView et_phone_num;// 手机号码

    //    被投保人详情
    private TextView et_name_own;// 姓名
    private TextView et_ip_own;// 证件号码
    private TextView et_phone_num_own;// 手机号码


    //发票人信息
    private TextView get_name;//姓名
    private TextView get_phone;//联系电话
    private TextView get_city;//城市
    private TextView get_address;//详细地址
    private TextView get_emile;//电子邮箱

    /**
     * Filled by setdata only when the server value is not null, not "" and not the text "null";
     * otherwise the previous value (initially null) is kept. No shown code reads these two fields.
     */
    private String addresseeCityCode;//城市编码
    private String addresseeProvinceCode;//省编码

    /**
     * Created anew on each click that needs a verification code; mhandel and mhandel2 dismiss it
     * when it posts what == 10.
     */
    private AuthCodeDialog menuWindow;

    //支付按钮
    private TextView sumbic;

    //根据订单id 返回的订单详情
    private CoverageOderInfo OrderInfo;

    //跳转界面
    private Intent intent;

    //订单中的车辆及用户信息
    private GetUserCar getUserCar;

    //保险清单
    private BusinessChooserAdapter adapter;


    /**
     * setContentView must run before initView because every findViewById depends on the inflated
     * layout. The order is only fetched in onResume, so the first load happens right after
     * creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_insurance_order_info);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        id = getIntent().getStringExtra("data");
        Log.v("jlj", "接收到的  订单id ---   " + id);
        initView();
        addEvent();
    }

    /**
     * Fetching here rather than in onCreate makes the order reload every time the user comes back,
     * for example from AutoUserinfoActivity, so the status and button reflect the server's latest
     * state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getdata();
    }

    /**
     * Binds every view and sets the fixed title. The right-hand title is cleared, so
     * relactiveRegistered shows no text.
     */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("订单详情");
        tvRight.setTextSize(15);
        tvRight.setText("");

        sumbic = (TextView) findViewById(R.id.sumbic);

        // relactiveRegistered has no case in onClick, so its clicks pass through the switch
        // without effect.
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        sumbic.setOnClickListener(this);
//        保单详情
        order_insure_image = (ImageView) findViewById(R.id.order_insure_image);
        name = (TextView) findViewById(R.id.name);
        order_num = (TextView) findViewById(R.id.order_num);
        tvSales = (TextView) findViewById(R.id.tvSales);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_store = (TextView) findViewById(R.id.tv_store);
        tv_business = (TextView) findViewById(R.id.tv_business);
        tv_shenghe = (TextView) findViewById(R.id.tv_shenghe);
        tv_toast = (TextView) findViewById(R.id.tv_toast);

//        保单信息
        count_lay = (RelativeLayout) findViewById(R.id.count_lay);//合计金额布局
        stroe_title = (RelativeLayout) findViewById(R.id.stroe_title);//保险类型
        business_title = (RelativeLayout) findViewById(R.id.business_title);
        business_addpend_title = (RelativeLayout) findViewById(R.id.business_addpend_title);
        changeIn = (TextView) findViewById(R.id.changeIn);
        store_money = (TextView) findViewById(R.id.store_money);//保费
        business_money = (TextView) findViewById(R.id.business_money);//保费
        business_addpend_money = (TextView) findViewById(R.id.business_addpend_money);//保费
        count_money = (TextView) findViewById(R.id.count_money);//保费
        listView = (NoScrollListView) findViewById(R.id.listView);//商业险
        addpendlistView = (NoScrollListView) findViewById(R.id.addpendlistView);
        // The listener is set here, but setdata hides changeIn after every render, so this click
        // can only happen before the first successful load.
        changeIn.setOnClickListener(this);

//        车辆详情
        et_car_type = (TextView) findViewById(R.id.et_car_type);// 车辆品牌
        etPlateNO = (TextView) findViewById(R.id.etPlateNO);// 车牌号
        etType = (TextView) findViewById(R.id.etType);// 车辆类型
        etChassisNO = (TextView) findViewById(R.id.etChassisNO);// 车架号
        engineNO = (TextView) findViewById(R.id.engineNO);// 发动机号
        tvDate = (TextView) findViewById(R.id.tvDate);// 注册日期
        tvDate2 = (TextView) findViewById(R.id.tvDate2);// 过户日期

//        被投保人信息
        tv_chang_user_info = (TextView) findViewById(R.id.tv_chang_user_info);
        et_name_own = (TextView) findViewById(R.id.et_name_own);// 姓名
        et_ip_own = (TextView) findViewById(R.id.et_ip_own);// 身份证
        et_phone_num_own = (TextView) findViewById(R.id.et_phone_num_own);// 手机号码

//        投保人信息
        et_name = (TextView) findViewById(R.id.et_name);// 姓名
        et_ip = (TextView) findViewById(R.id.et_ip);// 身份证
        et_phone_num = (TextView) findViewById(R.id.et_phone_num);// 手机号码


        //投送人信息
        get_name = (TextView) findViewById(R.id.get_name);// 姓名
        get_phone = (TextView) findViewById(R.id.get_phone);// 电话
        get_city = (TextView) findViewById(R.id.get_city);// 城市
        get_address = (TextView) findViewById(R.id.get_address);// 地址
        get_emile = (TextView) findViewById(R.id.get_emile);// 电子邮箱
    }

    //    获取数据
    private void getdata() {
        showProgress();
        RequestParams params = new RequestParams();
        // Appending "" converts the numeric user id into the String form RequestParams.put takes
        // here.
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("orderId", id);
        HttpUtils.post("http://www.carapp.example:8080/si//insurance/getInsuranceOrderInfo", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        hideProgress();
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("jlj", id + "  订单的详情   response==" + response);
                        if (statusCode == 200) {
                            // optInt yields 0 when "code" is missing or not numeric, so a body
                            // without the key is treated as success.
                            int code = response.optInt("code");
                            if (code == 0) {
                                hideProgress();
                                // The whole response is serialised back to text because
                                // parseAutoOrderInfo takes a String, not a JSONObject.
                                OrderInfo = JsonParseHomepage
                                        .parseAutoOrderInfo(response.toString());
                                Log.v("jlj", "解析的订单的详情   " + OrderInfo);
                                if (OrderInfo != null) {
                                    setdata();
                                }
                            } else {
                                hideProgress();
                                Toast.makeText(AutoInsuranceOrderActivity.this,
                                        "网络异常，或没有订单！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Writes OrderInfo into the views; it runs on the main thread from the response callback. Each
     * state branch only sets the views it needs, so a visibility or background set by an earlier
     * render stays as it was. For example, a button hidden for state "2" is not made visible again
     * here when a later fetch returns state "1".
     */
    private void setdata() {
        // Total premium gets a yuan suffix, while the three amounts below get a ￥ prefix instead.
        tvSales.setText(OrderInfo.getInsurerTotal() + "元");//总的保费
        name.setText(OrderInfo.getInsurerName());
        store_money.setText("￥" + OrderInfo.getCiTotal());//交强险保费
        business_money.setText("￥" + OrderInfo.getBiPremium());//商业险保费
        count_money.setText("￥" + OrderInfo.getInsurerTotal());//合计保费
        //险种列表
        adapter = new BusinessChooserAdapter(AutoInsuranceOrderActivity.this, OrderInfo.getCoverageList());
        listView.setAdapter(adapter);
        // The insurer logo is only requested when a URL is present; otherwise the layout's default
        // image stays.
        if (OrderInfo.getInsurerImg() != null) {
            LoadImageUtil.loadImage(OrderInfo.getInsurerImg(), order_insure_image);//保险公司图标
        }
        order_num.setText("订单编号：" + OrderInfo.getDsOrderCode());//订单编号
        tv_city.setText(OrderInfo.getInsurerCity());//城市

        // An empty compulsory-insurance start date is taken as meaning the order has no such
        // cover, so the line is hidden.
        if (StringUtils.isEmpty(OrderInfo.getCiBeginDate())) {
            tv_store.setVisibility(View.GONE);//是否有交强险
        } else {
            tv_store.setVisibility(View.VISIBLE);//是否有交强险
            tv_store.setText("交强险生效时间:  " + OrderInfo.getCiBeginDate());//交强险生效时间
        }
        tv_business.setText("商业险生效时间:  " + OrderInfo.getBiBeginDate());
        // The state is compared as a string. "1" means approved and payable: the button reads pay,
        // and onClick sends state "1" into the pay-link path.
        if (OrderInfo.getOrderState() != null && OrderInfo.getOrderState().equals("1")) {
            tv_shenghe.setVisibility(View.VISIBLE);//审核状态 1-审核成功，2-审核中
            tv_shenghe.setText("审核成功");//审核状态 1-审核成功，2-审核中
            tv_toast.setText("温馨提示：该保险24小时内不付款订单自动消失");
            sumbic.setText("付款");
        } else if (OrderInfo.getOrderState() != null && OrderInfo.getOrderState().equals("2")) {
            tv_shenghe.setVisibility(View.VISIBLE);//审核状态 1-审核成功，2-审核中
            tv_shenghe.setText("审核中");//审核状态 1-审核成功，2-审核中
            tv_shenghe.setBackgroundResource(R.drawable.sign_shenhezhong);
            tv_toast.setText("温馨提示：正在审保中，请耐心等候");
            sumbic.setVisibility(View.GONE);
        } else if (OrderInfo.getOrderState() != null && OrderInfo.getOrderState().equals("3")) {
            tv_shenghe.setVisibility(View.VISIBLE);
            tv_shenghe.setText("未审核");
            tv_toast.setText("温馨提示：您如果在24小时内未提交审核订单会取消");
            sumbic.setText("确认提交审核");
        } else if (OrderInfo.getOrderState() != null && OrderInfo.getOrderState().equals("4")) {
            tv_shenghe.setVisibility(View.VISIBLE);//审核状态 1-审核成功，2-审核中
            tv_shenghe.setText("已付款");//审核状态 1-审核成功，2-审核中
            tv_toast.setText("温馨提示：恭喜您获得" + OrderInfo.getDsCashPackage() + "元现金红包和" + OrderInfo.getDsIllegalVoucher() + "元违章代缴券");
            sumbic.setVisibility(View.GONE);
        } else if (OrderInfo.getOrderState() != null && OrderInfo.getOrderState().equals("5")) {
            tv_shenghe.setVisibility(View.VISIBLE);
            tv_shenghe.setText("保单生成中");
            tv_toast.setVisibility(View.GONE);
            sumbic.setVisibility(View.GONE);
        } else {
            tv_shenghe.setVisibility(View.VISIBLE);
            tv_shenghe.setText("失败");
            tv_toast.setText("温馨提示：" + OrderInfo.getMsg());
            tv_shenghe.setBackgroundResource(R.drawable.label_shibai);
            sumbic.setVisibility(View.GONE);
        }
        // Both edit entries are hidden once an order is shown, so neither can be clicked after the
        // first successful render.
        changeIn.setVisibility(View.GONE);
        tv_chang_user_info.setVisibility(View.GONE);//修改投保人信息按钮
        getUserCar = OrderInfo.getUserInfo();
        if (getUserCar != null) {
            et_car_type.setText(getUserCar.getBrandName());//车型
            etPlateNO.setText(getUserCar.getLicenseNo());//车牌
            // Only the exact value "0" counts as a private car; every other value is shown as a
            // company car.
            if (getUserCar.getIsProperties().equals("0")) {
                etType.setText("私家车");
            } else {
                etType.setText("公司车");
            }
            etChassisNO.setText(getUserCar.getVehicleFrameNo());//车架号
            engineNO.setText(getUserCar.getEngineNo());//发动机号
            tvDate.setText(getUserCar.getRegisterDate());//注册日期
            tvDate2.setText(getUserCar.getTransDate());//过户日期

            // Every text field below follows the same rule: null, "" and the literal string "null"
            // all display as blank. So an owner name sent as "null" shows an empty field rather
            // than the word.
            if (getUserCar.getOwnerName() != null && !"".equals(getUserCar.getOwnerName())
                    && !"null".equals(getUserCar.getOwnerName())) {
                et_name.setText(getUserCar.getOwnerName() + "");//姓名
            } else {
                et_name.setText("");//姓名
            }
            if (getUserCar.getOwnerIdNo() != null && !"".equals(getUserCar.getOwnerIdNo())
                    && !"null".equals(getUserCar.getOwnerIdNo())) {
                et_ip.setText(getUserCar.getOwnerIdNo());//身份证
            } else {
                et_ip.setText("");
            }
            if (getUserCar.getOwnerMobile() != null && !"".equals(getUserCar.getOwnerMobile())
                    && !"null".equals(getUserCar.getOwnerMobile())) {
                et_phone_num.setText(getUserCar.getOwnerMobile() + "");//手机号码
            } else {
                et_phone_num.setText("");//手机号码
            }

            if (getUserCar.getInsuredName() != null && !"".equals(getUserCar.getInsuredName())
                    && !"null".equals(getUserCar.getInsuredName())) {
                et_name_own.setText(getUserCar.getInsuredName() + "");//被投保人姓名
            } else {
                et_name_own.setText("");
            }
            if (getUserCar.getInsuredId() != null && !"".equals(getUserCar.getInsuredId())
                    && !"null".equals(getUserCar.getInsuredId())) {
                et_ip_own.setText(getUserCar.getInsuredId() + "");//被投保人身份证
            } else {
                et_ip_own.setText("");
            }

            if (getUserCar.getInsuredMobile() != null && !"".equals(getUserCar.getInsuredMobile())
                    && !"null".equals(getUserCar.getInsuredMobile())) {
                et_phone_num_own.setText(getUserCar.getInsuredMobile() + "");//被投保人手机号码
            } else {
                et_phone_num_own.setText("");
            }

            //开票人信息

            if (getUserCar.getAddresseeCityCode() != null && !"".equals(getUserCar.getAddresseeCityCode())
                    && !"null".equals(getUserCar.getAddresseeCityCode())) {
                addresseeCityCode = getUserCar.getAddresseeCityCode();
            }

            if (getUserCar.getAddresseeProvinceCode() != null && !"".equals(getUserCar.getAddresseeProvinceCode())
                    && !"null".equals(getUserCar.getAddresseeProvinceCode())) {
                addresseeProvinceCode = getUserCar.getAddresseeProvinceCode();
            }

            if (getUserCar.getAddresseeName() != null && !"".equals(getUserCar.getAddresseeName())
                    && !"null".equals(getUserCar.getAddresseeName())) {
               get_name.setText(getUserCar.getAddresseeName() + "");//发票人姓名
            } else {
                get_name.setText("");
            }


            if (getUserCar.getAddresseeMobile() != null && !"".equals(getUserCar.getAddresseeMobile())
                    && !"null".equals(getUserCar.getAddresseeMobile())) {
                get_phone.setText(getUserCar.getAddresseeMobile() + "");//发票人电话
            } else {
                get_phone.setText("");
            }
            if (getUserCar.getAddresseeDetails() != null && !"".equals(getUserCar.getAddresseeDetails())
                    && !"null".equals(getUserCar.getAddresseeDetails())) {
                get_address.setText(getUserCar.getAddresseeDetails() + "");//发票人地址
            } else {
                get_address.setText("");
            }

            if (getUserCar.getAddresseeAreas() != null && !"".equals(getUserCar.getAddresseeAreas())
                    && !"null".equals(getUserCar.getAddresseeAreas())) {
                get_city.setText(getUserCar.getAddresseeAreas() + "");//发票人城市
            } else {
                get_city.setText("");
            }

            if (getUserCar.getPolicyEmail() != null && !"".equals(getUserCar.getPolicyEmail())
                    && !"null".equals(getUserCar.getPolicyEmail())) {
                get_emile.setText(getUserCar.getPolicyEmail() + "");//发票人电子邮箱
            } else {
                get_emile.setText("");
            }
        }
    }

    /**
     * Only tv_chang_user_info gets its listener here; the others were wired in initView.
     */
    private void addEvent() {
        tv_chang_user_info.setOnClickListener(this);
    }

    /**
     * On back, the activity finishes and analytics event "105" is recorded, the same as the
     * on-screen back button. Returning false for every key leaves the event unconsumed, so default
     * key handling still runs after this.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听手机返回按钮
        {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.finish();
                UmeUtils.ADDLOG(AutoInsuranceOrderActivity.this, "105", "CarInsurance_CancelThePayment", appRequestInfo.userInfo.getId() + "");
            }
            return false;
        }
    }

    /**
     * Dispatches by view id. Ids without a case, such as relactiveRegistered, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeIn:
                //修改保险信息
                Log.e("jlj", "修改保险信息----------------  返回方案选择---");
                // Finishes every activity held in the application's shared list and empties it,
                // then closes this one, so all of them leave the back stack together.
                for (int i = 0; i < appRequestInfo.InsuranceActivityother.size(); i++) {
                    appRequestInfo.InsuranceActivityother.get(i).finish();
                }
                appRequestInfo.InsuranceActivityother.clear();
                this.finish();
                break;
            case R.id.tv_chang_user_info:
                //修改投保人信息
                Log.e("jlj", "修改投保人----------------");
                Intent intent = new Intent();
                intent.setClass(AutoInsuranceOrderActivity.this, AutoUserinfoActivity.class);
                startActivity(intent);
                break;
            // The order of checks matters. A missing OrderInfo aborts before any event is logged.
            // State "3" submits for review, asking for a code first when getBjCodeFlag is "1".
            // State "1" pays: it uses the stored pay link when there is one, otherwise asks for a
            // code when the flag is "2", or fetches a link directly. Any other state just closes
            // the screen.
            case R.id.sumbic:
                //支付
                Log.e("jlj", "付款按钮----------------");
                if (OrderInfo == null) {
                    break;
                }
                UmeUtils.ADDLOG(AutoInsuranceOrderActivity.this, "104", "CarInsurance_ClickOnThePayment", appRequestInfo.userInfo.getId() + "");
                if (OrderInfo.getOrderState() != null && OrderInfo.getOrderState().equals("3")) {
                    Log.v("jlj", "提交审核   北京用户：" + OrderInfo.getBjCodeFlag() + "   ***默认为空，1-核保前，2-支付前");
                    if (OrderInfo.getBjCodeFlag() != null && OrderInfo.getBjCodeFlag().equals("1")) {
                        // The dialog is given mhandel, which expects it to post what == 10 with
                        // the entered code as a String in obj.
                        menuWindow = new AuthCodeDialog(AutoInsuranceOrderActivity.this, mhandel);
                        menuWindow.showAtLocation(AutoInsuranceOrderActivity.this.findViewById(R.id.main),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        // An empty code is sent when no verification step is required.
                        submitAndAudit("");//提交审核直接请求
                    }
                } else if (OrderInfo.getOrderState() != null && OrderInfo.getOrderState().equals("1")) {//状态为1审核成功，可以拼接支付链接支付了
                    if (OrderInfo.getPayLink() != null && !OrderInfo.getPayLink().equals("")) {
                        Log.v("jlj", "订单详情返回了----- 支付链接 ------   ：" + OrderInfo.getPayLink());
                        Intent intemnt = new Intent();
                        intemnt.setClass(AutoInsuranceOrderActivity.this, AutoInsurancePayActivity.class);
                        // The extra keys "url", "ordarId", "packget" and "coupon" must match what
                        // AutoInsurancePayActivity reads; the same keys are used on every path
                        // that opens it.
                        intemnt.putExtra("url", OrderInfo.getPayLink());
                        intemnt.putExtra("ordarId", id);
                        intemnt.putExtra("packget", OrderInfo.getDsCashPackage());
                        intemnt.putExtra("coupon", OrderInfo.getDsIllegalVoucher());
                        startActivity(intemnt);
                        // Finishing after starting the pay screen keeps this order page off the
                        // back stack.
                        finish();
                    } else {
                        Log.v("jlj", "订单详情返回了-----  没有------ 支付链接  ");
                        Log.v("jlj", "支付  北京用户：" + OrderInfo.getBjCodeFlag() + "   ***默认为空，1-核保前，2-支付前");
                        if (OrderInfo.getBjCodeFlag() != null && OrderInfo.getBjCodeFlag().equals("2")) {
                            // Same dialog, but its result goes to mhandel2, which requests the pay
                            // link with the code instead of submitting for review.
                            menuWindow = new AuthCodeDialog(AutoInsuranceOrderActivity.this, mhandel2);
                            menuWindow.showAtLocation(AutoInsuranceOrderActivity.this.findViewById(R.id.main),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            getPayUrl();
                        }
                    }
                } else {
                    // States with no action (the button is hidden for them anyway) simply close
                    // the screen.
                    this.finish();
                }
                break;
            case R.id.relativeBack:
                this.finish();
                // Logs the same "105" event as the hardware back key, after finishing.
                UmeUtils.ADDLOG(AutoInsuranceOrderActivity.this, "105", "CarInsurance_CancelThePayment", appRequestInfo.userInfo.getId() + "");
                break;
        }
    }

    /**
     * Receives the result of submitAndAudit's background thread. The field is initialised while
     * the activity is built on the main thread, so messages are handled there and can touch views.
     * what 1 carries a non-empty response body as a String; what 2 means an empty body or an
     * exception.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Progress is hidden before any branch, so every outcome, including a parse error,
            // clears the indicator.
            hideProgress();
            switch (msg.what) {
                case 1:
                    JSONObject jo;
                    try {
                        // Any missing key ("code", "data", "synchFlag", "payLink") makes these
                        // getters throw JSONException. That is caught below and only printed, so
                        // the user sees no message.
                        jo = new JSONObject(msg.obj.toString());
                        if (jo.getInt("code") == 0) {
                            JSONObject object = jo.getJSONObject("data");
                            if (object != null) {
                                // A "synchFlag" of "0" means a pay link came back with the review
                                // result, so payment opens at once and this page closes. Any other
                                // value opens AutoUserCheckActivity and leaves this page open
                                // beneath it.
                                if (object.getString("synchFlag").equals("0")) {
                                    intent = new Intent(AutoInsuranceOrderActivity.this, AutoInsurancePayActivity.class);
                                    intent.putExtra("url", object.getString("payLink"));
                                    intent.putExtra("ordarId", id);
                                    // The package and voucher amounts come from the order loaded
                                    // earlier, not from this response.
                                    intent.putExtra("packget", OrderInfo.getDsCashPackage());
                                    intent.putExtra("coupon", OrderInfo.getDsIllegalVoucher());
                                    startActivity(intent);
                                    AutoInsuranceOrderActivity.this.finish();
                                } else {
                                    intent = new Intent(AutoInsuranceOrderActivity.this, AutoUserCheckActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                showToast("提交失败，请稍后重试！");
                            }
                        } else {
                            // A non-zero code shows the server's "message" text.
                            showToast(jo.getString("message"));
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    showToast("提交失败，请稍后重试！");
                    break;
                default:
                    break;
            }
        }
    };

    // 北京验证码
    private void BJvalidate() {

    }

    // 提交审核
    private void submitAndAudit(final String changeCode) {
        showProgress();
        String son;
        Map<String, Object> secondMap = new HashMap<String, Object>();
        secondMap.put("insurerCode", OrderInfo.getInsurerCode());
        secondMap.put("bizID", OrderInfo.getBizID());
        secondMap.put("channelCode", OrderInfo.getChannelCode());
        secondMap.put("verificationCode", changeCode);//验证码北京用户返回值
        // The user id is sent as a string, matching the form used by getdata.
        secondMap.put("userId", appRequestInfo.userInfo.getId() + "");
        son = new Gson().toJson(secondMap);
        // An anonymous Runnable can only capture final locals, hence the copy of son.
        final String finalSon = son;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jlj", "主线程---提交审核  传入参数  ---  " + finalSon);
                    String respuse2 = HttpUtil.httpPost("http://www.carapp.example:8080/si//insurance/applyReqRes", finalSon);
                    Log.e("jlj", "提交审核  结果 ------ respuse2" + respuse2);
                    // Any non-empty body goes to case 1, even an error payload; its "code" is
                    // judged on the main thread.
                    if (!StringUtils.isEmpty(respuse2)) {
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = respuse2;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network or other failures are reported as what 2, so the user sees the retry
                    // toast.
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Shared by mhandel and mhandel2 and overwritten by each entered code; it only passes the
     * value on to the request methods.
     */
    String changeCode = "";//北京用户手动输入的验证码

    //北京用户输入验证码后提交审核
    private Handler mhandel = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    menuWindow.dismiss();
                    // The cast assumes the dialog puts a String in obj.
                    changeCode = (String) msg.obj;
                    Log.v("jlj", "   北京用户输入的验证码----" + changeCode);
                    submitAndAudit(changeCode);//提交审核
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    //    北京用户输入验证码后获取支付链接
    private Handler mhandel2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    menuWindow.dismiss();
                    changeCode = (String) msg.obj;
                    Log.v("jlj", " 获取支付链接  北京用户输入的验证码----" + changeCode);
                    getBJPayUrl(changeCode);
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    //    非北京用户
    private void getPayUrl() {
        showProgress();
        RequestParams params = new RequestParams();
        // bizID is turned into a String by appending "".
        params.put("bizID", OrderInfo.getBizID() + "");
        HttpUtils.post("http://www.carapp.example:8080/si//insurance/getPayLink", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("jlj", OrderInfo.getBizID() + " 支付链接   response==" + response);
                        if (statusCode == 200) {
                            int code = response.optInt("code");
                            if (code == 0) {
                                hideProgress();
                                try {
                                    // A missing "data" or "payLink" key throws inside this try;
                                    // the catch only refills the stack trace, so nothing is shown
                                    // to the user.
                                    JSONObject jso = response.getJSONObject("data");
                                    if (jso.getString("payLink") != null && !jso.getString("payLink").equals("")) {
                                        Intent intemnt = new Intent();
                                        intemnt.setClass(AutoInsuranceOrderActivity.this, AutoInsurancePayActivity.class);
                                        intemnt.putExtra("url", jso.getString("payLink"));
                                        intemnt.putExtra("ordarId", id);
                                        intemnt.putExtra("packget", OrderInfo.getDsCashPackage());
                                        intemnt.putExtra("coupon", OrderInfo.getDsIllegalVoucher());
                                        startActivity(intemnt);
                                        finish();
                                    } else {
                                        Toast.makeText(AutoInsuranceOrderActivity.this,
                                                jso.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                            } else {
                                hideProgress();
                                Toast.makeText(AutoInsuranceOrderActivity.this,
                                        "网络异常，请稍候再试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    //    北京用户
    private void getBJPayUrl(String msg) {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("bizID", OrderInfo.getBizID() + "");
        params.put("verificationCode", msg);//北京用户输入的验证码
        HttpUtils.post("http://www.carapp.example:8080/si//insurance/getVerificationCode", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        Log.v("jlj", OrderInfo.getBizID() + " 北京用户 支付链接   response==" + response);
                        if (statusCode == 200) {
                            int code = response.optInt("code");
                            if (code == 0) {
                                // As in getPayUrl, progress is hidden before the payload is read,
                                // so a missing key still leaves the indicator cleared.
                                hideProgress();
                                try {
                                    JSONObject jso = response.getJSONObject("data");
                                    if (jso.getString("payLink") != null && !jso.getString("payLink").equals("")) {
                                        Intent intemnt = new Intent();
                                        intemnt.setClass(AutoInsuranceOrderActivity.this, AutoInsurancePayActivity.class);
                                        intemnt.putExtra("url", jso.getString("payLink"));
                                        intemnt.putExtra("ordarId", id);
                                        intemnt.putExtra("packget", OrderInfo.getDsCashPackage());
                                        intemnt.putExtra("coupon", OrderInfo.getDsIllegalVoucher());
                                        startActivity(intemnt);
                                        // Closing here, as in the other pay paths, means back from
                                        // the pay screen does not return to this order page.
                                        finish();
                                    } else {
                                        Toast.makeText(AutoInsuranceOrderActivity.this,
                                                jso.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }
                            } else {
                                hideProgress();
                                Toast.makeText(AutoInsuranceOrderActivity.this,
                                        "网络异常，请稍候再试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

}
