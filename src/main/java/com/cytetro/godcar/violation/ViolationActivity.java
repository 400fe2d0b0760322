/*
 * Shows the default car's traffic violations as a paged pull-to-refresh list with summary counts
 * and an action button. Each onResume reads the default car from the application object, sets the
 * banner from the hint map, and then either fills the car header or opens the query screen when
 * plate, chassis or engine number is missing; it then requests page 0. getvoliations posts the
 * user, car and page, fills the counts and dialog prompts, and appends parsed rows to the shared
 * data list through setviolation. The adapter is given the handler, whose message 115 opens one of
 * two bottom popups, and itemsOnClick serves the payment popup's buttons.
 */
package com.cytetro.godcar.violation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.CarInfo;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.godcar.newui.ProblemActivity;
import com.cytetro.godcar.userCenter.MyCarInfoListActivity;
import com.cytetro.godcar.violation.adapter.VoilationAdapter;
import com.cytetro.godcar.violation.bean.Violation;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolationActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tv_toast;// 头部提示
    private RelativeLayout re_listview;
    // 修改车辆信息
    private TextView cut_car;
    // 提交（缴费）
    private TextView sumbmit;
    // 车辆头标和名牌
    private CircleImageView car_icon;
    private TextView tv_chepai;
    private TextView tv_car_type;
    // 违章统计
    private TextView tv_violatiov_count;
    private TextView tv_fraction;
    private TextView tv_ticket;
    private Intent intent;
    /**
     * Nothing in this class assigns lastdata after this initialiser, so getUpdataTime always sets
     * the release label to this empty string.
     */
    private String lastdata = "";// 更新至最新
    /**
     * list holds only the page parsed from the latest response, while data collects every page and
     * is the list the adapter shows; a page-0 response clears data before the new page is
     * appended.
     */
    private List<Violation> list = new ArrayList<Violation>();
    private List<Violation> data = new ArrayList<Violation>();
    private CarInfo carInfo = null;// 默认车辆显示数据的
    private AppRequestInfo appRequestInfo;// 全局用户状态
    private VoilationAdapter adapter;// 违章列表适配器
    private RelativeLayout tv_test;// 没有违章信息显示
    private TextView cuowu;// 点击屏幕重新加载..
    /**
     * Sent as the "num" request parameter; onResume and pull-down reset it to 0, and pull-up adds
     * 1 before requesting.
     */
    private int num = 0;// 请求的页数
    /**
     * Stays true until a response returns at least one row, and decides whether an empty page
     * shows the empty-state panel (true) or only a "no more" toast (false); onResume, the retry
     * tap and car-change results set it back to true.
     */
    private boolean frist = true;// 判断是否是第一次进入的(当进入显示没有数据是不可以点击刷新查看下一页)
    /**
     * Cleared only when a page-0 response arrives; the row scan can then set it, and later pages
     * never clear it, so once true it stays true until the next page 0.
     */
    private boolean hasCanDo = false;// 是否有可处理的违章
    private ViolationPopupWindow menuWindow;// 有违章支付时的底部弹框
    private ViolationDaiBanPopupWindow menuWindow1;// 有违章未 处理 或正在代办的底部弹框
    private ImageButton toTopBtn;
    /**
     * True only while the finger drags the list, so onScroll toggles the back-to-top button for
     * drags and not for flings.
     */
    private boolean ScrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Holds the last key the hint-map iteration yields in onResume; if the map is empty it keeps
     * the value from the previous resume, or "" on the first.
     */
    private String key = "";
    private PullToRefreshListView listview;// 数据列表
    private ImageView img_what;// 小问号
    private String illegalNum = "";// 违章条数
    private String score = "";// 扣分
    private String money = "";// 罚
    // 对话框显示内容
    private String prompt1 = ""; // --当无法处理的时候底部弹框提示
    private String prompt2 = ""; // --联系热线
    private String prompt3 = ""; // --接警电话
    private String prompt4 = ""; // --查询交警口号
    private String prompt4key = ""; //QQ群加入key
    /**
     * Keeps the last non-empty can-process message; it is never cleared, so a later violation
     * without a message shows the previous one.
     */
    private String canprog = "";
    private Handler handle = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Only message 115 is handled, and its obj is cast to Violation, so a sender must put
            // a Violation or null there.
            if (msg.what == 115) {
                UmeUtils.ADDLOG(ViolationActivity.this, "163", "VoilationDeduction", appRequestInfo.userInfo.getId() + "");//违章办理  AppLog
                Violation v = (Violation) msg.obj;
                if (v != null) {
                    // A score other than "0" (including a null score, since "0".equals(null) is
                    // false) opens the payment popup; a "0" score with can_process "0" opens the
                    // agent popup; a "0" score with any other can_process shows nothing.
                    if (!"0".equals(v.getScore())) {
                        //***********************有查到分数时,显示正常提交罚款**********************/
                        menuWindow = new ViolationPopupWindow(ViolationActivity.this, itemsOnClick, prompt1, prompt2, prompt3, prompt4);
                        menuWindow.showAtLocation(findViewById(R.id.tv_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else if ("0".equals(v.getCan_process())) {
                        //*******************无法办理时，接口返回can_process=“0”，显示代办提示**************/
                        if (v.getCanprocess_msg() != null && !"".equals(v.getCanprocess_msg())) {
                            canprog = "" + v.getCanprocess_msg();
                        }
                        menuWindow1 = new ViolationDaiBanPopupWindow(ViolationActivity.this, canprog);
                        menuWindow1.showAtLocation(findViewById(R.id.tv_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    //没有违章对象时底部弹框提示
                    menuWindow = new ViolationPopupWindow(ViolationActivity.this, itemsOnClick, prompt1, prompt2, prompt3, prompt4);
                    menuWindow.showAtLocation(findViewById(R.id.tv_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }
        }
    };
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Every button first dismisses the payment popup before the switch dispatches on the
            // clicked view.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.call:// 电话呼叫
                    if (!"".equals(prompt2)) {
                        new CallTellDialog().getDialog(ViolationActivity.this, prompt2);
                    }
                    break;
                case R.id.text4:// 接警电话
                    if (!"".equals(prompt3)) {
                        // The number is whatever follows the first "机" in prompt3; for "X机122"
                        // start is 1 and phone is "122". Without that character indexOf gives -1,
                        // so substring starts at 0 and the whole prompt is dialled.
                        int start = prompt3.indexOf("机");
                        String phone = prompt3.substring(start + 1, prompt3.length());
                        if (!"".equals(phone)) {
                            new CallTellDialog().getDialog(ViolationActivity.this, phone);
                        }
                    }
                    break;
                case R.id.qq_call:// 加入QQ群
                    if (!"".equals(prompt4) && !"".equals(prompt4key)) {
                        // The group label shown in the dialog is the text after the first "群", or
                        // the whole prompt4 when it is absent; the join key is passed separately.
                        int start = prompt4.indexOf("群");
                        String qunroad = prompt4.substring(start + 1, prompt4.length());
                        showQQ(qunroad, prompt4key);
                    }
                    break;
                // A second button in the popup that behaves exactly like qq_call.
                case R.id.qq_call1:
                    if (!"".equals(prompt4) && !"".equals(prompt4key)) {
                        int start = prompt4.indexOf("群");
                        String qunroad = prompt4.substring(start + 1, prompt4.length());
                        showQQ(qunroad, prompt4key);
                    }
                    break;
            }


        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        // initviews must run here, before the first onResume, because onResume writes to tv_toast
        // and the list views.
        initviews();
    }

    protected void onResume() {
        super.onResume();
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carInfo = appRequestInfo.getDefCar();
        // The application object's activity list is emptied every time this screen resumes.
        appRequestInfo.activitys.clear();// 清空activity列表
        // The loop keeps overwriting key, so only the last key returned by the map's iterator is
        // used for the banner.
        Iterator<String> it = appRequestInfo.getHitiMap().keySet().iterator(); //拿到所有key
        while (it.hasNext()) {
            key = it.next();
        }
        // Key "1" shows the banner with the text-style background and the map's text for that key;
        // key "2" shows the other background without setting text; any other key hides the banner.
        if (key != null && key.equals("1")) {
            tv_toast.setVisibility(View.VISIBLE);
            tv_toast.setBackground(getResources().getDrawable(R.mipmap.pic_red_text));
            tv_toast.setText(appRequestInfo.getHitiMap().get(key));
        } else if (key != null && key.equals("2")) {
            tv_toast.setBackground(getResources().getDrawable(R.mipmap.pic_red_notext));
            tv_toast.setVisibility(View.VISIBLE);
        } else {
            tv_toast.setVisibility(View.GONE);
        }
        // All three of plate, chassis and engine numbers must be non-null and non-empty to fill
        // the header; otherwise the query screen is opened with carListType "0" and request code
        // 999.
        if (carInfo != null && carInfo.getPlateNo() != null && !carInfo.getPlateNo().equals("")
                && carInfo.getChassisNo() != null && !carInfo.getChassisNo().equals("")
                && carInfo.getEngineNo() != null && !carInfo.getEngineNo().equals("")) {               //**************有车牌号也有车辆信息进入**********************
            UmeUtils.ADDLOG(this, "70", "VoilationOLDcar", appRequestInfo.userInfo.getId() + "");//默认车辆  AppLog
            UmeUtils.ADDLOG(this, "160", "VoilationArriveUser", appRequestInfo.userInfo.getId() + "");//进入违章查询 AppLog
            initdata();
        } else { //********************没有车辆或车辆信息不全，跳转查询页面***************//
            Intent in = new Intent();
            in.setClass(this, ViolationQueryActivity.class);
            in.putExtra("carListType", "0");
            startActivityForResult(in, 999);
            UmeUtils.ADDLOG(this, "71", "VoilationREPLEcar", appRequestInfo.userInfo.getId() + "");                                //更换车辆  AppLog
            ViolationActivity.this.onPause();
        }
        // Paging state is reset on every resume, so returning to this screen always reloads from
        // page 0 as if first entered.
        frist = true;
        num = 0;
        // The list request runs whenever a default car exists, even when the query screen was just
        // opened because its details were incomplete.
        if (carInfo != null) {// 查询属于该车辆的历史违章记录
            getvoliations();
        }
    }

    private void initdata() {
        // 处理车辆信息
        if (carInfo != null && carInfo.getPlateNo() != null && !carInfo.getPlateNo().equals("")) {
            UiUtils.log(" 车辆信息--" + carInfo.toString());
            String plate = carInfo.getPlateNo();
            // The plate is split after its second character with a middle dot, so "AB12345"
            // becomes "AB·12345".
            String chepai = plate.substring(0, 2) + "·" + plate.substring(2, plate.length());
            tv_chepai.setText(chepai + "");
            tv_car_type.setText(carInfo.getType() + "");
            // The logo is loaded by appending the car's logo URI to a fixed base URL.
            LoadImageUtil.loadImage("http://www.carservice.example/" + carInfo.getLogoUri(), car_icon);
        }
    }


    // 初始化控件
    private void initviews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        img_what = (ImageView) findViewById(R.id.img_what);
        img_what.setOnClickListener(this);
        cut_car = (TextView) findViewById(R.id.cut_car);
        sumbmit = (TextView) findViewById(R.id.sumbmit);
        car_icon = (CircleImageView) findViewById(R.id.car_icon);
        tv_chepai = (TextView) findViewById(R.id.tv_chepai);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_violatiov_count = (TextView) findViewById(R.id.tv_violatiov_count);
        tv_fraction = (TextView) findViewById(R.id.tv_fraction);
        tv_ticket = (TextView) findViewById(R.id.tv_ticket);
        tv_test = (RelativeLayout) findViewById(R.id.tv_test);
        re_listview = (RelativeLayout) findViewById(R.id.re_listview);
        toTopBtn = (ImageButton) findViewById(R.id.toTopBtn);

        listview = (PullToRefreshListView) findViewById(R.id.car_violations); //下拉刷新
        cuowu = (TextView) findViewById(R.id.cuowu);
        tv_test.setOnClickListener(this);
        toTopBtn.setOnClickListener(this);
        // 设置点击监听
        cut_car.setOnClickListener(this);
        sumbmit.setOnClickListener(this);

        // 初始化刷新listview
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新事件
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // -------------下拉刷新---------------
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each refresh first sets the release label, then resets or advances num, then
                // requests.
                getUpdataTime();
                num = 0;// ======================当下拉刷新时，界面的数据需要从新第一页开始获取==================//
                getvoliations();
            }

            // -------------上拉加载更多---------------
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                num++;//=========================每次刷新请求的页数将加1======================//
                getvoliations();
            }
        });
        /**
         * 滑动监听，往上滑显示回到顶部按钮，往下滑隐藏回到顶部按钮
         */
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dragging sets ScrollFlag, fling and idle clear it; reaching idle with the first
                // row visible also hides the back-to-top button.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:// 惯性滑动
                        ScrollFlag = false;
                        break;
                    case SCROLL_STATE_IDLE:// 停止滑动
                        ScrollFlag = false;
                        if (listview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:// 用户拖动时
                        ScrollFlag = true;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (ScrollFlag) {// 是滑动的时候
                    // Moving further down the list hides the button and moving back up shows it;
                    // for example, with the last position 5 and a new first item 3 the button
                    // appears and the last position becomes 3. An unchanged position returns
                    // without updating.
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.GONE);
                    } else if (firstVisibleItem < lastVisibleItemPosition) {
                        toTopBtn.setVisibility(View.VISIBLE);
                    } else {
                        return;
                    }

                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
    }


    // 设置更新时间
    protected void getUpdataTime() {
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }

    /**
     * 获取该车牌号的历史违章信息
     */
    private void getvoliations() {
        // Uses appRequestInfo and carInfo set by onResume, so it must not run before a default car
        // has been read.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("carsid", carInfo.getId() + "");
        params.put("num", num);
        UiUtils.log("正在获取违章------传给后台的页数：" + params.toString());
        HttpUtils.post("http://www.carservice.example:8080/si//cxy/illegalQueryList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("违章查询==" + response.toString());
                // Only a 200 status is parsed; anything else that reaches onSuccess takes the
                // network-error branch below.
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    UiUtils.log("违章查询code==" + code);
                    if (code == 0) {
                        try {
                            // getJSONObject throws when "illegalNum" is absent, which skips the
                            // counts and all prompts but still falls through to the list parsing
                            // below.
                            JSONObject JsonIllegalNum = response.getJSONObject("illegalNum");
                            illegalNum = JsonIllegalNum.optString("illegalNum");
                            score = JsonIllegalNum.optString("score");
                            money = JsonIllegalNum.optString("money");
                            // An empty or missing count is shown as "0".
                            tv_violatiov_count.setText((illegalNum != null && !"".equals(illegalNum)) ? illegalNum : "0");
                            tv_fraction.setText((score != null && !"".equals(score)) ? score : "0");
                            tv_ticket.setText((money != null && !"".equals(money)) ? money : "0");
                            // 对话框显示内容
                            try {
                                prompt1 = "" + response.getString("prompt1");//--当无法处理的时候底部弹框提示
                            } catch (Exception e) {
                            }
                            try {
                                prompt2 = response.getString("prompt2") + "";// --联系热线
                            } catch (Exception e) {
                            }
                            try {
                                prompt3 = response.getString("prompt3") + "";// --接警电话
                            } catch (Exception e) {
                            }
                            try {
                                prompt4 = response.getString("prompt4") + "";// --查询交警口号
                            } catch (Exception e) {
                            }
                            try {
                                prompt4key = response.getString("prompt4key") + "";//查询交警QQ群加入key
                            } catch (Exception e) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // On page 0 the accumulated rows and the can-do flag are cleared and the
                        // adapter is told at once, so the list empties even if the new page has no
                        // rows.
                        if (num == 0) {
                            data.clear();
                            hasCanDo = false;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The whole response is handed to the parser; list is replaced rather than
                        // appended, and setviolation adds it to data.
                        list = JsonParseHomepage.parseviolation(response.toString());
                        if (list != null && list.size() > 0) {
                            re_listview.setVisibility(View.VISIBLE);
                            tv_test.setVisibility(View.GONE);
                            frist = false;// 当成功请求后将frist设为false;
                            setviolation();
                            listview.onRefreshComplete();
                            // The scan stops at the first row whose dashen_state is "1" and whose
                            // score parses to 0 or less; with scores "3" and "0", only the second
                            // row can qualify.
                            for (int i = 0; i < list.size(); i++) {// 有可处理的违章时按钮可点击，否则不可点
                                int fraction = Integer.parseInt(list.get(i).getScore());
                                if (list.get(i).getDashen_state().equals("1") && fraction <= 0) { // 可办理且不扣分，开启处理(可以点击)//
                                    hasCanDo = true;
                                    break;
                                }
                            }
                            // The submit button is enabled with the "去处理" label only when such a
                            // row was found; otherwise it is disabled with the no-violations
                            // label.
                            if (hasCanDo) {
                                sumbmit.setBackground(getResources().getDrawable(R.mipmap.btn_xuanfu));
                                sumbmit.setText("去处理");
                                sumbmit.setEnabled(true);
                            } else {
                                sumbmit.setBackground(getResources().getDrawable(R.mipmap.btn_xuanfu_no));
                                sumbmit.setText("暂无可处理的违章");
                                sumbmit.setEnabled(false);
                            }
                        } else {
                            // An empty page before any rows have arrived shows the empty-state
                            // panel and disables the button; after rows have arrived it keeps them
                            // and only toasts that there are no more.
                            if (frist) {//******************第一次进入********************//
                                sumbmit.setBackground(getResources().getDrawable(R.mipmap.btn_xuanfu_no));
                                sumbmit.setText("暂无可处理的违章");
                                sumbmit.setEnabled(false);
                                Toast.makeText(getBaseContext(), "没有违章信息！", Toast.LENGTH_SHORT).show();
                                re_listview.setVisibility(View.GONE);
                                cuowu.setText("最近表现不错哦~");
                                tv_test.setVisibility(View.VISIBLE);
                                UiUtils.log("第一次无数据显示");
                            } else {
                                UiUtils.log("没有信息");
                                re_listview.setVisibility(View.VISIBLE);
                                tv_test.setVisibility(View.GONE);
                                Toast.makeText(getBaseContext(), "没有更多违章信息了！", Toast.LENGTH_LONG).show();
                                listview.onRefreshComplete();
                            }
                        }
                    } else {
                        // A non-zero code zeroes the counts, shows the empty-state panel, empties
                        // the adapter and toasts the response's "message" field.
                        UiUtils.log("错误数据" + num);
                        tv_violatiov_count.setText("0");
                        tv_fraction.setText("0");
                        tv_ticket.setText("0");
                        // 没有信息
                        re_listview.setVisibility(View.GONE);
                        cuowu.setText("最近表现不错哦~");
                        tv_test.setVisibility(View.VISIBLE);//--当错误的时候显示
                        data.clear();
                        if (adapter != null) {
                            adapter.setdata(data);
                            adapter.notifyDataSetChanged();
                        }
                        listview.onRefreshComplete();
                        try {
                            showToast(response.getString("message") + "");//错误提示
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    hideProgress();
                } else {// 服务器出错
                    // This exact text is what the tv_test click compares against, so it enables
                    // the tap-to-retry path.
                    cuowu.setText("网络错误，请点击该处重新加载。。。");
                    tv_violatiov_count.setText("0");
                    tv_fraction.setText("0");
                    tv_ticket.setText("0");
                    re_listview.setVisibility(View.GONE);
                    tv_test.setVisibility(View.VISIBLE);
                    listview.onRefreshComplete();
                }
                return;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                listview.onRefreshComplete();
                // 服务器出错
                cuowu.setText("网络错误，请点击该处重新加载。。。");
                re_listview.setVisibility(View.GONE);
                tv_test.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 设置违章消息数据集合
     */
    protected void setviolation() {
        // Rows are always appended; only the page-0 branch in getvoliations clears data
        // beforehand.
        data.addAll(list);
        if (adapter == null) {
            // The adapter is created once and given the handler, so it can post messages handled
            // above.
            adapter = new VoilationAdapter(this, data, handle);
            listview.setAdapter(adapter);
        } else {
            adapter.setdata(data);
            adapter.notifyDataSetChanged();
        }
    }

    //**************显示QQ群弹框****************//
    private void showQQ(String k1, final String pkey) {
        // The confirm dialog cannot be dismissed by back or outside taps; only its two buttons
        // close it.
        final CustomPromptDialog prompt = new CustomPromptDialog(ViolationActivity.this, "温馨提示", "是否加入QQ群:" + k1, "确定", "取消");
        prompt.setCancelable(false);
        prompt.show();
        prompt.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                prompt.dismiss();// 弹QQ群
                Intent intent = new Intent();
                // The group key is appended to a fixed join URI; if no installed app handles it,
                // the exception from startActivity is swallowed and nothing happens.
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + pkey));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void doCancel() {
                prompt.dismiss();
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cut_car:
                UmeUtils.ADDLOG(this, "164", "VoilationCutCar", appRequestInfo.userInfo.getId() + "");//更改车辆  AppLog
                Intent intent = new Intent(ViolationActivity.this, MyCarInfoListActivity.class);
                intent.putExtra("data", "");
                intent.putExtra("uiq", "0");//区分点击（add和查询），
                // Opens the car list with "uiq" "0" and request code 115; a result code of 116 for
                // this request reloads the default car in onActivityResult.
                startActivityForResult(intent, 115);
                break;
            case R.id.img_what:
                Intent it1 = new Intent(this, ProblemActivity.class);
                it1.putExtra("problem", "1");
                startActivity(it1);
                break;
            case R.id.relactiveRegistered:
                Intent intent2 = new Intent(ViolationActivity.this, RulesOrderActivity.class);

                startActivity(intent2);
                break;
            case R.id.toTopBtn:
                listview.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                break;
            case R.id.sumbmit:// 提交(缴费)
                UmeUtils.ADDLOG(this, "165", "VoilationDealWith", appRequestInfo.userInfo.getId() + "");//违章办理  AppLog
                Intent intent1 = new Intent(ViolationActivity.this, PaccancyPayActivity.class);
                startActivity(intent1);// 进入违章缴费页面
                break;
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tv_test:// 重新获取网络信息
                // Retry only happens when the panel shows the network-error text, so tapping the
                // "no violations" state does nothing; num is left as is, so the retry asks for the
                // page last requested.
                if ("网络错误，请点击该处重新加载。。。".equals(cuowu.getText().toString().trim())) {
                    frist = true;// 说明和第一次进入一样，只显示失败
                    getvoliations();
                }
                break;
            default:
                break;
        }

    }

    // 上报点击信息
    public void addInfo(String type) {
        // Posts the click type with the user id, OS type, app version, device id and IP address;
        // the response is not used beyond its status and code checks.
        RequestParams params = new RequestParams();
        UiUtils.log("违章查询页点击：" + type);
        params.put("type", type);//点击类型
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");// 操作系统类型
        params.put("appversion", StringUtil.getVersion(this));// 应用版本号
        params.put("idfaorimei", StringUtil.getPhoto(this));// 机器id或idfa
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));// ip地址
        HttpUtils.post("http://www.carservice.example:8080/si//info/clickOrAddInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                    }
                }
            }
        });
    }

    /**
     * 处理车辆查询、修改页面返回的结果
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored entirely.
        if (data != null) {
            // Result codes 9999 and 8888 are handled for any request code, and are checked before
            // the 115/116 pair.
            if (resultCode == 9999) {
                frist = true;// 说明修改过默认车辆，需要重新请求
                String result = data.getStringExtra("result");
                // "修改成功" reloads the default car and header; any other result text closes this
                // screen.
                if (result.equals("修改成功")) {
                    appRequestInfo = (AppRequestInfo) getApplicationContext();
                    carInfo = appRequestInfo.getDefCar();
                    initdata();
                } else {
                    finish();
                }
            } else if (resultCode == 8888) {
                String result = data.getStringExtra("result");
                // "保存城市" refreshes the header from the current carInfo without re-reading the
                // default car; any other text closes this screen.
                if (result.equals("保存城市")) {
                    initdata();
                } else {
                    finish();
                }
            } else if (requestCode == 115 && resultCode == 116) {
                frist = true;// 说明修改或添加过默认车辆，需要重新请求
                // onActivityResult runs before the following onResume, which then re-reads the
                // default car and requests page 0 again.
                appRequestInfo = (AppRequestInfo) getApplicationContext();
                carInfo = appRequestInfo.getDefCar();
                initdata();
            }
        }
    }

}
