/*
 * Shows the user's wallet balance and red packet list, reloads both from the server whenever the
 * screen resumes, and runs two flows from messages sent by the list items. Message 10 opens a
 * popup whose submit button posts a transfer of that packet into the balance and then reloads.
 * Message 20 opens a withdrawal popup, whose message 30 starts WeChat authorization through
 * ShareSDK. The shared redPacket field carries the chosen packet through these steps: it is set
 * when a popup opens and read later by the transfer request and by onComplete, which passes the
 * packet and the WeChat user id and name to MyPurseWithdrawalActivity.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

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
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.newui.SelectPuresePopupWindown;
import com.cytetro.godcar.newui.SelectWithDrawalPopupWindow;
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

    /**
     * Message codes handled by unhandel, which turns each one into a short toast.
     */
    private static final int MSGE_USERID_FOUND = 1;
    private static final int MSGE_LOGIN = 2;
    private static final int MSGE_AUTH_CANCEL = 3;
    private static final int MSGE_AUTH_ERROR = 4;
    private static final int MSGE_AUTH_COMPLETE = 5;
    private RelativeLayout relactiveRegistered;
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView purseIcon;
    private TextView purseMoney;
    private ListView purseListView;
    private Intent intent;
    /**
     * Replaced wholesale by each successful load; the load's null check treats a null parse result
     * the same as an empty list.
     */
    private List<RedPacket> data = new ArrayList<RedPacket>();
    private RedPacketAdapter redPacketAdapter;
    /**
     * Balance string taken from the change field of the last successful load and shown with a 元
     * suffix.
     */
    private String change = "";


    private AppRequestInfo appRequestInfo;
    private String openid = "";
    private String name = "";
    private String redMoney = "";
    private String redId = "";




    /**
     * Packet from the last message 10 or 20; both the transfer button and the WeChat completion
     * read it, so it must be set before either runs.
     */
    private RedPacket redPacket;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypurse_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        initView();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate refreshes the balance and list whenever the
        // user comes back, for example from the detail or withdrawal screens.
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
        // Added once, with isSelectable false, so the footer row below the packets does not
        // respond to taps.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_inpurse_foot, null);
        purseListView.addFooterView(view, null, false);
        relativeBack.setOnClickListener(new MyOnClickListener());
        relactiveRegistered.setOnClickListener(new MyOnClickListener());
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

    //访问我钱包信息
    private void getData() {
        // Each overridden callback below hides the progress indicator again, including both
        // failure overloads.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId",""+AppRequestInfo.userInfo.getId());
        Log.d("jlj", "获取红包列表==" + AppRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//my/getWalletInfo", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(i, headers, throwable, response);
                hideProgress();
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(i, headers, responseString, throwable);
                hideProgress();
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);
                Log.d("jlj", "获取保单日期信息==" + response.toString());
                hideProgress();
                // The screen updates only on HTTP 200 with a code of 0; any other code keeps the
                // previous balance and list and shows no message.
                if (i == 200) {
                    if (response.optInt("code") == 0) {
                        change = response.optString("change");
                        purseMoney.setText(change + "元");
                        data = JsonParse.getWalletList(response.toString());
                        // An empty or null list clears the adapter, so packets from an earlier
                        // load do not stay visible.
                        if (data != null && data.size() > 0) {
                            // The adapter receives handler, and that is how item actions reach
                            // this activity as messages 10 and 20.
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

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every message first dismisses any DialogUtil progress dialog before a popup is
            // shown.
            DialogUtil.cancelProgressDialog();
            switch (msg.what){
                case 10:
                    // obj is cast to RedPacket and kept in redPacket, where purOnClick later reads
                    // its id.
                    redPacket = (RedPacket) msg.obj;
                    purseWindow = new SelectPuresePopupWindown(MyPurseActivity.this, purOnClick,redPacket);
                    purseWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case 20:
                    redPacket = (RedPacket) msg.obj;
                    if(redPacket != null){
                        String history = redPacket.getWithdrawalsDate();
                    }
                    // The popup receives mhandel and reports through it: 30 starts WeChat
                    // authorization and 40 only closes the popup.
                    menuWindow = new SelectWithDrawalPopupWindow(MyPurseActivity.this, redPacket,mhandel);
                    menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
            }
            return false;
        }
    });
    private SelectPuresePopupWindown purseWindow;
    private SelectWithDrawalPopupWindow menuWindow;
    private View.OnClickListener purOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before the switch, so every button, cancel included, closes
            // it.
            purseWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_cancel:
                    break;
                case R.id.tv_sumbit://红包转出
                    UmeUtils.ADDLOG(MyPurseActivity.this, "93", "MyRedRollOut", AppRequestInfo.userInfo.getId()+"");//记录日志
                    // Uses the packet stored by message 10; a successful transfer reloads the
                    // wallet through getData.
                    redPacketToChange(redPacket.getId());
                    break;

            }

        }
    };
    private Handler mhandel = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 30:
                    menuWindow.dismiss();
                    // A new Wechat platform object is created for each attempt; the result comes
                    // back later through this activity's PlatformActionListener methods.
                    authorizes(new Wechat());
                    break;
                case 40:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void authorizes(Platform plat) {
        // Any still-valid earlier authorization is removed first, so each withdrawal forces a
        // fresh WeChat login and a current openid.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.authorize();//单独授权
        // This activity is the listener, so the outcome of the showUser request comes back to
        // onComplete, onCancel or onError.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Only a cancelled user info request is reported; cancels of other actions are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            // Toasts are sent through unhandel, which was created on the main thread together with
            // the activity, so they show on that thread whichever thread the callback runs on.
            unhandel.sendEmptyMessage(MSGE_AUTH_CANCEL);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // openid and name are read from the platform's stored account before the action check, so
        // every completion overwrites them.
        openid = platform.getDb().getUserId();
        name = platform.getDb().getUserName();
        Log.d("fx", "微信授权成功==" + openid);

        // Needs the user info action and a non-empty openid, and redPacket must already hold the
        // packet chosen through message 20. Its id, money and withdrawal date are passed on
        // together with the user id, the name and the type 微信.
        if (action == Platform.ACTION_USER_INFOR && !"".equals(openid)) {
            intent = new Intent(this, MyPurseWithdrawalActivity.class);
            intent.putExtra("id",""+redPacket.getId());
            intent.putExtra("openid", "" + openid);
            intent.putExtra("wName", "" + name);
            intent.putExtra("money", "" + redPacket.getMoney());
            intent.putExtra("history", "" + redPacket.getWithdrawalsDate());
            intent.putExtra("type", "微信");
            startActivity(intent);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            unhandel.sendEmptyMessage(MSGE_AUTH_ERROR);

        }
        // The stack trace is printed for every failed action, not only for user info.
        throwable.printStackTrace();
    }

    /**
     * Maps each MSGE_ code to a toast of the matching string resource; MSGE_LOGIN formats msg.obj
     * into the logining string.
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
                    String text = getString(R.string.logining, msg.obj);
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
                default:
                    break;
            }
            return false;
        }
    });
    //红包转出操作
    private void redPacketToChange(String Id){
        showProgress();
        RequestParams params = new RequestParams();
        params.put("userId",""+AppRequestInfo.userInfo.getId());
        // The packet id is sent under the key Id, and userId identifies the owner.
        params.put("Id", Id);
        Log.d("jlj", "获取红包列表==" + AppRequestInfo.userInfo.getId());
        HttpUtils.post("http://192.168.10.122:9001/si//my/upRedPacketToChange", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(i, headers, throwable, response);
                hideProgress();
            }

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);
                Log.d("jlj", "获取保单日期信息==" + response.toString());
                hideProgress();
                // On HTTP 200 with code 0 it shows a toast and calls getData, which shows progress
                // again and reloads the balance and list; any other code ends with no message.
                if (i == 200) {
                    if (response.optInt("code") == 0) {
                        Toast.makeText(MyPurseActivity.this,"转出红包成功",Toast.LENGTH_LONG).show();
                        getData();

                    }
                }
            }
        });
    }
}
