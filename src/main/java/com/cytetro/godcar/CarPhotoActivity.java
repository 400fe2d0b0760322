/*
 * Shows a swipeable gallery of photos fetched from a server, with buttons to go back, save the
 * shown photo to external storage, or share its address. onCreate inflates the layout and wires
 * the buttons in initview, then init posts the intent's id and num to the server. A successful
 * reply is parsed into list, and setData builds one zoomable page per photo and installs the pager
 * adapter. The fields url and id follow the shown page: setData sets them from the first photo and
 * the page listener updates them on each selection. Saving reads url on a background thread and
 * reports through show, which moves back to the UI thread.
 */
package com.cytetro.godcar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirodor.adapter.ViewPagerAdapters;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.PhotoModel;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.ImageUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.HttpUtils;
import com.cytetro.widget.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 图赏
 */
public class CarPhotoActivity extends BaseActivity implements View.OnClickListener{
    private LayoutInflater mLayoutInflater;
    private ViewPagerAdapters adapters;
    private TextView text_black;
    private TextView text_down;//下载
    private TextView text_share;
    private List<View> views;
    private ViewPager mViewPager;
    /**
     * Replaced, not refilled, by the parsed reply in init; it shares positions with views, so page
     * i shows list.get(i).
     */
    private List<PhotoModel> list = new ArrayList<>();
    /**
     * Page number sent to the server, taken from the "num" extra when that is non-empty, otherwise
     * left at 0; a non-numeric extra makes parseInt throw.
     */
    public int num = 0;
    private TextView text_count;

