/*
 * Shows the default car's vehicle and parts specifications in a two-level list that is always
 * fully expanded, with a vehicle tab and a parts tab. onCreate takes the default car from the
 * application object, sets up the fixed group titles and starts getData. getData posts the token
 * and car type id on a background thread, parses the JSON reply into two lists of parameter rows,
 * and signals mHandler. On the main thread, mHandler picks the list that matches tabId, installs a
 * new MyCarAdapter and expands every group. A tab click sets tabId, recolors the tab headers and
 * fetches again, and the adapter pairs title lists with row lists by index, so their orders must
 * match.
 */
package com.cytetro.centerpersonal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarParameter;
import com.cytetro.bean.LogInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱车信息-车辆、配件信息
 */
public class ExclusiveInfoActivity extends BaseActivity {

    private RelativeLayout relativeBack;//返回按钮
    private TextView tvTitle, tvRight;//标题,确认
    private RelativeLayout relativeVehicle, relativeParts;//单选车辆、配件
    private TextView tvVehicle, tvParts;
    private LinearLayout linearVehicle, linearParts;
    private ExpandableListView list;//可折叠列表
    private MyCarAdapter adapter;

    /**
     * Message codes sent from the worker thread to mHandler; only SUCCESS leads to a redraw.
     */
    private final static int SUCCESS = 1;
    private final static int FAIL = 2;
    /**
     * Read when SUCCESS is handled and again in getGroupView to pick icons, so its value at
     * delivery time, not request time, decides which list is shown.
     */
    private int tabId = 1;//当前标签 1车辆 2配件

