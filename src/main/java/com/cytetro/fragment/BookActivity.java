/*
 * Hosts the bill fragment and the count fragment in a pager, with two tab buttons that restyle
 * themselves and select the matching page. It also reports page and lifecycle events to the
 * analytics and push SDKs in onCreate, onResume and onPause. The close button and the back key
 * finish the activity, and the right-hand action opens AccountActivity with a slide animation.
 */
package com.cytetro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.mirodor.adapter.FragmengAdapter;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.godcar.AccountActivity;
import com.cytetro.godcar.CustomPromptDialog;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.widget.MyViewPagerNoScroll;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车账本
 */
public class BookActivity extends FragmentActivity implements View.OnClickListener{


    private MyViewPagerNoScroll mViewPager;
    private TextView text_left_book;
    private TextView text_right_book;
    private TextView tvRight;
    private LayoutInflater mLayoutInflater;
    private FragmengAdapter fragmengAdapter;
    private Intent intent;
    private Fragment billFragment;
    private Fragment countFragment;
    private TextView img_icon;
    private AppRequestInfo appRequestInfo;
    private CarInfo carInfo;

    /**
     * setView appends two new fragments and sets a new adapter each time it runs, and every tab
     * click calls it, so after one click the list holds four fragments.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();


    boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置状态栏的颜色 */
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.m_orage), 0);
        setContentView(R.layout.activity_book);

        appRequestInfo = (AppRequestInfo) this.getApplicationContext();
        carInfo = appRequestInfo.getDefCar();

        /**统计代码*/
        MobclickAgent.onPageStart("用车账本");
        MobclickAgent.onEvent(this, "Car_bottomID");
        MobclickAgent.onResume(this);
        initView();
    }
    private void initView() {
        mLayoutInflater = LayoutInflater.from(this);
        mViewPager = ((MyViewPagerNoScroll) findViewById(R.id.mViewPager));
        tvRight=(TextView)findViewById(R.id.tvRight);
        text_left_book=(TextView) findViewById(R.id.text_left_book);
        text_right_book=(TextView) findViewById(R.id.text_right_book);
        img_icon = (TextView) findViewById(R.id.text_black);
        
        text_left_book.setOnClickListener(this);
        text_right_book.setOnClickListener(this);
        img_icon.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        
        // A view keeps one click listener, so these replace the ones set just above; tab taps go
        // to MyOnClickListener, not onClick.
        text_left_book.setOnClickListener(new MyOnClickListener(0));
        text_right_book.setOnClickListener(new MyOnClickListener(1));


        setView();

	}

    private void setView() {
        fragments.add(new BillFragment());
        //计数
        fragments.add(new CountFragment());
        fragmengAdapter = new FragmengAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(fragmengAdapter);
        // Opens on page 0, the bill fragment.
        mViewPager.setCurrentItem(0);
    }

    @Override
	public void onClick(View view) {
		// Receives taps only from the close view and the right-hand action; the tab taps never
		// reach this switch.
		switch (view.getId()) {
		case R.id.text_black:
            finish();
			break;
            case R.id.tvRight:
                intent = new Intent(BookActivity.this,AccountActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
                break;
				
		}
	}
    /**
     * Asks the user to log in; confirm opens LoginActivity and then dismisses the dialog.
     */
    private void show() {
        //设置提示框
        final CustomPromptDialog dialog=new CustomPromptDialog(BookActivity.this,"温馨提示","您使用的功能需要登录，是否前去登录？","确定","取消");
        // Not cancelable, so only its two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setClicklistener(new CustomPromptDialog.ClickListenerInterface(){
            @Override
            public void doConfirm() {
                Intent intent = new Intent(BookActivity.this, LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();

            }
            @Override
            public void doCancel() {
                dialog.dismiss();

            }
        });
    }
    
	/**
	 * 切换图片观察者
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			if (index==0) {
                text_left_book.setBackgroundResource(R.drawable.left_shape_book);
                text_left_book.setTextColor(getResources().getColor(R.color.line));
                text_right_book.setBackgroundResource(R.drawable.right_shape_book);
                text_right_book.setTextColor(getResources().getColor(R.color.white));
                setView();
			} else {
                text_left_book.setBackgroundResource(R.drawable.right_shape_book2);
                text_left_book.setTextColor(getResources().getColor(R.color.white));
                text_right_book.setBackgroundResource(R.drawable.left_shape_book2);
                text_right_book.setTextColor(getResources().getColor(R.color.line));
                setView();
			}

            // The page shown is the tab's index.
            mViewPager.setCurrentItem(index);

		}
	};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 0 returned as canceled, data must carry a "bundle2" extra for the string to
        // be read.
        switch(requestCode){
            case 0:
                switch (resultCode) {
                    case RESULT_CANCELED:
                        Bundle bundle = data.getBundleExtra("bundle2");
                        String strResult = bundle.getString("strResult");
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        /**统计代码*/
        MobclickAgent.onPageStart("用车账本");
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用车账本");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
    /**
     * Back finishes the activity directly; the method returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return false;
    }

}