    public static final int ANDROID_BUILD_GINGERBREAD = 9;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    private AppRequestInfo appRequestInfo;
    private Bitmap bit;
    /**
     * Real path of the shown photo; while it is empty, saving reports failure and sharing does
     * nothing.
     */
    private String url;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        views = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_photo);
        initview();
        init();
    }

    /**
     * 网络下载图片
     */
    private void init(){
        // The int extra defaults to 0 and is sent as text, e.g. an id of 42 becomes "42"; setData
        // later overwrites it with the first photo's id.
        id = getIntent().getIntExtra("id",0)+"";
        String str_num = getIntent().getStringExtra("num");
        if (!TextUtils.isEmpty(str_num)){
            num = Integer.parseInt(str_num);
        }
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("num", "" + num);
        HttpUtils.post("http://192.168.10.122:9001/si//get/PicviewContent3", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Only a 200 status with code 0 in the body is used; any other reply, and any
                // failure, leaves the pager unchanged.
                if(statusCode == 200&&response.optInt("code") == 0) {
                    list.clear();
                    list = JsonParse.PicviewContent(response.toString());
                    // A null or empty parse result skips setData, so no pages are built.
                    if (list != null && list.size() > 0) {
                        setData();
                    }
                }
            }

        });
    }

    /**
     * pager赋值
     */
    private void setData(){
        views.clear();
        for (int i=0;i<list.size();i++){
            View inflate = mLayoutInflater.inflate(R.layout.item_photo_pager,null);
            TouchImageView img = (TouchImageView) inflate.findViewById(R.id.img_touch);
            LoadImageUtil.loadImage(list.get(i).getRealpath(),img);
            views.add(inflate);
        }
        url = list.get(0).getRealpath();
        id = list.get(0).getId();
        adapters = new ViewPagerAdapters(views);
        // The counter starts on the first page, e.g. "1/5" for five photos.
        text_count.setText(1+"/"+views.size());
        mViewPager.setAdapter(adapters);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void initview(){
        Intent intent=new Intent();
        // Sends a broadcast carrying only this custom action before the views are looked up.
        intent.setAction("com.dsyc.massageup.xian");
        sendBroadcast(intent);
        text_down = (TextView)findViewById(R.id.text_down);
        text_share = (TextView)findViewById(R.id.text_share);
        text_black = (TextView)findViewById(R.id.text_black);
        text_count=(TextView)findViewById(R.id.text_count);
        mViewPager = (ViewPager)findViewById(R.id.viewpager);
        text_black.setOnClickListener(this);
        text_share.setOnClickListener(this);
        text_down.setOnClickListener(this);
    }

    @Override
    protected void onResume() {//友盟统计
        super.onResume();
        // Page start and end calls are paired under the same page name across onResume and
        // onPause.
        MobclickAgent.onPageStart("图赏");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "PhotoId");
    }

    @Override
    protected void onPause() {//友盟统计
        super.onPause();
        MobclickAgent.onPageEnd("图赏");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_black:
                finish();
                break;
            case R.id.text_down:
                getSavePhotoSdCard();
                break;
            case R.id.text_share:
                // Sharing is offered only once a photo url is known; the tapped item picks the
                // platform name passed to shareHtml together with the "title" extra and the
                // current url.
                if (!TextUtils.isEmpty(url)) {
                    showShare(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String title = getIntent().getStringExtra("title");
                            switch (view.getId()) {
                                case R.id.Wechat_item_onclick:
                                    shareHtml("Wechat", CarPhotoActivity.this, title, url, "大神养车——大数据、神养车");
                                    break;
                                case R.id.WechatMoments_item_onclick:
                                    shareHtml("WechatMoments", CarPhotoActivity.this, title, url, "大神养车——大数据、神养车");
                                    break;
                                case R.id.QQ_item_onclick:
                                    shareHtml("QQ", CarPhotoActivity.this, title, url, "大神养车——大数据、神养车");
                                    break;
                                case R.id.SinaWeibo_item_onclick:
                                    shareHtml("SinaWeibo", CarPhotoActivity.this, title, url, "大神养车——大数据、神养车");
                                    break;
                                case R.id.Qzone_item_onclick:
                                    shareHtml("QZone", CarPhotoActivity.this, title, url, "大神养车——大数据、神养车");
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 保存
     */
    private void getSavePhotoSdCard(){
        if (!TextUtils.isEmpty(url)){
            // url is copied so that a page change during the download does not change which photo
            // is saved.
            final String saveUrl = url;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // loadImageSync blocks until the image is loaded, which is why this runs on
                    // its own thread.
                    bit = ImageLoader.getInstance().loadImageSync(saveUrl);
                    // A null bitmap (the image could not be loaded) or a file that could not be
                    // written is reported as a failed save.
                    if (bit != null && ImageUtil.saveBitmapToSDCard(bit,saveUrl.replaceAll("/","").replaceAll(":",""))){
                        show("保存成功");
                        scanPhoto(saveUrl.replaceAll("/","").replaceAll(":",""));//刷新相册
                    }else {
                        show("保存失败");
                    }
                }
            }).start();
        }else {
            show("保存失败");
        }

    }

    /**
     * 刷新相册
     */
    private void scanPhoto(String path){
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The name is resolved directly under the external storage root, and the media scanner is
        // told about that file.
        Uri contentUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path));
        scannerIntent.setData(contentUri);
        sendBroadcast(scannerIntent);
    }

    public void show(final String msg){
        // The save thread calls this, and toasts have to be shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CarPhotoActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Keeps the counter, url and id in step with the selected page and resets zoom on the page
     * just before it.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // reset the zoom of the previous page
            int index = arg0 - 1;
            // Only position arg0 - 1 is reset, e.g. selecting page 3 resets page 2; selecting
            // position 0 resets nothing.
            if (index >= 0) {
                View view2 = views.get(index);

                TouchImageView img_touch = (TouchImageView) view2.findViewById(R.id.img_touch);
                img_touch.resetZoom();
            }
            mViewPager.setCurrentItem(arg0);
            text_count.setText((arg0 + 1) + "/" + views.size());
            // list and views share positions, so arg0 picks the photo of the page now shown.
            url = list.get(arg0).getRealpath();
            id = list.get(arg0).getId();


        }

    }

}
