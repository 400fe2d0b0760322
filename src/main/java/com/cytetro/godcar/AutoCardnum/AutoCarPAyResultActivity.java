/*
 * Shows the outcome of a card top-up payment, first from the Intent extras and then, if an order
 * id was passed, from the server's order record. onCreate reads the extras, initView styles the
 * screen from payState alone, and getorderInfo later overwrites the same views when its response
 * arrives. Every way out of the screen (button, header back area, hardware back key) sets one of
 * two result codes for the launching activity and finishes.
 */
package com.cytetro.godcar.AutoCardnum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.godcar.R;
import com.cytetro.widget.HttpUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoCarPAyResultActivity extends Activity implements View.OnClickListener{
    /**
     * Result codes read by the caller through onActivityResult; RESULT_MAIN_CENTER is sent for
     * every exit except the retry button on a failed payment, which sends RESULT_PAY.
     */
    private static final int RESULT_MAIN_CENTER = 164;
    private static final int RESULT_PAY = 165;
    private RelativeLayout relativeBack;
    private TextView tvRight,tvTitle,tv_toast,tv_card,tv_money,tv_state,pay_back;
    private ImageView img_left,img_right;
    /**
     * Defaults are replaced in onCreate by getStringExtra, which returns null for any missing
     * extra, so these may become null.
     */
    private String money="",payState,cardnum="",msg="",orderId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_car_pay_result);
        payState = getIntent().getStringExtra("payState");
        money = getIntent().getStringExtra("money");
        cardnum = getIntent().getStringExtra("cardnum");
        msg = getIntent().getStringExtra("msg");
        orderId = getIntent().getStringExtra("orderId");
        initView();
        // Concatenating with an empty string turns a null cardnum into the text "null" instead of
        // throwing.
        tv_card.setText(""+cardnum);
        // A missing money extra likewise shows as "null" followed by the currency sign.
        tv_money.setText(money+"元");
        // Without an order id the screen keeps only the state derived from payState.
        if (orderId!=null&&!orderId.equals("")){
            getorderInfo();
        }
    }

    private void initView() {
        relativeBack   = (RelativeLayout) findViewById(R.id.relativeBack);
        tvTitle        = (TextView) findViewById(R.id.tvTitle);
        tvRight        = (TextView) findViewById(R.id.tvRight);
        img_left        = (ImageView) findViewById(R.id.img_left);
        img_right       = (ImageView) findViewById(R.id.img_right);
        tvRight.setText("");
        tvTitle.setText("支付详情");
        tv_state           = (TextView) findViewById(R.id.tv_state);
        tv_toast           = (TextView) findViewById(R.id.tv_toast);
        pay_back           = (TextView) findViewById(R.id.pay_back);
        tv_card         = (TextView) findViewById(R.id.tv_card);
        tv_money        = (TextView) findViewById(R.id.tv_money);
        // Only the exact string "0" counts as in progress; null or any other value falls through
        // to the failure styling, and the equals order keeps a null payState from throwing.
        if ("0".equals(payState)){
            tv_state.setText("充值中");
            tv_state.setTextColor(0xFFF9673E);
            img_left.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes1));
            img_right.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes2));
            tv_toast.setText(""+msg);
            pay_back.setText("返回充值中心");
            tv_toast.setTextColor(0xFF666666);
        }else {
            tv_state.setTextColor(0xFF999999);
            img_left.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_no1));
            img_right.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_no2));
            tv_state.setText("充值失败");
            tv_toast.setText("加油卡充值失败，请重新充值！！");
            pay_back.setText("重新支付");
            tv_toast.setTextColor(0xFFF9673E);
        }
        pay_back.setOnClickListener(this);
        relativeBack.setOnClickListener(this);
    }
    private void getorderInfo() {
        RequestParams params = new RequestParams();
        params.put("orderId",""+orderId);
        // The response handler updates the same views set in initView, so its values replace the
        // extras-based display once the request completes.
        HttpUtils.post("http://192.168.10.122:9001/si//dsCard/queryOrderInfo" , params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Any non-200 status, like a failure callback, leaves the extras-based display
                // unchanged.
                if (statusCode == 200) {
                    // optInt returns 0 when "code" is absent or not numeric, so a reply without a
                    // code is handled like a success.
                    int intCode = response.optInt("code");
                    if (intCode == 0) {
                        try {
                            // getJSONObject and getString throw when a key is missing, so views
                            // set before the failing key keep their new text and the rest keep the
                            // old.
                            JSONObject jsonObject = response.getJSONObject("data");
                            tv_card.setText(""+jsonObject.getString("user_account"));
                            tv_money.setText(jsonObject.getString("order_money")+"元");
                            String orderState = jsonObject.getString("order_state");
                            String orderMsg = jsonObject.getString("msg");
                            // The button is hidden for any parsed order, even when order_state
                            // matches none of the cases below.
                            pay_back.setVisibility(View.GONE);
                            // States 2 and 3 both show in-progress text and differ only in state
                            // color; 4 is success; 5 and 6 are failure. For example, "4" sets the
                            // success text with the same icons as 2, while "7" changes nothing
                            // except hiding the button.
                            if (orderState.equals("2")) {
                                tv_state.setText("充值中");
                                tv_state.setTextColor(0xFFF9673E);
                                img_left.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes1));
                                img_right.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes2));
                                tv_toast.setText(""+orderMsg);
                                tv_toast.setTextColor(0xFF666666);
                            }
                            if (orderState.equals("3")) {
                                tv_state.setText("充值中");
                                tv_state.setTextColor(0xFF2455F6);
                                img_left.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes1));
                                img_right.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes2));
                                tv_toast.setText(""+orderMsg);
                                tv_toast.setTextColor(0xFF666666);
                            }
                            if (orderState.equals("4")) {
                                tv_state.setText("充值成功");
                                tv_state.setTextColor(0xFFF9673E);
                                img_left.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes1));
                                img_right.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_yes2));
                                tv_toast.setText(""+orderMsg);
                                tv_toast.setTextColor(0xFF666666);
                            }
                            if (orderState.equals("5")||orderState.equals("6")){
                                tv_state.setTextColor(0xFF999999);
                                img_left.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_no1));
                                img_right.setBackgroundDrawable(getResources().getDrawable(R.mipmap.line_no2));
                                tv_state.setText("充值失败");
                                tv_toast.setText(""+orderMsg);
                                tv_toast.setTextColor(0xFFF9673E);
                            }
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
    public void onClick(View v) {
        // An empty Intent is passed only so setResult has data; it carries no extras.
        Intent  intent = new Intent();
        switch (v.getId()){
            case R.id.pay_back:
                // The button's meaning follows the original payState, not the server's
                // order_state: "0" returns to the recharge center, anything else asks the caller
                // to pay again.
                if ("0".equals(payState)){
                    setResult(RESULT_MAIN_CENTER,intent);
                    finish();
                }else {
                    setResult(RESULT_PAY,intent);
                    finish();
                }
                break;
            // The header back area always reports RESULT_MAIN_CENTER, whatever the payment state.
            case R.id.relativeBack:
                setResult(RESULT_MAIN_CENTER,intent);
                finish();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key sets the same result as the header back area before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent  intent = new Intent();
            setResult(RESULT_MAIN_CENTER,intent);
            finish();
        }
        // Returning false for every key leaves the event unconsumed by this method.
        return false;
    }
}
