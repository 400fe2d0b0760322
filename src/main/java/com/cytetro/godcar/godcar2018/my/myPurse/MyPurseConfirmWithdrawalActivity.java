/*
 * Confirms a red packet withdrawal: it reads the packet and payout details from the launching
 * intent, shows them, and posts the withdrawal to the server when the confirm button is pressed.
 * initView chooses the payout target once from type, setting both the numeric otype sent to the
 * server and the paccount account, so getpay depends on initView having run. A successful response
 * opens MyPurseSuccessWithdrawalActivity, and a refusal from the server shows the server's
 * message.
 */
package com.cytetro.godcar.godcar2018.my.myPurse;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.godcar.newui.ProblemActivity;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyPurseConfirmWithdrawalActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout relactiveRegistered;
    private RelativeLayout relativeBack;
    private TextView tvTitle;
    private TextView tvRight;
    private TextView withdrawalRules;
    private TextView withdrawalMoney;
    private TextView putAccount;
    private TextView withdrawal;
    private TextView withdrawalCancle;
    private Intent intent;
    /**
     * Filled from intent extras in onCreate; getStringExtra returns null for a missing extra, and
     * that null replaces the empty default.
     */
    private String id = "";
    private String money = "";
    private String account = "";
    private String date = "";
    private String type = "";
    private String history = "";
    private TextView wTime;
    private TextView RedRollOut;
    private TextView num_text;

    private AppRequestInfo appRequestInfo;
    private String openid = "";
    private String name = "";
    /**
     * Server code for the payout channel: 1 for 支付宝, 2 for anything else.
     */
    private String otype = "";
    private String paccount = "";//提现到微信或者支付宝的账号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_withdrawal_activity);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        // Registers this screen in the application's activitiesMyPurse collection.
        appRequestInfo.activitiesMyPurse.add(this);
        intent = getIntent();
        id = intent.getStringExtra("id");
        money = intent.getStringExtra("money");
        account = intent.getStringExtra("account");
        history = intent.getStringExtra("history");
        type = intent.getStringExtra("type");
        openid = intent.getStringExtra("openid");
        name = intent.getStringExtra("wName");
        initView();
    }

    private void initView() {
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relactiveRegistered = (RelativeLayout) findViewById(R.id.relactiveRegistered);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        withdrawalRules = (TextView) findViewById(R.id.withdrawal_Rules);
        withdrawalMoney = (TextView) findViewById(R.id.withdrawal_Money);
        putAccount = (TextView) findViewById(R.id.putAccount);
        withdrawal = (TextView) findViewById(R.id.withdrawal);
        withdrawalCancle = (TextView) findViewById(R.id.withdrawalCancle);
        wTime = (TextView) findViewById(R.id.w_time);
        RedRollOut = (TextView) findViewById(R.id.Red_RollOut);
        num_text = (TextView) findViewById(R.id.num_text);
        tvTitle.setText("提现");
        tvRight.setText("账单明细");
        relativeBack.setOnClickListener(this);
        relactiveRegistered.setOnClickListener(this);
        withdrawal.setOnClickListener(this);
        withdrawalCancle.setOnClickListener(this);
        withdrawalRules.setOnClickListener(this);
        // Any type other than exactly 支付宝, null included, takes the WeChat branch, where the
        // account to pay is the openid rather than the account extra.
        if ("支付宝".equals(type)) {
            RedRollOut.setText("红包提现到支付宝");
            num_text.setText("支付宝账号:");
            otype = "1";
            paccount = account;
        } else {
            RedRollOut.setText("红包提现到微信");
            num_text.setText("微信账号:");
            otype = "2";
            paccount = openid;
        }


        withdrawalMoney.setText(money + "元");
        // The account shown is the account extra in both branches, even in the WeChat branch where
        // paccount holds the openid.
        putAccount.setText(account);
        wTime.setText(history);
    }

    @Override
    public void onClick(View v) {
        // Cancel and back both just finish; the header area opens MyPurseDetailActivity, and the
        // rules text opens ProblemActivity.
        switch (v.getId()) {
            case R.id.relativeBack:
                finish();
                break;
            case R.id.relactiveRegistered:
                intent = new Intent(MyPurseConfirmWithdrawalActivity.this, MyPurseDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.withdrawalCancle:
                finish();
                break;
            case R.id.withdrawal:
                //开始提现
                getpay();
                break;
            case R.id.withdrawal_Rules:
                intent = new Intent(context, ProblemActivity.class);
                intent.putExtra("problem", "3");
                startActivity(intent);
                break;
        }
    }

    private void getpay() {
        Log.i("fx", "确认支付---id-----" + id + "---openid-----" + openid + "---name-----" + name + "---type-----" + type + "---account-----" + account);
        showProgress();
        // Sends userId, the packet id, the otype channel code and paccount; the displayed money is
        // not sent.
        RequestParams params = new RequestParams();
        params.put("userId", "" + AppRequestInfo.userInfo.getId());
        params.put("id", id);
        params.put("type", otype);
        params.put("account", paccount);
        Log.d("jlj", "提现传入参数==" + params.toString());
        // Each failure overload only hides progress, so a network error leaves the user on this
        // screen with no message.
        HttpUtils.post("http://192.168.10.122:9001/si//my/upWithdrawalsToPay", params, new JsonHttpResponseHandler() {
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
                Log.d("jlj", "提现获取参数==" + response.toString());
                hideProgress();
                // A response other than HTTP 200 is ignored. Code 0 goes on to the success screen
                // and passes the original type and account rather than otype and paccount; any
                // other code shows the server's message in a toast.
                if (i == 200) {
                    if (response.optInt("code") == 0) {
                        Log.d("jlj", "提现获取参数111==" + response.toString());
                        intent = new Intent(MyPurseConfirmWithdrawalActivity.this, MyPurseSuccessWithdrawalActivity.class);
                        intent.putExtra("id", "" + id);
                        intent.putExtra("money", "" + money);
                        intent.putExtra("account", account);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else {
                        // message is read with optString, so a response without that field shows
                        // an empty toast.
                        Toast.makeText(MyPurseConfirmWithdrawalActivity.this, response.optString("message"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
