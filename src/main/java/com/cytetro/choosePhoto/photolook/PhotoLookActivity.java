/*
 * Shows device images full-screen in a pager and lets the user tick or untick each one against a
 * selection passed in by the launching intent. onCreate reads the start position, the selected
 * list and the limit from the "bundle" extra. getData then scans MediaStore on a worker thread and
 * posts the rows to handler, which reverses them, marks those whose path is already selected, and
 * installs the adapter. The choose button toggles the image on screen and keeps the selected list
 * and each image's tag number in step. Both exit buttons return the selected list, with result
 * code 29 for confirm and 30 for back.
 */
package com.cytetro.choosePhoto.photolook;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.base.BaseActivity;
import com.cytetro.choosePhoto.PhotoBean;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.ViewPagerFixed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 大图页面
 */
public class PhotoLookActivity extends BaseActivity {
    /**
     * Every bound field is assigned when ButterKnife.bind runs in onCreate, so none of them may be
     * used before that call.
     */
    @BindView(R.id.viewpager)
    ViewPagerFixed viewpager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.relactiveRegistered)
    RelativeLayout relactiveRegistered;
    @BindView(R.id.imageView1)
    TextView imageView1;
    @BindView(R.id.relativeBack)
    RelativeLayout relativeBack;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.choose_image)
    TextView chooseImage;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.textChoose)
    TextView textChoose;
    @BindView(R.id.allChoose)
    TextView allChoose;
    protected ImagePageAdapter mAdapter;
    //已选中的图片
    private List<PhotoBean> mPhotoList = new ArrayList<>();
    /**
     * All images found on the device, one PhotoBean per MediaStore row. A worker thread scans the
     * rows, and the handler adds them to this list and then reverses it.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();
    /**
     * Index into photoBeanList of the page on screen. It starts from the intent and is then
     * updated by onPageSelected, and every toggle in onViewClicked acts on it.
     */
    protected int mCurrentPosition = 0;
    //最多可以选择的图片
    private int maxNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photolook);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The position is later used as an index into the reversed scan list, both for
        // setCurrentItem and for the tick state.
        mCurrentPosition = bundle.getInt("position", 0);
        // Callers must pass this key, because mPhotoList.size() is called below with no null
        // check.
        mPhotoList = (List<PhotoBean>) bundle.getSerializable("mPhotoList");
        maxNum = bundle.getInt("maxNum", 0);
        // Shown next to textChoose's count, so with 3 selected and a limit of 9 the bar reads "3"
        // and "/9".
        allChoose.setText("/" + maxNum);
        // The scan runs on a worker thread and the handler fills photoBeanList, so it is still
        // empty below; the size check keeps get() off an empty list.
        getData();
        // From KitKat on, the top bar is pushed down by the status bar height so that it does not
        // sit under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            params.topMargin = UiUtils.getStatusHeight(this);
            topBar.setLayoutParams(params);
        }
        if (photoBeanList.size() > 0) {
            // chooseType 1 marks an image as selected. The same two-icon choice is repeated in
            // onPageSelected and in the handler.
            if (1 == photoBeanList.get(mCurrentPosition).getChooseType()) {
                chooseImage.setBackgroundResource(R.mipmap.check_weixuanzhong);
            } else {
                chooseImage.setBackgroundResource(R.mipmap.check_xuanzhong);
            }
        }
        if (mPhotoList.size() > 0) {
            textChoose.setText(mPhotoList.size() + "");
        }
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the choose button acting on the visible image and refreshes the 1-based
                // title, e.g. page index 4 of 120 images shows "5/120".
                mCurrentPosition = position;
                if (1 == photoBeanList.get(mCurrentPosition).getChooseType()) {
                    chooseImage.setBackgroundResource(R.mipmap.check_weixuanzhong);
                } else {
                    chooseImage.setBackgroundResource(R.mipmap.check_xuanzhong);
                }
                tvTitle.setText((mCurrentPosition + 1) + "/" + photoBeanList.size());
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, which is
     * the main thread, so all list and view changes below run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                photoBeanList.addAll((List<PhotoBean>) msg.obj);
                if (photoBeanList != null && photoBeanList.size() > 0) {
                    // The query returns images newest first by date taken. Reversing the list puts
                    // them oldest first, and this is the order that mCurrentPosition and
                    // setCurrentItem index.
                    Collections.reverse(photoBeanList);
                    for (int i = 0; i < photoBeanList.size();i++){
                        for (int j = 0;j < mPhotoList.size();j++){
                            // Matching is by path. The scanned id is then copied onto the selected
                            // entry, because the toggle and renumbering code in onViewClicked
                            // compare ids, not paths. The tag number is the 1-based place in the
                            // selection, so the second selected image gets 2.
                            if (photoBeanList.get(i).getPhotoPath().equals(mPhotoList.get(j).getPhotoPath())){
                                photoBeanList.get(i).setChooseType(1);
                                photoBeanList.get(i).setTagNum(j+1);
                                mPhotoList.get(j).setPhotoId(photoBeanList.get(i).getPhotoId());
                            }
                        }

                    }
                    mAdapter = new ImagePageAdapter(PhotoLookActivity.this, photoBeanList);
                    viewpager.setAdapter(mAdapter);
                    // Jumps to the requested page without animation. The icon is set again here
                    // because onCreate ran before the list was filled.
                    viewpager.setCurrentItem(mCurrentPosition, false);
                    if (1 == photoBeanList.get(mCurrentPosition).getChooseType()) {
                        chooseImage.setBackgroundResource(R.mipmap.check_weixuanzhong);
                    } else {
                        chooseImage.setBackgroundResource(R.mipmap.check_xuanzhong);
                    }
                    mAdapter.setPhotoViewClickListener(new ImagePageAdapter.PhotoViewClickListener() {
                        @Override
                        public void OnPhotoTapListener(View view, float v, float v1) {
                            onImageSingleTap();
                        }
                    });
                }
            }
        }
    };

    /**
     * When the top bar is visible, hides both bars, turns the pager black and hides the status
     * bar. Otherwise it restores both bars on a white pager. Only the bottom bar gets the fade
     * animation.
     */
    public void onImageSingleTap() {
        if (topBar.getVisibility() == View.VISIBLE) {
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.fade_out));
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            viewpager.setBackgroundColor(getResources().getColor(R.color.black));
            //隐藏状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //隐藏状态栏
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            bottomBar.setAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.fade_in));
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            viewpager.setBackgroundColor(getResources().getColor(R.color.white));
            //显示状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //显示状态栏
                content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @OnClick({R.id.relativeBack, R.id.choose_image, R.id.relactiveRegistered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choose_image:
                //单独选中图片的操作
                if (photoBeanList.isEmpty()) {
                    break;
                }
                // chooseType 0 means not selected. An add is refused once the list already holds
                // maxNum images, so with maxNum 9 the tenth add only shows the toast.
                if (photoBeanList.get(mCurrentPosition).getChooseType() == 0) {
                    if (mPhotoList.size() > maxNum - 1) {
                        Toast.makeText(this, "最多可以选择" + maxNum + "张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        mPhotoList.add(photoBeanList.get(mCurrentPosition));
                        photoBeanList.get(mCurrentPosition).setChooseType(1);
                        chooseImage.setBackgroundResource(R.mipmap.check_weixuanzhong);
                    }

                } else {
                    photoBeanList.get(mCurrentPosition).setChooseType(0);
                    chooseImage.setBackgroundResource(R.mipmap.check_xuanzhong);
                    // Removes the selected entry whose id matches the image on screen. Ids were
                    // aligned by path in the handler.
                    for (int i = 0;i < mPhotoList.size();i++){
                        if (photoBeanList.get(mCurrentPosition).getPhotoId() == mPhotoList.get(i).getPhotoId()){
                            mPhotoList.remove(i);
                        }
                    }
                }

                // Renumbers each selected image's tag to its 1-based place in mPhotoList, so
                // removing the first of three selected images moves the others from 2 and 3 to 1
                // and 2.
                for (int i = 0; i < photoBeanList.size();i++){
                    for (int j = 0;j < mPhotoList.size();j++){
                        if (photoBeanList.get(i).getPhotoId() == mPhotoList.get(j).getPhotoId()){
                            photoBeanList.get(i).setTagNum(j+1);
                        }
                    }
                }

                textChoose.setText(mPhotoList.size() + "");
                break;
            case R.id.relactiveRegistered:
                //点击了确定页面的操作
                back();
                break;
            case R.id.relativeBack:
                //返回
                Intent intent = new Intent();
                intent.putExtra("mPhotoList", (Serializable) mPhotoList);
                // The back button returns result code 30 and back() returns 29. Both carry the
                // same list, so the caller can tell them apart only by the code.
                setResult(30, intent);
                finish();
                break;
        }
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("mPhotoList", (Serializable) mPhotoList);
        setResult(29, intent);
        finish();
    }

    /**
     * Scans images off the main thread, then posts message 1 carrying them. It is posted even after a
     * caught exception, and an empty list leaves the pager without an adapter.
     */
    private void getData() {
        new Thread(new Runnable() {
            public void run() {
                final List<PhotoBean> scanned = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // 扫描的列
                    String[] projection = {MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                            MediaStore.Images.Media.ORIENTATION,
                            MediaStore.Images.Media.DATA};
                    // 条件
                    String selection = "";
                    // 排序
                    String sortOrder = "datetaken DESC";
                    // Sorted by date taken, newest first. The handler reverses this order.
                    cursor = MediaStore.Images.Media.query(PhotoLookActivity.this.getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selection, null, sortOrder);
                    if (cursor != null) {
                        int namecolumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int idcolumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(idcolumn);
                            String name = cursor.getString(namecolumn);
                            int columnIndex_path = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            String imageUrl = cursor.getString(columnIndex_path);
                            // Each PhotoBean gets only the image's _ID and its DATA path.
                            PhotoBean photoBean = new PhotoBean();
                            photoBean.setPhotoId(photoId);
                            photoBean.setPhotoPath(imageUrl);
                            scanned.add(photoBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Sent after the finally block, so the cursor is already closed and the handler
                // receives a list even when the query failed.
                handler.obtainMessage(1, scanned).sendToTarget();
            }
        }).start();
    }
}
