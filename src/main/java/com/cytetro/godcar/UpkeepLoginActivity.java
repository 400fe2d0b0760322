/*
 * Hosts the maintenance screen, where two bottom tabs switch between a plan fragment and a parts
 * fragment in R.id.content, and a slide-out menu opens from the avatar. setChioceItem resets both
 * tab labels, hides whichever fragments exist, then highlights the chosen tab and either adds its
 * fragment on first use or shows it again. The fields fg1 and fg2 record which fragments have been
 * added and are found again by tag after recreation. onResume sends the user to add a car when the
 * shared application state holds none, and onActivityResult then reloads the plan tab or closes
 * the screen.
 */
package com.cytetro.godcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.CarInfo;
import com.cytetro.fragment.PartsFragment;
import com.cytetro.fragment.UpkeepPlanFragment;
import com.cytetro.godcar.thirdseven.AddCarUpkeepActivity;
import com.cytetro.godcar.userCenter.MyCarInfoListActivity;
import com.cytetro.shop.ShopSearchActivity;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.widget.residemenu.ResideMenu;

/**
 * 保养计划的Activity
 *
 */
public class UpkeepLoginActivity extends FragmentActivity implements View.OnClickListener {

    private RelativeLayout relativeBack;
    private ImageView imgTip, imageView1;
    private CircleImageView imgUserinfo;
    private TextView tvTitle;
    private TextView tvRight;

    /**
     * Attached to this activity in initView; opened from the avatar once the user is logged in.
     */
    private ResideMenu resideMenu;
    // 使用FragmentManager来管理Fragment
    private FragmentManager fragmentManager;
    private RelativeLayout firstLayout;
    private RelativeLayout secondLayout;

