/*
 * Hosts a pager of video categories with a scrollable tab strip. onCreate finds the views, then
 * fetches the category list over HTTP. On a successful response, each entry becomes a TypeLabel in
 * data and a DataFragment at the same index in fragmentList; the pager then gets its adapter, and
 * initTab builds one RadioButton per category whose view id equals its index. Tabs and pages stay
 * in step both ways: checking a tab moves the pager, and a page change posts setTab, which checks
 * the tab, recolors the tabs, centers the strip and updates the title. MediaHelp is released on
 * destroy, on each page change and on back.
 */
package com.cytetro.godcar.video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.godcar.R;
import com.cytetro.godcar.video.Fragment.DataFragment;
import com.cytetro.godcar.video.bean.TypeLabel;
import com.cytetro.util.UmeUtils;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.MediaHelp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoListActivity extends FragmentActivity  implements View.OnClickListener,ViewPager.OnPageChangeListener{

    private RelativeLayout relativeBack,re_title;
    private RadioGroup mRadioGroup;
    private ViewPager viewPager;
    private HorizontalScrollView mHorizontalScrollView;
    private List<DataFragment> fragmentList=new ArrayList<>();
    private TextView tv_title;
    private int len;
    /**
     * Shared with every DataFragment through setData; index i is the category of page i and of the
     * tab whose id is i.
     */
    private List<TypeLabel> data = new ArrayList<>();
    private AppRequestInfo appRequestInfo;

    public List<TypeLabel> getData() {
        return data;
    }

    public void setData(List<TypeLabel> data) {
        this.data = data;
    }

    @Override
    public void onDestroy() {
        /*****释放大部分资源****/
        MediaHelp.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing result intent gives position 0, so playback restarts from the beginning;
        // seekTo runs before start.
        int position = data != null ? data.getIntExtra("position",0) : 0;
        MediaHelp.getInstance().seekTo(position);
        MediaHelp.getInstance().start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.m_orage));
        setContentView(R.layout.activity_video);
        appRequestInfo = (AppRequestInfo)getApplicationContext();
        intentView();
        getVideoTypes();
    }

    private void intentView(){
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relativeBack.setOnClickListener(this);
        mHorizontalScrollView= (HorizontalScrollView) findViewById(R.id.mHorizontalScrollView);
        mRadioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        viewPager = (ViewPager) findViewById(R.id.mInsideViewPager);
        // Relies on initTab giving tab i the id i, so checkedId serves as both the pager index and
        // the child index.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int childCount = group.getChildCount();
                viewPager.setCurrentItem(checkedId);
                for (int i=0;i<childCount;i++){
                    RadioButton item = (RadioButton) group.getChildAt(i);
                    item.setTextColor(getResources().getColor(R.color.m_huise));
                    if(i==checkedId){
                        item.setTextColor(getResources().getColor(R.color.m_orage));
                    }
                }
            }
        });
    }
    private void getVideoTypes(){
        HttpUtils.post("http://192.168.10.122:9001/si//video/type",null,new JsonHttpResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only a 200 status with code 0 and a non-null "data" array is processed; failures
                // and any other response leave the tabs and pages empty.
                if (statusCode == 200 ){
                    if(response.optInt("code") == 0){
                        if(response.has("data")&&!response.isNull("data")){
                            try{
                                JSONArray jsonArray = response.getJSONArray("data");
                                for(int i=0; i<jsonArray.length();i++){
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    TypeLabel typeLable = new TypeLabel();
                                    // getString throws when a key is missing. The catch then stops
                                    // the loop: entries already added stay in data and
                                    // fragmentList, but the adapter is set only if the whole loop
                                    // completes.
                                    typeLable.setTypecode(jsonObject.getString("typecode"));
                                    typeLable.setTypename(jsonObject.getString("typename"));
                                    data.add(typeLable);
                                    fragmentList.add(DataFragment.newInstance(i));
                                    // Every fragment receives the same list object, which keeps
                                    // growing in later iterations.
                                    fragmentList.get(i).setData(data);
                                }
                                ViewPageAdapter vadapter = new ViewPageAdapter(getSupportFragmentManager());
                                viewPager.setAdapter(vadapter);
                                // Keeps up to two pages on each side of the current one alive.
                                viewPager.setOffscreenPageLimit(2);
                                viewPager.setOnPageChangeListener(VideoListActivity.this);
                            }catch (Exception e){
                                e.fillInStackTrace();
                            }
                            // Runs even after a caught exception, so the tabs match whatever
                            // entries were added before it.
                            initTab();
                        }
                    }
                }

            }
        });
    }

    private void initTab() {
        if(data!=null&&data.size()>0){

            mRadioGroup.removeAllViews();
            for (int i = 0;i<data.size();i++){
                RadioButton item = (RadioButton) LayoutInflater.from(this).inflate(R.layout.tab_video_type,null);
                // The id equals the index, which both the check listener and setTab depend on.
                item.setId(i);
                item.setText(data.get(i).getTypename()+"");
                item.setTextColor(Color.parseColor("#999999"));
                if(i==0){
                    item.setTextColor(Color.parseColor("#f9673e"));
                }
                RadioGroup.LayoutParams params =new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                item.setLayoutParams(params);
                mRadioGroup.addView(item,params);
            }
        }else {
            mRadioGroup.removeAllViews();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private class ViewPageAdapter extends FragmentPagerAdapter  {

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified.
            return POSITION_NONE;
        }

    }

    @Override
    public void onPageSelected(final int pos) {
        // Assumes pos is less than data.size(); pages come from fragmentList, which grows in step
        // with data.
        String typecode = data.get(pos).getTypecode();
        UmeUtils.ADDLOGhaveid(this,"180","videoLableSelect",typecode,"",""+appRequestInfo.userInfo.getId());
        MediaHelp.release();
        // setTab is queued on this thread's message queue, so it runs after this callback returns
        // instead of inline.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                setTab(pos);
            }
        });

    }

    private void setTab(int position){
        if (data.size() == 0) {
            tv_title.setText("视频专区");
            return;
        }
        // A position equal to the size is stepped back by one; for example, size 3 and position 3
        // give 2.
        if(data.size() == position){
            position = position-1;
        }

        RadioButton rb = (RadioButton)mRadioGroup.getChildAt(position);
        // Checking the button also fires the group's listener, which sets the pager item and
        // recolors the tabs.
        rb.setChecked(true);
        // Centers the tab on screen. For example, left 300, width 120 and screen 1080 give 300 +
        // 60 - 540 = -180; a horizontal scroll view clamps negative offsets to its start.
        int left = rb.getLeft();
        int width = rb.getMeasuredWidth();
        int screenWidth = GetWidth();
        // 让选中的标签滚动到屏幕中间
        len = left + width /2 -screenWidth/2;
        // Posted, so the scroll runs later and reads the len field as it stands at that moment.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                /**
                 * scrollTo()与scrollBy()这两个方法都是View类中的方法，也就是说，所有继承自View的子类都具有这两个方法， 它们所实现的功能就是移动当前的View。
                 *
                 */
                mHorizontalScrollView.scrollTo(len, 0);
                mHorizontalScrollView.smoothScrollTo(len, 0);
            }
        });
        int m = mRadioGroup.getChildCount();
        for(int i=0;i<m;i++){
            RadioButton item = (RadioButton) mRadioGroup.getChildAt(i);
            item.setTextColor(getResources().getColor(R.color.m_huise));
            if(i==position){
                rb.setTextColor(getResources().getColor(R.color.m_orage));
            }
        }
        // Shows the category name, except that the first tab shows the fixed title also used when
        // data is empty.
        tv_title.setText(data.get(position).getTypename());
        if(position == 0){
            tv_title.setText("视频专区");
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeBack:
                //播放页面释放MediaPlay
                MediaHelp.release();
                finish();
                break;
        }
    }
    /**
     * Returns the screen width in pixels, taken from the default display's metrics.
     */
    public int GetWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
