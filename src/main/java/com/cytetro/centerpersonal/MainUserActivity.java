/*
 * Personal center home screen: it shows the signed-in user's nickname and opens UserInfoActivity
 * when the user-info row is tapped. onCreate gets the application object before initView, which
 * reads the nickname from it.
 */
package com.cytetro.centerpersonal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.godcar.R;

/*
* 个人中心首页
* */
public class MainUserActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName;
    private RelativeLayout relativeUserInfo;
    private AppRequestInfo appRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_main_user);
        initView();
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        // Dereferences userInfo directly, so it must already be set on the application object when
        // this screen opens.
        tvName.setText(appRequestInfo.userInfo.getNickName());//设置用户名


        relativeUserInfo = (RelativeLayout) findViewById(R.id.relativeUserInfo);
        relativeUserInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeUserInfo://点击进入个人资料
                Intent intent = new Intent(MainUserActivity.this, UserInfoActivity.class);
                // Starts the profile screen on top of this one without finishing it, so Back
                // returns here.
                startActivity(intent);
                break;
        }
    }
}
