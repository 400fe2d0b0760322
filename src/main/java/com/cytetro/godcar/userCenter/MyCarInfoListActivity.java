/*
 * Shows the signed-in user's saved cars in a list and lets the user add a car, delete one or make
 * one the default, keeping the list in step with the server. getData fetches the list on every
 * resume and passes it through mHandler, on the main thread, to a MyCarAdapter. The adapter
 * reports row actions back through carhandler, which opens a delete dialog or calls setdefault.
 * setdefault and carDel post on worker threads and report to mHandler, whose success cases call
 * getData(0) again, so each change ends in a fresh list. Parsed cars go into both carInfos and the
 * application's shared carInfos list. Leaving can first go through a violation-query popup when
 * the default car lacks a plate, chassis or engine number.
 */
package com.cytetro.godcar.userCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.DeleteCarDialog;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.BrandActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.userCenter.adapter.MyCarAdapter;
import com.cytetro.godcar.godcar2018.violation.ViolationChooserPopupWindow;
import com.cytetro.godcar.godcar2018.violation.ViolationQueryActivity;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCarInfoListActivity extends BaseActivity {
    private ListView list;
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private Button btnAddCar;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView addNewCar;
    private RelativeLayout relativeDefault;
    private MyCarAdapter adapter;
    /**
     * Message codes handled by mHandler: 1 and 2 come from getData, 3 and 4 from setdefault, 5 and
     * 6 from carDel.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int SET_FUCCESS = 3;
    private static final int SET_FAIL = 4;
    private static final int DEL_SUCESS = 5;
    private static final int DEL_FAIL = 6;
    /**
     * Cars from the latest successful list response, cleared and refilled in getData; its size
     * enforces the six-car cap in both add-car handlers.
     */
    private ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
    private Intent intent;
    private String flag;
    private int type;

    private int carId;
    private int doId;
    private int doTypeId;
    /**
     * Car of the row that carhandler handled most recently.
     */
    private CarInfo info;
    private AppRequestInfo appRequestInfo;
    /**
     * Auto type of the car being deleted. It is copied from doTypeId when message 9527 arrives and
     * read by addLog, and stays 0 until then.
     */
    private int carTypeId = 0;
    private DeleteCarDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_carinfo_list);
        // The "type" extra defaults to 0 when the caller sets none.
        type = getIntent().getIntExtra("type", 0);
        // The application object holds shared state; registering here adds this activity to its
        // activitiesLogin list.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        appRequestInfo.activitiesLogin.add(this);
        initView();
        // Reports a click event of type "23" once per creation, not once per resume.
        addInfo("23");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("爱车档案");
        MobclickAgent.onResume(this);
        // Blocks the addNewCar link until this refresh answers; getData sets tag back to true on a
        // failed request or on a code-0 response.
        tag=false;
        // Reloads on every resume so cars added in BrandActivity show up. Argument 1 marks this as
        // the resume load, unlike the refreshes after set or delete, which pass 0.
        getData(1);
        // uiq keeps its last value, initially empty, when the extra is absent; only "0" turns on
        // the default-car check when leaving.
        if (getIntent().getStringExtra("uiq") != null) {
            uiq = getIntent().getStringExtra("uiq");
        }

       // May be null; the add-car handlers replace null with an empty string before forwarding it
       // to BrandActivity.
       data=getIntent().getStringExtra("data");
       
      
    }

    /**
     * Popup offering the violation query, created anew each time leaving is held back.
     */
    private ViolationChooserPopupWindow menuWindow1; // 弹出框


    /*
    * 初始化控件
    * */
    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        addNewCar = (TextView) findViewById(R.id.addNewCar);
        btnAddCar = (Button) findViewById(R.id.btnAddCar);
        list = (ListView) findViewById(R.id.list);
        relativeDefault = (RelativeLayout) findViewById(R.id.relativeDefault);
        tvTitle.setText("爱车档案");
        tvRight.setText("编辑");
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        relativeBack.setOnClickListener(new MyOnClickListener());
        addNewCar.setOnClickListener(new MyOnClickListener());
        btnAddCar.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        // Lets focusable views inside the rows take focus, so controls within a row can receive
        // clicks.
        list.setItemsCanFocus(true);
    }

    /**
     * Routes clicks from the back area, the edit toggle and both add-car controls.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private Intent intent = null;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:

                    // With uiq "0", leaving requires a default car with non-empty plate, chassis
                    // and engine numbers. For example, a default car with an empty engineNo shows
                    // the popup instead of finishing. Any other uiq finishes at once with result
                    // 116. onKeyDown repeats this test.
                    if ("0".equals(uiq)) {
                        carInfo = appRequestInfo.getDefCar();
                        if (carInfo == null
                                || carInfo.getPlateNo() == null
                                || carInfo.getPlateNo().equals("")
                                || carInfo.getChassisNo() == null
                                || carInfo.getChassisNo().equals("") || carInfo.getEngineNo() == null
                                || carInfo.getEngineNo().equals("")
                                ) {
                            menuWindow1 = new ViolationChooserPopupWindow(MyCarInfoListActivity.this, itemsOnClick1);
                            // The popup is anchored at the bottom centre of the root layout; its
                            // confirm button leads to the violation query.
                            menuWindow1.showAtLocation((View) MyCarInfoListActivity.this.findViewById(R.id.re_car_info_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            Intent intent = new Intent();
                            setResult(116, intent);
                            finish();
                        }
                    } else {

                        Intent intent = new Intent();
                        setResult(116, intent);
                        finish();
                    }


                    break;
                case R.id.relactiveRegistered:
                    // Toggles edit mode and flips the label between the edit and done texts. The
                    // adapter exists only after the first successful load, hence the null check
                    // before passing it the new flag.
                    if (!BJflag) {
                        BJflag = true;
                        tvRight.setText("完成");

                    } else {
                        BJflag = false;
                        tvRight.setText("编辑");

                    }
                    if (adapter != null) {
                        adapter.setflag(BJflag);
                    }
                    break;
                case R.id.btnAddCar:
                    MobclickAgent.onEvent(MyCarInfoListActivity.this, "carID");
                    // Caps the list at six cars, counted from the last loaded list; unlike
                    // addNewCar, this button does not wait for tag.
                    if (carInfos.size() >= 6) {
                        Toast.makeText(MyCarInfoListActivity.this, "最多只能添加六个爱车", Toast.LENGTH_SHORT).show();
                    } else {
                        // Starts the add flow in BrandActivity with type 1 and the caller's data;
                        // the new car appears when onResume reloads the list.
                        intent = new Intent(MyCarInfoListActivity.this, BrandActivity.class);
                        intent.putExtra("type", 1);
                        if (data == null) {
                            data = "";
                        }
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }

                    break;
                case R.id.addNewCar:
                    // Ignored until the list request has answered, so the six-car count is not
                    // checked against a list that is still loading.
                    if (!tag) {
                        return;
                    }
                    if (carInfos.size() >= 6) {

                        Toast.makeText(MyCarInfoListActivity.this, "最多只能添加六个爱车", Toast.LENGTH_SHORT).show();

                    } else {

                        intent = new Intent(MyCarInfoListActivity.this, BrandActivity.class);
                        intent.putExtra("type", 1);
                        if (data == null) {
                            data = "";
                        }
                        intent.putExtra("data", data);

                        startActivity(intent);
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /*
    * 查询爱车列表信息
    * */
    private void getData(final int pos) {
        // Expects appRequestInfo.userInfo to be set, since both the user id and the token come
        // from the application object.
        RequestParams reqInfos = new RequestParams();
        reqInfos.put("userId", appRequestInfo.userInfo.getId() + "");
        reqInfos.put("token", appRequestInfo.getToken());
        UiUtils.log("爱车档案  ：参数 userId=" + appRequestInfo.userInfo.getId());
        // One Message serves whichever outcome is reported; each path sends it at most once.
        final Message msg = new Message();
        HttpUtils.post("http://www.carservice.example:8080/si//user/car/list", reqInfos, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request only reopens addNewCar; the list and the placeholder stay as
                // they were.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                tag = true;

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {

                    UiUtils.log("爱车档案 ： 结果" + response.toString());
                    // A code other than 0 sends FAIL, which mHandler ignores. tag then stays
                    // false, so addNewCar stays blocked until the next resume.
                    if (response.optInt("code") == 0) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            // tag opens as soon as the array is present, even if a later row fails
                            // to parse.
                            tag = true;
                            // Both lists are cleared before refilling, so they hold exactly the
                            // server's cars; an empty array leaves both empty and the placeholder
                            // is shown.
                            carInfos.clear();
                            appRequestInfo.carInfos.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CarInfo carInfo = new CarInfo();
                                // getInt, getString and getBoolean throw on a missing key, which
                                // sends FAIL with the exception message; only pic_url uses
                                // optString and becomes empty when absent.
                                carInfo.setId(object.getInt("id"));
                                carInfo.setUserId(object.getInt("userId"));
                                carInfo.setAutoTypeId(object.getInt("autoTypeId"));
                                carInfo.setBrandId(object.getInt("brandId"));
                                carInfo.setBrand(object.getString("brand"));
                                carInfo.setSeries(object.getString("series"));
                                carInfo.setType(object.getString("type"));
                                carInfo.setMileage(object.getString("mileage"));
                                carInfo.setPurchaseDate(object.getString("purchaseDate"));
                                carInfo.setPlateNo(object.getString("plateNo"));
                                carInfo.setChassisNo(object.getString("chassisNo"));
                                carInfo.setEngineNo(object.getString("engineNo"));
                                carInfo.setLogoUri(object.getString("logoUri"));
                                carInfo.setDefFlat(object.getBoolean("default"));
                                carInfo.setRoadDate(object.getString("roadDate"));
                                carInfo.setPic_url(object.optString("pic_url"));
                                /**
                                 * 保存车辆列表
                                 * */
                                appRequestInfo.carInfos.add(carInfo);

                                carInfos.add(carInfo);

                            }
                            // arg1 carries pos to mHandler, which tells the adapter whether this
                            // was the resume load (arg1 == 1).
                            msg.what = SUCCESS;
                            msg.arg1 = pos;
                            mHandler.sendMessage(msg);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = FAIL;
                            msg.obj = e.getMessage();
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        msg.what = FAIL;
                        mHandler.sendMessage(msg);
                    }


                }
            }

        });
    }

    /**
     * Created on the main thread, so every message from the HTTP callbacks and the worker threads
     * is handled on the UI thread. Returning false lets the Handler's own handleMessage run
     * afterwards, and that method does nothing here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // The adapter is created on the first successful load and reused after that;
                    // it gets carhandler to report row actions.
                    if (adapter == null) {
                        adapter = new MyCarAdapter(MyCarInfoListActivity.this, carhandler);
                        list.setAdapter(adapter);
                    }
                    if (msg.arg1 == 1) {
                        adapter.setList(carInfos, true);
                    } else {
                        adapter.setList(carInfos, false);
                    }
                    // Every successful load leaves edit mode.
                    BJflag = false;
                    tvRight.setText("编辑");
                    adapter.setflag(BJflag);
                    if (carInfos == null || carInfos.size() == 0) {
                        relativeDefault.setVisibility(View.VISIBLE);
                    } else {
                        relativeDefault.setVisibility(View.GONE);
                    }

                    // When there is no default car, or its autoTypeId is 0, the first listed car
                    // is made the default. setdefault's success calls getData(0), which reaches
                    // this check again. The rounds repeat until getDefCar returns a car with a
                    // nonzero autoTypeId, the server returns a nonzero code or a request fails.
                    CarInfo car =  appRequestInfo.getDefCar();
                    if(car == null){
                        if(carInfos.size() > 0){
                            setdefault(carInfos.get(0).getId());
                        }
                    }else if(car.getAutoTypeId()==0){
                        if(carInfos.size() > 0){
                            setdefault(carInfos.get(0).getId());
                        }
                    }
                    break;
                case FAIL:

                    break;
                case SET_FUCCESS:
                    DialogUtil.cancelProgressDialog();
                    String code = (String) msg.obj;
                    // code was already parsed as an integer on the worker thread, so this parse
                    // succeeds. 0 refreshes the list; any other code shows the message that
                    // appRequestInfo maps it to.
                    if (Integer.parseInt(code) == 0) {
                        getData(0);
                    } else {
                        Toast.makeText(MyCarInfoListActivity.this, appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case SET_FAIL:
                    DialogUtil.cancelProgressDialog();
                    break;
                case DEL_SUCESS:
                    DialogUtil.cancelProgressDialog();
                    // Handled like setting a default, plus a log entry when logging is on,
                    // whatever the code was.
                    code= (String) msg.obj;
                    if (Integer.parseInt(code) == 0){
                        getData(0);
                    }else{
                        Toast.makeText(MyCarInfoListActivity.this, appRequestInfo.getErrorMsg(code), Toast.LENGTH_SHORT).show();
                    }
                    if(appRequestInfo.isLogFlat()) {
                        // carTypeId was set in case 9527 before this message could be handled.
                        // Both run on the main thread, and the delete's reply arrives after that
                        // case has returned.
                        addLog();
                    }
                    break;
                case DEL_FAIL:
                    DialogUtil.cancelProgressDialog();
                    break;
                // Only this path calls carDel. mHandler is handed to DeleteCarDialog, and doId and
                // doTypeId belong to the car that carhandler handled most recently.
                case 9527:
                    carDel(doId);
                    carTypeId = doTypeId;
                    break;
            }
            return false;
        }
    });
    
    
    //选择跳转违章查询界面
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

        public void onClick(View v) {

            // The popup is dismissed on any click; only the confirm button goes on.
            menuWindow1.dismiss();
            switch (v.getId()) {

                case R.id.oQueDing:
                    Intent intent = new Intent();
                    intent.setClass(MyCarInfoListActivity.this, ViolationQueryActivity.class);
                    intent.putExtra("carListType", "1");
                    // Request 999 is the only request started here; the result handling below does
                    // not check the request code.
                    startActivityForResult(intent, 999);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing with 116 depends on the pair: result 9999 with an intent, or 8888 without one.
        // Any other combination keeps the screen open.
        if (data != null) {
            if (resultCode == 9999) {

                Intent intent = new Intent();
                this.setResult(116, intent);
                finish();
            }
        } else {
            if (resultCode == 8888) {

                Intent intent = new Intent();
                this.setResult(116, intent);
                finish();
            }
        }


    }

    /**
     * Edit-mode state shown by the title-bar label; reset to false on each successful load and
     * each row action.
     */
    private boolean BJflag = false;

    @SuppressLint("HandlerLeak")
    private Handler carhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            info = (CarInfo) msg.obj;
            info.getAutoTypeId();
            // Saves the car's id and auto type so that the later 9527 message can delete this car
            // and log its type.
            doId = info.getId();
            doTypeId = info.getAutoTypeId();

            // Leaves edit mode before either action.
            BJflag = false;
            tvRight.setText("编辑");
            adapter.setflag(BJflag);
            switch (msg.what) {
                case 1://删除车辆
                    deleteDialog = new DeleteCarDialog(MyCarInfoListActivity.this, mHandler, info);
                    deleteDialog.showAtLocation((View) findViewById(R.id.re_car_info_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 2://设置默认
                    setdefault(info.getId());
                    break;
            }
        }
    };
    private String data;
	/**
	 * Empty until onResume reads a uiq extra; compared only with "0".
	 */
	private String uiq="";
	/**
	 * Default car fetched when leaving; used only for the completeness test.
	 */
	private CarInfo carInfo=null;

    /*
    * 设置默认车辆
    * */
    private void setdefault(int carId) {
        // The dialog is shown on the calling main thread and closed by mHandler on SET_FUCCESS or
        // SET_FAIL.
        DialogUtil.showProgressDialog(MyCarInfoListActivity.this, "正在设置默认爱车！！");
        // The blocking form post runs on a new thread; results come back only as mHandler
        // messages.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
                String result1 = null;
                String code = null;
                params1.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                params1.add(new BasicNameValuePair("userCarId", carId+""));
                try {
                    String url = "http://www.carservice.example:8080/si//user/car/setdefault";
                    result1 = HttpUtil.formPost(url, params1);
                    // formPost's result is split on '|': the first part is an integer status and
                    // the second a JSON body. For example, status 0 with a body whose code is 0
                    // yields SET_FUCCESS with "0". Both code branches send SET_FUCCESS, and
                    // mHandler tells them apart.
                    String results[] = result1.split("\\|");
                    if (Integer.parseInt(results[0]) == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(results[1]);
                            code = jsonObject.getString("code");
                            if (Integer.parseInt(code) == 0) {
                                message.what = SET_FUCCESS;
                                message.obj = code;
                                mHandler.sendMessage(message);
                            } else {
                                message.what = SET_FUCCESS;
                                message.obj = code;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // A malformed body becomes SET_FAIL, which only closes the progress
                            // dialog.
                            message.what = SET_FAIL;
                            message.obj = e1.getMessage();
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    message.what = SET_FAIL;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /**
     * Deletes one car on a worker thread, using the same request and reply format as setdefault,
     * and reports DEL_SUCESS with the server code or DEL_FAIL.
     */
    private void carDel(int carId) {
        DialogUtil.showProgressDialog(MyCarInfoListActivity.this, "正在删除");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message message = new Message();
                List<BasicNameValuePair> params1 = new ArrayList<BasicNameValuePair>();
                String result1 = null;
                String code = null;
                params1.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                params1.add(new BasicNameValuePair("userCarId", carId+""));
                try {
                    String url = "http://www.carservice.example:8080/si//user/car/delete";
                    result1 = HttpUtil.formPost(url, params1);
                    String results[] = result1.split("\\|");
                    // A nonzero status sends DEL_FAIL without obj; mHandler only closes the dialog
                    // for it.
                    if (Integer.parseInt(results[0]) == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(results[1]);
                            code = jsonObject.getString("code");
                            if (Integer.parseInt(code) == 0) {
                                message.what = DEL_SUCESS;
                                message.obj = code;
                                mHandler.sendMessage(message);
                            } else {
                                message.what = DEL_SUCESS;
                                message.obj = code;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            message.what = DEL_FAIL;
                            message.obj = e1.getMessage();
                            mHandler.sendMessage(message);
                        }
                    } else {
                        message.what = DEL_FAIL;
                        mHandler.sendMessage(message);
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    message.what = DEL_FAIL;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }

            }
        }).start();
    }

    /*
    * 日志信息
     *
     */
    private void addLog() {
        // Logs the delete with business id "5.3" and the deleted car's auto type taken from
        // carTypeId.
        LogInfo info = new LogInfo();
        info.setBusId("5.3");
        info.setBusName("删除车辆");
        info.setCarTypeId(carTypeId + "");
        LogTool.AddLog(appRequestInfo, info, this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd("爱车档案");
        // Closes the analytics page opened in onResume; the two calls must stay paired.
        MobclickAgent.onPause(this);
    }
    /**
     * Gate for addNewCar; onResume closes it and getData opens it.
     */
    private boolean tag=false;

    /**
     * Sends a click event of the given type with the user id, OS type "1", the app version, a
     * device identifier and the local IP address. Neither callback changes the activity's state,
     * so the reply has no effect on the screen.
     */
    public void addInfo(String type){
        RequestParams reqInfos = new RequestParams();
        reqInfos.put("type", type);
        reqInfos.put("userid", appRequestInfo.userInfo.getId());
        reqInfos.put("ostype", "1");
        reqInfos.put("appversion", StringUtil.getVersion(this));
        reqInfos.put("idfaorimei", StringUtil.getPhoto(this));
        reqInfos.put("ipaddr", StringUtil.getLocalIpAddress(this));
        HttpUtils.post("http://www.carservice.example:8080/si//info/clickOrAddInfo",reqInfos, new JsonHttpResponseHandler() {
		    @Override
		    public void onFailure(
		        int statusCode,
		        Header[] headers,
		        java.lang.Throwable throwable,
		        JSONObject errorResponse) {
		        super.onFailure(statusCode, headers, throwable, errorResponse);

		    }

			@Override
		    public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
		        super.onSuccess(statusCode, headers, response);
		        if (statusCode == 200) {
		            response.optInt("code");
		          
		        }
		    }

		});

    }
    


    /**
     * Applies the title-bar back button's leave check when the hardware back key is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("0".equals(uiq)) {
                carInfo = appRequestInfo.getDefCar();
                if (carInfo == null
                        || carInfo.getPlateNo() == null
                        || carInfo.getPlateNo().equals("")
                        || carInfo.getChassisNo() == null
                        || carInfo.getChassisNo().equals("") || carInfo.getEngineNo() == null
                        || carInfo.getEngineNo().equals("")
                        ) {
                menuWindow1 = new ViolationChooserPopupWindow(MyCarInfoListActivity.this, itemsOnClick1);
                menuWindow1.showAtLocation((View) MyCarInfoListActivity.this.findViewById(R.id.re_car_info_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
		    Intent intent = new Intent();
		    setResult(116, intent);
		    finish();
		    
            }
            } else {
		    Intent intent = new Intent();
		    setResult(116, intent);
		    finish();
		    
            }
        }

        // Returns false for every key, the back key included, so no key event is reported as
        // consumed.
        return false;
    }
}
