/*
 * Lets the user pick up to maxNum images from the device's external image store, shown newest-last
 * in a four-column grid. onCreate reads the current selection and the limit from the launching
 * intent. getData then reads MediaStore on a worker thread and posts message 1, and the handler
 * marks already-chosen photos, builds the adapter and scrolls. Two lists hold the state:
 * photoBeanList has every gallery photo and mPhotoList has the chosen ones in pick order, where
 * index j is shown as tag number j + 1. The selection returns to the caller through back() as
 * extra "mPhotoList" with result code 27.
 */
package com.cytetro.choosePhoto;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytetro.application.base.BaseActivity;
import com.cytetro.choosePhoto.photolook.PhotoLookActivity;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

/**
 * 选择图片
 */
public class ChoosePhotoActivity extends BaseActivity implements ChoosePhotoAdapter.OnMallsItemClickListener {
    @BindView(R.id.recyclerList)
    RecyclerView recyclerList;
    private GridLayoutManager gridLayoutManager;
    private ChoosePhotoAdapter choosePhotoAdapter;
    /**
     * Every image read from MediaStore. It is filled on the worker thread and first read on the
     * main thread after message 1 arrives.
     */
    private List<PhotoBean> photoBeanList = new ArrayList<>();
    /**
     * Chosen photos in pick order. It is replaced in onCreate by the "mPhotoList" extra, so the
     * caller must supply that extra.
     */
    private List<PhotoBean> mPhotoList = new ArrayList<>();
    @BindView(R.id.textChoose)
    TextView textChoose;
    @BindView(R.id.allChoose)
    TextView allChoose;