    private TextView firstText, tex1_ba, secondText, tex2_ba;
    /**
     * Null until its tab is first chosen; non-null means the fragment is already in the manager,
     * so later switches show or hide it instead of adding it.
     */
    private UpkeepPlanFragment fg1 = null;
    private PartsFragment fg2 = null;
    private AppRequestInfo appRequestInfo;
    private CarInfo carinfo;
    private int typechange = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.uplogin_activity);
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager already holds fragments under the tags "fg1" and "fg2";
        // finding them keeps setChioceItem from adding second copies to the same container.
        if (savedInstanceState != null) {
            fg1 = (UpkeepPlanFragment) fragmentManager.findFragmentByTag("fg1");
            fg2 = (PartsFragment) fragmentManager.findFragmentByTag("fg2");
        }
        initView();
        setChioceItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the add-car screen, which is opened
        // for request code 988.
        if (appRequestInfo.carInfos.size() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, AddCarUpkeepActivity.class);
            startActivityForResult(intent, 988);
        }
    }

    private void showCar() {
        final CustomPromptDialog dialog = new CustomPromptDialog(getApplicationContext(), "温馨提示", "您实用的功能需要设置默认爱车，是否前去设置？", "确定",
                "取消");
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(UpkeepLoginActivity.this, MyCarInfoListActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("jlj", "保养计划页面--onActivityResult ：  " + (data != null ? data.getStringExtra("result") : null));
        // Intent data with the "added" result stores the default car and re-selects the plan tab;
        // any other result closes this screen; no data leaves it open.
        if (data != null) {
            if (data.getStringExtra("result").equals("已经添加")) {
                carinfo = appRequestInfo.getDefCar();
                setChioceItem(0);
            } else {
                finish();
            }
        }
    }

    private void initView() {
        resideMenu = new ResideMenu(this);
        // Scale 0.6 shrinks the activity view while the menu is open; no open or close listener is
        // set.
        resideMenu.setBackgroundColor(Color.parseColor("#f0f0f0"));
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(null);
        resideMenu.setScaleValue(0.6f);
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView1.setVisibility(View.GONE);
        imgUserinfo = (CircleImageView) findViewById(R.id.img_icon);
        imgUserinfo.setVisibility(View.VISIBLE);
        imgTip = (ImageView) findViewById(R.id.imgTip);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTitle.setText("保养检测");
        tvRight.setVisibility(View.GONE);
        imageView1.setVisibility(View.GONE);
        imgUserinfo.setVisibility(View.VISIBLE);
        imgTip.setVisibility(View.VISIBLE);

        firstText = (TextView) findViewById(R.id.first_text);
        tex1_ba = (TextView) findViewById(R.id.tex1_ba);
        secondText = (TextView) findViewById(R.id.second_text);
        tex2_ba = (TextView) findViewById(R.id.tex2_ba);
        // 获取底部导航的两个布局
        firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
        secondLayout = (RelativeLayout) findViewById(R.id.second_layout);
        // A stored "icon" value containing "http" is loaded as a full URL; otherwise the URL is
        // built from the server base and the user's image path, only when user info is present.
        String path = PreferenceUtils.getPrefString(this, "icon",
                "");
        if (path.contains("http")) {
            LoadImageUtil.loadImage(path, imgUserinfo);
        } else {
            //设置个人头像
            if (appRequestInfo != null && appRequestInfo.userInfo != null) {
                String imgUrlStr = appRequestInfo.userInfo.getImgPath();
                String imgPath = "http://www.app-host.example:8080/" + imgUrlStr;
                LoadImageUtil.loadImage(imgPath, imgUserinfo);
            }
        }
        // 设置点击事件
        imgTip.setOnClickListener(this);
        imgUserinfo.setOnClickListener(this);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_layout:
                setChioceItem(0);
                break;
            case R.id.second_layout:
                setChioceItem(1);
                break;
            case R.id.img_icon:
                // An empty token means no login, so the login prompt opens; calling equals on the
                // literal also copes with a null token.
                if (("").equals(appRequestInfo.getToken())) {
                    show();
                } else {
                    resideMenu.openMenu(Gravity.CENTER);
                }
                break;
            case R.id.imgTip:
                Intent intent1 = new Intent(this, ShopSearchActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Example: choosing index 1 while fg1 exists and fg2 is null resets both labels, hides fg1,
     * whitens the second label, shows its indicator, then creates fg2 and adds it with tag "fg2".
     * Other index values leave every fragment hidden.
     */
    private void setChioceItem(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 清空, 重置选项, 隐藏所有Fragment
        clearChioce();
        hideFragments(fragmentTransaction);
        switch (index) {
            case 0:
                firstText.setTextColor(getResources().getColor(
                        R.color.white));
                tex1_ba.setVisibility(View.VISIBLE);
                tex2_ba.setVisibility(View.GONE);
                if (fg1 == null) {
                    fg1 = new UpkeepPlanFragment();
                    fragmentTransaction.add(R.id.content, fg1, "fg1");
                } else {
                    fragmentTransaction.show(fg1);
                }
                break;
            case 1:
                secondText.setTextColor(getResources().getColor(
                        R.color.white));
                tex1_ba.setVisibility(View.GONE);
                tex2_ba.setVisibility(View.VISIBLE);
                if (fg2 == null) {
                    fg2 = new PartsFragment();
                    fragmentTransaction.add(R.id.content, fg2, "fg2");
                } else {
                    fragmentTransaction.show(fg2);
                }
                break;
            default:
                break;
        }
        // Allowing state loss lets the switch commit even after state has been saved, as when it
        // is called from onActivityResult.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press shows a confirmation dialog; confirming finishes every activity in both
        // shared lists, then this one, then ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final CustomPromptDialog dialog3 = new CustomPromptDialog(this, "温馨提示",
                    "再按一次退出大神养车", "确定", "取消");
            dialog3.setCancelable(false);
            dialog3.show();
            dialog3.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {

                @Override
                public void doConfirm() {
                    int i;
                    for (i = 0; i < appRequestInfo.activitiesLogin.size(); i++) {
                        appRequestInfo.activitiesLogin.get(i).finish();
                    }
                    for (i = 0; i < appRequestInfo.activitiesMenu.size(); i++) {
                        appRequestInfo.activitiesMenu.get(i).finish();
                    }
                    UpkeepLoginActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void doCancel() {
                    dialog3.dismiss();
                }
            });

        }
        // The base handling is skipped for every key, so back alone does not close the screen; it
        // closes only through the dialog.
        return false;
    }

    /**
     * Sets both labels to the unselected color; setChioceItem then turns the chosen one white.
     */
    private void clearChioce() {
        firstText.setTextColor(getResources().getColor(R.color.m_f8b));
        secondText.setTextColor(getResources()
                .getColor(R.color.m_f8b));
    }

    // 将所有的Fragment都置为隐藏状态。
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null checks skip fragments that have never been added, since hide needs a fragment
        // already in the manager.
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }
    }

    /**
     * Login prompt: confirming opens LoginActivity; both buttons dismiss the dialog and leave this
     * screen open.
     */
    private void show() {
        final CustomPromptDialog dialog1 = new CustomPromptDialog(UpkeepLoginActivity.this,
                "温馨提示", "您使用的功能需要登录，是否前去登录？", "确定", "取消");
        dialog1.setCancelable(false);
        dialog1.show();
        dialog1.setClicklistener(new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                Intent intent = new Intent(UpkeepLoginActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog1.dismiss();

            }

            @Override
            public void doCancel() {
                dialog1.dismiss();
            }
        });
    }
}
