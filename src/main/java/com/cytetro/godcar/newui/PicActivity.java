/*
 * Shows the image file whose path arrives as the "path" intent extra and lets the user replace it
 * from the gallery or the camera. Each replacement is written into that same file, either copied
 * from the picked image or set as the camera's output target. After each successful result,
 * getImageToView reloads the picture from path and sets ischange to "1". Leaving through the back
 * text or the back key returns result code 333 with the path and ischange extras. The choice popup
 * is built on the first tap and reused after that.
 */
package com.cytetro.godcar.newui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.application.StatusBarUtil;
import com.cytetro.centerpersonal.UserImgMenuPopupWindow;
import com.cytetro.godcar.R;
import com.cytetro.util.UiUtils;
import com.cytetro.util.img.FileUtility;

import java.io.File;

/**
 * 查看并更换图片
 */
public class PicActivity extends BaseActivity implements View.OnClickListener{

    /**
     * text_black finishes with a result; text_egin is bound to R.id.text_share and opens the
     * replace menu.
     */
    private TextView text_black;
    private TextView text_egin;
    private TextView text_title;
    private ImageView img_pic;
    private AppRequestInfo appRequestInfo;

    private UserImgMenuPopupWindow imgMenuPopupWindow;
    /**
     * Set once in init from the intent; it is both the file displayed and the destination every
     * replacement overwrites.
     */
    private String path;

    /**
     * Request codes are matched only inside onActivityResult to tell the gallery, camera and crop
     * results apart.
     */
    private final int IMAGE_REQUEST_CODE = 700;
    private final int CAMERA_REQUEST_CODE = 701;
    private final int RESULT_REQUEST_CODE = 702;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final int SELECT_PIC = 4;
    /**
     * Stays "0" until a replacement succeeds, then becomes "1"; it is sent back as the ischange
     * extra.
     */
    private String ischange = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        StatusBarUtil.setColor2(this,getResources().getColor(R.color.black));
        appRequestInfo = ((AppRequestInfo) getApplicationContext());

        // initview must run first because init writes into text_title and img_pic, which initview
        // looks up.
        initview();
        init();
    }

    private void init() {
        text_title.setText("查看图片");
        path = getIntent().getStringExtra("path");
        FileUtility fileUtility = new FileUtility();
        img_pic.setImageBitmap(fileUtility.getimage(path));
    }

    private void initview() {
        text_black = (TextView)findViewById(R.id.text_black);
        text_egin = (TextView)findViewById(R.id.text_share);
        text_title = (TextView)findViewById(R.id.text_black_c);
        img_pic =(ImageView) findViewById(R.id.img_pic);

        text_black.setOnClickListener(this );
        text_egin.setOnClickListener(this );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_black:
                // Builds the same result as the back key: code 333 carrying path and ischange,
                // then finishes.
                Intent intent = new Intent();
                intent.putExtra("path",path);
                intent.putExtra("ischange",ischange);
                UiUtils.log("返回时的图片路径："+path);
                setResult(333,intent);
                finish();
                break;
            case R.id.text_share:
                // The popup is created lazily with picItemsOnClick, and later taps reshow the same
                // instance.
                if(imgMenuPopupWindow == null){
                    imgMenuPopupWindow = new UserImgMenuPopupWindow(PicActivity.this, picItemsOnClick);
                    imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                else{
                    imgMenuPopupWindow.showAtLocation(v, Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
        }
    }
    //键盘按下时的监听方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on; the method returns false for every key, including back
        // after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("ischange",ischange);
            intent.putExtra("path",path);
            UiUtils.log("返回时的图片路径："+path);
            setResult(333,intent);
            finish();
        }
        return false;
    }
    private View.OnClickListener picItemsOnClick = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            //隐藏弹出窗口
            imgMenuPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnPhoto: //图库选取图片
                    // Picking needs mounted external storage; otherwise a toast is shown and
                    // nothing is launched.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent openCameraIntent = new Intent(Intent.ACTION_PICK,null);
                        String IMAGE_UNSPECIFIED = "image/*";
                        openCameraIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,IMAGE_UNSPECIFIED);
                        Intent wrapperIntent = Intent.createChooser(openCameraIntent, "选择图片");
                        startActivityForResult(wrapperIntent, IMAGE_REQUEST_CODE);
                    } else {
                        Toast.makeText(getApplication(), "找不到SD卡！！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btnPictures: //拍照
                    //调用系统拍照程序
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The output target is set only when storage is mounted, so the camera writes
                    // the full photo over the file at path; without storage the camera still
                    // opens, but with no target.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    Uri imageUri = null;
                    imageUri = Uri.fromFile(new File(path));
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);}
                    startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
                    break;
                case R.id.btnCancle:
                    break;
                default:
                    break;
            }
        }
    };
    private Bitmap photo = null;
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every successful branch ends in getImageToView, because the new image is already in the
        // file at path rather than being read from data.
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (resultCode == RESULT_OK && data!=null){
                    UiUtils.log("返回data1"+data.toString());
                    Uri uri = data.getData();
                    // A Uri path containing "jpg" or "png" is copied directly. Example:
                    // "/storage/x/a.jpg" is copied as is, while "/external/images/media/42" is
                    // resolved through the MediaStore DATA column.
                    String pathImage = uri.getPath();
                    if (pathImage.contains("jpg")||pathImage.contains("png")){
                        FileUtility.copyFile(pathImage,path);
                    }else {
                        String[] proj = {MediaStore.Images.Media.DATA};

                        Cursor actualimagecursor = this.getContentResolver().query(uri,proj,null,null,null);
                        // A null cursor, an empty result or a missing column returns early, so
                        // nothing is copied and ischange stays unchanged.
                        if (actualimagecursor == null) {
                            return;
                        }
                        if (!actualimagecursor.moveToFirst()) {
                            actualimagecursor.close();
                            return;
                        }
                        int columnIndex = actualimagecursor.getColumnIndex(proj[0]);
                        if (columnIndex < 0) {
                            actualimagecursor.close();
                            return;
                        }
                        String paths = actualimagecursor.getString(columnIndex);
                        actualimagecursor.close();
                        UiUtils.log("返回path11"+paths);
                        FileUtility.copyFile(paths,path);
                    }
                    getImageToView(data);
                }
                break;
            case CAMERA_REQUEST_CODE:
                // A cancelled capture leaves the old image and ischange as they were.
                if(resultCode != RESULT_OK) {
                    return;
                }

                UiUtils.log("拍照返回-----当前图片地址："+path);
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File files = new File(path);
                    // The photo already sits at path through EXTRA_OUTPUT, so only the reload is
                    // needed here.
                    getImageToView(data);
                }else{
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                // The crop result is dropped only when data is null.
                if (data == null) {
                    return;
                }
                getImageToView(data);
                break;
        }

    }

    /**
     * Opens the system crop screen at a 15:10 aspect with a 500x334 output; 334 is 500·10/15 ≈
     * 333.3 rounded up. Its result arrives under RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "false");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 15);
        intent.putExtra("aspectY", 10);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 334);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 标记图片已更换并重新显示
     */
    private void getImageToView(Intent picdata) {
        // Marks the change, then redraws from the file on disk so the view matches what path now
        // holds.
        ischange = "1";
            img_pic.setImageBitmap(new FileUtility().getimage(path));
    }
}
