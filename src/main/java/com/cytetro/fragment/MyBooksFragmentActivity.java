/*
 * Hosts the car account book screen: two fragments declared in the content layout, a home tab and
 * a statistics tab, with exactly one shown at a time, plus a ResideMenu side menu that receives
 * every touch. onCreate sets up the status bar and layout and reads the application object.
 * initView then wires the views, shows the home tab and loads the user avatar. Tab clicks run a
 * hide-both-then-show-one transaction, record the choice in tabId and call checkTab to restyle the
 * tab bar. The avatar either opens the menu or asks the user to log in, depending on the stored
 * token.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.centerpersonal.AccountingActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.widget.residemenu.ResideMenu;
import com.umeng.analytics.MobclickAgent;

public class MyBooksFragmentActivity extends FragmentActivity{
    private ResideMenu resideMenu;
    private RelativeLayout relativeCount,relativeMyBookHome;
    private TextView tvRight,tvTitle,tvCount,tvMyBookHome;
    private ImageView imgCount,imgMyBookHome;
    private CircleImageView imgUserinfo;
    private Fragment fragmentMyBooksIndexFragment,fragmentMyBooksCountFragment;
    private AppRequestInfo appRequestInfo;
    /**
     * checkTab treats any value other than 0 as the statistics tab, and only 0 and 1 are ever
     * stored here.
     */
    private int tabId=0;//0：记账主页  1：统计信息
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.m_orage),0);
        setContentView(R.layout.fragment_my_books);
        // The application object is cast to AppRequestInfo; it supplies the token, default car and
        // user info read throughout this class.
        appRequestInfo = (AppRequestInfo) this.getApplicationContext();
        carInfo=appRequestInfo.getDefCar();
        initView();
        //友盟统计，进入页面统计
        MobclickAgent.onPageStart("用车账本");
        MobclickAgent.onPause(getBaseContext());
        MobclickAgent.onEvent(this, "Car_bottomID");
    }

    private void initView() {
        // The side menu is created before any view lookup; dispatchTouchEvent forwards every touch
        // into it, so it must exist before the first touch arrives.
        resideMenu = new ResideMenu(this);
        resideMenu.setBackgroundColor(Color.parseColor("#f0f0f0"));
        resideMenu.attachToActivity(MyBooksFragmentActivity.this);
        resideMenu.setMenuListener(null);
        resideMenu.setScaleValue(0.6f);
        imgUserinfo = (CircleImageView) findViewById(R.id.img_icon);
        imgUserinfo.setOnClickListener(new MyOnClickListener());
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("记账+");
        tvTitle.setText("用车账本");
        relativeMyBookHome = (RelativeLayout) findViewById(R.id.relativeMyBookHome);
        tvMyBookHome = (TextView) findViewById(R.id.tvMyBookHome);
        imgMyBookHome = (ImageView) findViewById(R.id.imgMyBookHome);
        relativeCount = (RelativeLayout) findViewById(R.id.relativeCount);
        tvCount = (TextView) findViewById(R.id.tvCount);
        imgCount = (ImageView) findViewById(R.id.imgCount);
        // Both fragments come from the layout set in onCreate, so this lookup needs setContentView
        // to have run first.
        fragmentMyBooksIndexFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentMyBooksIndexFragment);
        fragmentMyBooksCountFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentMyBooksCountFragment);
        //监听事件
        relativeCount.setOnClickListener(new MyOnClickListener());
        relativeMyBookHome.setOnClickListener(new MyOnClickListener());
        tvRight.setOnClickListener(new MyOnClickListener());
        //默认显示记账主页
        getSupportFragmentManager().beginTransaction().hide(fragmentMyBooksIndexFragment)
                .hide(fragmentMyBooksCountFragment).show(fragmentMyBooksIndexFragment).commit();
        // Hiding both before showing one leaves exactly one fragment visible whatever state they
        // started in; checkTab then matches the tab bar to tabId, still 0 at this point.
        checkTab();
        // With the default "" or any value lacking "http", the avatar falls back to the image path
        // in userInfo appended to a fixed server base; if userInfo is also null, no image is
        // loaded.
        String img = PreferenceUtils.getPrefString(MyBooksFragmentActivity.this,"icon","");
        if (img.contains("http")) {
            LoadImageUtil.loadImage(img ,imgUserinfo);
        }else if(appRequestInfo!=null&&appRequestInfo.userInfo!=null){
            LoadImageUtil.loadImage("http://192.168.10.122:8080/" + appRequestInfo.userInfo.getImgPath() ,imgUserinfo);
        }

    }
    private void show(){
        // Modal login prompt: setCancelable(false) means it closes only through its two buttons;
        // confirm opens LoginActivity and dismisses, cancel just dismisses.
        final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                Intent intent = new Intent(MyBooksFragmentActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
            }
        });
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is handed to ResideMenu instead of the default dispatch, and its result is
        // returned as the activity's answer.
        return resideMenu.dispatchTouchEvent(ev);
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.img_icon://左侧用户登录
                    // Only an exactly empty token shows the login prompt; any other value,
                    // including null since "".equals(null) is false, opens the side menu.
                    if ("".equals(appRequestInfo.getToken())){
                        show();
                    }else{
                        resideMenu.openMenu(Gravity.CENTER);
                    }
                    break;
                case R.id.tvRight://记账+
                    Intent intent = new Intent(MyBooksFragmentActivity.this, AccountingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.relativeMyBookHome: //记账主页
                    // Same hide-both-then-show pattern as initView; tabId must be set before
                    // checkTab so the tab bar colours follow the visible fragment.
                    getSupportFragmentManager().beginTransaction().hide(fragmentMyBooksIndexFragment)
                            .hide(fragmentMyBooksCountFragment).show(fragmentMyBooksIndexFragment).commit();
                    tabId=0;
                    checkTab();
                    break;
                case R.id.relativeCount://统计
                    getSupportFragmentManager().beginTransaction().hide(fragmentMyBooksIndexFragment)
                            .hide(fragmentMyBooksCountFragment).show(fragmentMyBooksCountFragment).commit();
                    tabId=1;
                    checkTab();
                    break;
            }
        }
    }
    //TAB样式
    private void checkTab() {
        // The selected tab gets the highlight colour and the _high icon, the other gets black text
        // and the plain icon; each branch sets all four views, so no earlier style survives.
        if(tabId==0){   //记账主页
            tvMyBookHome.setTextColor(Color.parseColor("#00c0d1"));
            imgMyBookHome.setImageResource(R.mipmap.icon_mybook_home_high);
            tvCount.setTextColor(Color.parseColor("#000000"));
            imgCount.setImageResource(R.mipmap.icon_mybook_tongji);

        }else{                      //统计
            tvMyBookHome.setTextColor(Color.parseColor("#000000"));
            imgMyBookHome.setImageResource(R.mipmap.icon_mybook_home);
            tvCount.setTextColor(Color.parseColor("#00c0d1"));
            imgCount.setImageResource(R.mipmap.icon_mybook_tongji_high);
        }
    }

    /**
     * Default car taken once from the application object in onCreate.
     */
    private CarInfo carInfo;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows a non-cancelable dialog whose confirm finishes this activity and
        // whose cancel only dismisses it.
        if (keyCode == event.KEYCODE_BACK) {
            final CustomPromptDialog dialog = new CustomPromptDialog(this, "温馨提示", "再按一次退出大神养车", "确定", "取消");
            dialog.setCancelable(false);
            dialog.show();
            dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

                @Override
                public void doConfirm() {
                    finish();
                }

                @Override
                public void doCancel() {
                    dialog.dismiss();
                }
            });
        }
        // Returns false for every key code, back included, reporting the event as not handled.
        return false;
    }
}
