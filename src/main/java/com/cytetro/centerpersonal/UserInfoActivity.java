/*
 * Shows and edits the signed-in user's profile: nickname, real name, sex, phone number and avatar.
 * Labels are filled first from the shared AppRequestInfo.userInfo object, with saved preferences
 * as a fallback. The phone number is fetched separately by token. Sex saves and avatar uploads run
 * on background threads. Each thread posts one message to mHandler, which closes the progress
 * dialog and updates the UI on the main thread. A new avatar comes either from the album picker
 * (request 26) or from the camera and then the crop activity, and both routes end in uploadImg
 * with a Base64 string.
 */
package com.cytetro.centerpersonal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cytetro.application.AppRequestInfo;
import com.cytetro.application.BaseActivity;
import com.cytetro.bean.PhoneData;
import com.cytetro.choosePhoto.ChoosePhotoActivity;
import com.cytetro.choosePhoto.PhotoBean;
import com.cytetro.godcar.R;
import com.cytetro.parse.JsonParse;
import com.cytetro.util.CircleImageView;
import com.cytetro.util.DialogUtil;
import com.cytetro.util.FileUtil;
import com.cytetro.util.HttpUtil;
import com.cytetro.util.LoadImageUtil;
import com.cytetro.util.PreferenceUtils;
import com.cytetro.util.UiUtils;
import com.cytetro.widget.HttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 个人资料界面
 */
