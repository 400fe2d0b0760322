/*
 * Lets the user enter a car's mileage and submits it to a server, together with the car's details.
 * If the app has a default car, onCreate stores it in carInfo and the request edits that car;
 * otherwise it saves a new car built from the app's carHashMap. initData builds the form on a
 * worker thread, posts it and reads the reply as a status, a pipe and a JSON body. It then sends
 * SUCCESS or FAIL to mHandler, which runs on the main thread. The handler closes the progress
 * dialog, shows a toast and may write a log entry and finish the screen.
 */
package com.cytetro.godcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.PasteEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KmActivity extends BaseActivity implements View.OnClickListener {
    private static final int RESULT_ok = 1;
    private PasteEditText ed_km;
    private Button btn_sumber_km;
    private ImageView img_delete;
    private Intent intent;
    private AppRequestInfo appRequestInfo;
    private CarInfo carInfo;
    private String mile;

    private final int EDIT = 44;

    /**
     * These stay empty when there is no default car, and initData only sends each one when it is
     * not equal to the empty string.
     */
    private String strDate = "";
    private String strPlateNO = "";// 车牌号
    private String strChassisNO = "";// 车架号
    private String strEngineNO = "";// 发动机号

    private String result;
    private final int SUCCESS = 1;
    private final int FAIL = 2;
    /**
     * Replaced by the server's "data" field after a save with code 0, and by "0" when that field
     * is "notDay".
     */
    private String data = "5";
    /**
     * Built during field setup, so the Handler binds to the thread that creates the activity, and
     * the callback runs there even when the worker thread sends the message. Each message first
     * dismisses the dialog that initData opened.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case EDIT:
                    Toast.makeText(KmActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                    AddLogEditCarInfo();
                    finish();
                    break;
                case SUCCESS:
                    String result = (String) msg.obj;
                    // msg.obj holds the server's "code" string, not the raw reply. Code 0 means
                    // saved, and any other code is turned into a message by getErrorMsg.
                    if (Integer.parseInt(result) == 0) {

                        Toast.makeText(KmActivity.this, "保存成功!", Toast.LENGTH_SHORT).show();

                        // carInfo is null only on the new-car path, so the save log is written
                        // only for new cars, and only when isLogFlat is set.
                        if (carInfo == null) {// 车辆添加完毕之后执行
                            if (appRequestInfo.isLogFlat()) {
                                AddLog();
                            }
                        }

                        finish();
                    } else {
                        Toast.makeText(KmActivity.this,appRequestInfo.getErrorMsg(result), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case FAIL:
                    // The activity is not finished here, so the typed mileage stays and the user
                    // can tap submit again.
                    Toast.makeText(KmActivity.this, "保存失败！请重试！", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to AppRequestInfo. A null default car selects the save
        // path in initData and skips copying identifiers in init.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carInfo = appRequestInfo.getDefCar();

            // requestWindowFeature has to be called before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_km);
        // 设置界面
        init();
    }
    private void init() {
            ed_km = (PasteEditText) findViewById(R.id.ed_km);
            btn_sumber_km = (Button) findViewById(R.id.btn_sumber_km);
            img_delete = (ImageView) findViewById(R.id.img_delete);
            img_delete.setOnClickListener(this);

            btn_sumber_km.setOnClickListener(this);
            // Concatenating with an empty string turns a missing "km" extra into the text "null"
            // rather than leaving the field blank.
            ed_km.setText(""+getIntent().getStringExtra("km"));

            // Identifiers are copied only from an existing car. For a new car they stay empty and
            // are left out of the request.
            if(carInfo != null) {
                strPlateNO = carInfo.getPlateNo();
                strChassisNO = carInfo.getChassisNo();
                strEngineNO = carInfo.getEngineNo();
                strDate = carInfo.getPurchaseDate();
            }

        ed_km.setFocusable(true);

    }

    /**
     * Shows the progress dialog on the caller's thread, then does all network work off the main
     * thread. Every path that ends sends exactly one message to mHandler, and that message closes
     * the dialog.
     */
    private void initData(final String strMileage) {
        DialogUtil.showProgressDialog(KmActivity.this,"保存中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // 第二个参数为要传递的参数
                    List<BasicNameValuePair> parame = new ArrayList<BasicNameValuePair>();
                    // Appending an empty string sends "null" when there is no token. The check
                    // below still uses the real value.
                    parame.add(new BasicNameValuePair("token", appRequestInfo.getToken()+""));
                    if (!"".equals(strMileage))
                        parame.add(new BasicNameValuePair("mileage", strMileage));
                    if (!"".equals(strPlateNO))
                        parame.add(new BasicNameValuePair("plateNO", strPlateNO));
                    if (!"".equals(strChassisNO))
                        parame.add(new BasicNameValuePair("chassisNO", strChassisNO));
                    if (!"".equals(strEngineNO))
                        parame.add(new BasicNameValuePair("engineNO", strEngineNO));

                    // A token that is neither null nor empty counts as logged in, and the request
                    // says so with isAnonymous set to 0.
                    if (appRequestInfo.getToken() != null&& !appRequestInfo.getToken().equals(""))//已登录状态
                        parame.add(new BasicNameValuePair("isAnonymous", "0"));
                    else
                        parame.add(new BasicNameValuePair("isAnonymous", "1"));

                    parame.add(new BasicNameValuePair("mobileOsType", "1"));
                    parame.add(new BasicNameValuePair("anonymousId", StringUtil.getPhoto(getApplicationContext())));

                    String redult = "";
                    if(carInfo != null) {
                        parame.add(new BasicNameValuePair("brand", carInfo.getBrand()));
                        parame.add(new BasicNameValuePair("brandId", carInfo.getBrandId() + ""));
                        parame.add(new BasicNameValuePair("series", carInfo.getSeries()));
                        parame.add(new BasicNameValuePair("type", carInfo.getType()));
                        parame.add(new BasicNameValuePair("autoTypeId", String.valueOf(carInfo.getAutoTypeId())));
                        parame.add(new BasicNameValuePair("userCarId", String.valueOf(carInfo.getId())));
                        parame.add(new BasicNameValuePair("logoUri", carInfo.getLogoUri()));

                        parame.add(new BasicNameValuePair("defaultFlag", carInfo.isDefFlat() ? "1" : "0"));
                        // Only the first seven characters of a longer road date are sent, so a
                        // 10-character value loses its last three. Values of length 7 or less go
                        // through unchanged.
                        if (carInfo.getRoadDate().length() > 7) {
                            parame.add(new BasicNameValuePair("roadDate", carInfo.getRoadDate().substring(0, 7)));
                        } else
                            parame.add(new BasicNameValuePair("roadDate", carInfo.getRoadDate()));

                        // The edit request names the car by userCarId and reuses the car's stored
                        // brand, type and default flag.
                        redult = HttpUtil.formPost("http://203.0.113.10:9001/si//user/car/editTwo", parame);
                    }else{

                        // For a new car, every field comes from carHashMap. For example, type
                        // joins SeriesName, SeriesNameChn and Type with single spaces.
                        parame.add(new BasicNameValuePair("brand", appRequestInfo.carHashMap.get("NameChn")));
                        parame.add(new BasicNameValuePair("brandId", appRequestInfo.carHashMap.get("BrandId")));
                        parame.add(new BasicNameValuePair("series",appRequestInfo.carHashMap.get("SeriesNameChn")));
                        parame.add(new BasicNameValuePair("type", appRequestInfo.carHashMap.get("SeriesName") + " " + appRequestInfo.carHashMap.get("SeriesNameChn") + " " + appRequestInfo.carHashMap.get("Type")));
                        parame.add(new BasicNameValuePair("autoTypeId", appRequestInfo.carHashMap.get("AutoTypeId")));
                        parame.add(new BasicNameValuePair("logoUri", appRequestInfo.carHashMap.get("LogoUri")));

                        // The new car is sent as the default only when the user has no cars yet.
                        if (appRequestInfo.carInfos.size()> 0) {
                            parame.add(new BasicNameValuePair("defaultFlag", "0"));
                        } else
                            parame.add(new BasicNameValuePair("defaultFlag", "1"));

                        redult = HttpUtil.formPost("http://203.0.113.10:9001/si//user/car/save", parame);

                    }
                    // The pipe is escaped because split takes a regex. A reply without a pipe
                    // gives one element and is reported as FAIL.
                    String[] strResult = redult.split("\\|");
                    int returnCode;
                    if (strResult.length < 2) {
                        msg.what = FAIL;
                        msg.obj = "失败";
                        mHandler.sendMessage(msg);
                        return;
                    } else {
                        returnCode = Integer.parseInt(strResult[0]);
                        if (returnCode == 0) {
                            JSONObject json = null;
                            try {
                                json = new JSONObject(strResult[1]);
                                // The body's own code is passed on as a string. The handler parses
                                // it again to choose between the saved toast and the error text.
                                String record = json.getString("code");
                                if (Integer.parseInt(record) == 0) {
                                    if(!json.getString("data").equals("notDay")){
                                        data = json.getString("data");
                                    }else {
                                        data = "0";
                                    }
                                    // Only on the edit path, the in-memory default car is updated
                                    // to the new mileage, so this object matches the server
                                    // without a reload.
                                    if (carInfo != null)
                                        appRequestInfo.getDefCar().setMileage(strMileage);
                                    msg.what = SUCCESS;
                                    msg.obj = record;
                                    mHandler.sendMessage(msg);
                                } else {
                                    // A nonzero server code is still sent as SUCCESS, because the
                                    // handler shows the matching error text from getErrorMsg.
                                    msg.what = SUCCESS;
                                    msg.obj = record;
                                    mHandler.sendMessage(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                msg.what = FAIL;
                                msg.obj = e.getMessage();
                                mHandler.sendMessage(msg);
                            }
                        } else {
                            msg.what = FAIL;
                            msg.obj = "失败";
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    msg.what = FAIL;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Logs a car save under business id "5.2". The car type id is read from carHashMap, which also
     * supplied the saved car's fields.
     */
    private void AddLog() {
        LogInfo logInfo = new LogInfo();
        logInfo.setBusId("5.2");
        logInfo.setBusName("保存车辆");
        logInfo.setCarTypeId(appRequestInfo.carHashMap.get("AutoTypeId"));
        LogTool.AddLog(appRequestInfo, logInfo,KmActivity.this);
    }

    /**
     * Logs a mileage change under business id "8.8". The handler calls it only for the EDIT
     * message.
     */
    private void AddLogEditCarInfo() {
        LogInfo logInfo = new LogInfo();
        logInfo.setBusId("8.8");
        logInfo.setBusName("修改公里数");
        logInfo.setCarTypeId(appRequestInfo.carHashMap.get("AutoTypeId"));
        LogTool.AddLog(appRequestInfo, logInfo,KmActivity.this);
    }

    @Override
    public void onClick(View v) {
        // The submit button trims the input and rejects it only when empty, so any other text goes
        // to the server as typed. The delete image closes the screen without saving.
        switch (v.getId()) {
            case R.id.btn_sumber_km:
                String sumber = ed_km.getText().toString().trim();
                if (TextUtils.isEmpty(sumber)) {
                    Toast.makeText(KmActivity.this, "输入的公里数不能为空，请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    initData(sumber);
                }
                break;
            case R.id.img_delete:
                KmActivity.this.finish();
                break;
        }
    }

}
