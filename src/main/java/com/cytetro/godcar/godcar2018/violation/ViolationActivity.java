/*
 * Shows the default car's violation totals and a paged, pull-to-refresh list of its violations
 * fetched from a server, with popups for items the user taps. onResume reads the default car from
 * the application object. If the plate, chassis or engine number is missing it opens
 * ViolationQueryActivity; otherwise it fills the car header. In both cases it requests page 0
 * whenever a car exists. getvoliations posts the user id, car id and page number num. Its handler
 * fills the totals, stores prompt1–prompt4 and prompt4key, and appends parsed items through
 * setviolation. The adapter reports taps to the handle Handler, whose popups use the stored
 * prompts to offer calls or a group join via showQQ.
 */
package com.cytetro.godcar.godcar2018.violation;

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
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.godcar.godcar2018.violation.adapter.VoilationAdapter;
import com.cytetro.godcar.godcar2018.violation.bean.Violation;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.godcar.newui.ProblemActivity;
import com.cytetro.parse.JsonParseHomepage;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.StringUtil;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询
 */
public class ViolationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Default car taken from the application in onResume and after returned results; its id is
     * sent with every list request, so it must be non-null before getvoliations runs.
     */
    private CarInfo carInfo = null;
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private PullToRefreshListView listview;
    private TextView tv_toast;
    private TextView sumbmit;
    private TextView cut_car;
    private ImageView img_what;
    private CircleImageView car_icon;
    private TextView tv_chepai;
    private TextView tv_car_type;
    /**
     * Zero-based page index sent as "num": pull-down and onResume reset it to 0, pull-up
     * increments it, and page 0 clears data before new items are appended.
     */
    private int num = 0;
    /**
     * Holds only the items parsed from the latest response; setviolation copies them into data.
     */
    private List<Violation> list = new ArrayList<>();
    /**
     * Items accumulated over all loaded pages; the same list is handed to the adapter, so clearing
     * or appending here changes what the list shows after notifyDataSetChanged.
     */
    private List<Violation> data = new ArrayList<>();
    private TextView tv_violatiov_count;
    private TextView tv_fraction;
    private TextView tv_ticket;
    private String lastdata = "";
    private VoilationAdapter adapter;
    /**
     * Stays true until a page returns items; while true an empty response shows the placeholder
     * message instead of a "no more" toast.
     */
    private boolean frist = true;//标记是否为第一次进来
    /**
     * True only during a finger drag, so onScroll toggles the to-top button only for user drags,
     * not flings.
     */
    private boolean scrollFlag = false;// 标记是否滑动?
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    private ImageButton toTopBtn;
    private RelativeLayout re_listview;
    private RelativeLayout tv_test;
    private TextView cuowu;
    private Intent intent;
    private AppRequestInfo appRequestInfo;
    /**
     * Last key read from the application's hint map. "1" shows the banner with the mapped text,
     * "2" shows the banner background without text, anything else hides it.
     */
    private String key="";
    private  String illegalNum="";
    private  String score="";
    /**
     * prompt1–prompt4 and prompt4key come from each successful response and feed the contact popup
     * and its buttons.
     */
    private String prompt1="";
    private String prompt2="";
    private String prompt3="";
    private String prompt4="";
    private String prompt4key="";
    private ViolationPopupWindow menuWindow;
    private ViolationDaiBanPopupWindow menuWindow1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_violation);
        // Views and listeners are bound once here; onResume and every request callback rely on
        // them already existing.
        initviews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application object holds the default car, the hint map and the logged-in user used
        // throughout this screen.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        carInfo = appRequestInfo.getDefCar();
        appRequestInfo.activitys.clear();
        // The loop leaves key set to the last key iterated. With an empty map, key keeps its value
        // from an earlier resume, which is initially empty.
        Set<String> set=appRequestInfo.getHitiMap().keySet();
        for (String key1:set){
            key=key1;
        }
        if(key!=null&&key.equals("1")){
            tv_toast.setVisibility(View.VISIBLE);
            tv_toast.setBackground(getResources().getDrawable(R.mipmap.pic_red_text));
            tv_toast.setText(appRequestInfo.getHitiMap().get(key));
        }else if(key!=null&&key.equals("2")){
            tv_toast.setBackground(getResources().getDrawable(R.mipmap.pic_red_notext));
            tv_toast.setVisibility(View.VISIBLE);
        }else{
            tv_toast.setVisibility(View.GONE);
        }
        // Incomplete car data opens ViolationQueryActivity with carListType "0". Its result codes
        // 9999 and 8888 are handled in onActivityResult, and onResume runs again when it returns.
        if (carInfo == null || carInfo.getPlateNo() == null || carInfo.getPlateNo().equals("") || carInfo.getChassisNo() == null || carInfo.getChassisNo().equals("") || carInfo.getEngineNo() == null || carInfo.getEngineNo().equals("")) {
            Intent intent = new Intent();
            intent.setClass(this, ViolationQueryActivity.class);
            intent.putExtra("carListType", "0");
            startActivityForResult(intent, 999);
                UmeUtils.ADDLOG(this, "71", "VoilationREPLEcar", "" + appRequestInfo.userInfo.getId());
            this.onPause();
        }else{
            UmeUtils.ADDLOG(this, "70", "VoilationOLDcar", "" + appRequestInfo.userInfo.getId());
            UmeUtils.ADDLOG(this, "160", "VoilationArriveUser", "" + appRequestInfo.userInfo.getId());
            initdata();
        }
        // Each resume restarts at page 0 with frist set, so an empty first page shows the
        // placeholder. A request is sent whenever carInfo is non-null, including the
        // incomplete-data branch.
        frist=true;
        num = 0;
        if(carInfo!=null){
            getvoliations();
        }
    }

    /**
     * 初始化车辆信息
     */
    private void initdata() {
        // Requires a plate of at least two characters. The plate is split after the second
        // character and joined with a middle dot, e.g. "AB12345" becomes "AB·12345".
        if (carInfo != null && carInfo.getPlateNo() != null&&!carInfo.getPlateNo().equals("")) {
            UiUtils.log(" 车辆信息--" + carInfo.toString());
            String str2 = carInfo.getPlateNo();
            String qian =  str2.substring(0,2);
            String hou = str2.substring(2,str2.length());
            String str =qian+ "·"+hou;//加点作用
            tv_chepai.setText("" + str);
            tv_car_type.setText("" + carInfo.getType());
            LoadImageUtil.loadRoundImage(this, carInfo.getLogoUri(), car_icon, R.mipmap.car_defa);
        }
    }

    private void initviews() {
        relativeBack = findViewById(R.id.relativeBack);
        relactiveRegistered = findViewById(R.id.relactiveRegistered);//点击进入“违章规范处理”
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        tv_toast=findViewById(R.id.tv_toast);
        img_what=findViewById(R.id.img_what);
        img_what.setOnClickListener(this);
        cut_car = findViewById(R.id.cut_car);//点击进入“切换其他车辆”
        sumbmit = findViewById(R.id.sumbmit);
        car_icon = findViewById(R.id.car_icon);//车辆头像
        tv_chepai = findViewById(R.id.tv_chepai);//车牌号
        tv_car_type = findViewById(R.id.tv_car_type);//车型
        tv_violatiov_count = findViewById(R.id.tv_violatiov_count);//罚单总数
        tv_fraction = findViewById(R.id.tv_fraction);//扣分总数
        tv_ticket = findViewById(R.id.tv_ticket);//罚款总额
        tv_test = findViewById(R.id.tv_test);  // 占位,适用无网或错误的情况的重新请求数据
        re_listview = findViewById(R.id.re_listview);//listview的占位
        toTopBtn = findViewById(R.id.toTopBtn); // 置顶按钮
        listview = findViewById(R.id.car_violations);//listview的控件
        cuowu=findViewById(R.id.cuowu);
        tv_test.setOnClickListener(this);//重新加载
        toTopBtn.setOnClickListener(this);
        cut_car.setOnClickListener(this);
        sumbmit.setOnClickListener(this);
        sumbmit.setVisibility(View.GONE);
        //列表
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                num = 0;
                getvoliations();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getUpdataTime();
                num++;
                getvoliations();
            }
        });
        // The to-top button appears when the user drags back toward the start and hides when
        // dragging forward or when scrolling stops at the first item.
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
                        scrollFlag = false;
                        if (listview.getFirstVisiblePosition() == 0) {
                            toTopBtn.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: a drag moving the first visible item from 10 to 8 shows the button, and
                // from 8 to 12 hides it. The position is only recorded when it changes.
                if (scrollFlag) {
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

    /**
     * Sets the pull label shown on release to lastdata before each refresh request.
     */
    protected void getUpdataTime() {
        listview.getLoadingLayoutProxy().setReleaseLabel(lastdata);
    }


    /**
     * Sends user id, car id and page number. Success with code 0 fills totals and the list,
     * another code resets everything to empty, and failure shows the retry placeholder.
     */
    private void getvoliations() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId());
        params.put("carsid", "" +  carInfo.getId());
        params.put("num", num);//页码
        UiUtils.log("正在获取违章------传给后台的页数："+params.toString());
        String http_url = "http://203.0.113.10:9001/si//juhe/illegalQueryList";
        HttpUtils.post(http_url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
                cuowu.setText("网络错误，请点击该处重新加载。。。");
                re_listview.setVisibility(View.GONE);
                tv_test.setVisibility(View.VISIBLE);
                listview.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("违章查询=="+response.toString());
                // Only a 200 status is parsed. Inside it, code 0 means success and any other code
                // is treated as "no data" and shows the server's message.
                if (statusCode == 200) {
                        int code = response.optInt("code");
                    UiUtils.log("违章查询code=="+code);
                        if (code == 0) {
                            try {
                                // Totals arrive in a nested "illegalNum" object. A missing or
                                // empty count or score displays 0, and money defaults to 0 through
                                // optInt.
                                JSONObject jsonObject=response.getJSONObject("illegalNum");
                                illegalNum=jsonObject.optString("illegalNum");
                                score=jsonObject.optString("score");
                                int money=jsonObject.optInt("money",0);
                                tv_violatiov_count.setText(""+(illegalNum!=null&&!"".equals(illegalNum) ? illegalNum : 0));
                                tv_fraction.setText(""+(score!=null&&!"".equals(score)?score:0));
                                tv_ticket.setText(""+money);
                                // Each prompt is read in its own try because getString throws when
                                // a key is absent. A missing key leaves that prompt with its
                                // previous value and does not stop the remaining reads.
                                try {prompt1=""+response.getString("prompt1");}catch (Exception e){ }
                                try {prompt2= ""+response.getString("prompt2");}catch (Exception e){ }
                                try {prompt3= ""+response.getString("prompt3");}catch (Exception e){ }
                                try {prompt4= ""+response.getString("prompt4");}catch (Exception e){ }
                                try {prompt4key= ""+response.getString("prompt4key");}catch (Exception e){ }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Clearing on page 0 makes a pull-down or resume replace the list
                            // instead of appending duplicates of already loaded pages.
                            if (num == 0) {
                                data.clear();
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            }
                            list = JsonParseHomepage.parseviolation(response.toString());
                            // Items on any page mark the screen as loaded (frist false) and are
                            // appended. An empty page then means either "nothing at all" on first
                            // load or "no more" on later pages.
                            if (list != null && list.size() > 0) {
                                re_listview.setVisibility(View.VISIBLE);
                                tv_test.setVisibility(View.GONE);
                                frist = false;
                                setviolation();
                                listview.onRefreshComplete();
                            } else if (frist) {
                                Toast.makeText(getBaseContext(), "没有违章信息！", Toast.LENGTH_SHORT).show();
                                re_listview.setVisibility(View.GONE);
                                cuowu.setText("最近表现不错哦~");
                                tv_test.setVisibility(View.VISIBLE);
                                UiUtils.log("第一次无数据显示");
                            } else {
                                UiUtils.log("没有信息");
                                re_listview.setVisibility(View.VISIBLE);
                                tv_test.setVisibility(View.GONE);
                                Toast.makeText(getBaseContext(), "没有更多违章信息了！", Toast.LENGTH_SHORT).show();
                                listview.onRefreshComplete();
                            }
                            //错误回调
                        } else {
                            // A nonzero code zeroes the totals, empties the shared list through
                            // the adapter and shows the placeholder with the same message used for
                            // an empty first page.
                            UiUtils.log("错误数据" + num);
                            tv_violatiov_count.setText("0");
                            tv_fraction.setText("0");
                            tv_ticket.setText("0");
                            re_listview.setVisibility(View.GONE);
                            cuowu.setText("最近表现不错哦~");
                            tv_test.setVisibility(View.VISIBLE);
                            data.clear();
                            if(adapter!=null){
                                adapter.setdata(data);
                                adapter.notifyDataSetChanged();
                            }
                            listview.onRefreshComplete();
                            try {
                                showToast(""+response.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        hideProgress();
                } else {
                    cuowu.setText("网络错误，请点击该处重新加载。。。");
                    tv_violatiov_count.setText("0");
                    tv_fraction.setText("0");
                    tv_ticket.setText("0");
                    re_listview.setVisibility(View.GONE);
                    tv_test.setVisibility(View.VISIBLE);
                    listview.onRefreshComplete();
                }
            }


        });

    }
    /**
     * Appends the latest page to data. The first call creates the adapter with handle, which lets
     * item taps reach handleMessage; later calls reuse it.
     */
    protected void setviolation() {
        data.addAll(list);
        if(adapter==null){
            adapter = new VoilationAdapter(this, data,handle);
            listview.setAdapter(adapter);
        }else{
            adapter.setdata(data);
            adapter.notifyDataSetChanged();
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler handle = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 115) {
                UmeUtils.ADDLOG(ViolationActivity.this,"163","VoilationDeduction", ""+appRequestInfo.userInfo.getId());//点击扣分
                Violation violation = (Violation) msg.obj;
                if (violation != null) {
                    // A non-"0" score opens the contact popup built from the prompts. With score
                    // "0" and can_process "0", the can-process popup opens with its message. With
                    // score "0" and any other can_process, nothing opens.
                    if(!"0".equals(violation.getScore())){
                    menuWindow = new ViolationPopupWindow(ViolationActivity.this, itemsOnClick,prompt1,prompt2,prompt3,prompt4);
                    menuWindow.showAtLocation((View) findViewById(R.id.tv_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if ("0".equals(violation.getCan_process())) {
                    // canprog only changes when the item has a non-empty message, so an item
                    // without one shows the message of an earlier item or an empty string.
                    if(violation.getCanprocess_msg()!=null&&!"".equals(violation.getCanprocess_msg())){canprog=""+violation.getCanprocess_msg();}
                    menuWindow1 = new ViolationDaiBanPopupWindow(ViolationActivity.this, canprog);
                    menuWindow1.showAtLocation((View) findViewById(R.id.tv_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                } else {
                    // A null item falls back to the contact popup.
                    menuWindow = new ViolationPopupWindow(ViolationActivity.this, itemsOnClick,prompt1,prompt2,prompt3,prompt4);
                    menuWindow.showAtLocation((View) findViewById(R.id.tv_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }
    };
    private String canprog="";
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.call:
                    // prompt2 is passed as the number for the call dialog.
                    if(!"".equals(prompt2)){
                        new CallTellDialog().getDialog(ViolationActivity.this,prompt2);
                    }
                    break;
                case R.id.qq_call:
                    if(!"".equals(prompt4)&&!"".equals(prompt4key)){
                        // The group number is the text after the first 群 character of prompt4; if
                        // that character is absent, indexOf gives -1 and the whole string is used.
                        // prompt4key goes into the join link.
                        int q =prompt4.indexOf("群");//确定截取的开始位置
                        String dd = prompt4.substring(q+1,prompt4.length());
                        showQQ(dd,prompt4key);
                    }
                    break;
                case R.id.qq_call1:
                    // Same action as the qq_call button, so both buttons behave identically.
                    if(!"".equals(prompt4)&&!"".equals(prompt4key)){
                        int q =prompt4.indexOf("群");//确定截取的开始位置
                        String dd = prompt4.substring(q+1,prompt4.length());
                        showQQ(dd,prompt4key);
                    }
                    break;
                case R.id.text4:
                    if(!"".equals(prompt3)){
                        // The number is the text after the first 机 character of prompt3. The call
                        // dialog opens only if some text follows it.
                        int q =prompt3.indexOf("机");//确定截取的开始位置
                        String dd = prompt3.substring(q+1,prompt3.length());
                        if(!"".equals(dd)){
                            new CallTellDialog().getDialog(ViolationActivity.this,dd);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Non-cancelable confirm dialog showing the group number. Confirming builds a view intent
     * whose URI ends with pkey.
     */
    private void showQQ( String qq, final String pkey){
        final CustomPromptDialog dialog=new CustomPromptDialog(ViolationActivity.this,"温馨提示","是否加入QQ群:"+qq,"确定","取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + pkey));
                try {
                    // startActivity throws when no installed app handles the URI; the exception is
                    // swallowed, so confirming then does nothing.
                    startActivity(intent);
                } catch (Exception e) {}
            }
            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.cut_car:
                UmeUtils.ADDLOG(ViolationActivity.this,"164","VoilationCutCar", ""+appRequestInfo.userInfo.getId());//切换其他车辆
                Intent intent = new Intent(this, MyCarInfoListActivity.class);
                intent.putExtra("data", "");
                intent.putExtra("uiq", "0");
                // Request code 115 pairs with result code 116 in onActivityResult, which reloads
                // the default car after a switch.
                this.startActivityForResult(intent, 115);
                break;
            case R.id.relactiveRegistered:
                startActivity(new Intent(this, RulesOrderActivity.class));
                break;
            case R.id.sumbmit:
                UmeUtils.ADDLOG(ViolationActivity.this,"165","VoilationDealWith", ""+appRequestInfo.userInfo.getId());//点击代办
                startActivity(new Intent(this, PaccancyPayActivity.class));
                break;
            case R.id.toTopBtn:
                listview.setSelection(0);//回到第一个item 位置
                toTopBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_test:
                // Retry only when the placeholder shows the network-error text, not the "no
                // violations" message. frist is reset so an empty reply again shows the
                // placeholder.
                if("网络错误，请点击该处重新加载。。。".equals(cuowu.getText().toString().trim())){
                frist=true;
                getvoliations();}//重新加载
                break;
            case R.id.img_what:
                Intent in1=new Intent(this, ProblemActivity.class);
                in1.putExtra("problem","1");
                startActivity(in1);
                break;
            default:
                break;
        }
    }
    //点击违章查询页
    public void addInfo(String type) {
        RequestParams params = new RequestParams();
        UiUtils.log("违章查询页点击："+type);
        params.put("type", type);
        params.put("userid", appRequestInfo.userInfo.getId());
        params.put("ostype", "1");
        params.put("appversion", StringUtil.getVersion(this));
        params.put("idfaorimei", StringUtil.getPhoto(this));
        params.put("ipaddr", StringUtil.getLocalIpAddress(this));
        String http_url = "http://203.0.113.10:9001/si//info/clickOrAddInfo";
        HttpUtils.post(http_url, params, new JsonHttpResponseHandler() {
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
     * Runs before onResume, which then re-requests page 0 for whatever carInfo is at that point,
     * so these branches only need to refresh the header or close the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据上面发送过去的请求吗来区别
        if (data != null) {
            // From the car query screen: the result text "修改成功" reloads the default car and
            // header; any other text closes this screen. frist is reset so an empty list shows the
            // placeholder.
            if (resultCode == 9999) {
                frist=true;
                String ac = data.getStringExtra("result");
                if (ac.equals("修改成功")) {
                    appRequestInfo = (AppRequestInfo) getApplicationContext();
                    carInfo = appRequestInfo.getDefCar();
                    initdata();
                } else {
                    finish();
                }
            }else if(resultCode==8888){
                String ac = data.getStringExtra("result");
                if (ac.equals("保存城市")) {
                    initdata();
                } else {
                    finish();
                }
            } else if (requestCode == 115 && resultCode == 116) {   //切换车辆
                frist=true;
                appRequestInfo = (AppRequestInfo) getApplicationContext();
                carInfo = appRequestInfo.getDefCar();
                initdata();
            }
        }
    }
}