public class UserInfoActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private RelativeLayout relativeBack;
    private TextView tvTitle, tvRight, tvNickName, tvRealName, tvSex, tvMobile;
    private RelativeLayout relativeImg, relativeMobile, relativeNickName, relativeRealName, relativeSex;
    private CircleImageView imgUser;
    /**
     * Holds the parsed phone response. It is assigned only in getdata's success callback and stays
     * null until then.
     */
    private PhoneData data;
    /**
     * When true, onResume does not load the avatar from the server image path. Only getImageToView
     * sets it.
     */
    private boolean flat = false;
    private AppRequestInfo appRequestInfo;
    private static final String IMAGE_FILE_NAME = "/faceImage.png";
    /**
     * Request codes that onActivityResult switches on. The nickname/real-name editor uses the
     * literal 99 and the album picker uses the literal 26 instead.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Message codes for the sex save. They must stay different from UPLOAD_SUCCESS/UPLOAD_FAIL
     * (5/6), because mHandler handles all four in one switch.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private UserImgMenuPopupWindow imgMenuPopupWindow;
    private UserSexMenuPopupWindow sexMenuPopupWindow;
    /**
     * 0 for the male button and 1 for the female button. It is sent to the server as "0" or "1",
     * and mHandler maps it back to the display text.
     */
    private int sex = 0;
    /**
     * Passed to the album picker as its current selection. Nothing in this class adds to it, so
     * the picker always starts with an empty list.
     */
    private ArrayList<PhotoBean> mPhotoList = new ArrayList<PhotoBean>();
    /**
     * Replaced by the list the album picker returns. Only its first element is used.
     */
    private List<PhotoBean> photoAdds = new ArrayList<>();
    private int READ_EXTERNAL = 10021;
    /**
     * The crop activity writes its output here, and the RESULT_REQUEST_CODE branch reads the image
     * back from this same Uri.
     */
    private Uri uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + IMAGE_FILE_NAME);
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRequestInfo = (AppRequestInfo) getApplicationContext();
        setContentView(R.layout.activity_userinfo);
        initView();
        // Permissions are asked for only when some are missing, and the answer arrives through the
        // PermissionCallbacks methods. getdata runs right away either way, without waiting for the
        // answer.
        if (!EasyPermissions.hasPermissions(this,perms)){
            EasyPermissions.requestPermissions(this, "你同意权限后，才可使用“大神养车”", READ_EXTERNAL, perms);
        }
        getdata();
    }

    private void initView() {
        relativeBack = findViewById(R.id.relativeBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvRight = findViewById(R.id.tvRight);
        tvNickName = findViewById(R.id.tvNickName);
        tvRealName = findViewById(R.id.tvRealName);
        tvSex = findViewById(R.id.tvSex);
        tvMobile = findViewById(R.id.tvMobile);
        imgUser = findViewById(R.id.imgUser);
        relativeImg = findViewById(R.id.relativeImg);
        relativeMobile = findViewById(R.id.relativeMobile);
        relativeNickName = findViewById(R.id.relativeNickName);
        relativeRealName = findViewById(R.id.relativeRealName);
        relativeSex = findViewById(R.id.relativeSex);
        tvTitle.setText("个人资料");
        tvRight.setVisibility(View.GONE);
        // One listener class handles every row and tells them apart by view id.
        relativeBack.setOnClickListener(new MyOnClickListener());
        relativeImg.setOnClickListener(new MyOnClickListener());
        relativeNickName.setOnClickListener(new MyOnClickListener());
        relativeRealName.setOnClickListener(new MyOnClickListener());
        relativeSex.setOnClickListener(new MyOnClickListener());
        // Runs last, because initData writes into the text views bound above.
        initData();
    }
//手机号
    private void getdata() {
        // Posts the token and, on HTTP 200, parses the whole response with JsonParse.phoneData. A
        // null result or an empty phone leaves only a hint in tvMobile. A failed request is
        // ignored, so the field stays blank.
        RequestParams params = new RequestParams();
        params.put("token", "" + appRequestInfo.getToken());
        HttpUtils.post("http://192.168.10.122:9001/si//FeeBackListd", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    int code = response.optInt("code");
                    data = JsonParse.phoneData(response.toString());
                    if (data != null && data.getUserPhone() != null && !data.getUserPhone().equals("")) {
                        tvMobile.setText(data.getUserPhone());
                    } else {
                        tvMobile.setHint("电话号码");
                    }

                }
            }
        });
    }

    /**
     * Does nothing when userInfo is null. An empty nickname falls back to the "name" preference
     * and an empty sex to the "gender" preference, each defaulting to "". The real name has no
     * fallback.
     */
    private void initData() {
        if (AppRequestInfo.userInfo != null) {
            if (TextUtils.isEmpty(AppRequestInfo.userInfo.getNickName())) {
                String name = PreferenceUtils.getPrefString(UserInfoActivity.this, "name", "");
                tvNickName.setText(name + "");
            } else {
                tvNickName.setText(AppRequestInfo.userInfo.getNickName());
            }

            tvRealName.setText(AppRequestInfo.userInfo.getRealName());
            if (TextUtils.isEmpty(AppRequestInfo.userInfo.getSex())) {
                String sex=PreferenceUtils.getPrefString(UserInfoActivity.this,"gender","");
                tvSex.setText(sex);
            } else {
                tvSex.setText(AppRequestInfo.userInfo.getSex());
            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeBack:
                    finish();
                    break;
                case R.id.relativeImg:
                    // A new popup is built on every tap and shown at the bottom of the window,
                    // anchored through relativeMobile. Its buttons report to picItemsOnClick.
                    imgMenuPopupWindow = new UserImgMenuPopupWindow(UserInfoActivity.this, picItemsOnClick);
                    imgMenuPopupWindow.showAtLocation(UserInfoActivity.this.relativeMobile, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.id.relativeNickName:
                    Intent intent = new Intent(UserInfoActivity.this, UserEditActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("title", "修改昵称");
                    // On return, onActivityResult case 99 re-reads both names from
                    // AppRequestInfo.userInfo whatever the result code is.
                    startActivityForResult(intent, 99);
                    break;
                case R.id.relativeRealName:
                    // The real name can be edited only while it is null or empty. Once it is set,
                    // a tap shows a toast instead of opening the editor.
                    String realName=AppRequestInfo.userInfo.getRealName();
                    if(realName==null||"".equals(realName)) {
                        Intent intent2 = new Intent(UserInfoActivity.this, UserEditActivity.class);
                        intent2.putExtra("type", 1);
                        intent2.putExtra("title", "修改姓名");
                        startActivityForResult(intent2, 99);
                    }else {
                        Toast.makeText(UserInfoActivity.this,"姓名只能编辑一次",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.relativeSex:
                    // Built fresh each time like the avatar menu. Its buttons report to
                    // sexItemsOnClick.
                    sexMenuPopupWindow = new UserSexMenuPopupWindow(UserInfoActivity.this, sexItemsOnClick);
                    sexMenuPopupWindow.showAtLocation(UserInfoActivity.this.relativeMobile, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        showToast("获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    //照片
    private View.OnClickListener picItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu closes before any branch runs, so it also closes when an unknown id falls
            // to default.
            imgMenuPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnPhoto://本地相册
                    Intent intent1 = new Intent(UserInfoActivity.this, ChoosePhotoActivity.class);
                    intent1.putExtra("mPhotoList", mPhotoList);
                    // Limits the picker to a single photo. Its result is accepted only as request
                    // 26 with result code 27.
                    intent1.putExtra("maxNum", 1);
                    startActivityForResult(intent1, 26);
                    break;
                case R.id.btnPictures://拍照
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The output file is named only when external storage is mounted. The camera
                    // branch of onActivityResult checks again before cropping.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intent2, CAMERA_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    };
    //性别
    private View.OnClickListener sexItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel only closes the menu, because btnCancle has no action.
            sexMenuPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnBoy:
                    // The field is set before saveData starts, because the worker thread reads sex
                    // when it builds the request.
                    sex = 0;
                    saveData();
                    break;
                case R.id.btnGirl:
                    sex = 1;
                    saveData();
                    break;
                case R.id.btnCancle:
                    break;
            }
        }
    };
    /**
     * Shows a progress dialog, then a worker thread posts the token, current nickname, real name
     * and sex. A reply code of 0 sends SUCCESS. Any other code, a network error or bad JSON sends
     * FAIL. mHandler cancels the dialog in every case.
     */
    private void saveData() {
        DialogUtil.showProgressDialog(this, "保存中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> pair = new ArrayList<>();
                String token = appRequestInfo.getToken();
                pair.add(new BasicNameValuePair("token", token));
                // The request carries the unchanged nickname and real name along with the new sex
                // value.
                String nickName = AppRequestInfo.userInfo.getNickName();
                pair.add(new BasicNameValuePair("nickName", nickName));
                String realName = AppRequestInfo.userInfo.getRealName();
                pair.add(new BasicNameValuePair("realName", realName));
                String strSex = sex + "";
                pair.add(new BasicNameValuePair("sex", strSex));
                try {
                    String json = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/fillUserInfo", pair);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        mHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        mHandler.sendEmptyMessage(FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL);
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart/onResume calls in onResume so the page is timed per visit.
        MobclickAgent.onPageEnd("个人资料");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An "icon" preference that contains "http" wins, and uploadImg stores the server's
        // returned path there. Otherwise, unless flat is set, the avatar loads from the server
        // host plus userInfo's image path, with jiugongge as the placeholder.
        String image=PreferenceUtils.getPrefString(this,"icon","");
        if (image.contains("http")) {
            LoadImageUtil.loadRoundImage(UserInfoActivity.this,image,imgUser,R.mipmap.jiugongge);
        }else if(!flat){
            LoadImageUtil.loadRoundImage(UserInfoActivity.this, "http://192.168.10.122:8080/" + AppRequestInfo.userInfo.getImgPath(), imgUser, R.mipmap.jiugongge);
        }
        MobclickAgent.onPageStart("个人资料");
        MobclickAgent.onResume(this);
    }

    /**
     * Message codes for avatar uploads, handled by the same mHandler as SUCCESS/FAIL.
     */
    protected static final int UPLOAD_SUCCESS = 5;
    protected static final int UPLOAD_FAIL = 6;
    protected static final int SAVE_SUCCESS = 7;
    protected static final int SAVE_FAIL = 8;

    /**
     * Built while the activity is constructed on the main thread, so its callback runs there and
     * can touch views. Every message first cancels the progress dialog that saveData or uploadImg
     * opened.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            DialogUtil.cancelProgressDialog();
            switch (msg.what) {
                case SUCCESS:
                    Toast.makeText(UserInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    // Maps the saved code to display text: 0 becomes "男" and anything else becomes
                    // "女". The shared userInfo is updated before the label reads it back.
                    if (sex == 0) {
                        AppRequestInfo.userInfo.setSex("男");
                    } else {
                        AppRequestInfo.userInfo.setSex("女");
                    }
                    tvSex.setText(AppRequestInfo.userInfo.getSex());
                    // Called directly to reload the avatar. This also repeats the analytics
                    // page-start calls.
                    onResume();
                    break;
                case FAIL:
                    Toast.makeText(UserInfoActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    break;
                case UPLOAD_SUCCESS:
                    Toast.makeText(UserInfoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // Announces the avatar change with this action string, so any registered
                    // receiver can react.
                    intent.setAction("用户图像变了");
                    sendBroadcast(intent);
                    onResume();
                    break;
                case UPLOAD_FAIL:
                    Toast.makeText(UserInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
//裁剪
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch handles the editor, gallery, camera and crop results. The album picker result
        // is handled by the separate check after it.
        switch (requestCode) {
            case 99:
                tvNickName.setText(AppRequestInfo.userInfo.getNickName());
                tvRealName.setText(AppRequestInfo.userInfo.getRealName());
                break;
            // A gallery result that carries a data Uri goes straight to cropping.
            case IMAGE_REQUEST_CODE:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case CAMERA_REQUEST_CODE:
                // A cancelled capture returns early and also skips the picker check below.
                if (resultCode != RESULT_OK) {
                    return;
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case RESULT_REQUEST_CODE:
                // data only serves as a success signal here. The cropped image is read from
                // uritempFile, where startPhotoZoom asked the crop activity to write it.
                if (data == null) {
                    showToast("裁剪失败！");
                } else {
                    try {
                        // The image is encoded at quality 100 and uploaded. If the file is
                        // missing, the exception is only logged and nothing is uploaded.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
                        String imageBase64 = FileUtil.bitmapToBase64(bitmap, 100);
                        uploadImg(imageBase64);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // && binds tighter than ||, so this accepts request 24 with result 25, or request 26 with
        // result 27. For example, a picker return of 26/27 passes, and 26 with RESULT_OK does not.
        if (24 == requestCode && 25 == resultCode || 26 == requestCode && 27 == resultCode) {
            if ((photoAdds.size() > 0)) {
                photoAdds.clear();
            }
            photoAdds = (List<PhotoBean>) data.getSerializableExtra("mPhotoList");
            if (photoAdds != null && !photoAdds.isEmpty()) {
                // Shows the local file at once, before the upload finishes. A later onResume may
                // replace it with the server image.
                LoadImageUtil.loadRoundImage(UserInfoActivity.this, "file://" + photoAdds.get(0).getPhotoPath(), imgUser, R.mipmap.jiugongge);
                UiUtils.log("返回到的  file://" + photoAdds.get(0).getPhotoPath());
                // Uses the path-based overload of bitmapToBase64, unlike the crop branch, which
                // encodes a decoded Bitmap.
                String imageBase64 = FileUtil.bitmapToBase64(photoAdds.get(0).getPhotoPath());
                uploadImg(imageBase64);
            }
        }
    }

    /**
     * 裁剪图片，结果写入 uritempFile
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square 1:1 crop scaled to 320x320, written as JPEG to uritempFile. The result
        // comes back as RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile); // 指定文件位置
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * Takes the thumbnail Bitmap from the "data" extra, shows it, and sets flat so onResume keeps
     * it. Then it uploads the image at quality 100.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            flat = true;
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            imgUser.setImageDrawable(drawable);
            String imageBase64 = FileUtil.bitmapToBase64(photo, 100);
            uploadImg(imageBase64);
        }
    }
//更换头像

    private void uploadImg(final String imgstrBase64) {
        // Shows a progress dialog, then a worker thread posts the token and the Base64 image. A
        // reply code of 0 stores the returned path and sends UPLOAD_SUCCESS. Any other code or
        // exception sends UPLOAD_FAIL.
        DialogUtil.showProgressDialog(this, "正在上传");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh Message for each call. Exactly one of the branches below sends it.
                Message message = new Message();
                List<BasicNameValuePair> pair = new ArrayList<>();
                String token = appRequestInfo.getToken();
                pair.add(new BasicNameValuePair("token", token));
                pair.add(new BasicNameValuePair("imageStr", imgstrBase64));
                try {
                    String json = HttpUtil.postHttp("http://192.168.10.122:9001/si//user/uploadImage", pair);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        UiUtils.log("上传后返回的图像地址：" + jsonObject.getString("data"));
                        // The path is stored in userInfo and in the "icon" preference before the
                        // message is sent, so the onResume triggered by UPLOAD_SUCCESS already
                        // sees the new value.
                        AppRequestInfo.userInfo.setImgPath(jsonObject.getString("data"));
                        PreferenceUtils.setPrefString(UserInfoActivity.this,"icon",jsonObject.getString("data"));
                        message.what = UPLOAD_SUCCESS;
                        mHandler.sendMessage(message);
                    } else {
                        message.what = UPLOAD_FAIL;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = UPLOAD_FAIL;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

}
