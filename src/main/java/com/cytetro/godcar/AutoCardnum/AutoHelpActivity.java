/*
 * Runs the fuel-card top-up screen. onCreate builds the views and fetches the customer-service
 * contacts, and every onResume reloads the amount list and the user's past card numbers. The
 * screen then keeps a shared selection state up to date: the chosen amount (money, productId,
 * poss), the card-check result (isCando, context) and the typed card number. The amount-grid
 * handler, the TextWatcher, the card-state callback and the history picker each recompute whether
 * the submit button is enabled. A valid number is 16 digits starting with 9 or 19 digits starting
 * with 1, and 19-digit numbers are also checked on the server before submit is allowed.
 */
package com.cytetro.godcar.AutoCardnum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.AutoCardnum.FindOrder.FindOrderActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.newui.CallTellDialog;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.UiUtils;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.NoScrollGridView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the title bar, arrow toggle, submit and contact views, and as the
 * item listener for the history grid inside the popup.
 */
public class AutoHelpActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LayoutInflater mLayoutInflater;
    private PopuHistoryAdapter popuAdapter;
    private PopupWindow popupWindow;
    private NoScrollGridView listview;
    private RelativeLayout re_popu;
    private GridView mGridView;
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight;
    private TextView tv_phone_qq;
    private ImageView on_off;
    private EditText edit_cardnum;
    private WebView webview;
    private AppRequestInfo appRequestInfo;
    /**
     * Filled by getdataqq from the service response; showPay treats an empty strqq as not yet
     * loaded.
     */
    private String strqq = "", strphone = "";
    private TextView let_go;
    /**
     * Result of the last card-state check; it stays true for any number whose length is not 19,
     * because those are never checked.
     */
    private boolean isCando = true;
    private MoneysAdapter adapter;
    private ArrayList<ProductBean> listmoney;
    private ArrayList<HistoryBean> listhistory;
    /**
     * Value of the selected amount, or empty when nothing is selected; submit is refused while it
     * is empty.
     */
    private String money = "";
    private String productId = "";
    /**
     * Status text returned by the card-state call, shown on the disabled submit button when it is
     * not empty.
     */
    private String context = "";
    /**
     * Index of the selected amount, or -1 for none; getdata reapplies it so the selection survives
     * the list being reloaded on resume.
     */
    private int poss = -1;
    /**
     * MoneysAdapter is given this handler; arg1 carries the tapped position for the 1111 message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            // 1111 selects exactly one amount. For example, with four items and arg1 = 2, item 2
            // gets isSelect 1, the others 0, and poss becomes 2.
            if (msg.what == 1111) {
                for (int i = 0; i < listmoney.size(); i++) {
                    if (position == i) {
                        listmoney.get(i).setIsSelect(1);
                        poss = position;
                    } else {
                        listmoney.get(i).setIsSelect(0);
                    }
                }
            }
            // 2222 clears every selection and resets poss to -1.
            if (msg.what == 2222) {
                for (int i = 0; i < listmoney.size(); i++) {
                    listmoney.get(i).setIsSelect(0);
                }
                poss = -1;
            }
            // money is rebuilt from the isSelect flags instead of arg1, so it always matches what
            // the grid shows; productId is left as it was when nothing is selected.
            adapter.notifyDataSetChanged();
            money = "";
            //选择金额,同时判断号码,来显示按钮的状态
            for (int i = 0; i < listmoney.size(); i++) {
                if (listmoney.get(i).getIsSelect() == 1) {
                    money = listmoney.get(i).getProduct_value();
                    productId = listmoney.get(i).getProduct_id();
                }
            }
            //显示底部按钮的状态
            String cardNum = edit_cardnum.getText().toString();
            // Submit is enabled only for 16 digits starting with 9, or 19 starting with 1, with an
            // allowed card state and a chosen amount. Otherwise the button is greyed out and shows
            // the server status text if there is one.
            if ((cardNum.length() == 16 && cardNum.startsWith("9") && isCando && !money.equals("")) || (cardNum.length() == 19 && cardNum.startsWith("1") && isCando && !money.equals(""))) {
                let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape3));
                let_go.setEnabled(true);
                let_go.setText("提交充值");
            } else {
                let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape5));
                let_go.setEnabled(false);
                if (!context.equals(""))
                    let_go.setText(context);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_help);
        // The application object is AppRequestInfo, which holds userInfo; its id is sent with the
        // requests and the log events.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        mLayoutInflater = LayoutInflater.from(this);
        initViews();
        getdataqq();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the amount and history lists on every resume, so returning from payment or order
        // lookup refreshes them.
        getdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes the null checks in onClick skip the popup after
        // destruction.
        popupWindow = null;
    }

    private void initViews() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("加油卡充值");
        tvRight.setText("订单查询");
        //调整右侧字体的大小
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        relativeBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        edit_cardnum = (EditText) findViewById(R.id.edit_cardnum);
        // Enforces the card-number format while typing and recomputes the submit button state
        // after every edit.
        edit_cardnum.addTextChangedListener(new TextWatcher() {
            // Captured in beforeTextChanged and read again in afterTextChanged to judge the first
            // character.
            private CharSequence temp;//监听前的文本  
            private int editStart;//光标开始位置  
            private int editEnd;//光标结束位置  

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("jlj", "onTextChanged-------------   " + s.toString() + "    start==" + start + "   before=" + before + "   count=" + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 获取当前光标所在位置
                editStart = edit_cardnum.getSelectionStart();
                editEnd = edit_cardnum.getSelectionEnd();

                // When temp holds one character that is 0 or 2 through 8, the character just typed
                // is removed, so an entry can only begin with 1 or 9 and other text is left alone.
                // Setting the text again re-runs this watcher, and the cursor is put back at its
                // old offset.
                if (temp.length() == 1 && (temp.toString().contains("2") || temp.toString().contains("3") || temp.toString().contains("4") || temp.toString().contains("5") || temp.toString().contains("6") || temp.toString().contains("7") || temp.toString().contains("8") || temp.toString().contains("0"))) {
                    //删除刚输入的字符
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    //将删除后内容赋值给editText显示  
                    edit_cardnum.setText(s);
                    edit_cardnum.setSelection(tempSelection);
                    return;
                }


                //限制长度(最多为16)
                if (s.toString().startsWith("9") && s.length() > 16) {
                    // Deletes the character just typed at the cursor. For example, a seventeenth
                    // digit typed at the end of a 9-prefixed number gives editStart 17, so
                    // delete(16, 17) takes it back off.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    edit_cardnum.setText(s);
                    edit_cardnum.setSelection(tempSelection);
                }
                //限制长度(最多为19)
                if (s.toString().startsWith("1") && s.length() > 19) {
                    // Same trimming for the 19-digit numbers that start with 1.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    //将删除后内容赋值给editText显示
                    edit_cardnum.setText(s);
                    edit_cardnum.setSelection(tempSelection);
                }
                //显示按钮的状态提示
                if (s.length() == 19) {
                    //调用卡的状态接口（卡状态不能用的时候不能进行充值）
                    checkState();
                } else {
                    // Any length other than 19 needs no server check, so the old status text and
                    // any earlier refusal are cleared.
                    context = "";
                    isCando = true;
                }
                // This check leaves out isCando: for 19 digits checkState answers asynchronously,
                // and its callback sets the button again when the response arrives.
                if ((s.toString().startsWith("9") && s.length() == 16 && !money.equals("")) || (s.toString().startsWith("1") && s.length() == 19 && !money.equals(""))) {
                    let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape3));
                    let_go.setEnabled(true);
                    let_go.setText("提交充值");
                } else {
                    let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape5));
                    let_go.setEnabled(false);
                    if (!context.equals(""))
                        let_go.setText(context);
                }
            }
        });
        on_off = (ImageView) findViewById(R.id.img_on_off);
        // The tag is a Boolean: true means the history popup is closed and the next tap opens it,
        // false means it is open.
        on_off.setTag(true);
        on_off.setOnClickListener(this);
        tv_phone_qq = (TextView) findViewById(R.id.tv_phone_qq);
        let_go = (TextView) findViewById(R.id.let_go);
        let_go.setOnClickListener(this);
        let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape5));
        // Submit starts disabled until a valid number and an amount are present.
        let_go.setEnabled(false);
        tv_phone_qq.setOnClickListener(this);
        listview = (NoScrollGridView) findViewById(R.id.listmoney);
        re_popu = (RelativeLayout) findViewById(R.id.re_popu);
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setSupportMultipleWindows(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置支持缩放  
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //去掉缩放工具
        webSettings.setDisplayZoomControls(false);
        // Loads the prompt page into the embedded WebView with JavaScript and DOM storage on, text
        // zoom fixed at 100 percent and zoom turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);

        webview.loadUrl("http://203.0.113.10:8081/dsycManage/rest/basedxjiayouinfoController/prompt");
        // MyWebViewClient only passes each callback to WebViewClient, so links open inside this
        // WebView instead of an external browser.
        webview.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * 1.获取卡的状态
     */
    private void checkState() {
        // Sends the trimmed card number and asks the server whether it can be topped up; only
        // called for 19-character numbers.
        String cardNum = edit_cardnum.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.add("account", cardNum + "");
        UiUtils.log("获取加油卡充值状态     参数==" + params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//dsCard/getStartAndEndTime", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("获取加油卡充值状态       XXXXXXXXXX==");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("获取加油卡充值状态==" + response.toString());
                if (statusCode == 200) {
                    // With code 0, status 0 means the card is usable and any other status blocks
                    // submit. The context text is kept whatever the status, so the disabled button
                    // can show why.
                    if (response.optInt("code") == 0) {
                        try {
                            int status = response.getInt("status");
                            context = response.getString("context");
                            if (status == 0) {
                                isCando = true;
                            } else {
                                isCando = false;
                            }
                            // Needs only a non-empty number here, because a 19-digit number has
                            // already passed the format rules to reach this call.
                            if (edit_cardnum.getText().toString().length() > 0 && isCando && !money.equals("")) {
                                let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape3));
                                let_go.setEnabled(true);
                                let_go.setText("提交充值");
                            } else {
                                let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape5));
                                let_go.setEnabled(false);
                                if (!context.equals(""))
                                    let_go.setText(context);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // A non-zero code shows the server's msg as a toast and leaves isCando and
                        // context as they were.
                        try {
                            showToast("" + response.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 1.获取金额列表  2.用户的加油卡列表
     */
    private void getdata() {
        // Fetches the amounts and the user's past card numbers in one request for this user id;
        // both lists are parsed from the same response.
        RequestParams params = new RequestParams();
        params.add("userId", appRequestInfo.userInfo.getId() + "");
        UiUtils.log("获取加油卡充值金额列表及用户加油卡列表     参数==" + params.toString());
        HttpUtils.post("http://203.0.113.10:9001/si//dsCard/getProductList", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                UiUtils.log("获取加油卡充值金额列表及用户加油卡列表        XXXXXXXXXX==");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                UiUtils.log("获取加油卡充值金额列表及用户加油卡列表==" + response.toString());
                if (statusCode == 200) {
                    if (response.optInt("code") == 0) {
                        listmoney = (ArrayList<ProductBean>) JsonParse.parseListCardMoney(response.toString());
                        listhistory = (ArrayList<HistoryBean>) JsonParse.parseListCardAccount(response.toString());
                        // Puts back the selection held in poss. If the new list is shorter than
                        // poss, no item matches and nothing is selected.
                        for (int i = 0; i < listmoney.size(); i++) {
                            if (poss == i)
                                listmoney.get(i).setIsSelect(1);
                        }
                        // A new adapter is built with the handler, so amount taps reach
                        // handleMessage.
                        adapter = new MoneysAdapter(AutoHelpActivity.this, listmoney, handler);
                        listview.setAdapter(adapter);
                        // The history popup is rebuilt on every successful load so it always holds
                        // the current listhistory.
                        newPopu();
                    }
                }
            }
        });
    }

    /**
     * Builds the history drop-down as wide as the screen, with a grid of past card numbers;
     * onClick shows it below re_popu.
     */
    private void newPopu() {
        View view = mLayoutInflater.inflate(R.layout.popu_cardnum, null);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width;
        width = wm.getDefaultDisplay().getWidth();
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // PopupWindow needs a background drawable to receive outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // A touch outside closes the popup and puts the arrow back to its closed state, so the tag
        // matches what is on screen.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    on_off.setTag(true);
                    on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_xiala));
                    return true;
                }
                return false;
            }
        });

        mGridView = (GridView) view.findViewById(R.id.mGridView);
        popuAdapter = new PopuHistoryAdapter(this, listhistory);
        mGridView.setAdapter(popuAdapter);
        mGridView.setOnItemClickListener(this);
        // Any dismissal, including a pick or the back key, resets the hint, tag and arrow, so the
        // toggle stays consistent.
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
    public void onClick(View v) {
        // Only the order-lookup and submit cases use this intent; each case gives it its own
        // target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.tvRight:
                UmeUtils.ADDLOG(this, "199", "OilCardPrepaidOrderInquiry", appRequestInfo.userInfo.getId() + "");
                intent.setClass(this, FindOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.img_on_off:
                // Opens the popup only when there is history; with none it shows a toast and the
                // tag stays true.
                if ((Boolean) v.getTag()) {
                    if (listhistory != null && listhistory.size() != 0) {
                        if (popupWindow != null)
                            popupWindow.showAsDropDown(findViewById(R.id.re_popu), 0, 0);
                        edit_cardnum.setHint("选择您的加油卡号");
                        on_off.setTag(false);
                        on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_shangla));
                    } else {
                        showToast("您还没有进行过充值，请输入卡号进行充值！");
                        return;
                    }
                } else {
                    // The closing branch still resets hint, tag and arrow even if the popup was
                    // already gone.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    edit_cardnum.setHint("请输入正确的加油卡号");
                    on_off.setTag(true);
                    on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_xiala));
                }
                break;
            case R.id.let_go:
                String cardNum = edit_cardnum.getText().toString().trim();
                // Only the amount is checked here; the number format was enforced when the button
                // was enabled.
                if (money.equals("")) {
                    showToast("请选择一个金额再进行充值！");
                    return;
                }
                UmeUtils.ADDLOG(this, "202", "SubmitRecharge202", appRequestInfo.userInfo.getId() + "");
                // AutoCardPayActivity receives the extras cardnum, money and productId.
                intent.setClass(this, AutoCardPayActivity.class);
                intent.putExtra("cardnum", cardNum);
                intent.putExtra("money", money);
                intent.putExtra("productId", productId);
                startActivity(intent);
                break;
            case R.id.tv_phone_qq:
                UmeUtils.ADDLOG(this, "201", "ContactCustomerService201", appRequestInfo.userInfo.getId() + "");
                showPay();
                break;
        }
    }

    /**
     * Shows a contact dialog with two rows, one for strqq and one for strphone.
     */
    private void showPay() {
        final Dialog dialog = new Dialog(AutoHelpActivity.this, R.style.DialogStyle);
        View inflate = LayoutInflater.from(AutoHelpActivity.this).inflate(R.layout.auto_homepage_dialog, null);
        LinearLayout li_qq = (LinearLayout) inflate.findViewById(R.id.li_qq);
        LinearLayout li_phone = (LinearLayout) inflate.findViewById(R.id.li_phone);
        final TextView qq = (TextView) inflate.findViewById(R.id.qq);
        final TextView phone = (TextView) inflate.findViewById(R.id.phone);
        // The chat row builds a deep-link URI from the number shown in the dialog; when no
        // installed app handles it, startActivity throws and a toast is shown instead.
        li_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qq.getText().toString()));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("您没有安装手机QQ，或版本较低。");
                }
            }
        });
        // The phone row passes the number shown to CallTellDialog, which places the call.
        li_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CallTellDialog().getDialog(AutoHelpActivity.this, phone.getText().toString());
                dialog.dismiss();
            }
        });

        // When the contacts have not arrived yet, the dialog still opens with the layout's text
        // and a new fetch starts; the next showPay picks up the values.
        if (!StringUtils.isEmpty(strqq)) {
            qq.setText("" + strqq);
            phone.setText("" + strphone);
        } else {
            showToast("正在获取客服信息，请稍后~");
            getdataqq();
        }
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * qq网络请求
     */
    private void getdataqq() {
        RequestParams params = new RequestParams();
        // Posts with no parameters; on code 0 stores data.v_tel and data.v_qq. On failure or
        // another code the fields keep their earlier values.
        HttpUtils.post("http://203.0.113.10:9001/si//insurance/getCustomerService", null, new JsonHttpResponseHandler() {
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
                        try {
                            JSONObject obj = response.getJSONObject("data");
                            strphone = obj.getString("v_tel");
                            strqq = obj.getString("v_qq");
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                        Log.e("jlj", "客服qq结果----" + response.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fills the field from the picked history entry; setText also runs the TextWatcher, so the
        // format rules apply to it as well.
        String cardnum = "" + listhistory.get(position).getUser_account();
        edit_cardnum.setText(cardnum);
        edit_cardnum.setHint("请输入正确的加油卡号");
        // Closing the popup also runs its dismiss listener; the tag and arrow are then set again
        // here.
        popupWindow.dismiss();
        on_off.setTag(true);
        on_off.setImageDrawable(getResources().getDrawable(R.mipmap.ic_xiala));
        String s = "" + listhistory.get(position).getUser_account();
        //是否能充值
        if (s.length() == 19) {
            //调用卡的状态接口（卡状态不能用的时候不能进行充值）
            checkState();
        } else {
            // A non-19-character account skips the server check and clears any earlier refusal,
            // like the TextWatcher does.
            context = "";
            isCando = true;
        }
        // Submit is enabled for any non-empty picked account when an amount is chosen; a 19-digit
        // account is then re-judged when checkState answers.
        if (s.length() > 0 && !money.equals("")) {
            let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape3));
            let_go.setEnabled(true);
            let_go.setText("提交充值");
        } else {
            let_go.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_main_shape5));
            let_go.setEnabled(false);
            if (!context.equals(""))
                let_go.setText(context);
        }
    }
}
