/*
 * Shows the user's wallet balance and red-packet list, reloaded from the server on every onResume,
 * and drives per-packet actions through Handler messages. The handler given to RedPacketAdapter
 * takes what 10 to open a transfer popup or 20 to open a withdrawal popup, and both store msg.obj
 * in the redPacket field. Confirming a transfer posts that packet's id and reloads the wallet.
 * Picking the Wechat option in the withdrawal popup (what 30 on mhandel) starts platform
 * authorization, and onComplete then opens MyPurseWithdrawalActivity with the stored packet's
 * data. redPacket is the state shared across these steps, so each later callback assumes a packet
 * message came first.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mirodor.adapter.RedPacketAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.RedPacket;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyPurseActivity extends BaseActivity implements PlatformActionListener {
    private RelativeLayout relativeBack;
    private RelativeLayout relactiveRegistered;
    private TextView tvTitle, tvRight;
    private AppRequestInfo appRequestInfo;
    private TextView purseIcon, purseMoney;
    private ListView purseListView;
    private Intent intent;
    private SelectPuresePopupWindown purseWindow;
    private SelectWithDrawalPopupWindow menuWindow;
    private RedPacketAdapter redPacketAdapter;
    /**
     * Replaced as a whole by each parse result, so it can be null after a load; the null check in
     * onSuccess covers that.
     */
    private List<RedPacket> data = new ArrayList<>();
    /**
     * Balance text from the last successful load, shown as-is with the currency unit appended.
     */
    private String change = "";
    /**
     * Set in onComplete from the platform's stored user id; an empty value keeps the withdrawal
     * page from opening.
     */
    private String openid = "";
    private String name = "";
    /**
     * Set from msg.obj on messages 10 and 20 and read later by purOnClick and onComplete, so those
     * act on whichever packet row was chosen last.
     */
    private RedPacket redPacket;
    private String redMoney = "";
    private String redId = "";
    /**
     * These are the what codes for unhandel, which turns the platform listener callbacks into
     * toasts.
     */
    private final static int MSGE_USERID_FOUND = 1;// 授权完成userid已经找到
    private static final int MSGE_LOGIN = 2; // 登录
    private static final int MSGE_AUTH_CANCEL = 3; // 授权操作已取消
    private static final int MSGE_AUTH_ERROR = 4; // 授权操作遇到错误
    private static final int MSGE_AUTH_COMPLETE = 5; // 授权操作已完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the sharing SDK before any Platform object is created in authorizes.
        ShareSDK.initSDK(this);
        setContentView(R.layout.mypurse_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the balance and the list after returning
        // from the bill detail or withdrawal screens.
        getData();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("我的钱包");
        tvRight.setText("账单明细");
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        purseIcon = (TextView) findViewById(R.id.purse_icon);
        purseMoney = (TextView) findViewById(R.id.purse_money);
        purseListView = (ListView) findViewById(R.id.purse_listView);
        View view = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.item_inpurse_foot, null);
        // Passing false makes the footer unselectable; it is added before any adapter is set on
        // the list.
        purseListView.addFooterView(view, null, false);
        relativeBack.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());

    }

    private void getData() {
        showProgress();
        RequestParams params = new RequestParams();
        // userInfo is dereferenced without a check, so this screen needs a loaded user.
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        Log.d("jlj", "获取红包列表==" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//my/getWalletInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The JSON and plain-text failure overloads both just hide the progress indicator.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取保单日期信息==" + response.toString());
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    // A nonzero code leaves the previous balance and list on screen.
                    if (code == 0) {
                        //账户余额
                        change = response.optString("change");
                        purseMoney.setText(change + "元");
                        data = JsonParse.getWalletList(response.toString());
                        if (data != null && data.size() > 0) {
                            // A new adapter is built on every load and given handler, so row
                            // actions reach this activity; an empty or null list clears the
                            // ListView.
                            redPacketAdapter = new RedPacketAdapter(MyPurseActivity.this, data, handler);
                            purseListView.setAdapter(redPacketAdapter);
                        } else {
                            redPacketAdapter = null;
                            purseListView.setAdapter(null);
                        }
                    }
                }
            }
        });
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.relactiveRegistered:
                    Intent intent = new Intent(MyPurseActivity.this, MyPurseDetailActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message first cancels the DialogUtil progress dialog. Returning false lets the
            // Handler's own handleMessage run afterwards too.
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case 10://rollOut
                    redPacket = (RedPacket) msg.obj;
                    purseWindow = new SelectPuresePopupWindown(MyPurseActivity.this, purOnClick, redPacket);
                    // Both popups are anchored to the view with id main, at bottom centre with no
                    // offset.
                    purseWindow.showAtLocation(MyPurseActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 20://history
                    redPacket = (RedPacket) msg.obj;
                    String date = "";
                    if (redPacket != null) {
                        date = redPacket.getWithdrawalsDate();
                    }
                    // The withdrawal popup gets mhandel rather than handler, so its choices come
                    // back as what 30 or 40.
                    menuWindow = new SelectWithDrawalPopupWindow(MyPurseActivity.this, redPacket, mhandel);
                    menuWindow.showAtLocation(MyPurseActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
            }
            return false;
        }
    });
    /**
     * 30 dismisses the withdrawal popup and starts Wechat authorization; 40 only dismisses it.
     * Both rely on menuWindow having been created by message 20.
     */
    private Handler mhandel = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 30://weixin
                    menuWindow.dismiss();
                    authorizes(new Wechat(MyPurseActivity.this));
                    break;
                case 40:
                    menuWindow.dismiss();
                    break;
            }
            return false;
        }
    });
    /**
     * Created with the activity on the main thread, so toasts sent through it run on the UI thread
     * whichever thread calls the listener methods.
     */
    private Handler unhandel = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSGE_USERID_FOUND: {
                    Toast.makeText(MyPurseActivity.this, R.string.userid_found, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSGE_LOGIN: {
                    String text = MyPurseActivity.this.getString(R.string.logining, msg.obj);
                    Toast.makeText(MyPurseActivity.this, text, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSGE_AUTH_CANCEL: {
                    Toast.makeText(MyPurseActivity.this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSGE_AUTH_ERROR: {
                    Toast.makeText(MyPurseActivity.this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSGE_AUTH_COMPLETE: {
                    Toast.makeText(MyPurseActivity.this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                }
                break;

            }
            return false;
        }
    });
    private View.OnClickListener purOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before the id check, so the cancel case needs no body.
            purseWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_cancel://取消
                    break;
                case R.id.tv_sumbit:
                    UmeUtils.ADDLOG(MyPurseActivity.this, "93", "MyRedRollOut", appRequestInfo.userInfo.getId() + "");
                    // Uses the packet stored when message 10 opened this popup.
                    redPacketToChange(redPacket.getId());
                    break;
            }
        }
    };

    /**
     * 红包转出到余额
     */
    private void redPacketToChange(String id) {
        // Sends the user id and the packet id. On code 0 it shows a toast and calls getData so
        // that the new balance and list appear.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId", appRequestInfo.userInfo.getId() + "");
        params.put("Id", id);
        Log.d("jlj", "获取红包列表==" + appRequestInfo.userInfo.getId());
        HttpUtils.post("http://www.carapp.example:8080/si//my/upRedPacketToChange", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.d("jlj", "获取保单日期信息==" + response.toString());
                hideProgress();
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    if (code == 0) {
                        Toast.makeText(MyPurseActivity.this, "转出红包成功", Toast.LENGTH_LONG).show();
                        getData();
                    }
                }
            }
        });
    }

    /**
     * 授权操作
     *
     * @param plat platform对象
     */
    private void authorizes(Platform plat) {
        // Any existing valid authorization is removed first, so the user authorizes afresh each
        // time.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.authorize();
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel for any other action is ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            unhandel.sendEmptyMessage(MSGE_AUTH_CANCEL);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        //授权成功，返回用户的openid
        openid = platform.getDb().getUserId();
        name = platform.getDb().getUserName();
        Log.d("fx", "微信授权成功==" + openid);
        // Continues only for the user-info result with a non-empty openid.
        if (action == Platform.ACTION_USER_INFOR && !"".equals(openid)) {
            //微信授权跳转提取页面
            intent = new Intent(MyPurseActivity.this, MyPurseWithdrawalActivity.class);
            // The packet values come from the redPacket stored by message 20. Each is concatenated
            // with an empty string, so a null date arrives as the text "null".
            intent.putExtra("id", redPacket.getId() + "");
            intent.putExtra("openid", openid + "");
            intent.putExtra("wName", name + "");
            intent.putExtra("money", redPacket.getMoney() + "");
            intent.putExtra("history", redPacket.getWithdrawalsDate() + "");
            intent.putExtra("type", "微信");
            startActivity(intent);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Only user-info errors become a toast; the stack trace is printed for every action.
            unhandel.sendEmptyMessage(MSGE_AUTH_ERROR);
        }
        t.printStackTrace();
    }
}
