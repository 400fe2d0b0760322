/*
 * Screen listing the logged-in user's cars, backed by CarInfiListPresenter. Each resume reloads
 * the list. CAR_LIST then shows a placeholder, asks the server to make the first car the default
 * when none is flagged, or fills the adapter and the app-wide appRequestInfo.carInfos. Row actions
 * come from MyCarAdapter through carhandler, which remembers the chosen car; a delete is confirmed
 * in DeleteCarDialog and comes back on mHandler. Leaving sets result code 116, and onDestroy
 * writes the car list back into the stored login JSON.
 */
package com.cytetro.godcar.godcar2018.home.carCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.base.BaseData;
import com.cytetro.application.base.MvpActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.adapter.MyCarAdapter;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarInfoActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.godcar.godcar2018.violation.ViolationChooserPopupWindow;
import com.cytetro.util.StringUtil;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyCarInfoListActivity extends MvpActivity<CarInfiListPresenter> implements CarInfiListMVPView {

    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView addNewCar;
    private Button btnAddCar;
    private ListView list;

    private MyCarAdapter adapter;
    private AppRequestInfo appRequestInfo;
    private int type;
    private RelativeLayout relativeDefault;
    private Intent intent;
    /**
     * Passed as the "data" extra to BrandActivity; it is replaced by an empty string when null.
     */
    private String data;
    /**
     * On each click this is reassigned to the shared appRequestInfo.carInfos list, so the six-car
     * limit uses the last loaded list.
     */
    private ArrayList<CarInfo> carInfos = new ArrayList<>();
    private String flag;
    private DeleteCarDialog deleteDialog;//删除dialog
    /**
     * Takes the type id of the car whose delete was last confirmed.
     */
    private int carTypeId = 0;
    /**
     * Edit-mode flag: true while the title-bar action reads 完成. It is passed to the adapter
     * through setflag and reset whenever a row action arrives.
     */
    private boolean BJflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_carinfo_list);
        type = getIntent().getIntExtra("type", 0);
        // The Application object is the AppRequestInfo that holds the token, the user and the
        // shared car list.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // The adapter posts row actions to carhandler, which field initialisation has already
        // created before onCreate runs.
        adapter = new MyCarAdapter(this, carhandler);
        // Same preferences file that onDestroy rewrites.
        preferences = getSharedPreferences("godCarSetting", MODE_PRIVATE);
        initView();
        // Posts an event of type "23" with device details through addInfo.
        addInfo("23");

    }


    @Override
    protected CarInfiListPresenter createPresenter() {
        return new CarInfiListPresenter(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("爱车档案"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // uiq keeps its previous value when the intent has no "uiq" extra; "0" means leaving needs
        // a complete default car.
        if (getIntent().getStringExtra("uiq") != null) {
            uiq = getIntent().getStringExtra("uiq");
        }
        // Reloading on every resume picks up cars that child screens added or edited.
        mvpPresenter.getcarList(appRequestInfo);

    }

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
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        relativeBack.setOnClickListener(new MyOnClickListener());
        addNewCar.setOnClickListener(new MyOnClickListener());
        btnAddCar.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
        list.setItemsCanFocus(true);
        list.setAdapter(adapter);

    }


    @Override
    public void CAR_LIST(BaseData<List<CarInfo>> result) {
        // An empty list clears the shared car list and swaps the list view for the placeholder.
        if (result.getContent().size() == 0) {
            appRequestInfo.carInfos.clear();
            relativeDefault.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            relativeDefault.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);

            /*设置默认爱车*/
            int size = 0;
            // If no car has the default flag, the first car is made default and the adapter stays
            // as it was until that request succeeds and reloads. For example, with cars [A, B]
            // both unflagged, A is set as default, and the second response fills the adapter.
            for (CarInfo ca : result.getContent()) {
                if (ca.isDefFlat()) {
                    size = 1;
                }
            }
            if (size == 0) {
                mvpPresenter.setDefCar(this, appRequestInfo, result.getContent().get(0).getId());
            } else {
                // The shared list is cleared and refilled in place, so other holders of the same
                // reference see the new cars.
                appRequestInfo.carInfos.clear();
                appRequestInfo.carInfos.addAll(result.getContent());
                adapter.setList(result.getContent());
            }
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showMgs(String msg) {
        toastShow(msg);
    }

    @Override
    public void showTokenPast() {
        showToken();
    }



    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("爱车档案"); //统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * One listener class serves the back view, the edit toggle and both add-car controls.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private Intent intent = null;

        @Override
        public void onClick(View v) {
            carInfos = appRequestInfo.carInfos;
            switch (v.getId()) {
                case R.id.relativeBack:
                    // With uiq "0", leaving needs a default car whose plate, chassis and engine
                    // numbers are all non-empty. Otherwise a chooser popup offers to edit that car
                    // instead of leaving; onKeyDown repeats the same check.
                    if ("0".equals(uiq)) {
                        carInfo = appRequestInfo.getDefCar();
                        if (carInfo == null || carInfo.getPlateNo() == null || carInfo.getPlateNo().equals("")
                                || carInfo.getChassisNo() == null || carInfo.getChassisNo().equals("")
                                || carInfo.getEngineNo() == null || carInfo.getEngineNo().equals("")) {
                            menuWindow1 = new ViolationChooserPopupWindow(MyCarInfoListActivity.this, itemsOnClick1);
                            menuWindow1.showAtLocation((View) MyCarInfoListActivity.this.findViewById(R.id.re_car_info_list),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            Intent intent = new Intent();
                            // 116 is the result code that every exit path of this screen returns.
                            setResult(116,
                                    intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent();
                        setResult(116,
                                intent);
                        finish();
                    }
                    break;
                case R.id.relactiveRegistered:
                    if (!BJflag) {
                        BJflag = true;
                        tvRight.setText("完成");
                    } else {
                        BJflag = false;
                        tvRight.setText("编辑");
                    }
                    adapter.setflag(BJflag);
                    break;
                case R.id.addNewCar:
                    // At most six cars: sizes 0 to 5 open the brand picker with type 1, and size 6
                    // or more shows a toast instead.
                    if (carInfos.size() < 6) {
                        intent = new Intent(MyCarInfoListActivity.this, BrandActivity.class);
                        intent.putExtra("type", 1);
                        if (data == null) {
                            data = "";
                        }
                        intent.putExtra("data", data);
                        startActivity(intent);
                    } else {
                        Toast.makeText(MyCarInfoListActivity.this, "最多只能添加六个爱车", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btnAddCar:
                    // This button differs from addNewCar only by logging the carID event first.
                    MobclickAgent.onEvent(MyCarInfoListActivity.this , "carID");
                    if (carInfos.size() < 6) {
                        intent = new Intent(MyCarInfoListActivity.this, BrandActivity.class);
                        intent.putExtra("type", 1);
                        if (data == null) {
                            data = "";
                        }
                        intent.putExtra("data", data);
                        startActivity(intent);
                    } else {
                        Toast.makeText(MyCarInfoListActivity.this, "最多只能添加六个爱车", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
        }
    }


    /**
     * msg.obj must be the CarInfo of the tapped row. Its id and type id are kept in doId and
     * doTypeId for the later delete confirmation, and edit mode is switched off before either
     * action.
     */
    @SuppressLint("HandlerLeak")
    private Handler carhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            info = (CarInfo) msg.obj;
            info.getAutoTypeId();
            doId = info.getId();
            doTypeId = info.getAutoTypeId();
            BJflag = false;
            tvRight.setText("编辑");
            adapter.setflag(BJflag);
            switch (msg.what) {
                // what 1 opens the delete confirmation for this car, and what 2 makes it the
                // default straight away.
                case 1:
                    /*删除爱车*/
                    deleteDialog = new DeleteCarDialog(MyCarInfoListActivity.this, mHandler, MyCarInfoListActivity.this.info);
                    deleteDialog.showAtLocation((View) MyCarInfoListActivity.this.findViewById(R.id.re_car_info_list), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    break;
                case 2:
                    /*设置默认爱车*/
                    mvpPresenter.setDefCar(MyCarInfoListActivity.this, appRequestInfo, MyCarInfoListActivity.this.info.getId());

                    break;
                default:
                    break;
            }
        }
    };


    private CarInfo info;
    private int doId;
    private int doTypeId;
    /**
     * Receives the dialog's 9527 confirmation and deletes the car that carhandler saved, so
     * carhandler must have run first. Returning false lets the Handler's own handleMessage run as
     * well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 9527) {
                mvpPresenter.DeleteCar(MyCarInfoListActivity.this, appRequestInfo, doId);
                carTypeId = doTypeId;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Rewrites the stored login JSON so that user.userCars holds the shared list, serialised
        // by Gson as a JSON string value. With no stored login info, the empty string fails to
        // parse and the catch skips the write.
        if (preferences != null) {
            String loginInfo = preferences.getString("loginInfo", "");
            try {
                JSONObject jsonObject = new JSONObject(loginInfo);
                JSONObject user = jsonObject.getJSONObject("user");
                user.put("userCars", new Gson().toJson(appRequestInfo.carInfos));
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("loginInfo", jsonObject.toString());
                edit.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts the event type as form parameters with the user id, OS type "1", app version,
     * StringUtil.getPhoto's value and the local IP.
     */
    public void addInfo(String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("userid", AppRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));
        HttpUtils.post("http://192.168.10.122:9001/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                }
            }
        });
    }


    /**
     * Empty until onResume copies a "uiq" extra; only the value "0" changes how leaving is
     * handled.
     */
    private String uiq = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same default-car check as the title-bar back view. The method
        // returns false for every key, including back after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("0".equals(uiq)) {
                carInfo = appRequestInfo.getDefCar();
                if (carInfo == null || carInfo.getPlateNo() == null || carInfo.getPlateNo().equals("")
                        || carInfo.getChassisNo() == null || carInfo.getChassisNo().equals("")
                        || carInfo.getEngineNo() == null || carInfo.getEngineNo().equals("")) {
                    menuWindow1 = new ViolationChooserPopupWindow(MyCarInfoListActivity.this, itemsOnClick1);
                    menuWindow1.showAtLocation((View) MyCarInfoListActivity.this.findViewById(R.id.re_car_info_list),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Intent intent = new Intent();
                    setResult(116,
                            intent);
                    finish();
                }
            } else {
                Intent intent = new Intent();
                setResult(116,
                        intent);
                finish();
            }
        }
        return false;
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

        // Dismisses the chooser first. Only the oQueDing choice opens MyCarInfoActivity to edit
        // the incomplete default car; any other choice leaves the user on this screen.
        public void onClick(View v) {
            menuWindow1.dismiss();
            switch (v.getId()) {
                case R.id.oQueDing:
                    // 进行修改车辆信息
                    Intent intent2 = new Intent();
                    intent2.setClass(MyCarInfoListActivity.this, MyCarInfoActivity.class);
                    intent2.putExtra("CarInfo", carInfo);
                    intent2.putExtra("data", "修改车");
                    startActivity(intent2);
                    break;

                default:
                    break;
            }

        }

    };

    private ViolationChooserPopupWindow menuWindow1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child result of 9999 with data, or 8888 without data, also closes this screen with
        // result 116; other combinations are ignored.
        if (data != null) {
            if (resultCode == 9999) {
                Intent intent = new Intent();
                setResult(116,
                        intent);
                finish();
            }
        } else {
            if (resultCode == 8888) {
                Intent intent = new Intent();
                setResult(116,
                        intent);
                finish();
            }
        }
    }

    private SharedPreferences preferences;

    /**
     * Default car read when the user tries to leave; the chooser hands it to the edit screen as
     * the "CarInfo" extra.
     */
    private CarInfo carInfo = null;

}
