/*
 * Lets the user type a fuel card number or pick one from earlier cards, then opens the order list
 * for that card. Each onResume posts the user id, stores the returned card history in listhistory
 * and rebuilds the drop-down PopupWindow from it through newPopu. The on_off image's Boolean tag
 * is the shared open/closed flag: true means the popup is closed and the next tap opens it.
 * onClick, the outside-touch interceptor, the dismiss listener and onItemClick all set it back to
 * true with the down-arrow icon when the popup closes. The next step button is enabled only while
 * the input has at least 16 characters.
 */
package com.cytetro.godcar.AutoCardnum.FindOrder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.AutoCardnum.HistoryBean;
import com.cytetro.godcar.AutoCardnum.PopuHistoryAdapter;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单查询(大神)
 */
public class FindOrderActivity extends BaseActivity  implements View.OnClickListener ,AdapterView.OnItemClickListener {
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private EditText edit_cardnum;//卡号输入框
    private TextView let_go;//下一步
    /**
     * Its tag holds a Boolean that is true while the history popup is closed and false while it is
     * open.
     */
    private ImageView on_off;
    private LayoutInflater mLayoutInflater;
    private PopuHistoryAdapter popuAdapter;
    private GridView mGridView;
    private AppRequestInfo appRequestInfo;
    /**
     * Card history from the last successful request. It is null until one arrives, so tapping the
     * toggle before then only shows the no-history toast.
     */
    private ArrayList<HistoryBean> listhistory;
    /**
     * Rebuilt by every successful history request, so it can be null before the first response;
     * the code checks for null before showing or dismissing it.
     */
    private PopupWindow popupWindow;
    private RelativeLayout re_popu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_order);
        initViews();
        // Starts with the disabled look and state; the text watcher below switches both whenever
        // the input length crosses 16.
        let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape5));
        let_go.setEnabled(false);
        // The application object is cast to AppRequestInfo to reach the logged-in user's id, which
        // is used in requests and logging.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        mLayoutInflater=LayoutInflater.from(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the history list and popup are fetched again
        // each time, not only on creation.
        getdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        popupWindow = null;
    }

    //初始化
    private void initViews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("订单查询");
        tvRight.setText("");
        relativeBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        edit_cardnum = (EditText) findViewById(R.id.edit_cardnum);
        edit_cardnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is counted before trimming. For example, 14 digits plus two spaces make
                // 16 characters and enable the button, but the trimmed check in onClick then
                // rejects them.
                if (editable.length() >= 16) {
                    let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape3));
                    let_go.setEnabled(true);
                } else {
                    let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape5));
                    let_go.setEnabled(false);
                }

            }
        });

        on_off = (ImageView) findViewById(R.id.img_on_off);
        // Starts closed, so the first tap takes the opening branch.
        on_off.setTag(true);
        on_off.setOnClickListener(this);
        let_go = (TextView) findViewById(R.id.let_go);
        let_go.setOnClickListener(this);
        re_popu=(RelativeLayout)findViewById(R.id.re_popu);

    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.img_on_off://展开收起所有气泡
                // A true tag means closed, so this branch opens the popup. With no history it
                // shows a toast and returns, leaving the tag unchanged.
                if ((Boolean) view.getTag() == true) {
                    if (listhistory==null||listhistory.size()==0){
                        showToast("您还没有进行过充值，请输入卡号进行充值！");
                        return;
                    }
                    if (popupWindow != null) {
                        // Anchored below re_popu. If no response has built a popup yet, only the
                        // hint and the icon change.
                        popupWindow.showAsDropDown(re_popu);
                    }
                    edit_cardnum.setHint("选择您的加油卡号");
                    on_off.setTag(false);
                    on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_shangla));
                } else {
                    // This is the closing path. The dismiss listener set in newPopu also resets
                    // the hint, tag and icon, so both routes end in the same state.
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    edit_cardnum.setHint("请输入正确的加油卡号");
                    on_off.setTag(true);
                    on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_xiala));
                }
                break;
            case R.id.let_go:
                 // Trimmed here, unlike in the text watcher, so leading and trailing spaces do not
                 // count toward the 16-character minimum.
                 String s=edit_cardnum.getText().toString().trim();
                if (StringUtils.isEmpty(s)){
                    showToast("您还没有输入需要查询的卡号!");
                    return;
                }
                if(s.length()<16){
                    showToast("请输入正确的卡号!");
                    return;
                }
                // Logs the query event with the user id before leaving for the list screen.
                UmeUtils.ADDLOG(this, "200", "StartQuery200",""+appRequestInfo.userInfo.getId());
                intent.setClass(FindOrderActivity.this,FindOrderListActivity.class);
                // FindOrderListActivity reads this extra under the same key and queries orders for
                // that card.
                intent.putExtra("cardnum",s);
                startActivity(intent);
                break;
            case R.id.relativeBack://返回键
                finish();
                break;

        }

    }
    private void getdata() {
        RequestParams params = new RequestParams();
        params.add("userId",""+appRequestInfo.userInfo.getId());
        UiUtils.log("获取加油卡充值金额列表及用户加油卡列表     参数=="+params.toString());
        HttpUtils.post("http://192.168.10.122:9001/si//dsCard/getProductList", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("获取加油卡充值金额列表及用户加油卡列表=="+response.toString());
                // Only a 200 status with code 0 in the body replaces listhistory and rebuilds the
                // popup. Any other reply, or a failure, keeps the previous list and popup.
                if (statusCode==200&&response.optInt("code")==0){
                    listhistory=(ArrayList<HistoryBean>) JsonParse.parseListCardAccount(response.toString());
                    newPopu();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("获取加油卡充值金额列表及用户加油卡列表        XXXXXXXXXX==");
            }
        });

    }
    //悬浮窗
    private void newPopu() {
        // Each call builds a new popup and replaces any earlier one. It holds a grid of history
        // cards bound to the current listhistory.
        View popu_view = mLayoutInflater.inflate(R.layout.popu_cardnum, null);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The width is the full display width and the height fits the grid.
        popupWindow = new PopupWindow(popu_view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch reported as outside the window closes the popup and consumes the event.
                // The toggle is also reset here, so it ends in the closed state.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    on_off.setTag(true);
                    on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_xiala));
                    return true;
                }
                return false;
            }
        });
        mGridView = (GridView) popu_view.findViewById(R.id.mGridView);
        // Grid positions index straight into listhistory, which onItemClick relies on when it
        // reads the picked card.
        popuAdapter = new PopuHistoryAdapter(this,listhistory);
        mGridView.setAdapter(popuAdapter);
        mGridView.setOnItemClickListener(this);
        // Every dismiss() call on this popup comes through here and returns the hint, tag and icon
        // to the closed state.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                edit_cardnum.setHint("请输入正确的加油卡号");
                on_off.setTag(true);
                on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_xiala));
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Copies the picked card's account into the input. This runs the text watcher, which
        // enables the next step button when the account has 16 or more characters.
        edit_cardnum.setText(""+listhistory.get(i).getUser_account());
        edit_cardnum.setHint("请输入正确的加油卡号");
        popupWindow.dismiss();
        on_off.setTag(true);
        on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_xiala));
    }
}
