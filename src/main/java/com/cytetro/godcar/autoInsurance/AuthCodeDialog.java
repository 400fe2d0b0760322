/*
 * Full-screen popup for entering a six-digit verification code. Tapping the overlay closes it, and
 * "get code" disables itself and shows a countdown. Confirm checks the length and sends the code
 * to the caller's Handler as message what=10, with the string as obj. This class only collects the
 * code, and the caller's Handler is left to check it. The countdown keeps its state in one
 * instance field, which is reset when the countdown ends.
 */
package com.cytetro.godcar.autoInsurance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.godcar.R;

public class AuthCodeDialog extends PopupWindow {
    private Activity content;
    private View mMenuView;
    private RelativeLayout re_main;
    private TextView errorCode,getCode,tvConfirm;
    private EditText putAccount;

    /**
     * mhandel must be non-null. It receives what=10 messages that carry the entered code.
     */
    public AuthCodeDialog(final Activity content,final Handler mhandel) {
        super(content);
        this.content=content;
        LayoutInflater inflater = (LayoutInflater) content
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.authcode_dialog_activity, null);

         re_main = (RelativeLayout) mMenuView.findViewById(R.id.re_main);
         errorCode = (TextView) mMenuView.findViewById(R.id.errorCode);
         getCode = (TextView) mMenuView.findViewById(R.id.getCode);
         tvConfirm = (TextView) mMenuView.findViewById(R.id.tvConfirm);
        // The confirm listener captures this local view and reads the code from it.
        EditText putAccount = (EditText) mMenuView.findViewById(R.id.putAccount);

        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getResuCode();
            }
        });
        // Any tap on re_main closes the popup, and the code is not submitted.
        re_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dismiss();
            }
        });
        //验证验证码
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding "" turns the Editable text into a plain String.
                String plate = "" + putAccount.getText().toString();
                if (plate.length() == 0) {
                    Toast.makeText(content, "请输入验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, so "12ab56" passes and is sent.
                if(plate.length()!=6){
                    Toast.makeText(content, "请输入6位验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                mhandel.sendMessage(mhandel.obtainMessage(10, plate));//验证验证码
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus and outside touch both set, the popup takes key input and closes on touches
        // outside it.
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x89000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
    //获取验证码
    private void getResuCode() {
        // The button is disabled so that a second tap cannot start another countdown while one is
        // running.
        getCode.setEnabled(false);
        updateHintText();

    }
    /**
     * Countdown length in seconds, with one tick per second.
     */
    private static final int WAIT_VERIFICATION_TIME = 5;
    private int mWaitTimeout= WAIT_VERIFICATION_TIME;
    @SuppressLint("ResourceAsColor")
    private void updateHintText() {
        getCode.setText(String.format("重新发送%1$d秒", mWaitTimeout));
        getCode.setBackgroundResource(R.drawable.bg_edit_send_left);
        getCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The post-decrement shows 5, 4, 3, 2, 1 and then 0, one second apart. On the next
                // tick the check 0 > 0 fails and the counter becomes -1.
                if (mWaitTimeout-- > 0) {
                    updateHintText();
                } else {
                    // The reset is needed because the final check leaves the counter at -1, so the
                    // next countdown would otherwise start wrong.
                    mWaitTimeout= WAIT_VERIFICATION_TIME;
                    getCode.setText("发送验证码");
                    getCode.setBackgroundResource(R.drawable.bg_edit_view_right);
                    getCode.setEnabled(true);

                }
            }
        }, 1000);
    }
}