    /**
     * Vehicle rows, one inner list per group, appended by getData in the order transmission, code,
     * engine to line up with groupCarsList.
     */
    private ArrayList<ArrayList<CarParameter>> memberCars = new ArrayList<ArrayList<CarParameter>>();
    /**
     * Parts rows per group, appended in the order oil, wiper, tire to line up with groupPartsList.
     */
    private ArrayList<ArrayList<CarParameter>> memberParts = new ArrayList<ArrayList<CarParameter>>();
    /**
     * Vehicle tab titles; the title at index i heads memberCars.get(i).
     */
    private ArrayList<String> groupCarsList = new ArrayList<String>();
    private ArrayList<String> groupPartsList = new ArrayList<String>();
    /**
     * Application object that supplies the token, the default car, error texts and the logging
     * flag.
     */
    private AppRequestInfo appRequestInfo;
    /**
     * Default car whose type id is sent with the request; when it is null no request is made and
     * the list stays empty.
     */
    private CarInfo carInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_info);
        // The cast requires the app's Application class to be AppRequestInfo.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carInfo = appRequestInfo.getDefCar();
        // Views must exist before getData runs, because the reply handler calls list.setAdapter.
        initView();
        if (carInfo != null)
            getData();
        // Records a usage log entry only when the application's logging flag is on.
        if (appRequestInfo.isLogFlat())
            addLog();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);

        relativeVehicle = (RelativeLayout) findViewById(R.id.relativeVehicle);
        relativeParts = (RelativeLayout) findViewById(R.id.relativeParts);
        tvVehicle = (TextView) findViewById(R.id.tvVehicle);
        tvParts = (TextView) findViewById(R.id.tvParts);
        linearVehicle = (LinearLayout) findViewById(R.id.linearVehicle);
        linearParts = (LinearLayout) findViewById(R.id.linearParts);
        list = (ExpandableListView) findViewById(R.id.list);
        list.setCacheColorHint(0);//取消拖动背影色
        list.setGroupIndicator(null);//去掉系统向下箭头

        tvTitle.setText("爱车信息");
        tvRight.setVisibility(View.GONE);
        relativeBack.setOnClickListener(new MyOnClickListener());
        tvRight.setOnClickListener(new MyOnClickListener());
        relativeVehicle.setOnClickListener(new MyOnClickListener());
        relativeParts.setOnClickListener(new MyOnClickListener());

        // Clearing first keeps the titles from doubling if this runs again; the order added here
        // must match the order in which getData appends row groups.
        groupCarsList.clear();
        groupPartsList.clear();
        groupCarsList.add("变速箱");
        groupCarsList.add("代号");
        groupCarsList.add("发动机");
        groupPartsList.add("发动机油");
        groupPartsList.add("雨刮");
        groupPartsList.add("轮胎");
    }

    /**
     * Fetches vehicle and parts data together in one request, whichever tab is active, on a new
     * thread so the blocking network call stays off the main thread; results reach the UI only
     * through mHandler.
     */
    private void getData() {
        //没有默认车辆时无法请求
        if (carInfo == null)
            return;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One Message object serves every failure branch; the success path uses
                // sendEmptyMessage instead.
                Message msg = new Message();
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("token", appRequestInfo.getToken()));
                    // The default car's type id selects which model's specifications the reply
                    // describes.
                    params.add(new BasicNameValuePair("typeId", String.valueOf(carInfo.getAutoTypeId())));
                    Log.d("jlj", "传入参数为=" + params.get(1).toString());
                    // Blocking POST; a ClientProtocolException from this call is caught below and
                    // reported as FAIL with the exception text.
                    String result = HttpUtil.postHttp("http://203.0.113.10:9001/si//maint/components", params);
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        Log.d("jlj", "传入参数为code=" + code);
                        // Only code 0 counts as success; any other code is turned into text by
                        // getErrorMsg and sent as FAIL.
                        if (Integer.parseInt(code) == 0) {
                            // Both lists are emptied before parsing, so a missing group object
                            // later on leaves them holding only the groups parsed up to that
                            // point.
                            memberCars.clear();
                            memberParts.clear();
                            ArrayList<CarParameter> childList = null;
                            CarParameter carParameter = null;

                            String data = json.getString("data");
                            Log.d("jlj", "传入参数为data=" + data);

                            // Nested objects come back as strings and are parsed again;
                            // "Component" holds the parts groups and "Car Detail" holds the
                            // vehicle groups.
                            JSONObject dataDetail = new JSONObject(data);
                            String component = dataDetail.getString("Component");
                            JSONObject componentDetail = new JSONObject(component);
                            String oil = componentDetail.getString("oil");//发动机油
                            JSONObject oilDetail = new JSONObject(oil);
                            childList = new ArrayList<CarParameter>();
                            // Each field has its own try, so an absent key, for which getString
                            // throws, drops only that row; if all four are absent, the oil group
                            // still shows its title with no children.
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("加注量（升）");
                                carParameter.setValue(oilDetail.getString("engine_oil_cap"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("粘度标号（SAE）");
                                carParameter.setValue(oilDetail.getString("engine_oil_sae"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("等级（ACEA）");
                                carParameter.setValue(oilDetail.getString("engine_oil_acea"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("等级（API）");
                                carParameter.setValue(oilDetail.getString("engine_oil_api"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            // Becomes parts index 0, paired with the first parts title.
                            memberParts.add(childList);

                            String wiper = componentDetail.getString("wiper");//雨刮
                            JSONObject wiperDetail = new JSONObject(wiper);
                            childList = new ArrayList<CarParameter>();
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("结构");
                                carParameter.setValue(wiperDetail.getString("wiper_struc"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("尺寸（主驾）");
                                carParameter.setValue(wiperDetail.getString("wiper_size_driv"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("尺寸（副驾）");
                                carParameter.setValue(wiperDetail.getString("wiper_size_pass"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("后窗");
                                carParameter.setValue(wiperDetail.getString("wiper_size_rear"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("接口");
                                carParameter.setValue(wiperDetail.getString("wiper_conn"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            // Parts index 1, the wiper group.
                            memberParts.add(childList);

                            // The tire group has a single possible row.
                            String tire = componentDetail.getString("tire");//轮胎
                            JSONObject tireDetail = new JSONObject(tire);
                            childList = new ArrayList<CarParameter>();
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("尺寸");
                                carParameter.setValue(tireDetail.getString("tire_spec"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            // Parts index 2; a missing "tire" object would have thrown before this
                            // add, sending control to the JSONException branch.
                            memberParts.add(childList);

                            // The vehicle groups are parsed after the parts groups; these key
                            // names contain spaces and must match the reply exactly.
                            String carDetailString = dataDetail.getString("Car Detail");
                            JSONObject carDetail = new JSONObject(carDetailString);
                            String transPara = carDetail.getString("Trans Para");//变速箱
                            JSONObject transParaDetail = new JSONObject(transPara);
                            childList = new ArrayList<CarParameter>();
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("档位");
                                carParameter.setValue(transParaDetail.getString("trans_shift"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("型号");
                                carParameter.setValue(transParaDetail.getString("trans_code"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("类型");
                                carParameter.setValue(transParaDetail.getString("trans_type"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            // memberCars index 0, matching the first vehicle title.
                            memberCars.add(childList);

                            String autoCode = carDetail.getString("Auto Code");//代号
                            JSONObject autoCodeDetail = new JSONObject(autoCode);
                            childList = new ArrayList<CarParameter>();
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("底盘");
                                carParameter.setValue(autoCodeDetail.getString("classis_id"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("车系代数");
                                carParameter.setValue(autoCodeDetail.getString("model_num"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("平台号");
                                carParameter.setValue(autoCodeDetail.getString("plat_id"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("车系代号");
                                carParameter.setValue(autoCodeDetail.getString("model_cd"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("车架标号");
                                carParameter.setValue(autoCodeDetail.getString("frame_cd"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            // memberCars index 1, the code group.
                            memberCars.add(childList);

                            String enginePara = carDetail.getString("Engine Para");//发动机
                            JSONObject enginParaDetail = new JSONObject(enginePara);
                            childList = new ArrayList<CarParameter>();
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("燃油标号");
                                carParameter.setValue(enginParaDetail.getString("engine_fuel"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("功率（kw）");
                                carParameter.setValue(enginParaDetail.getString("engine_gl"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("动力");
                                carParameter.setValue(enginParaDetail.getString("engine_power"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("排量");
                                carParameter.setValue(enginParaDetail.getString("engine_disp"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("距离（nm）");
                                carParameter.setValue(enginParaDetail.getString("engine_nj"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("马力（ps）");
                                carParameter.setValue(enginParaDetail.getString("engine_ml"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            try {
                                carParameter = new CarParameter();
                                carParameter.setName("型号");
                                carParameter.setValue(enginParaDetail.getString("engine_cd"));
                                childList.add(carParameter);
                            } catch (Exception ex) {
                            }
                            // memberCars index 2, the engine group; all three vehicle and three
                            // parts groups now exist, so the adapter's sizes line up.
                            memberCars.add(childList);

                            //返回刷新
                            mHandler.sendEmptyMessage(SUCCESS);
                        } else {
                            // A non-zero code ends parsing without touching the lists, since they
                            // were cleared only on the success branch.
                            msg.what = FAIL;
                            msg.obj = appRequestInfo.getErrorMsg(code);
                            mHandler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a missing group key ends up here and is reported as
                        // FAIL with the parser's message.
                        e.printStackTrace();
                        msg.what = FAIL;
                        msg.obj = e.getMessage();
                        mHandler.sendMessage(msg);
                    }
                } catch (ClientProtocolException e) {
                    // A protocol failure skips parsing entirely, so the lists keep whatever the
                    // previous successful request put in them.
                    e.printStackTrace();
                    msg.what = FAIL;
                    msg.obj = e.getMessage();
                    mHandler.sendMessage(msg);
                }
            }
        });
        // Each call starts a new thread, so quick tab clicks can have several requests in flight,
        // all writing to the same two lists.
        thread.start();
    }

    /**
     * Handler处理程序
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Runs on the thread that created the activity, which is the main thread, so touching
        // views here is allowed; returning false also lets the base Handler.handleMessage run, and
        // that method does nothing.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // A new adapter is built on each success, so its titles, rows and icons follow
                    // the tab selected when the reply arrives.
                    if (tabId == 1) {
                        adapter = new MyCarAdapter(memberCars, groupCarsList);
                        list.setAdapter(adapter);
                    } else {
                        adapter = new MyCarAdapter(memberParts, groupPartsList);
                        list.setAdapter(adapter);
                    }

                    // Expands every position after setAdapter; with three groups it expands 0, 1
                    // and 2, so all rows show without taps.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        list.expandGroup(i);//全部展开
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    /**
     * Adapts a list of titles plus a parallel list of row lists to ExpandableListView; group i
     * shows groupList.get(i) over the rows in memberList.get(i).
     */
    private class MyCarAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;
        private ArrayList<ArrayList<CarParameter>> memberList;
        private ArrayList<String> groupList;

        /**
         * Keeps references to the activity's lists rather than copies, so a later clear in getData
         * changes what this adapter reports.
         */
        public MyCarAdapter(ArrayList<ArrayList<CarParameter>> list, ArrayList<String> strGroup) {
            this.memberList = list;
            this.groupList = strGroup;
            inflater = LayoutInflater.from(ExclusiveInfoActivity.this);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return memberList.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds returns false, so the list cannot track a
            // row across data changes.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolderMember holder;
            // Reuses a recycled row view and its cached holder when one is given, and inflates a
            // new one only when it is not.
            if (convertView == null) {
                holder = new ViewHolderMember();
                // Inflated without a parent, so the list supplies layout params when it adds the
                // row.
                convertView = inflater.inflate(R.layout.item_member_exclusive_info, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMember) convertView.getTag();
            }
            // Reads the row by both positions; the indexes come from getChildrenCount, so they
            // stay in range for the current lists.
            final CarParameter carParameter = memberList.get(groupPosition).get(childPosition);
            holder.tvName.setText(carParameter.getName());
            holder.tvValue.setText(carParameter.getValue());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // After a SUCCESS, memberList has one entry per title, so each group position has a
            // row list to size.
            return memberList.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolderGroup holderGroup;
            if (convertView == null) {
                holderGroup = new ViewHolderGroup();
                convertView = inflater.inflate(R.layout.item_group_exclusive_info, null);
                holderGroup.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holderGroup.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
                convertView.setTag(holderGroup);
            } else {
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }

            // The icon depends on tabId and position; on the parts tab the oil group at position 0
            // uses the engine icon.
            if (tabId == 1) {
                if (groupPosition == 0) {
                    holderGroup.imgIcon.setImageResource(R.mipmap.icon_trans_para);
                } else if (groupPosition == 1) {
                    holderGroup.imgIcon.setImageResource(R.mipmap.icon_auto_code);
                } else {
                    holderGroup.imgIcon.setImageResource(R.mipmap.icon_engine_para);
                }
            } else {
                if (groupPosition == 0) {
                    holderGroup.imgIcon.setImageResource(R.mipmap.icon_engine_para);
                } else if (groupPosition == 1) {
                    holderGroup.imgIcon.setImageResource(R.mipmap.icon_wiper_para);
                } else {
                    holderGroup.imgIcon.setImageResource(R.mipmap.icon_tire_para);
                }
            }

            // The title is set on every call, because recycled views still carry the previous
            // group's text.
            holderGroup.tvTitle.setText(groupList.get(groupPosition));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows report as selectable, though no child click listener is set on the list.
            return true;
        }

        /**
         * Caches the two row text views in the view's tag so that recycled rows skip findViewById.
         */
        class ViewHolderMember {
            TextView tvName, tvValue;
        }

        /**
         * Caches the group title and icon views for recycled group rows.
         */
        class ViewHolderGroup {
            TextView tvTitle;
            ImageView imgIcon;
        }
    }

    /**
     * One handler for the back button and both tabs, told apart by view id.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tab click always fetches again, even when that tab is already selected.
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.relativeVehicle:
                    tabId = 1;
                    // The selected tab gets the highlight color on its text and its strip, and the
                    // other tab gets black text and a transparent strip.
                    tvVehicle.setTextColor(Color.parseColor("#f76846"));
                    linearVehicle.setBackgroundColor(Color.parseColor("#f76846"));
                    tvParts.setTextColor(Color.parseColor("#000000"));
                    linearParts.setBackgroundColor(Color.parseColor("#00000000"));
                    // Re-requests both data sets; the tabId just set decides which one SUCCESS
                    // displays.
                    getData();//获取数据
                    break;
                case R.id.relativeParts:
                    tabId = 2;
                    tvVehicle.setTextColor(Color.parseColor("#000000"));
                    linearVehicle.setBackgroundColor(Color.parseColor("#00000000"));
                    tvParts.setTextColor(Color.parseColor("#f76846"));
                    linearParts.setBackgroundColor(Color.parseColor("#f76846"));
                    // Same fetch as the vehicle tab; only tabId differs.
                    getData();//获取数据
                    break;
            }
        }
    }

    /*用户行为插入*/
    private void addLog() {
        // Builds a usage log entry with a fixed business id and name, adds the default car's type
        // id when there is one, and passes the entry to LogTool.
        LogInfo logInfo = new LogInfo();
        logInfo.setBusId("2.1");
        logInfo.setBusName("查看爱车信息");
        CarInfo defCar = appRequestInfo.getDefCar();
        // Reads the default car again rather than using carInfo; the type id is stored as text by
        // appending an empty string.
        if (defCar != null)
            logInfo.setCarTypeId(defCar.getAutoTypeId() + "");
        LogTool.AddLog(appRequestInfo, logInfo, this);
    }
}
