/*
 * Shows the shop images passed in the launching intent as a swipeable, zoomable gallery, with a
 * page counter, a back button and a button that saves the current image to external storage.
 * onCreate must bind the views in initview before setData, because setData writes the counter and
 * installs the adapter on the pager. The page listener keeps the url field and the counter in step
 * with the selected page. The save button reads url, loads the bitmap off the main thread, writes
 * it under a name built from the address, asks the media scanner to index it, and reports the
 * result through show.
 */
package com.cytetro.godcar.godcar2018.shop.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirodor.adapter.ViewPagerAdapters;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.bean.ShopImage;
import com.cytetro.godcar.godcar2018.R;
import com.cytetro.util.ImageUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.widget.TouchImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShopPhotoActivity extends BaseActivity implements View.OnClickListener {
    public static final int ANDROID_BUILD_GINGERBREAD = 9;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
    private TextView text_down, text_black, text_count;
    private LayoutInflater mLayoutInflater;
    private ViewPager mViewPager;
    private ViewPagerAdapters adapters;
    private AppRequestInfo appRequestInfo;
    private List<ShopImage> list = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    /**
     * Written only from the background save thread; nothing else in this class reads it.
     */
    private Bitmap bit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor2(this, getResources().getColor(R.color.white));
        // The cast requires the application object to be an AppRequestInfo, or onCreate fails
        // here.
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        mLayoutInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_shop_photo);
        initview();
        list = (List<ShopImage>) getIntent().getSerializableExtra("imgs");
        setData();
    }

    private void setData() {
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            View view = mLayoutInflater.inflate(R.layout.item_photo_pager, null);
            TouchImageView img = (TouchImageView) view.findViewById(R.id.img_touch);
            LoadImageUtil.loadImage(list.get(i).getImage(), img);
            views.add(view);

        }
        // The list must hold at least one image, since the first address is read with no size
        // check; this is what the save button uses until a page change replaces it.
        url = list.get(0).getImage();
        adapters = new ViewPagerAdapters(views);
        // Starts at "1/n"; when the "position" extra is not 0, the later page selection goes
        // through the listener, which rewrites the counter and url, e.g. index 2 of 5 shows "3/5".
        text_count.setText("1" + "/" + views.size());
        mViewPager.setAdapter(adapters);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        int index = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(index);
    }

    private void initview() {
        Intent intent = new Intent();
        intent.setAction("com.dsyc.massageup.xian");
        sendBroadcast(intent);
        text_down = (TextView) findViewById(R.id.text_down);
        text_black = (TextView) findViewById(R.id.text_black);
        text_count = (TextView) findViewById(R.id.text_count);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        text_black.setOnClickListener(this);
        text_down.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图赏");
        MobclickAgent.onResume(this);
        MobclickAgent.onEvent(this, "PhotoId");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图赏");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_down:
                getSavePhotoSdCard();
                break;
            case R.id.text_black:
                finish();
                break;

        }
    }

    /**
     * Empty until setData runs; getSavePhotoSdCard treats empty as a failure and shows the failure
     * toast without starting a thread.
     */
    private String url = "";

    private void getSavePhotoSdCard() {
        if (url.length()>0){
            // Copied into a final local so the thread keeps the address that was current at the
            // click, even if the user swipes before the download finishes.
            final String saveUrl = url;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // loadImageSync blocks until the image is loaded, which is why this runs on
                    // its own thread.
                    bit = ImageLoader.getInstance().loadImageSync(saveUrl);
                    if (bit != null && ImageUtil.saveBitmapToSDCard(bit, saveUrl.replaceAll("/", "").replaceAll(":", ""))) {
                        show("保存成功");
                        scanPhoto(saveUrl.replaceAll("/", "").replaceAll(":", ""));
                    } else
                        show("保存失败");
                }
            }).start();
            }else {
            show("保存失败");
        }
    }

    /**
     * 调用系统方法刷新图库
     */
    private void scanPhoto(String picturePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The name is resolved against the root of external storage, so the scan only finds the
        // image if it was saved there.
        File file = new File(Environment.getExternalStorageDirectory(), picturePath);
        Uri contentUri1 = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri1);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Safe to call from the save thread, because the toast is posted to the UI thread.
     */
    public void show(final String mgs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ShopPhotoActivity.this, mgs, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the page to the left of the newly selected one has its zoom reset, e.g.
            // selecting page 4 resets page 3, whether the user moved forward or back.
            if (position - 1 >= 0) {
                View view = views.get(position - 1);
                TouchImageView touchImageView = (TouchImageView) view.findViewById(R.id.img_touch);
                touchImageView.resetZoom();
            }
            mViewPager.setCurrentItem(position);
            // The counter is one-based, so position 0 of 5 reads "1/5".
            text_count.setText((position + 1) + "/" + views.size());
            url=list.get(position).getImage();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }


    }
}