    /**
     * Screen width in pixels, passed to the adapter, which divides it by four to size each square
     * cell.
     */
    private int width = 0;
    /**
     * Limit on chosen photos; it is 0 when the caller passes no "maxNum".
     */
    private int maxNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosephoto);
        ButterKnife.bind(this);
        mPhotoList = (List<PhotoBean>) getIntent().getSerializableExtra("mPhotoList");
        maxNum = getIntent().getIntExtra("maxNum", 0);
        // allChoose shows the "/limit" half of the counter and textChoose shows the current count,
        // so together they read like "3/9".
        allChoose.setText("/" + maxNum);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerList.setLayoutManager(gridLayoutManager);
        getData();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views. Message 1 means the gallery query has finished.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (photoBeanList != null && photoBeanList.size() > 0) {
                    // The query returns newest first; reversing puts the newest photo at the last
                    // index, which is the target of the scroll below.
                    Collections.reverse(photoBeanList);
                    for (int i = 0; i < photoBeanList.size(); i++) {
                        for (int j = 0; j < mPhotoList.size(); j++) {
                            UiUtils.log("原图片地址" + mPhotoList.get(j).getPhotoPath());
                            // Incoming choices are matched by path. Copying the gallery id onto
                            // the chosen entry lets onDeleteClickListener, which compares ids,
                            // find it later.
                            if (photoBeanList.get(i).getPhotoPath().equals(mPhotoList.get(j).getPhotoPath())) {
                                photoBeanList.get(i).setChooseType(1);
                                photoBeanList.get(i).setTagNum(j + 1);
                                mPhotoList.get(j).setPhotoId(photoBeanList.get(i).getPhotoId());
                            }
                        }
                        if (i == photoBeanList.size() - 1) {
                            UiUtils.log("图片地址" + photoBeanList.get(i).getPhotoPath());
                        }
                    }
                    textChoose.setText("" + mPhotoList.size());
                    // The adapter is first created here, so choosePhotoAdapter stays null until
                    // the query has finished.
                    choosePhotoAdapter = new ChoosePhotoAdapter(ChoosePhotoActivity.this, width);
                    SlideInBottomAnimationAdapter ALPHAadapter = new SlideInBottomAnimationAdapter(choosePhotoAdapter);
                    recyclerList.setAdapter(ALPHAadapter);
                    choosePhotoAdapter.setData(photoBeanList, false);
                    choosePhotoAdapter.setOnMallsItemClickListener(ChoosePhotoActivity.this);
                    // Brings the last item, the newest photo, into view. If it is inside the
                    // visible range, the grid scrolls by its child's top offset; otherwise it
                    // jumps with scrollToPosition. Example: with 40 photos and positions 0 to 11
                    // visible, 39 > 11, so the else branch scrolls to 39.
                    int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
                    int lastItem = gridLayoutManager.findLastVisibleItemPosition();
                    if (photoBeanList.size() - 1 <= firstItem) {
                        recyclerList.scrollToPosition(photoBeanList.size() - 1);
                    } else if (photoBeanList.size() - 1 <= lastItem) {
                        int top = recyclerList.getChildAt(photoBeanList.size() - 1 - firstItem).getTop();
                        recyclerList.scrollBy(0, top);
                    } else {
                        recyclerList.scrollToPosition(photoBeanList.size() - 1);
                    }
                }
            }
        }
    };

    /**
     * Reads images off the main thread, one PhotoBean per row with only id and path set. Message 1
     * is sent whether the cursor is null, empty or the query throws, and the handler ignores an
     * empty list.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                String[] projectionPhotos = {MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.ORIENTATION,
                        MediaStore.Images.Media.DATA,
                };
                try {
                    // Rows are ordered by date taken, newest first.
                    cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, "", null, "datetaken DESC");
                    if (cursor != null) {
                        int photoNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int bucketIdIdex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        while (cursor.moveToNext()) {
                            int photoPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            int photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)); // 照片ID
                            String path = cursor.getString(photoPathIndex);  // 照片路径
                            PhotoBean photoBean = new PhotoBean();
                            photoBean.setPhotoId(photoId);
                            photoBean.setPhotoPath(path);
                            photoBeanList.add(photoBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Sent after the finally block, so the cursor is already closed when the main
                // thread reads the list.
                handler.sendEmptyMessage(1);
            }
        }).start();

    }


    /**
     * relactiveRegistered returns the selection through back(); relativeBack finishes without
     * setting a result.
     */
    @OnClick({R.id.relactiveRegistered, R.id.relativeBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relactiveRegistered:
                back();
                break;
            case R.id.relativeBack:
                finish();
                break;
        }
    }

    /**
     * Opens the preview at the tapped grid position, passing the current selection and limit. The
     * reply arrives in onActivityResult under request code 28.
     */
    @Override
    public void onItemClickListener(PhotoBean photoBean, int postion) {
        Intent intent = new Intent(ChoosePhotoActivity.this, PhotoLookActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", postion);
        bundle.putSerializable("mPhotoList", (Serializable) mPhotoList);
        bundle.putInt("maxNum", maxNum);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 28);

    }

    /**
     * Toggles one photo; chooseType 0 means unchosen and 1 chosen. Adding is refused once the list
     * is full: with maxNum 9 and 9 chosen, 9 > 8 shows the toast. Deselecting removes the chosen
     * entries whose id matches.
     */
    @Override
    public void onDeleteClickListener(PhotoBean photoBean, int postion) {
        if (photoBean.getChooseType() == 0) {
            if (mPhotoList.size() > maxNum - 1) {
                toastShow("最多可选择" + maxNum + "张图片");
            } else {
                mPhotoList.add(photoBean);
                photoBeanList.get(postion).setChooseType(1);
            }
        } else {
            photoBeanList.get(postion).setChooseType(0);
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (photoBean.getPhotoId() == mPhotoList.get(i).getPhotoId()) {
                    mPhotoList.remove(i);
                }
            }
        }

        // Renumbers tags from current list order. Example: if the second of three choices is
        // removed, the third moves to index 1 and gets tag 2. Unchosen photos keep a stale tagNum,
        // but the adapter hides it when chooseType is 0.
        for (int i = 0; i < photoBeanList.size(); i++) {
            for (int j = 0; j < mPhotoList.size(); j++) {
                if (photoBeanList.get(i).getPhotoId() == mPhotoList.get(j).getPhotoId()) {
                    photoBeanList.get(i).setTagNum(j + 1);
                }
            }
        }
        textChoose.setText("" + mPhotoList.size());
        choosePhotoAdapter.setData(photoBeanList, false);

    }

    /**
     * Result 29 from the preview adopts its list and returns it at once. Result 30 adopts the
     * list, clears every mark and re-marks photos by path so that the tags follow the new order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (28 == requestCode && 29 == resultCode) {
            mPhotoList = (List<PhotoBean>) data.getSerializableExtra("mPhotoList");
            back();
        } else if (28 == requestCode && 30 == resultCode) {
            mPhotoList = (List<PhotoBean>) data.getSerializableExtra("mPhotoList");
            for (int i = 0; i < photoBeanList.size(); i++) {
                photoBeanList.get(i).setChooseType(0);
            }
            for (int i = 0; i < photoBeanList.size(); i++) {
                for (int j = 0; j < mPhotoList.size(); j++) {
                    if (photoBeanList.get(i).getPhotoPath().equals(mPhotoList.get(j).getPhotoPath())) {
                        photoBeanList.get(i).setChooseType(1);
                        photoBeanList.get(i).setTagNum(j + 1);
                        mPhotoList.get(j).setPhotoId(photoBeanList.get(i).getPhotoId());
                    }
                }
            }
            choosePhotoAdapter.setData(photoBeanList, false);
        }
    }

    /**
     * Sends the chosen list back with result code 27 and closes the screen.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("mPhotoList", (Serializable) mPhotoList);
        setResult(27, intent);
        finish();
    }

}
